/*
 * A single stateless Runnable that calls the static EmailCommunitiesFragment.goToOnBoardingSearch
 * when run. getInstance returns the one instance made at class initialization.
 */
package com.syrino.android.views.fragments;

final class EmailCommunitiesResetRunnable implements Runnable
{
    private static final EmailCommunitiesResetRunnable instance = new EmailCommunitiesResetRunnable();

    private EmailCommunitiesResetRunnable()
    {
    }

    public static Runnable getInstance()
    {
        return instance;
    }

    @Override public void run()
    {
        EmailCommunitiesFragment.goToOnBoardingSearch();
    }
}
