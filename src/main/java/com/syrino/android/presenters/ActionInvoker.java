package com.syrino.android.presenters;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Takes no input and forwards only the captured action to callWithTrue.
 */
final class ActionInvoker implements Action0
{
    private final Action1 action;

    private ActionInvoker(Action1 action)
    {
        this.action = action;
    }

    public static Action0 create(Action1 action)
    {
        return new ActionInvoker(action);
    }

    @Override
    public void call()
    {
        AppPresenter.callWithTrue(action);
    }
}
