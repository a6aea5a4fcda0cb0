/*
 * Gathers app-wide settings for the mobile client: the server address, feature switches, fixed
 * paging and display values, and a few values looked up lazily from the Android runtime. Screen
 * size is measured through the main activity's display the first time it is asked for. It is then
 * cached in static fields shared by every instance, while the UUID and the link scheme are held
 * per instance.
 */
package com.syrino.android.models.configs;

import android.util.DisplayMetrics;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.presenters.utils.UuidGenerator;

import org.apache.commons.lang3.StringUtils;

public class Config {

    public final static int CHEER_COUNT_PER_FETCH = 10;
    public final static int COMMENT_COUNT_PER_FETCH = 5;
    public static final float FEED_BG_IMAGE_ALPHA = .60f;
    public static final int FEED_DELTA = 10;

    /**
     * Zero means not yet measured. The value is then read once and shared by all instances, so it
     * is not measured again after a rotation or resize.
     */
    private static int screenWidth;
    private static int screenHeight;
    private String linkSchemeProtocol;

    /**
     * Generated once when this instance is created, so each Config object keeps the same id for
     * its lifetime.
     */
    private final String uuid = UuidGenerator.getUuid();

    /**
     * A JVM system property of this name, when set, replaces the built-in default address.
     */
    public String getServerUrl() {
        return System.getProperty("syrino.server.url", "https://api.example/api/mobile/v4");
    }

    public boolean isDebug() {
        return false;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAppAuzString() {
        return "YOUR_APP_AUTH_STRING";
    }

    public String getPusherAppKey() {
        return "YOUR_PUSHER_APP_KEY";
    }

    public boolean ifPlayIntroVideo() {
        return false;
    }

    public boolean supportMultipleCommunities() {
        return false;
    }

    /**
     * The first call needs a main activity with a window; later calls return the cached value
     * without touching it.
     */
    public int getScreenWidth() {
        if (screenWidth == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            MBApplication.getMainActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        }

        return screenWidth;
    }

    public int getScreenHeight() {
        if (screenHeight == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            MBApplication.getMainActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
        }

        return screenHeight;
    }

    /**
     * Built from the link_scheme string resource plus "://" on first use and kept for this
     * instance; a blank value triggers another lookup.
     */
    public String getLinkSchemeProtocol() {
        if (StringUtils.isBlank(linkSchemeProtocol)) {
            linkSchemeProtocol = MBApplication.getResource().getString(R.string.link_scheme) + "://";
        }

        return  linkSchemeProtocol;
    }
}
