/*
 * Adapts an Action0 into an Action1 that receives a ListData and forwards it, with the stored
 * action, to AppPresenter.onConversationFetched.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action0;
import rx.functions.Action1;

final class AppListAction implements Action1
{
    private final Action0 action;

    public static Action1 create(Action0 action)
    {
        return new AppListAction(action);
    }

    private AppListAction(Action0 action)
    {
        this.action = action;
    }

    @Override
    public void call(Object obj)
    {
        // The cast accepts a ListData or null. Any other emitted type throws ClassCastException.
        AppPresenter.onConversationFetched(action, (ListData) obj);
    }
}
