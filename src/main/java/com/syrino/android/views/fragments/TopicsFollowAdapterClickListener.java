/*
 * Click listener for one topic row that passes the topic bound at creation and the clicked view to
 * openTopic on the captured TopicsSelectAdapter.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import com.syrino.android.models.data.Topic;

final class TopicsFollowAdapterClickListener implements View.OnClickListener
{
    private final TopicsFollowFragment.TopicsSelectAdapter adapter;
    /**
     * The topic is fixed by create, so each listener always opens the same topic regardless of
     * which view later delivers the click.
     */
    private final Topic topic;

    private TopicsFollowAdapterClickListener(TopicsFollowFragment.TopicsSelectAdapter adapter,
                                             Topic topic)
    {
        this.adapter = adapter;
        this.topic = topic;
    }

    public static View.OnClickListener create(TopicsFollowFragment.TopicsSelectAdapter adapter,
                                              Topic topic)
    {
        return new TopicsFollowAdapterClickListener(adapter, topic);
    }

    @Override
    public void onClick(View view)
    {
        // Only the view comes from the click itself.
        this.adapter.openTopic(this.topic, view);
    }
}
