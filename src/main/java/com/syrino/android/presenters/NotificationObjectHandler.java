package com.syrino.android.presenters;

import com.syrino.android.models.json.data.NotificationData;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Holds a target of any type instead of a fragment and has no success action. Only the cancel
 * action and the received data reach onDetailShown.
 */
final class NotificationObjectHandler implements Action1<Object>
{
    private final Object target;
    private final String text;
    private final NotificationData notification;
    private final Action0 cancelAction;

    private NotificationObjectHandler(Object target, String text, NotificationData notification,
                                      Action0 cancelAction)
    {
        this.target = target;
        this.text = text;
        this.notification = notification;
        this.cancelAction = cancelAction;
    }

    public static Action1<Object> create(Object target, String text, NotificationData notification,
                                         Action0 cancelAction)
    {
        return new NotificationObjectHandler(target, text, notification, cancelAction);
    }

    @Override
    public void call(Object data)
    {
        // The target is passed through untyped. Any narrowing to a concrete type happens in the
        // presenter.
        AppPresenter.onDetailShown(target, text, notification, cancelAction, data);
    }
}
