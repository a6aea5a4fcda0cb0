/*
 * Pairs an int id with an Action0 so that running this wrapper passes both to
 * CommunityHandler.onCommunityRemoved. It receives no emitted value.
 */
package com.syrino.android.presenters;

import rx.functions.Action0;

final class CommunityIdAction implements Action0
{

    private final int id;
    private final Action0 action;

    public static Action0 create(int id, Action0 action)
    {
        return new CommunityIdAction(id, action);
    }

    private CommunityIdAction(int id, Action0 action)
    {
        this.id = id;
        this.action = action;

    }

    @Override
    public void call()
    {
        CommunityHandler.onCommunityRemoved(id, action);
    }
}
