/*
 * Rx error action for sending: each value is cast to CommandError, throwing ClassCastException for
 * other types, and passed to onSendError on the MessageFragment captured at creation.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class MessageFragmentFailureAction implements Action1
{
    private final MessageFragment fragment;

    private MessageFragmentFailureAction(MessageFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(MessageFragment value)
    {
        return new MessageFragmentFailureAction(value);
    }

    @Override
    public void call(Object arg)
    {
        fragment.onSendError((CommandError) arg);
    }
}
