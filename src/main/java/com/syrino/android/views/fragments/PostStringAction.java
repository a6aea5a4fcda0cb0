package com.syrino.android.views.fragments;

import rx.functions.Action1;

/**
 * Expects String items. Anything else fails the cast before onLinkResolved is
 * called.
 */
final class PostStringAction implements Action1
{
    private final PostFragment fragment;

    private PostStringAction(PostFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(PostFragment value)
    {
        return new PostStringAction(value);
    }

    @Override
    public void call(Object arg)
    {
        fragment.onLinkResolved((String) arg);
    }
}
