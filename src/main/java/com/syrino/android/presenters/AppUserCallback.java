/*
 * Adapts an Action0 into an Action1 that receives a UserData and passes it, with the stored
 * action, to AppPresenter.applyUserData.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.UserData;

import rx.functions.Action0;
import rx.functions.Action1;

final class AppUserCallback implements Action1
{
    private final Action0 action;

    public static Action1 create(Action0 action)
    {
        return new AppUserCallback(action);
    }

    private AppUserCallback(Action0 action)
    {
        this.action = action;
    }

    @Override
    public void call(Object obj)
    {
        // The cast accepts a UserData or null. Any other emitted type throws ClassCastException.
        AppPresenter.applyUserData(action, (UserData) obj);
    }
}
