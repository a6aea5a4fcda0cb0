/*
 * Runnable scheduled by ImpressionsTracker.resume on its record executor; each run hands off to
 * onRecordTick, which flushes the pending impressions to Analytics.
 */
package com.syrino.android.presenters.impressions;

final class FlushImpressionsTask implements Runnable
{
    private final ImpressionsTracker  tracker;

    private FlushImpressionsTask(ImpressionsTracker tracker)
    {
        this.tracker = tracker;
    }

    public static Runnable create(ImpressionsTracker tracker)
    {
        return new FlushImpressionsTask(tracker);
    }

    @Override public void run()
    {
        tracker.onRecordTick();
    }
}
