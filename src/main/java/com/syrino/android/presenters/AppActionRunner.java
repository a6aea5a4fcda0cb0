/*
 * Wraps an Action0 so that running this wrapper passes the stored action to
 * AppPresenter.finishCommunitySwitch. The static create method is the only way to build one.
 */
package com.syrino.android.presenters;

import rx.functions.Action0;

final class AppActionRunner implements Action0
{
    private final Action0 action;

    public static Action0 create(Action0 action)
    {
        return new AppActionRunner(action);
    }

    private AppActionRunner(Action0 action)
    {
        this.action = action;
    }

    @Override
    public void call()
    {
        AppPresenter.finishCommunitySwitch(action);
    }
}
