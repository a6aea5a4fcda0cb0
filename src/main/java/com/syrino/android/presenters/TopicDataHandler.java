/*
 * Binds one Action0 so that topic data can later be passed with it to AppPresenter. It has the
 * same shape as CircleDataHandler and differs only in payload type and target method.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.TopicData;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Forwards fetched topic data and the captured action to onTopicAccessed.
 */
final class TopicDataHandler implements Action1<TopicData>
{
    private final Action0 action;

    private TopicDataHandler(Action0 action)
    {
        this.action = action;
    }

    public static Action1<TopicData> create(Action0 action)
    {
        return new TopicDataHandler(action);
    }

    @Override
    public void call(TopicData data)
    {
        AppPresenter.onTopicAccessed(action, data);
    }
}
