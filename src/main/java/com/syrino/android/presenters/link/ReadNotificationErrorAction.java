/*
 * Error callback for AppPresenter.readNotification. It casts the error to CommandError, which
 * throws ClassCastException for any other type, then lets the deep link handler log the error and
 * clear state.
 */
package com.syrino.android.presenters.link;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class ReadNotificationErrorAction implements Action1
{
    private final DeepLinkHandler  handler;

    private ReadNotificationErrorAction(DeepLinkHandler handler)
    {
        this.handler = handler;
    }

    public static Action1 create(DeepLinkHandler handler)
    {
        return new ReadNotificationErrorAction(handler);
    }

    @Override public void call(Object error)
    {
        handler.onReadNotificationError((CommandError) error);
    }
}
