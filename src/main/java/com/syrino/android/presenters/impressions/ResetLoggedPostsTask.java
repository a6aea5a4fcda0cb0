/*
 * Runnable run by the tracker's reset executor at resume and then every 60 minutes. It clears the
 * logged ids so those posts can be queued again.
 */
package com.syrino.android.presenters.impressions;

final class ResetLoggedPostsTask implements Runnable
{
    private final ImpressionsTracker  tracker;

    private ResetLoggedPostsTask(ImpressionsTracker tracker)
    {
        this.tracker = tracker;
    }

    public static Runnable create(ImpressionsTracker tracker)
    {
        return new ResetLoggedPostsTask(tracker);
    }

    @Override public void run()
    {
        tracker.resetLoggedPosts();
    }
}
