/*
 * Runnable bound to one EnterPasswordFragment at creation. Each run calls that fragment's
 * focusPasswordAndShowKeyboard.
 */
package com.syrino.android.views.fragments;

final class EnterPasswordRunnable implements Runnable
{
    private final EnterPasswordFragment fragment;

    private EnterPasswordRunnable(EnterPasswordFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Runnable create(EnterPasswordFragment fragment)
    {
        return new EnterPasswordRunnable(fragment);
    }

    @Override public void run()
    {
        fragment.focusPasswordAndShowKeyboard();
    }
}
