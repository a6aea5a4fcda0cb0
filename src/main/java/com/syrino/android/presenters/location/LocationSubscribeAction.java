/*
 * Start hook for the Observable from requestFineLocation. Each subscription starts its own
 * location request on the tracker and passes along the subscriber that will receive the result.
 */
package com.syrino.android.presenters.location;

import rx.Observable;
import rx.Subscriber;

final class LocationSubscribeAction implements Observable.OnSubscribe
{
    private final LocationTracker  tracker;

    private LocationSubscribeAction(LocationTracker tracker)
    {
        this.tracker = tracker;
    }

    public static Observable.OnSubscribe create(LocationTracker tracker)
    {
        return new LocationSubscribeAction(tracker);
    }

    @Override
    public void call(Object subscriber)
    {
        tracker.subscribeToLocationUpdates((Subscriber)subscriber);
    }
}
