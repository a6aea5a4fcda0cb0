/*
 * Binds one Action0 so that a loaded ListData can be forwarded with it to
 * AppPresenter.onFeedsReloaded. ListDataHandler has the same shape but targets onTopicsFetched.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action0;
import rx.functions.Action1;

final class ListActionHandler implements Action1<ListData>
{
    private final Action0 action;

    private ListActionHandler(Action0 action)
    {
        this.action = action;
    }

    public static Action1<ListData> create(Action0 action)
    {
        return new ListActionHandler(action);
    }

    @Override
    public void call(ListData data)
    {
        AppPresenter.onFeedsReloaded(action, data);
    }
}
