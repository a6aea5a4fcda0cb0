/*
 * Adapts a CircleData callback into a static AppPresenter call that also needs the deep-link
 * context. create builds the instance, which is then passed where an Action1<CircleData> is
 * expected. Each call appends the delivered data after the five stored values. The announcement
 * and member handlers share this structure and differ only in payload type and target method.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.CircleData;
import com.syrino.android.models.json.data.NotificationData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Routes a circle result to openCircleFromDeepLink. The fragment, text, notification and
 * both actions are captured once and shared by every call on this instance.
 */
final class CircleNotificationHandler implements Action1<CircleData>
{
    private final MBFragment fragment;
    private final String text;
    private final NotificationData notification;
    private final Action0 cancelAction;
    /**
     * Two kinds of action are kept: cancelAction takes no argument and successAction takes one.
     * They are passed on in the same order in which create received them.
     */
    private final Action1 successAction;

    private CircleNotificationHandler(MBFragment fragment, String text, NotificationData notification,
                                      Action0 cancelAction, Action1 successAction)
    {
        this.fragment = fragment;
        this.text = text;
        this.notification = notification;
        this.cancelAction = cancelAction;
        this.successAction = successAction;
    }

    public static Action1<CircleData> create(MBFragment fragment, String text, NotificationData notification,
                                             Action0 cancelAction, Action1 successAction)
    {
        return new CircleNotificationHandler(fragment, text, notification, cancelAction, successAction);
    }

    @Override
    public void call(CircleData data)
    {
        AppPresenter.openCircleFromDeepLink(fragment, text, notification, cancelAction, successAction, data);
    }
}
