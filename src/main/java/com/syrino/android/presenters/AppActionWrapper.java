/*
 * Wraps an Action0 so that running this wrapper hands the stored action to
 * AppPresenter.onPendingDone instead of calling it directly.
 */
package com.syrino.android.presenters;

import rx.functions.Action0;

final class AppActionWrapper implements Action0
{
    private final Action0 action;

    public static Action0 create(Action0 action)
    {
        return new AppActionWrapper(action);
    }

    private AppActionWrapper(Action0 action)
    {
        this.action = action;
    }

    @Override
    public void call()
    {
        AppPresenter.onPendingDone(action);
    }
}
