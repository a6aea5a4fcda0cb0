/*
 * A single stateless click listener that passes each clicked view to the static
 * ChatFragment.openMessage. getInstance always returns that same object.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class ChatClickListener implements View.OnClickListener
{
    private static final ChatClickListener instance = new ChatClickListener();

    private ChatClickListener()
    {
    }

    public static View.OnClickListener getInstance()
    {
        return instance;
    }

    @Override public void onClick(View v)
    {
        ChatFragment.openMessage(v);
    }
}
