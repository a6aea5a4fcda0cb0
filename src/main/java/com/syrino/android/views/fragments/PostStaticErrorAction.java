/*
 * One shared instance with no captured fragment; each value is cast to CommandError, throwing
 * ClassCastException otherwise, and passed to the static PostFragment.logPostError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class PostStaticErrorAction implements Action1
{
    private static final PostStaticErrorAction INSTANCE = new PostStaticErrorAction();

    private PostStaticErrorAction() { }

    public static Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Object arg)
    {
        PostFragment.logPostError((CommandError) arg);
    }
}
