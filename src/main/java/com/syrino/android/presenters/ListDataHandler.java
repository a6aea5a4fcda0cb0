/*
 * Binds one Action0 so that list data can be sent with it to AppPresenter. It differs from
 * ListActionHandler only in its target method, so swapping the two changes which presenter step
 * runs.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Forwards fetched list data and the captured action to onTopicsFetched.
 */
final class ListDataHandler implements Action1<ListData>
{
    private final Action0 action;

    private ListDataHandler(Action0 action)
    {
        this.action = action;
    }

    public static Action1<ListData> create(Action0 action)
    {
        return new ListDataHandler(action);
    }

    @Override
    public void call(ListData data)
    {
        AppPresenter.onTopicsFetched(action, data);
    }
}
