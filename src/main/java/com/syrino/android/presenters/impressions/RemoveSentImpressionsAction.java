/*
 * Success callback passed to Analytics.sendImpressions. It keeps the exact batch of ids that the
 * flush sent and, when called, has the tracker remove just those ids from its pending map. The
 * response object is passed through but not used.
 */
package com.syrino.android.presenters.impressions;

import java.util.ArrayList;

import rx.functions.Action1;

final class RemoveSentImpressionsAction implements Action1
{
    private final ImpressionsTracker  tracker;
    private final ArrayList<Long>     impressionsSent;

    private RemoveSentImpressionsAction(ImpressionsTracker tracker, ArrayList<Long> impressionsSent)
    {
        this.tracker = tracker;
        this.impressionsSent = impressionsSent;
    }

    public static Action1 create(ImpressionsTracker tracker, ArrayList<Long> impressionsSent)
    {
        return new RemoveSentImpressionsAction(tracker, impressionsSent);
    }

    @Override public void call(Object response)
    {
        tracker.removeSentImpressions(impressionsSent, response);
    }
}
