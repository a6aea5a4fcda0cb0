/*
 * Adapts an Action1 into an error callback that casts the emitted value to Throwable and hands it,
 * with that Action1, to AppPresenter.onFbLoginError.
 */
package com.syrino.android.presenters;

import rx.functions.Action1;

final class AppThrowableCallback implements Action1
{
    private final Action1 action;

    public static Action1 create(Action1 action)
    {
        return new AppThrowableCallback(action);
    }

    private AppThrowableCallback(Action1 action)
    {
        this.action = action;
    }

    @Override
    public void call(Object obj)
    {
        AppPresenter.onFbLoginError(action, (Throwable) obj);
    }
}
