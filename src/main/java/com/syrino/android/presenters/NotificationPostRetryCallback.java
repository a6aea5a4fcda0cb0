/*
 * Captures the fragment, text, notification and callbacks as a one-argument Rx action, and routes
 * each emitted value, cast to PostData, to AppPresenter.openPostFromDeepLink.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.NotificationData;
import com.syrino.android.models.json.data.PostData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action0;
import rx.functions.Action1;

final class NotificationPostRetryCallback implements Action1 {
    private final MBFragment fragment;
    private final String text;
    private final NotificationData notification;
    private final Action0 action;
    private final Action1 errorAction;

    private NotificationPostRetryCallback(MBFragment fragment, String text, NotificationData notification, Action0 action, Action1 errorAction) {
        this.fragment = fragment;
        this.text = text;
        this.notification = notification;
        this.action = action;
        this.errorAction = errorAction;
    }

    public static Action1 create(MBFragment fragment, String text, NotificationData notification, Action0 action, Action1 errorAction) {
        return new NotificationPostRetryCallback(fragment, text, notification, action, errorAction);
    }

    @Override
    public void call(Object object) {
        // The captured errorAction is forwarded and not invoked here, so reporting failures is
        // left to openPostFromDeepLink.
        AppPresenter.openPostFromDeepLink(fragment, text, notification, action, errorAction, (PostData)object);
    }
}
