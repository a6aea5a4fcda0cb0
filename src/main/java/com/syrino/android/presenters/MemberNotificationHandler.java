/*
 * Adapts a MemberData callback into a static AppPresenter call that needs the notification
 * context. A caller builds the handler through create and passes it where an Action1<MemberData>
 * is expected. Each call forwards the five stored values followed by the delivered data.
 * MemberSyncHandler takes exactly the same values but calls openMemberFromDeepLink instead.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.models.json.data.NotificationData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Hands a member result to AppPresenter.openMemberFromNotification. The fragment, text,
 * notification and both actions are fixed at creation and reused for every call.
 */
final class MemberNotificationHandler implements Action1<MemberData>
{
    private final MBFragment fragment;
    private final String text;
    private final NotificationData notification;
    private final Action0 cancelAction;
    /**
     * The references are final, so they cannot be swapped after creation. The objects they refer
     * to are passed on as they are, not copied.
     */
    private final Action1 successAction;

    private MemberNotificationHandler(MBFragment fragment, String text, NotificationData notification,
                                      Action0 cancelAction, Action1 successAction)
    {
        this.fragment = fragment;
        this.text = text;
        this.notification = notification;
        this.cancelAction = cancelAction;
        this.successAction = successAction;
    }

    public static Action1<MemberData> create(MBFragment fragment, String text, NotificationData notification,
                                             Action0 cancelAction, Action1 successAction)
    {
        return new MemberNotificationHandler(fragment, text, notification, cancelAction, successAction);
    }

    @Override
    public void call(MemberData data)
    {
        AppPresenter.openMemberFromNotification(fragment, text, notification, cancelAction, successAction, data);
    }
}
