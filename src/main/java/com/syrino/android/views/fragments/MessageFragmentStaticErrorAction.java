/*
 * One shared stateless instance, returned by getInstance, that casts each value to CommandError
 * and passes it to the static MessageFragment.logError; it captures no fragment.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class MessageFragmentStaticErrorAction implements Action1
{
    private static final MessageFragmentStaticErrorAction INSTANCE = new MessageFragmentStaticErrorAction();

    private MessageFragmentStaticErrorAction() { }

    public static Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Object arg)
    {
        MessageFragment.logError((CommandError) arg);
    }
}
