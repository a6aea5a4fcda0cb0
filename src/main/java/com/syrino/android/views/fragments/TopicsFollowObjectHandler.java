/*
 * Action1 success callback for unfollowing a topic that passes the captured topic, its row's
 * ViewHolder and the emitted value to onUnfollowSuccess on the captured fragment.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.data.Topic;

import rx.functions.Action1;

final class TopicsFollowObjectHandler implements Action1
{
    private final TopicsFollowFragment fragment;
    private final Topic topic;
    /**
     * The topic and holder are bound at creation so the response can be matched to the row that
     * sent the request.
     */
    private final TopicsFollowFragment.TopicsSelectAdapter.ViewHolder holder;

    private TopicsFollowObjectHandler (TopicsFollowFragment fragment,
                                       Topic topic,
                                       TopicsFollowFragment.TopicsSelectAdapter.ViewHolder holder)
    {
        this.fragment = fragment;
        this.topic = topic;
        this.holder = holder;
    }

    public static Action1 create (TopicsFollowFragment fragment,
                                  Topic topic,
                                  TopicsFollowFragment.TopicsSelectAdapter.ViewHolder holder)
    {
        return new TopicsFollowObjectHandler(fragment, topic, holder);
    }

    @Override
    public void call (Object parameter)
    {
        // Unlike the follow handler, the value is passed without a cast, so any type, null
        // included, reaches the fragment.
        this.fragment.onUnfollowSuccess(this.topic, this.holder, parameter);
    }
}
