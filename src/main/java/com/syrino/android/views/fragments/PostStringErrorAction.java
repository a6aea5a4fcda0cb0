/*
 * Two-argument Rx action bound to one PostFragment: the first value is cast to String and the
 * second to CommandError, and both go together to onLinkResolveFailed.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action2;

final class PostStringErrorAction implements Action2
{
    private final PostFragment fragment;

    private PostStringErrorAction(PostFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action2 create(PostFragment value)
    {
        return new PostStringErrorAction(value);
    }

    @Override
    public void call(Object arg1, Object arg2)
    {
        fragment.onLinkResolveFailed((String) arg1, (CommandError) arg2);
    }
}
