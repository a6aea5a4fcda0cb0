/*
 * Runnable bound at creation to one EnterEmailForCommunitiesFragment. Each run calls
 * focusEmailField on that same fragment, and create makes a fresh binding each time.
 */
package com.syrino.android.views.fragments;

final class EnterEmailCommunitiesRunnable implements Runnable
{
    private final EnterEmailForCommunitiesFragment fragment;

    private EnterEmailCommunitiesRunnable(EnterEmailForCommunitiesFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Runnable create(EnterEmailForCommunitiesFragment fragment)
    {
        return new EnterEmailCommunitiesRunnable(fragment);
    }

    @Override public void run()
    {
        fragment.focusEmailField();
    }
}
