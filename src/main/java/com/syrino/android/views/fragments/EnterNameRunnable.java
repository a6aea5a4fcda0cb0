/*
 * Runnable bound to one EnterNameFragment at creation. Every run calls that fragment's
 * focusFirstName.
 */
package com.syrino.android.views.fragments;

final class EnterNameRunnable implements Runnable
{
    private final EnterNameFragment fragment;

    private EnterNameRunnable(EnterNameFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Runnable create(EnterNameFragment fragment)
    {
        return new EnterNameRunnable(fragment);
    }

    @Override public void run()
    {
        fragment.focusFirstName();
    }
}
