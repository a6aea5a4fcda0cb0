/*
 * Pairs a long id with an Action0. Each emitted value is passed on without a cast, together with
 * both, to FeedPresenter.onUserFollowed.
 */
package com.syrino.android.presenters;

import rx.functions.Action0;
import rx.functions.Action1;

final class FeedItemCallback implements Action1
{
    private final long id;
    private final Action0 action;

    public static Action1 create(long id, Action0 action)
    {
        return new FeedItemCallback(id, action);
    }

    private FeedItemCallback(long id, Action0 action)
    {
        this.id = id;
        this.action = action;
    }

    @Override
    public void call(Object obj)
    {
        FeedPresenter.onUserFollowed(id, action, obj);
    }
}
