package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

/**
 * Error handler for the refresh path. It casts to CommandError before calling
 * onPostFailure on the captured fragment.
 */
final class PostFeedErrorAction implements Action1
{
    private final PostFragment fragment;

    private PostFeedErrorAction(PostFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(PostFragment value)
    {
        return new PostFeedErrorAction(value);
    }

    @Override
    public void call(Object arg)
    {
        fragment.onPostFailure((CommandError) arg);
    }
}
