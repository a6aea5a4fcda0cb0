package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

/**
 * Error handler for onUpdateFailure. An argument other than a CommandError or null
 * throws ClassCastException.
 */
final class PostErrorAction implements Action1
{
    private final PostFragment fragment;

    private PostErrorAction(PostFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(PostFragment value)
    {
        return new PostErrorAction(value);
    }

    @Override
    public void call(Object arg)
    {
        fragment.onUpdateFailure((CommandError) arg);
    }
}
