/*
 * Adapts a callback that receives one AnnouncementData into a static AppPresenter call, binding
 * the screen context that call needs ahead of time. A caller builds an instance through create and
 * passes it wherever an Action1<AnnouncementData> is expected. Each later call forwards the five
 * stored values and then the delivered data.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.AnnouncementData;
import com.syrino.android.models.json.data.NotificationData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Routes an announcement result to openAnnouncementFromDeepLink. It carries the same five
 * captured values as the other notification handlers, so only the payload type and the target
 * method differ.
 */
final class AnnouncementNotificationHandler implements Action1<AnnouncementData>
{
    /**
     * The fields are final and set only in the constructor, so every call on one instance passes
     * the same references. The constructor assigns them directly and does not copy the objects
     * they point to.
     */
    private final MBFragment fragment;
    private final String text;
    private final NotificationData notification;
    private final Action0 cancelAction;
    private final Action1 successAction;

    private AnnouncementNotificationHandler(MBFragment fragment, String text, NotificationData notification,
                                            Action0 cancelAction, Action1 successAction)
    {
        this.fragment = fragment;
        this.text = text;
        this.notification = notification;
        this.cancelAction = cancelAction;
        this.successAction = successAction;
    }

    public static Action1<AnnouncementData> create(MBFragment fragment, String text, NotificationData notification,
                                                   Action0 cancelAction, Action1 successAction)
    {
        return new AnnouncementNotificationHandler(fragment, text, notification, cancelAction, successAction);
    }

    @Override
    public void call(AnnouncementData data)
    {
        AppPresenter.openAnnouncementFromDeepLink(fragment, text, notification, cancelAction, successAction, data);
    }
}
