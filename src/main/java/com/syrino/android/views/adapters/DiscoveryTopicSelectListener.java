/*
 * Click listener created per topic: it captures the adapter and the TopicData, and each click
 * calls onUnfollowClick with that topic and the clicked view, letting one adapter method serve
 * every topic's listener.
 */
package com.syrino.android.views.adapters;

import android.view.View;

import com.syrino.android.models.json.data.TopicData;

final class DiscoveryTopicSelectListener implements View.OnClickListener
{
   private final DiscoveryAdapter adapter;
   private final TopicData        topic;

   private DiscoveryTopicSelectListener(DiscoveryAdapter adapter, TopicData topic)
   {
      this.adapter = adapter;
      this.topic   = topic;
   }

   public static View.OnClickListener create(DiscoveryAdapter adapter, TopicData topic)
   {
      return new DiscoveryTopicSelectListener(adapter, topic);
   }

   @Override
   public void onClick(View view)
   {
      adapter.onUnfollowClick(topic, view);
   }
}
