package com.syrino.android.views.fragments;

/**
 * Runnable wrapper. Running it calls resolveLink on the fragment captured at
 * creation.
 */
final class PostRefreshRunnable implements Runnable
{
    private final PostFragment fragment;

    private PostRefreshRunnable(PostFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Runnable create(PostFragment value)
    {
        return new PostRefreshRunnable(value);
    }

    @Override
    public void run()
    {
        fragment.resolveLink();
    }
}
