/*
 * Turns an Action0 into an Action1 callback. Each emitted value, of any type and not cast, goes
 * with the stored action to AppPresenter.onSignedOut.
 */
package com.syrino.android.presenters;

import rx.functions.Action0;
import rx.functions.Action1;

final class AppAnyCallback implements Action1
{
    private final Action0 action;

    public static Action1 create(Action0 action)
    {
        return new AppAnyCallback(action);
    }

    private AppAnyCallback(Action0 action)
    {
        this.action = action;
    }

    @Override
    public void call(Object obj)
    {
        AppPresenter.onSignedOut(action, obj);
    }
}
