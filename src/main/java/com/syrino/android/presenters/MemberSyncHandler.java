/*
 * Builds a MemberData callback whose call forwards a fixed notification context to AppPresenter.
 * Construction goes only through create. The five values given there are stored in final fields
 * and appear in every call, unchanged and in the same order, before the delivered member data.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.models.json.data.NotificationData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Takes the same values as MemberNotificationHandler but routes to openMemberFromDeepLink. Which
 * factory a caller picks decides which presenter step handles the member result.
 */
final class MemberSyncHandler implements Action1<MemberData>
{
    private final MBFragment fragment;
    private final String text;
    private final NotificationData notification;
    private final Action0 cancelAction;
    private final Action1 successAction;

    /**
     * Each parameter has a different type, so a mismatch in order between create and this
     * constructor fails to compile instead of silently swapping values.
     */
    private MemberSyncHandler(MBFragment fragment, String text, NotificationData notification,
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
        return new MemberSyncHandler(fragment, text, notification, cancelAction, successAction);
    }

    @Override
    public void call(MemberData data)
    {
        AppPresenter.openMemberFromDeepLink(fragment, text, notification, cancelAction, successAction, data);
    }
}
