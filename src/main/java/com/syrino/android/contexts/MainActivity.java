/*
 * Single activity that hosts every screen as a fragment in one container, together with a
 * navigation drawer, lifecycle hooks for app-wide services and helpers that launch external apps.
 * Fragment and dialog shows depend on a resumed flag. Outside the span between onResumeFragments
 * and onSaveInstanceState they are wrapped as deferred actions, queued, and replayed in order on
 * the next onResumeFragments. fragmentDepth counts the screens pushed since the last home fragment
 * and decides whether Back pops the stack or sends the user to the home screen. In debug builds a
 * shake detector opens a bug report dialog.
 */
package com.syrino.android.contexts;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.UiThread;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.jraska.falcon.Falcon;
import com.syrino.android.R;
import com.syrino.android.contexts.services.RegistrationIntentService;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.configs.SharedPrefsConfig;
import com.syrino.android.models.data.Event;
import com.syrino.android.models.utils.HtmlUtil;
import com.syrino.android.presenters.impressions.ImpressionsTracker;
import com.syrino.android.presenters.link.DeepLinkHandler;
import com.syrino.android.presenters.location.LocationTracker;
import com.syrino.android.presenters.network.BugReporter;
import com.syrino.android.presenters.network.SocketHandler;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.presenters.utils.ShakeDetector;
import com.syrino.android.views.dialogs.BugReportDialog;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.fragments.MainFragment;
import com.syrino.android.views.fragments.SplashFragment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class MainActivity extends FragmentActivity
{
    public interface DrawerEventListener
    {
        void onDrawerOpened();
        void onDrawerClosed();
    }

    private static final String   logTag           = MainActivity.class.getSimpleName();
    /**
     * Prefix of a geo URI; openMap appends the search term to it.
     */
    private static       String   MAP_URI_PREFIX   = "geo:0,0?q=";
    private CallbackManager callbackManager;

    // vars to support shake to report a bug
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private ShakeDetector shakeDetector;

    // turn on/off the menu drawer
    private DrawerLayout             drawerLayout;
    /**
     * True while the drawer is locked; openDrawer and closeDrawer then act only when asked to
     * override.
     */
    private boolean                  drawerLocked;
    private MainActivity.DrawerEventListener drawerEventListener;

    /**
     * Counts back stack entries added since the last home fragment. It differs from the stack
     * count because a home show may push an entry yet resets this to 0.
     */
    private int                      fragmentDepth = 0;
    /**
     * True only between onResumeFragments and onSaveInstanceState, the span in which fragment
     * transactions can be committed. It starts false, so shows made during onCreate are queued.
     */
    private boolean                  resumed;

    /**
     * Deferred shows in call order, run and then cleared on the next onResumeFragments.
     */
    private List<Action0> pendingActions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        DeepLinkHandler.getInstance().onNewIntentFromOnCreate(getIntent());

        AppModel.getInstance().initialize();
        LocationTracker.getInstance().initialize(this);

        // hide keyboard by default
        hideKeyboard();

        // clear out any errant fragments; the layout's own (the community drawer) stays
        if(getSupportFragmentManager().getFragments() != null)
        {
            for (Fragment f : getSupportFragmentManager().getFragments())
            {
                // The support fragment manager's list can contain null slots, hence the null
                // check.
                if(f != null && !f.isInLayout())
                {
                    FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
                    removeTransaction.remove(f);
                    removeTransaction.commit();
                }
            }
        }

        // A null name with the inclusive flag pops every back stack entry.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // add the base fragment to the container
        MBFragment fragment = new MBFragment();
        // This add commits at once rather than through the pending queue, so the base fragment
        // fills the container first. The splash show right after it is queued because resumed is
        // still false, and it replaces this fragment at the first onResumeFragments.
        getSupportFragmentManager().beginTransaction().add(R.id.activity_fragment_container, fragment).commit();

        // finally, fire up splash screen
        showFragment(new SplashFragment(), true, true, FragmentTransaction.TRANSIT_NONE);

        // Registered so that code outside the activity can reach it through the application's
        // static getter.
        MBApplication.setMainActivity(this);

        callbackManager = CallbackManager.Factory.create();

        // navigation drawer
        drawerLocked = false;
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener()
        {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset)
            {
            }

            @Override
            public void onDrawerOpened(View drawerView)
            {
                if(drawerEventListener != null) drawerEventListener.onDrawerOpened();
            }

            @Override
            public void onDrawerClosed(View drawerView)
            {
                if(drawerEventListener != null) drawerEventListener.onDrawerClosed();
            }

            @Override
            public void onDrawerStateChanged(int newState)
            {
            }
        });

        // set up shake detector for bug reports in debug builds
        if (MBApplication.getConfig().isDebug())
        {
            // sensorManager, accelerometer and shakeDetector stay null in release builds, so every
            // use of them sits behind the same debug check.
            sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            shakeDetector = new ShakeDetector();
            shakeDetector.setOnShakeListener(ShakeBridge.create(this));
        }
    }

    /**
     * Called through ShakeBridge with the detector's shake count. The shared BugReporter flag is
     * set before the dialog opens and blocks a second report while one is in progress; this method
     * never resets it.
     */
    void handleShake(int count)
    {
        // open the bug report after more than three shakes
        if (count > 3)
        {
            if (!BugReporter.isFilingBug)
            {
                BugReporter.isFilingBug = true;

                View v = getWindow().getDecorView().getRootView();
                // Enabling the drawing cache lets the null check below confirm that the root view
                // can render before a screenshot of the whole activity is stored in the model for
                // the report.
                v.setDrawingCacheEnabled(true);
                if (v.getDrawingCache() != null)
                {
                    AppModel.getInstance().screenShot = Falcon.takeScreenshotBitmap(this);
                }

                v.setDrawingCacheEnabled(false);

                // Goes through showDialog, so the dialog is queued if the activity is not resumed.
                showDialog(new BugReportDialog());

                Log.d("FragmentBackStack", "count = " + getSupportFragmentManager().getBackStackEntryCount());
                // Logs each back stack entry name, which is the simple class name that
                // showFragment gave it.
                for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++)
                {
                    Log.d("FragmentBackStack", getSupportFragmentManager().getBackStackEntryAt(i).getName());
                }
            }
        }
    }

    /**
     * Starts the registration service only when no token has been recorded as sent and Play
     * services are usable. checkPlayServices may itself show a recovery dialog or finish the
     * activity.
     */
    public void initializeGCM()
    {
        boolean sentToken = MBApplication.getPrefs().getBoolean(SharedPrefsConfig.getSentGcmTokenKey(), false);
        boolean arePlayServicesAvailable = checkPlayServices();

        if (!sentToken && arePlayServicesAvailable)
        {
            // Start IntentService to register this application with GCM.
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Reads the intent that onNewIntent last stored with setIntent, so a link delivered to the
        // running activity is handled here.
        DeepLinkHandler.getInstance().onNewIntentFromOnResume(getIntent());
        DeepLinkHandler.getInstance().openInstantNotification();

        // register the shake detector
        if (MBApplication.getConfig().isDebug())
        {
            sensorManager.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }

        MBApplication.sIsForeground = true;

        // dismiss any existing notifications
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification this app has posted is cancelled on each resume.
        notificationManager.cancelAll();

        SocketHandler.getInstance().resume();
        ImpressionsTracker.getInstance().resume();
    }

    @Override
    public void onPause()
    {
        // unregister the shake detector
        if (MBApplication.getConfig().isDebug())
        {
            sensorManager.unregisterListener(shakeDetector);
        }

        MBApplication.sIsForeground = false;

        ImpressionsTracker.getInstance().pause();

        super.onPause();
    }

    @Override
    protected void onStop()
    {
        // write out cache
        AppModel.getInstance().cacheOnDisk();

        // disconnect socket handler
        SocketHandler.getInstance().pause();

        // clear any deep links
        DeepLinkHandler.getInstance().clear();

        // hide any visible keyboard
        hideKeyboard();

        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Cleared after state is saved, because committing a fragment transaction from here on
        // throws in the support library; later shows are queued instead.
        resumed = false;
    }

    @Override
    protected void onResumeFragments()
    {
        super.onResumeFragments();
        resumed = true;

        // Each action re-enters showFragment or showDialog, which now see resumed as true and
        // commit at once. Clearing the list afterwards keeps the actions from running twice.
        for(Action0 action : pendingActions)
        {
            action.call();
        }

        pendingActions.clear();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    // FRAGMENT MANAGEMENT

    public void showFragment(Fragment fragment)
    {
        showFragment(fragment, true);
    }

    public void showFragment(Fragment fragment, int transitionType)
    {
        // Any transitionType other than 1, such as FragmentTransaction.TRANSIT_NONE, gets no
        // custom animation.
        showFragment(fragment, true, false, transitionType);
    }

    public void showFragment(Fragment fragment, boolean addToBackStack)
    {
        // The default animation 1 selects the slide animations in the full overload.
        showFragment(fragment, addToBackStack, false, 1);
    }

    public void showFragment(Fragment fragment, boolean addToBackStack, boolean isHomeFragment)
    {
        showFragment(fragment, addToBackStack, isHomeFragment, 1);
    }

    public void showFragment(Fragment fragment, boolean addToBackStack, boolean isHomeFragment, int animation)
    {
        showFragment(fragment, addToBackStack, isHomeFragment, animation, R.id.activity_fragment_container);
    }

    /**
     * Every overload ends here. A home show pops the whole back stack, replaces the container and
     * then resets fragmentDepth to 0, even if it pushed an entry. Example: the splash show from
     * onCreate (add true, home true, TRANSIT_NONE) clears the stack, pushes one entry named
     * SplashFragment and leaves fragmentDepth at 0.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack, boolean isHomeFragment, int animation, @IdRes int containerId)
    {
        if(!this.resumed)
        {
            // The arguments are captured unchanged, with isHomeFragment carried as the action's
            // clearBackStack.
            Action0 action = DeferredFragmentShow.create(this, fragment, addToBackStack, isHomeFragment, animation, containerId);
            pendingActions.add(action);
        }
        else
        {
            if(isHomeFragment) getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction trans;

            trans = getSupportFragmentManager().beginTransaction();

            // animation 1 slides the fragments in and out
            if (animation == 1)
            {
                // The order is enter, exit, pop enter, pop exit.
                trans.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_left);
            }

            trans.replace(containerId, fragment);

            if (addToBackStack)
            {
                // The back stack name is the fragment's simple class name, which is the name that
                // popToFragment and popToMainFragment search for.
                trans.addToBackStack(fragment.getClass().getSimpleName().toString());
                fragmentDepth++;
            }

            trans.commit();

            // on home fragment, reset the back count. The home has been loaded.
            if (isHomeFragment) fragmentDepth = 0;
        }
    }

    /**
     * Entry point for DeferredFragmentShow. It goes through showFragment, so the resumed flag is
     * checked again instead of committing directly.
     */
    final void showFragmentNow(Fragment fragment, boolean addToBackStack, boolean isHomeFragment,
                               int animation, int containerId)
    {
        showFragment(fragment, addToBackStack, isHomeFragment, animation, containerId);
    }

    /**
     * The cast throws ClassCastException if the container holds a fragment that is not an
     * MBFragment.
     */
    public MBFragment getCurrentFragment()
    {
        return (MBFragment)getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
    }

    public void showDialog(DialogFragment dialog)
    {
        if(!resumed)
        {
            Action0 action = DeferredDialogShow.create(this, dialog);
            pendingActions.add(action);
        }
        else
        {
            // The dialog is tagged with its simple class name.
            dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
        }
    }

    /**
     * Entry point for DeferredDialogShow; like the fragment path, it checks resumed again.
     */
    void showDialogNow(DialogFragment dialog)
    {
        showDialog(dialog);
    }

    @UiThread
    public void showToastLong(int resource)
    {
        Toast.makeText(this, resource, Toast.LENGTH_LONG).show();
    }
    
    @UiThread
    public void showToastShort(int resource)
    {
        Toast.makeText(this, resource, Toast.LENGTH_SHORT).show();
    }

    public void popToFragment(String fragmentTag)
    {
        // Flags 0 keep the named entry and pop only the entries above it. fragmentDepth drops by
        // the number of entries popped.
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        for (int i = count - 1; i >= 0; i--)
        {
            // A null tag matches only the top entry, and one is subtracted for it. A named tag is
            // searched from the top down, so the topmost entry with that name wins. Example: with
            // 4 entries and the name found at index 1, 4 - 1 - 1 = 2 entries are popped and
            // fragmentDepth drops by 2, never below 0. If the name is absent, fragmentDepth stays
            // as it was.
            if (fragmentTag == null ? i == count - 1 : fragmentTag.equals(fm.getBackStackEntryAt(i).getName()))
            {
                fragmentDepth = Math.max(0, fragmentDepth - (fragmentTag == null ? 1 : count - 1 - i));
                break;
            }
        }
        fm.popBackStack(fragmentTag, 0);
    }

    public void popToMainFragment()
    {
        // Pops every entry above the one named MainFragment and counts that as depth 0, however
        // many entries were removed.
        getSupportFragmentManager().popBackStack(MainFragment.class.getSimpleName(), 0);
        fragmentDepth = 0;
    }

    @Override
    public void onBackPressed()
    {
        // At depth 0, for example right after the splash or another home show, Back starts the
        // home screen instead of popping, so the activity is not finished but goes to the
        // background. Otherwise the default handling pops one entry and the depth follows it down.
        if(getSupportFragmentManager().getBackStackEntryCount() == 0 || fragmentDepth == 0)
        {
            Log.d(MainActivity.class.getSimpleName(), "MainActivity exit");
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
        else
        {
            super.onBackPressed();
            fragmentDepth--;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on so that Facebook SDK callbacks registered on this manager receive their
        // activity results.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /* GETTER & SETTERS */

    public CallbackManager getCallbackManager() { return callbackManager; }

    /* HELPERS */

    public void showKeyboard()
    {
        // When nothing has focus, a fresh unattached view stands in, so the input manager is never
        // handed null.
        View view = this.getCurrentFocus();
        if(view == null) view = new View(this);
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public void hideKeyboard()
    {
        View view = this.getCurrentFocus();
        if(view == null) view = new View(this);
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A URL that cannot be opened is logged as a warning, and nothing else happens.
     */
    public void openUrlInBrowser(String url)
    {
        try
        {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(HtmlUtil.prefixUrlWithHttp(url)));
            startActivity(i);
        }
        catch(Exception e)
        {
            // validation should help, but
            // any bad URL shouldn't break anything
            Log.w(logTag, e);
        }
    }

    /**
     * The mailto string is parsed as given, and any failure to start an activity is only logged.
     */
    public void sendEmail(String mailto)
    {
        try
        {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mailto));
            startActivity(i);
        }
        catch(Exception e)
        {
            // validation should help, but
            // any bad mail URI shouldn't break anything
            Log.w(logTag, e);
        }
    }

    public void enableDrawer()
    {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawerLocked = false;
    }

    public void disableDrawer()
    {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLocked = true;
    }

    /**
     * With override, a locked drawer is opened and then locked open so the user cannot swipe it
     * shut; drawerLocked stays true.
     */
    public void openDrawer(boolean override)
    {
        if(!drawerLocked || override)
        {
            drawerLayout.openDrawer(Gravity.LEFT);

            if(drawerLocked)
            {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            }
        }
    }

    /**
     * Mirror of openDrawer: an overridden close locks the drawer closed again.
     */
    public void closeDrawer(boolean override)
    {
        if(!drawerLocked || override)
        {
            drawerLayout.closeDrawer(Gravity.LEFT);

            if(drawerLocked)
            {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

    public void setDrawerEventListener(MainActivity.DrawerEventListener listener)
    {
        drawerEventListener = listener;
    }

    private boolean checkPlayServices()
    {
        // Returns false whenever Play services are not ready. A recoverable problem shows the
        // library's error dialog, and an unrecoverable one finishes this activity.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS)
        {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
            {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();
            }
            else
            {
                Log.i(logTag, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    public void openMap(String searchTerm)
    {
        // Example: the search term "city hall" gives "geo:0,0?q=city hall", with the term appended
        // as given.
        String query = String.format(getResources().getConfiguration().locale, "%s%s", MAP_URI_PREFIX, searchTerm);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(query));
        startActivity(intent);
    }

    public void openGoogleHangout(String url)
    {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    public void addToCalendar(Event event, String name)
    {
        // Opens a calendar editor prefilled with the event's start and end times, as parsed by the
        // time keeper, and with the given title.
        Intent calIntent = new Intent(Intent.ACTION_EDIT);
        calIntent.setType("vnd.android.cursor.item/event");
        calIntent.putExtra("beginTime", MBApplication.getTimeKeeper().parseDate(event.getStartAt()).getTime());
        calIntent.putExtra("endTime", MBApplication.getTimeKeeper().parseDate(event.getEndAt()).getTime());
        calIntent.putExtra("title", name);
        startActivity(calIntent);
    }
}
