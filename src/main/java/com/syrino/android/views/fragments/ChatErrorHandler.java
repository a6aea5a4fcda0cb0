/*
 * A single stateless Action1 error callback that casts its argument to CommandError and hands it
 * to the static ChatFragment.logError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class ChatErrorHandler implements Action1
{
    private static final ChatErrorHandler instance = new ChatErrorHandler();

    private ChatErrorHandler()
    {
    }

    public static Action1 getInstance()
    {
        return instance;
    }

    @Override public void call(Object o)
    {
        // A non-null argument that is not a CommandError throws ClassCastException here. A null
        // argument passes the cast.
        ChatFragment.logError((CommandError)o);
    }
}
