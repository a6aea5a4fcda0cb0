/*
 * Editor-action listener bound to one EnterEmailFragment. It passes the view, action id and key
 * event unchanged to the fragment's onEditorAction.
 */
package com.syrino.android.views.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

final class EnterEmailEditorListener implements TextView.OnEditorActionListener
{
    private final EnterEmailFragment fragment;

    private EnterEmailEditorListener(EnterEmailFragment fragment)
    {
        this.fragment = fragment;
    }

    public static TextView.OnEditorActionListener create(EnterEmailFragment fragment)
    {
        return new EnterEmailEditorListener(fragment);
    }

    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // The fragment's boolean comes back as is, so the fragment alone decides whether the
        // editor action counts as handled.
        return fragment.onEditorAction(v, actionId, event);
    }
}
