package com.syrino.android.presenters;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Ignores the type of the result and passes it untyped to onCompleted along with the action.
 */
final class ObjectActionHandler implements Action1<Object>
{
    private final Action0 action;

    private ObjectActionHandler(Action0 action)
    {
        this.action = action;
    }

    public static Action1<Object> create(Action0 action)
    {
        return new ObjectActionHandler(action);
    }

    @Override
    public void call(Object object)
    {
        AppPresenter.onCompleted(action, object);
    }
}
