/*
 * Completion callback for the community switch started by openInstantNotification. It calls back
 * into the deep link handler, which closes the loading dialog and shows the main fragment.
 */
package com.syrino.android.presenters.link;

import rx.functions.Action0;

final class CommunitySwitchedAction implements Action0
{
    private final DeepLinkHandler  handler;

    private CommunitySwitchedAction(DeepLinkHandler handler)
    {
        this.handler = handler;
    }

    public static Action0 create(DeepLinkHandler handler)
    {
        return new CommunitySwitchedAction(handler);
    }

    @Override public void call()
    {
        handler.onCommunitySwitched();
    }
}
