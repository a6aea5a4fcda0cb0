/*
 * Action1 success callback for following a topic that passes the captured topic, its row's
 * ViewHolder and the emitted value, cast to ListData, to onFollowSuccess on the captured fragment.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.data.Topic;
import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class TopicsFollowListHandler implements Action1
{
    private final TopicsFollowFragment fragment;
    private final Topic topic;
    /**
     * The emitted value carries only the list result, so topic and holder are bound at creation to
     * let the fragment know which row the response belongs to.
     */
    private final TopicsFollowFragment.TopicsSelectAdapter.ViewHolder holder;

    private TopicsFollowListHandler (TopicsFollowFragment fragment,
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
        return new TopicsFollowListHandler(fragment, topic, holder);
    }

    @Override
    public void call (Object parameter)
    {
        // Any other type throws ClassCastException before the fragment is called, while null
        // passes the cast.
        this.fragment.onFollowSuccess(this.topic, this.holder, (ListData)parameter);
    }
}
