package com.syrino.android;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run their own Android code, as on a device. Robolectric's default shadow keeps tabs in
 * a list of its own and finds the tab widget only through an activity, so MainFragment's tab bar
 * would be empty.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup
{
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec
    {
    }
}
