/*
 * Click listener that hands one captured topic and the clicked view to the general populator's
 * static openTopicFeed.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.data.Topic;

final class GeneralViewTopicClickListener implements View.OnClickListener {
  private final Topic topic;

  private GeneralViewTopicClickListener(Topic topic) {
    this.topic = topic;
  }

  public static View.OnClickListener create(Topic topic) {
    return new GeneralViewTopicClickListener(topic);
  }

  @Override
  public void onClick(View view) {
    GeneralViewPopulator.openTopicFeed(topic, view);
  }
}
