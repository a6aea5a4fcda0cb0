/*
 * Action1 error callback for unfollowing a topic that hands the captured topic, its row's
 * ViewHolder and the emitted CommandError to the static TopicsFollowFragment.onUnfollowError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.data.Topic;
import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class TopicsFollowUnfollowErrorHandler implements Action1
{
    private final Topic topic;
    /**
     * The target method is static, so no fragment is stored, and the topic and holder bound here
     * identify the row the error belongs to.
     */
    private final TopicsFollowFragment.TopicsSelectAdapter.ViewHolder holder;

    private TopicsFollowUnfollowErrorHandler (Topic topic,
                                              TopicsFollowFragment.TopicsSelectAdapter.ViewHolder holder)
    {
        this.topic = topic;
        this.holder = holder;
    }

    public static Action1 create (Topic topic,
                                  TopicsFollowFragment.TopicsSelectAdapter.ViewHolder holder)
    {
        return new TopicsFollowUnfollowErrorHandler(topic, holder);
    }

    @Override
    public void call (Object parameter)
    {
        // A value that is not a CommandError throws ClassCastException here.
        TopicsFollowFragment.onUnfollowError(this.topic, this.holder, (CommandError)parameter);
    }
}
