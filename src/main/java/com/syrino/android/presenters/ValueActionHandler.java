package com.syrino.android.presenters;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Takes no argument when called. The value is fixed at creation and always passed with the action
 * to onObjectResult.
 */
final class ValueActionHandler implements Action0
{
    private final Action1 action;
    private final Object  value;

    private ValueActionHandler(Action1 action, Object value)
    {
        this.action = action;
        this.value = value;
    }

    public static Action0 create(Action1 action, Object value)
    {
        return new ValueActionHandler(action, value);
    }

    @Override
    public void call()
    {
        AppPresenter.onObjectResult(action, value);
    }
}
