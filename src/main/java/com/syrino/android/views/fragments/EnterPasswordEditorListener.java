/*
 * Editor-action listener bound to one EnterPasswordFragment. It forwards the view, action id and
 * key event, without change, to the fragment's onEditorAction.
 */
package com.syrino.android.views.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

final class EnterPasswordEditorListener implements TextView.OnEditorActionListener
{
    private final EnterPasswordFragment fragment;

    private EnterPasswordEditorListener(EnterPasswordFragment fragment)
    {
        this.fragment = fragment;
    }

    public static TextView.OnEditorActionListener create(EnterPasswordFragment fragment)
    {
        return new EnterPasswordEditorListener(fragment);
    }

    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Returning the fragment's result directly lets the fragment decide whether the editor
        // action is treated as consumed.
        return fragment.onEditorAction(v, actionId, event);
    }
}
