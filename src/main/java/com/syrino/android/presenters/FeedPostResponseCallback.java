/*
 * Binds a Post, the chosen Event.Response and an Action0 when created. Each emitted value, passed
 * on as a plain Object without a cast, goes with all three to FeedPresenter.onRsvpReplied.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.data.Event;
import com.syrino.android.models.data.Post;

import rx.functions.Action0;
import rx.functions.Action1;

final class FeedPostResponseCallback implements Action1
{
    private final Post post;
    private final Event.Response response;
    private final Action0 action;

    public static Action1 create(Post post, Event.Response response, Action0 action)
    {
        return new FeedPostResponseCallback(post, response, action);
    }

    private FeedPostResponseCallback(Post post, Event.Response response, Action0 action)
    {
        this.post = post;
        this.response = response;
        this.action = action;
    }

    @Override
    public void call(Object obj)
    {
        // Because no cast is applied, an emission of any type, including null, reaches the
        // presenter.
        FeedPresenter.onRsvpReplied(post, response, action, obj);
    }
}
