/*
 * Runnable bound at creation to one EnterEmailFragment. Each run calls focusEmailField on that
 * same fragment.
 */
package com.syrino.android.views.fragments;

final class EnterEmailRunnable implements Runnable
{
    private final EnterEmailFragment fragment;

    private EnterEmailRunnable(EnterEmailFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Runnable create(EnterEmailFragment fragment)
    {
        return new EnterEmailRunnable(fragment);
    }

    @Override public void run()
    {
        fragment.focusEmailField();
    }
}
