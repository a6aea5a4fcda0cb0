/*
 * Action1 error callback for following a topic that hands the captured topic, its row's ViewHolder
 * and the emitted CommandError to the static TopicsFollowFragment.onFollowError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.data.Topic;
import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class TopicsFollowErrorHandler implements Action1
{
    private final Topic topic;
    /**
     * The topic and holder are stored together so the error can be tied to the row that started
     * the request, since the emitted value carries only the error.
     */
    private final TopicsFollowFragment.TopicsSelectAdapter.ViewHolder holder;

    private TopicsFollowErrorHandler (Topic topic,
                                      TopicsFollowFragment.TopicsSelectAdapter.ViewHolder holder)
    {
        this.topic = topic;
        this.holder = holder;
    }

    public static Action1 create (Topic topic,
                                  TopicsFollowFragment.TopicsSelectAdapter.ViewHolder holder)
    {
        return new TopicsFollowErrorHandler(topic, holder);
    }

    @Override
    public void call (Object parameter)
    {
        // A value that is not a CommandError throws ClassCastException here.
        TopicsFollowFragment.onFollowError(this.topic, this.holder, (CommandError)parameter);
    }
}
