package com.syrino.android.presenters.location;

import android.location.LocationListener;

import rx.Subscriber;

/**
 * Posted 5 s after a request starts. It is not cancelled when a fix arrives, but by then the
 * listener is no longer pending, so it does nothing.
 */
final class LocationTimeoutTask implements Runnable
{
    private final LocationTracker  tracker;
    private final Subscriber       subscriber;
    private final LocationListener listener;

    private LocationTimeoutTask(LocationTracker tracker, Subscriber subscriber, LocationListener listener)
    {
        this.tracker = tracker;
        this.subscriber = subscriber;
        this.listener = listener;
    }

    public static Runnable create(LocationTracker tracker, Subscriber subscriber, LocationListener listener)
    {
        return new LocationTimeoutTask(tracker, subscriber, listener);
    }

    @Override public void run()
    {
        tracker.onLocationTimeout(subscriber, listener);
    }
}
