/*
 * Binds an Action0 and an Action1 when created. On each emission it casts the value to UserData
 * and forwards all three to AppPresenter.onUserLoaded, in that order.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.UserData;

import rx.functions.Action0;
import rx.functions.Action1;

final class AppUserActionCallback implements Action1
{
    private final Action0 action;
    private final Action1 callback;

    public static Action1 create(Action0 action, Action1 callback)
    {
        return new AppUserActionCallback(action, callback);
    }

    private AppUserActionCallback(Action0 action, Action1 callback)
    {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void call(Object obj)
    {
        // A value that is neither a UserData nor null fails the cast with ClassCastException.
        AppPresenter.onUserLoaded(action, callback, (UserData) obj);
    }
}
