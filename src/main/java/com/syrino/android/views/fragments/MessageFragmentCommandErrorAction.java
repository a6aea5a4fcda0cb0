/*
 * Rx error action bound to one MessageFragment. Each value is cast to CommandError, so other types
 * throw ClassCastException while null passes through, then goes to onFetchMessagesError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class MessageFragmentCommandErrorAction implements Action1
{
    private final MessageFragment fragment;

    private MessageFragmentCommandErrorAction(MessageFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(MessageFragment value)
    {
        return new MessageFragmentCommandErrorAction(value);
    }

    @Override
    public void call(Object arg)
    {
        fragment.onFetchMessagesError((CommandError) arg);
    }
}
