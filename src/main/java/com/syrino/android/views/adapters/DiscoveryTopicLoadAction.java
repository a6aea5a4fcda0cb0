/*
 * RxJava success callback that captures an adapter and a TopicData; each emitted value is passed
 * uncast, together with that topic, to onUnfollowSuccess, so the adapter knows which topic the
 * value belongs to.
 */
package com.syrino.android.views.adapters;

import com.syrino.android.models.json.data.TopicData;

import rx.functions.Action1;

final class DiscoveryTopicLoadAction implements Action1
{
   private final DiscoveryAdapter adapter;
   private final TopicData        topic;

   private DiscoveryTopicLoadAction(DiscoveryAdapter adapter, TopicData topic)
   {
      this.adapter = adapter;
      this.topic = topic;
   }

   public static Action1 create(DiscoveryAdapter adapter, TopicData topic)
   {
      return new DiscoveryTopicLoadAction(adapter, topic);
   }

   @Override
   public void call(Object o)
   {
      adapter.onUnfollowSuccess(topic, o);
   }
}
