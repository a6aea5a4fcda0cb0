/*
 * Adapts a callback whose result can be any Object into AppPresenter.showDeepLinkTarget, adding
 * the fragment, text, notification and both actions fixed at creation. It holds the same five
 * values as the typed notification handlers. Because it accepts an untyped result, one handler can
 * take a result of any type.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.NotificationData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action0;
import rx.functions.Action1;

final class ObjectNotificationHandler implements Action1<Object>
{
    private final MBFragment fragment;
    private final String text;
    private final NotificationData notification;
    private final Action0 cancelAction;
    private final Action1 successAction;

    private ObjectNotificationHandler(MBFragment fragment, String text, NotificationData notification,
                                      Action0 cancelAction, Action1 successAction)
    {
        this.fragment = fragment;
        this.text = text;
        this.notification = notification;
        this.cancelAction = cancelAction;
        this.successAction = successAction;
    }

    public static Action1<Object> create(MBFragment fragment, String text, NotificationData notification,
                                         Action0 cancelAction, Action1 successAction)
    {
        return new ObjectNotificationHandler(fragment, text, notification, cancelAction, successAction);
    }

    @Override
    public void call(Object data)
    {
        // The untyped data is passed on as received, with no cast in this class.
        AppPresenter.showDeepLinkTarget(fragment, text, notification, cancelAction, successAction, data);
    }
}
