/*
 * Singleton wrapper over the network location provider that keeps the most recent fix for later
 * reads. initialize must run first, since it supplies the LocationManager that every request uses
 * and loads the enabled flag. Each subscription to requestFineLocation registers a listener that
 * is tracked in pendingListeners. A 5 s timeout emits only if that listener is still in the set.
 * lastLocation is written by both of these paths and by requestRawLocation, and getLocationString
 * and isLocationAvailable read it.
 */
package com.syrino.android.presenters.location;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

import com.syrino.android.contexts.MBApplication;

import rx.Observable;
import rx.Subscriber;

public class LocationTracker
{
    private static LocationTracker instance = null;

    private Activity          activity;
    private boolean           enabled;
    private Location          lastLocation;
    private LocationManager   locationManager;
    /**
     * Listeners still waiting for a fix. Membership is by identity, since each one is a fresh
     * anonymous instance with no equals override.
     */
    private final Set<LocationListener> pendingListeners = new HashSet<LocationListener>();

    private LocationTracker() { /* Singleton */ }

    public static LocationTracker getInstance()
    {
        if (instance == null) instance = new LocationTracker();
        return instance;
    }

    public void initialize(Activity activity)
    {
        this.activity = activity;
        // Defaults to true when the preference was never written; enableLocation stores the flag
        // under the same key.
        this.enabled = MBApplication.getPrefs().getBoolean("pref_location", true);
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public void enableLocation(boolean enabled)
    {
        this.enabled = enabled;
        SharedPreferences.Editor editor = MBApplication.getPrefs().edit();
        editor.putBoolean("pref_location", this.enabled);
        editor.commit();
    }

    public boolean isEnable()
    {
        return enabled;
    }

    public Observable<Location> requestFineLocation()
    {
        return Observable.create(LocationSubscribeAction.create(this));
    }

    /**
     * Emits a single value per request. That is the first fix under 1000 m accuracy, or after 5 s
     * the stored location, null if none is stored.
     */
    final void subscribeToLocationUpdates(final Subscriber subscriber)
    {
        try
        {
            final LocationListener listener = new LocationListener()
            {
                @Override
                public void onLocationChanged(Location location)
                {
                    // Fixes at 1000 m accuracy or worse are ignored, and the listener keeps
                    // waiting.
                    if (location.getAccuracy() < 1000)
                    {
                        lastLocation = location;
                        pendingListeners.remove(this);
                        subscriber.onNext(location);
                        locationManager.removeUpdates(this);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {}

                @Override
                public void onProviderEnabled(String provider) {}

                @Override
                public void onProviderDisabled(String provider) {}
            };

            // new Handler() binds to the calling thread's Looper, so the timeout runs on that
            // thread, and that thread must have a Looper.
            Handler timeoutHandler = new Handler();
            timeoutHandler.postDelayed(LocationTimeoutTask.create(this, subscriber, listener), 5000);
            // Requests updates from the network provider with a 10 ms minimum time and a 1 m
            // minimum distance. The listener joins the pending set only after this call succeeds,
            // so if it throws, the posted timeout finds nothing and emits nothing.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10, 1.0f, listener);
            pendingListeners.add(listener);
        }
        catch (IllegalArgumentException e)
        {
            subscriber.onError(e);
        }
    }

    final void onLocationTimeout(Subscriber subscriber, LocationListener listener)
    {
        // Only a request still waiting for a fix emits here, and its listener is removed. The
        // stored location may be one left by requestRawLocation or an earlier request.
        if (pendingListeners.remove(listener))
        {
            subscriber.onNext(lastLocation);
            locationManager.removeUpdates(listener);
        }
    }

    public Location requestRawLocation()
    {
        // Stores the result even when it is null, so isLocationAvailable then returns false and a
        // later timeout emits null.
        lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return lastLocation;
    }

    public String getLocationString()
    {

        // Returned when no location is known. With a stored fix, latitude 51.5 and longitude -0.12
        // give 51.5,-0.12 instead.
        String currentLocationString = "1000,1000";
        if (lastLocation != null)
        {
            currentLocationString = Double.toString(lastLocation.getLatitude()) + "," + Double.toString(lastLocation.getLongitude());
        }
        return currentLocationString;
    }

    public boolean isLocationAvailable()
    {
        return (lastLocation != null);
    }
}
