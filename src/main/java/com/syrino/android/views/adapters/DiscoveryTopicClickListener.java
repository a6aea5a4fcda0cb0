/*
 * Click listener created per TopicData; it stores that topic and, on each click, hands it with the
 * clicked view to the static DiscoveryAdapter.openTopicFeed.
 */
package com.syrino.android.views.adapters;

import android.view.View;

import com.syrino.android.models.json.data.TopicData;

final class DiscoveryTopicClickListener implements View.OnClickListener
{
   private final TopicData topic;

   private DiscoveryTopicClickListener(TopicData topic)
   {
      this.topic = topic;
   }

   public static View.OnClickListener create(TopicData post)
   {
      return new DiscoveryTopicClickListener(post);
   }

   @Override
   public void onClick(View view)
   {
      DiscoveryAdapter.openTopicFeed(topic, view);
   }
}
