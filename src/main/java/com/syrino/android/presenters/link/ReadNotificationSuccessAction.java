/*
 * Success callback for AppPresenter.readNotification. The deep link handler then closes the
 * loading dialog and clears the link, the state and the cached community id.
 */
package com.syrino.android.presenters.link;

import rx.functions.Action0;

final class ReadNotificationSuccessAction implements Action0
{
    private final DeepLinkHandler  handler;

    private ReadNotificationSuccessAction(DeepLinkHandler handler)
    {
        this.handler = handler;
    }

    public static Action0 create(DeepLinkHandler handler)
    {
        return new ReadNotificationSuccessAction(handler);
    }

    @Override public void call()
    {
        handler.onReadNotificationSuccess();
    }
}
