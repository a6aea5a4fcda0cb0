/*
 * Pairs a long id with an Action0. Each emitted value, not cast, goes with both to
 * FeedPresenter.onUserUnfollowed.
 */
package com.syrino.android.presenters;

import rx.functions.Action0;
import rx.functions.Action1;

final class FeedIdCallback implements Action1
{
    private final long id;
    private final Action0 action;

    public static Action1 create(long id, Action0 action)
    {
        return new FeedIdCallback(id, action);
    }

    private FeedIdCallback(long id, Action0 action)
    {
        this.id = id;
        this.action = action;
    }

    @Override
    public void call(Object obj)
    {
        FeedPresenter.onUserUnfollowed(id, action, obj);
    }
}
