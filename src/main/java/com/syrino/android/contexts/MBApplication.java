/*
 * Application subclass that sets up process-wide services once at startup and then serves them
 * through static accessors used across the app. onCreate fills the static fields, installs the
 * crash handler and third-party SDKs, and starts the command executor and notification handler;
 * the accessors return null until it has run. Analytics trackers are built lazily on first request
 * from the loaded app config. The crash path reports to whichever trackers exist at that moment
 * and then ends the process. The main activity registers itself here so other code can reach it.
 */
package com.syrino.android.contexts;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.stetho.Stetho;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.configs.Config;
import com.syrino.android.models.configs.SharedPrefsConfig;
import com.syrino.android.models.json.data.AppConfigData;
import com.syrino.android.presenters.asset.FontLoader;
import com.syrino.android.presenters.network.CommandExecutor;
import com.syrino.android.presenters.network.NotificationHandler;
import com.syrino.android.presenters.time.TimeKeeper;
import com.syrino.android.presenters.utils.Log;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import org.apache.commons.lang3.StringUtils;

public class MBApplication extends MultiDexApplication
{

    private static String              versionCode = "0";
    private static String              versionName = "0.0";
    private static Resources           resources;
    private static MainActivity        mainActivity;
    private static Config              config;
    private static Context             context;
    private static SharedPreferences   prefs;
    private static TimeKeeper          timeKeeper;
    private static Tracker             mainTracker;
    private static Tracker             customTracker;
    private static final String        logTag = MBApplication.class.getSimpleName();

    /**
     * Set true by the main activity's onResume and false by its onPause.
     */
    public static boolean sIsForeground = false;


    @Override
    public void onCreate()
    {
        super.onCreate();

        // init vars
        this.context = getApplicationContext();
        this.resources = getApplicationContext().getResources();
        this.prefs = getSharedPreferences(getApplicationContext().getPackageName(), SharedPrefsConfig.getSharedPrefsMode());
        // Config has to exist before the Picasso and Stetho steps below, because both read its
        // debug flag.
        this.config = new Config();
        this.timeKeeper = new TimeKeeper();

        // init crash handler
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());

        // init crash reporter
        Fabric.with(this, new Crashlytics());

        // init package variables
        PackageInfo pInfo = null;
        try
        {
            pInfo = this.getPackageManager()
                        .getPackageInfo(this.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // A failed lookup is only printed, so pInfo stays null and the version strings keep their
        // defaults of "0" and "0.0".
        if(null != pInfo)
        {
            versionCode = Integer.toString(pInfo.versionCode);
            versionName = pInfo.versionName;
        }

        // start command executor
        CommandExecutor.getInstance().initialize();

        // init picasso
        Picasso.Builder builder = new Picasso.Builder(this);
        // The second argument is the downloader's disk cache size in bytes, here the largest int.
        builder.downloader(new OkHttpDownloader(this, Integer.MAX_VALUE));
        Picasso built = builder.build();
        if(MBApplication.getConfig().isDebug()) built.setLoggingEnabled(true);
        // Once this instance is registered as the singleton, later Picasso.with calls use it; the
        // registration throws if a default singleton was already created, so it has to run before
        // anything requests one.
        Picasso.setSingletonInstance(built);

        // init lato font
        FontLoader.getInstance().loadFont(getApplicationContext(), "light", "fonts/Lato-Light.ttf");
        FontLoader.getInstance().loadFont(getApplicationContext(), "heavy", "fonts/Lato-Heavy.ttf");
        FontLoader.getInstance().loadFont(getApplicationContext(), "medium", "fonts/Lato-Medium.ttf");
        FontLoader.getInstance().loadFont(getApplicationContext(), "regular", "fonts/Lato-Regular.ttf");
        FontLoader.getInstance().loadFont(getApplicationContext(), "bold", "fonts/Lato-Bold.ttf");
        FontLoader.getInstance().loadFont(getApplicationContext(), "semibold", "fonts/Lato-Semibold.ttf");

        // initialize notification handler
        NotificationHandler.getInstance().initialize();

        // init facebook sdk
        FacebookSdk.sdkInitialize(getApplicationContext());
        // activateApp runs after sdkInitialize, on which it depends.
        AppEventsLogger.activateApp(this);
        
        // init stetho
        if(getConfig().isDebug()) Stetho.initializeWithDefaults(this);
    }

    /**
     * Entry point of the default uncaught exception handler; reports the crash
     * to the configured trackers and exits.
     */
    static void handleUncaught(Thread thread, Throwable uncaughtException)
    {
        reportCrash(thread, uncaughtException);
    }

    /* GETTERS & SETTERS */

    public static Config getConfig() { return config; }

    public static Resources getResource() { return resources; }

    public static Context getContext() { return context; }

    public static SharedPreferences getPrefs() { return prefs; }

    public static String getVersionCode() { return versionCode; }

    public static String getVersionName() { return versionName; }

    public static void setMainActivity(MainActivity mainActivity) { MBApplication.mainActivity = mainActivity; }

    public static MainActivity getMainActivity() { return mainActivity; }

    public static TimeKeeper getTimeKeeper() { return timeKeeper; }

    /**
     * Built on the first call made after the app config has loaded with a non-blank analytics key.
     * Until then every call returns null and tries again, so callers must handle null. Once built,
     * the tracker is kept for the life of the process, and only from then on can crashes be sent
     * to it.
     */
    public static Tracker getTracker()
    {
        if(null == mainTracker)
        {
            AppConfigData data = AppModel.getInstance().getAppConfig();

            if(!data.isEmpty() && !StringUtils.isBlank(data.analyticsKey))
            {
                mainTracker = GoogleAnalytics.getInstance(MBApplication.getContext()).newTracker(data.analyticsKey);
                mainTracker.enableAdvertisingIdCollection(true);
                Log.d(logTag, "Configured Main Tracker Key: " + data.analyticsKey);
            }
            else
            {
                Log.d(logTag, "Could not acquire main tracker. Not configured.");
            }
        }

        return mainTracker;
    }

    /**
     * Follows the same lazy pattern as getTracker, but uses the current community's customer
     * analytics key and also needs a non-empty current community. The first tracker built is kept
     * even if the current community changes later.
     */
    public static Tracker getCustomTracker()
    {
        if(null == customTracker)
        {
            if(!AppModel.getInstance().getAppConfig().isEmpty()
                    && !AppModel.getInstance().getCommunities().getCurrentCommunity().isEmpty()
                    && !StringUtils.isBlank(AppModel.getInstance().getCommunities().getCurrentCommunity().getData().customerAnalyticsKey))
            {
                customTracker = GoogleAnalytics.getInstance(MBApplication.getContext()).newTracker(AppModel.getInstance().getCommunities().getCurrentCommunity().getData().customerAnalyticsKey);
                customTracker.enableAdvertisingIdCollection(true);
                Log.d(logTag, "Configured Customer Tracker Key: " + AppModel.getInstance().getCommunities().getCurrentCommunity().getData().customerAnalyticsKey);
            }
            else
            {
                Log.d(logTag, "Could not acquire customer tracker. Not configured.");
            }
        }

        return customTracker;
    }

    /* HELPERS */

    private static void reportCrash(final Thread thread, final Throwable uncaughtException)
    {
        Log.e(logTag, "=== APPLICATION CRASH ===", uncaughtException);

        // The trackers exist only if getTracker or getCustomTracker succeeded earlier, so a crash
        // before that point is only logged.
        if(null != mainTracker)
        {
            Log.d(logTag, "Sending Crash to Main Tracker...");
            // With null as the second argument the reporter has no earlier handler to chain to, so
            // it only sends the exception to its tracker.
            ExceptionReporter main = new ExceptionReporter(mainTracker, null, MBApplication.getContext());
            main.uncaughtException(thread, uncaughtException);
        }

        if(null != customTracker)
        {
            Log.d(logTag, "Sending Crash to Customer Tracker...");
            ExceptionReporter custom = new ExceptionReporter(customTracker, null, MBApplication.getContext());
            custom.uncaughtException(thread, uncaughtException);
        }

        // Ends the process with status 1 after both reports, because this handler replaced the
        // default one and does not pass the throwable on.
        System.exit(1);
    }
}
