/*
 * Zero-argument Rx action: each run calls onSendSuccess on the MessageFragment captured at
 * creation, with no value passed along.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class MessageFragmentRunAction implements Action0
{
    private final MessageFragment fragment;

    private MessageFragmentRunAction(MessageFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action0 create(MessageFragment value)
    {
        return new MessageFragmentRunAction(value);
    }

    @Override
    public void call()
    {
        fragment.onSendSuccess();
    }
}
