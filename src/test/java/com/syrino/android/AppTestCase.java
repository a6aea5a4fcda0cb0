package com.syrino.android;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.syrino.android.contexts.MBApplication;
import com.syrino.android.contexts.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandIns;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would, under Robolectric, against the stand-in servers: MBApplication,
 * then MainActivity through onCreate/onResume. The main looper runs while network answers arrive;
 * views are found by id or text, clicked and typed into as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase
{
    private static final long WAIT_MS = 45000;
    protected static StandIns servers;

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /** Runs before the application is created, which reads the stand-ins' addresses. */
    @BeforeClass
    public static void startServers() throws Exception
    {
        if (System.getProperty("app.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        if (servers == null) servers = StandIns.start();
    }

    @After
    public void stopApp() throws Exception
    {
        try
        {
            if (controller != null) controller.pause().stop().destroy();
        }
        finally
        {
            resetProcess();
            // Each test starts against fresh stand-ins; the next application reads their new addresses.
            servers.stop();
            servers = StandIns.start();
        }
    }

    /** The app and its libraries keep process-wide state in static fields; a new test is a new process. */
    private static void resetProcess() throws Exception
    {
        for (String name : new String[]{"models.AppModel", "presenters.network.SocketHandler",
                "presenters.link.DeepLinkHandler", "presenters.location.LocationTracker",
                "presenters.impressions.ImpressionsTracker", "presenters.network.NotificationHandler",
                "presenters.camera.CameraPresenter"})
        {
            resetStatics(Class.forName("com.syrino.android." + name));
        }
        resetStatics(com.squareup.picasso.Picasso.class);
        // ButterKnife turns clicks back on from a message that the ended test's looper never ran.
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    private static void resetStatics(Class<?> type) throws IllegalAccessException
    {
        for (Field field : type.getDeclaredFields())
        {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == type)
            {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    /** Stores a user token of the member and its app token, as an earlier sign-in on this device would have. */
    protected void signedInAs(String email)
    {
        String token = servers.rest().userToken(email);
        MBApplication.getPrefs().edit()
                .putInt("pref_current_community_id", 7)
                .putString("pref_user_token_v2", "{\"7\":\"" + token + "\"}")
                .putString("pref_app_token", servers.rest().appToken(token))
                .commit();
    }

    /** Starts the app from its launcher activity and lets it run until the first screen is up. */
    protected MainActivity startApp()
    {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitUntil("a screen after the splash", () -> !(topFragment() instanceof com.syrino.android.views.fragments.SplashFragment));
        return activity;
    }

    /** Closes the app and starts it again in a new process; what it stored on the device stays. */
    protected MainActivity restartApp() throws Exception
    {
        controller.pause().stop().destroy();
        resetProcess();
        return startApp();
    }

    /** Runs the main looper (and its clock) until the condition holds, or fails after a bounded wait. */
    protected void waitUntil(String what, BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("timed out waiting for " + what + "; screen: " + screen());
    }

    /** Waits until the stand-in has answered the app's calls and the app has shown their answers. */
    protected void awaitAnswers()
    {
        waitUntil("the app's calls answered", () -> servers.rest().quietFor(300));
    }

    /** Lets the app settle: the looper runs for the given time of its clock. */
    protected void settle(long millis)
    {
        for (long t = 0; t < millis; t += 50)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    protected Fragment topFragment()
    {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
    }

    protected <T extends Fragment> T waitForScreen(Class<T> type)
    {
        waitUntil(type.getSimpleName(), () -> type.isInstance(topFragment()));
        return type.cast(topFragment());
    }

    /** The root views the user sees: the activity's window, then the dialogs shown on top of it. */
    protected List<View> roots()
    {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs())
        {
            if (dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    protected <T extends View> T view(int id)
    {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--)
        {
            View found = findShown(roots.get(i), v -> v.getId() == id);
            if (found != null) return (T) found;
        }
        fail("no view " + MBApplication.getResource().getResourceEntryName(id) + " on screen: " + screen());
        return null;
    }

    protected TextView text(String text)
    {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--)
        {
            View found = findShown(roots.get(i), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
            if (found != null) return (TextView) found;
        }
        fail("no text \"" + text + "\" on screen: " + screen());
        return null;
    }

    protected boolean shows(String text)
    {
        return screen().contains(text);
    }

    private View findShown(View view, java.util.function.Predicate<View> match)
    {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (match.test(view)) return view;
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                View found = findShown(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a tab of MainFragment's tab bar: 0 the feed, 4 search, 5 chat, 6 the profile. */
    protected void openTab(int index)
    {
        waitForScreen(com.syrino.android.views.fragments.MainFragment.class);
        TabHost tabs = view(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildTabViewAt(index));
    }

    /** Scrolls the lists on screen, as a user would, until the text shows. */
    protected void scrollTo(String text)
    {
        for (View root : roots())
        {
            RecyclerView list = (RecyclerView) findShown(root, v -> v instanceof RecyclerView);
            for (int i = 0; list != null && i < list.getAdapter().getItemCount() && !shows(text); i++)
            {
                list.scrollToPosition(i);
                settle(100);
            }
        }
        waitUntil("\"" + text + "\" in a list", () -> shows(text));
    }

    protected void click(View view)
    {
        if (!view.performClick()) fail("nothing happens on a click of " + view);
        settle(300);
    }

    protected void click(int id)
    {
        click(view(id));
    }

    protected void click(String text)
    {
        View v = text(text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    protected void type(int id, String text)
    {
        EditText field = view(id);
        field.requestFocus();
        field.setText(text);
        settle(100);
    }

    /** What the user sees: the top screen's class and the texts shown, dialogs last. */
    protected String screen()
    {
        StringBuilder out = new StringBuilder(topFragment() == null ? "(none)" : topFragment().getClass().getSimpleName());
        for (View root : roots()) collectTexts(root, out);
        return out.toString();
    }

    private void collectTexts(View view, StringBuilder out)
    {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
