/*
 * Single shared instance that hands every value, uncast and of any type, to the static
 * MessageFragment.ignore; it captures no fragment.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action1;

final class MessageFragmentSuccessAction implements Action1
{
    private static final MessageFragmentSuccessAction INSTANCE = new MessageFragmentSuccessAction();

    private MessageFragmentSuccessAction() { }

    public static Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Object arg)
    {
        MessageFragment.ignore(arg);
    }
}
