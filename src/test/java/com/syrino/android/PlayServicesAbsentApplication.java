package com.syrino.android;

import com.syrino.android.contexts.MBApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own MBApplication on a host like this one, which has no Google Play services: binding
 * to a Play services component fails, as it does on a device without them. Robolectric would
 * otherwise connect every bind.
 */
public class PlayServicesAbsentApplication extends MBApplication
{
    @Override
    public void onCreate()
    {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
