/*
 * Carries the fragment, text, notification and both callbacks from the request site to
 * AppPresenter.openPostFromNotification, which receives them together with the emitted value cast
 * to PostData.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.NotificationData;
import com.syrino.android.models.json.data.PostData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action0;
import rx.functions.Action1;

final class NotificationPostCallback implements Action1 {
    private final MBFragment fragment;
    private final String text;
    private final NotificationData notification;
    private final Action0 action;
    private final Action1 errorAction;

    private NotificationPostCallback(MBFragment fragment, String text, NotificationData notification, Action0 action, Action1 errorAction) {
        this.fragment = fragment;
        this.text = text;
        this.notification = notification;
        this.action = action;
        this.errorAction = errorAction;
    }

    public static Action1 create(MBFragment fragment, String text, NotificationData notification, Action0 action, Action1 errorAction) {
        return new NotificationPostCallback(fragment, text, notification, action, errorAction);
    }

    @Override
    public void call(Object object) {
        // Every captured field is passed through unchanged; the only work done here is the
        // PostData cast, which throws ClassCastException for any other type.
        AppPresenter.openPostFromNotification(fragment, text, notification, action, errorAction, (PostData) object);
    }
}
