/*
 * Error callback for CommunityHandler.startSwitchingCommunity that forwards to the deep link
 * handler, which then shows sign-in. The cast needs the error to be a CommandError; any other type
 * throws ClassCastException.
 */
package com.syrino.android.presenters.link;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class CommunitySwitchFailedAction implements Action1
{
    private final DeepLinkHandler  handler;

    private CommunitySwitchFailedAction(DeepLinkHandler handler)
    {
        this.handler = handler;
    }

    public static Action1 create(DeepLinkHandler handler)
    {
        return new CommunitySwitchFailedAction(handler);
    }

    @Override public void call(Object error)
    {
        handler.onCommunitySwitchFailed((CommandError) error);
    }
}
