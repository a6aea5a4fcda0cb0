/*
 * Adapts an Action1 into an error handler that routes each CommandError, together with that
 * Action1, to AppPresenter.onUserUpdateError.
 */
package com.syrino.android.presenters;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class AppCommandErrorCallback implements Action1
{
    private final Action1 callback;

    public static Action1 create(Action1 callback)
    {
        return new AppCommandErrorCallback(callback);
    }

    private AppCommandErrorCallback(Action1 callback)
    {
        this.callback = callback;
    }

    @Override
    public void call(Object obj)
    {
        // The cast accepts a CommandError or null. Any other emitted type throws
        // ClassCastException.
        AppPresenter.onUserUpdateError(callback, (CommandError) obj);
    }
}
