/*
 * Action0 bound to one ChatFragment at creation, which calls that fragment's refresh each time it
 * runs. Each create call makes a new binding.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class ChatRefreshAction implements Action0
{
    private final ChatFragment fragment;

    private ChatRefreshAction(ChatFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action0 create(ChatFragment fragment)
    {
        return new ChatRefreshAction(fragment);
    }

    @Override public void call()
    {
        fragment.refresh();
    }
}
