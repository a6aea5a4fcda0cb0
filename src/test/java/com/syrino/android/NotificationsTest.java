/*
 * Robolectric tests that seed data through servers.rest(), start MainActivity as a signed-in
 * member, drive the UI with clicks and waits, and then check the screen reached, the state read
 * back from servers.rest(), or the intents and notifications the app produced. The private helpers
 * build the shared paths: member derives an email from a name, startAs signs in with that same
 * email, and openNotification and openSettings navigate from tab 6. Most tests seed their data
 * before startAs or startApp, so the first load already sees it. The push and start-link tests
 * drive the activity controller's lifecycle directly instead.
 */
package com.syrino.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.contexts.services.MBGcmListenerService;
import com.syrino.android.contexts.services.RegistrationIntentService;
import com.syrino.android.models.configs.SharedPrefsConfig;
import com.syrino.android.views.fragments.AnnouncementFragment;
import com.syrino.android.views.fragments.FeedDetailFragment;
import com.syrino.android.views.fragments.FilteredFeedFragment;
import com.syrino.android.views.fragments.GeneralMembersListFragment;
import com.syrino.android.views.fragments.InfoFragment;
import com.syrino.android.views.fragments.MainFragment;
import com.syrino.android.views.fragments.MessageFragment;
import com.syrino.android.views.fragments.NotificationSettingFragment;
import com.syrino.android.views.fragments.ProfileFragment;
import com.syrino.android.views.fragments.SettingContainerFragment;
import com.syrino.android.views.fragments.SettingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends AppTestCase
{
    private long member(String name)
    {
        return servers.rest().createMember(name, "Other", name.toLowerCase() + "@riverside.example", null, true);
    }

    /** Starts the app with the member signed in and waits for the main screen. */
    private void startAs(String name)
    {
        // The email is derived exactly as in member, so startAs("Uma") signs in the member made by
        // member("Uma"); "mei" signs in an account that already exists on the server.
        signedInAs(name.toLowerCase() + "@riverside.example");
        startApp();
        waitForScreen(MainFragment.class);
    }

    private int unread(long memberId)
    {
        // Reads the count from the server, not from the UI, so assertions check what the app sent
        // rather than what it displays.
        return servers.rest().user(memberId).get("unread_notification_count").getAsInt();
    }

    private void openNotifications()
    {
        // Tab index 6 is the one whose list holds the notifications here; openSettings also starts
        // from it, to reach small_profile_layout.
        openTab(6);
    }

    /** Opens the notification with this text from the profile tab and waits for the screen it leads to. */
    private void openNotification(String text, Class<? extends Fragment> target)
    {
        openNotifications();
        // The item text is awaited before clicking so the click finds a rendered row.
        waitUntil(text, () -> shows(text));
        click(text);
        waitForScreen(target);
    }

    private Fragment settingPage()
    {
        // Returns whatever page the settings container currently holds, or null; callers test it
        // with instanceof, which is false for null.
        return activity.getSupportFragmentManager().findFragmentById(R.id.setting_fragment_container);
    }

    /** Profile tab → own profile → settings. */
    private void openSettings()
    {
        openNotifications();
        click(R.id.small_profile_layout);
        waitForScreen(ProfileFragment.class);
        // findViewById returns null until the profile view has the button, hence the wait before
        // clicking it.
        waitUntil("the settings button", () -> activity.findViewById(R.id.setting_button) != null);
        click(R.id.setting_button);
        waitForScreen(SettingContainerFragment.class);
        // The container hosts inner pages in setting_fragment_container; clicks on list items are
        // only valid once SettingFragment is inside it.
        waitUntil("the settings list", () -> settingPage() instanceof SettingFragment);
    }

    @Test
    public void notificationsOpenTheirTargetsAndAreMarkedRead()
    {
        long mei = servers.rest().memberId("mei@riverside.example");
        long post = servers.rest().post(mei, "My lathe project");
        servers.rest().comment(member("Omar"), post, "Nice work");
        servers.rest().follow(member("Pia"), mei);
        // The last argument 21 is the space that linkGivenAtStartOpensItsTarget opens as
        // /networks/7/spaces/21, which also leads to FilteredFeedFragment and shows Workshop Crew.
        servers.rest().post(servers.rest().memberId("hana@riverside.example"), "Tuesday is cleanup night", 21);
        servers.rest().sendMessage(member("Quinn"), mei, "Is the lathe free?");
        // Taken after the four seeded notifications exist and before any is opened; the final
        // assertion expects exactly four fewer unread.
        int before = unread(mei);
        startAs("mei");

        openNotification("Omar Other commented on your post", FeedDetailFragment.class);
        waitUntil("the comment", () -> shows("Nice work"));
        activity.onBackPressed();
        openNotification("Pia Other followed you", ProfileFragment.class);
        activity.onBackPressed();
        openNotification("Hana Okafor posted in Workshop Crew", FilteredFeedFragment.class);
        activity.onBackPressed();
        openNotification("Quinn Other sent you a message", MessageFragment.class);
        waitUntil("the message", () -> shows("Is the lathe free?"));
        activity.onBackPressed();
        // These two follows arrive while the app runs and must merge into one row naming the
        // latest follower, "Sam Other and 1 other".
        servers.rest().follow(member("Rob"), mei);
        servers.rest().follow(member("Sam"), mei);
        openNotification("Sam Other and 1 other followed you", GeneralMembersListFragment.class);
        waitUntil("the followers", () -> shows("Rob Other") && shows("Sam Other"));
        // The pause lets the list finish any further loading, so the child count below is final.
        settle(300);
        assertEquals("the two followers and no loading row", 2, ((RecyclerView) topFragment().getView().findViewById(R.id.recyclerview)).getChildCount());
        assertEquals(before - 4, unread(mei));
    }

    @Test
    public void markAllAsReadClearsTheUnreadNotifications()
    {
        long uma = member("Uma");
        long post = servers.rest().post(uma, "Bench plans");
        servers.rest().comment(member("Vic"), post, "Great");
        servers.rest().cheer(member("Wes"), post);
        startAs("Uma");
        openNotifications();
        waitUntil("the notifications", () -> shows("Wes Other cheered your post") && shows("Vic Other commented on your post"));
        awaitAnswers();
        click(R.id.mark_all_as_read_button);
        // The button hiding is the sign that the request finished, so the server count can be read
        // right after.
        waitUntil("the button hidden", () -> activity.findViewById(R.id.mark_all_as_read_button).getVisibility() == View.GONE);
        assertEquals(0, unread(uma));
    }

    @Test
    public void announcementShowsAndItsAvatarOpensTheCreator()
    {
        member("Zoe");
        servers.rest().announce(servers.rest().memberId("hana@riverside.example"), "The workshop is closed on Friday");
        startAs("Zoe");
        openNotification("Hana Okafor posted an announcement", AnnouncementFragment.class);
        waitUntil("the announcement", () -> shows("The workshop is closed on Friday"));
        click(R.id.other_avatar_imageview);
        waitForScreen(ProfileFragment.class);
        waitUntil("the creator's profile", () -> shows("Hana Okafor"));
    }

    @Test
    public void notificationSettingsAreSavedOnTheServer()
    {
        long xia = member("Xia");
        startAs("Xia");
        openSettings();
        click("Notifications");
        waitUntil("the switches", () -> settingPage() instanceof NotificationSettingFragment && shows("Cheers"));
        ((View) text("Cheers").getParent()).findViewById(R.id.switch_view).performClick();
        click("Daily");
        click(R.id.save_button);
        waitUntil("back on the settings list", () -> settingPage() instanceof SettingFragment);
        JsonObject user = servers.rest().user(xia);
        // The first email setting must now be "daily" after clicking the Daily option.
        assertEquals("daily", user.getAsJsonArray("email_settings").get(0).getAsJsonObject().get("value").getAsString());
        for (JsonElement e : user.getAsJsonArray("notification_settings"))
        {
            JsonObject setting = e.getAsJsonObject();
            // Every notification setting must be true except the one with id "cheers", which the
            // click turned off; the setting's JSON is the failure message so a wrong entry is
            // named.
            assertEquals(setting.toString(), !setting.get("id").getAsString().equals("cheers"), setting.get("value").getAsBoolean());
        }
    }

    @Test
    public void infoLinksOpenTheConfiguredPagesAndInviteOpensTheShareChooser()
    {
        member("Yara");
        startAs("Yara");
        openSettings();
        click("Feedback and info");
        waitUntil("the info page", () -> settingPage() instanceof InfoFragment);
        JsonObject config = servers.rest().config();
        // links and keys are parallel arrays: links[i] must open the URL stored under keys[i] in
        // the server config, so their order must match.
        int[] links = {R.id.report_problem_textview, R.id.help_center_textview, R.id.terms_textview, R.id.privacy_textview, R.id.external_policy_textview};
        String[] keys = {"report_problem_link", "help_page_link", "terms_of_use_link", "privacy_policy_link", "external_policy_url"};
        for (int i = 0; i < links.length; i++)
        {
            click(links[i]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(config.get(keys[i]).getAsString(), browser.getDataString());
        }
        activity.onBackPressed();
        waitUntil("the settings list", () -> settingPage() instanceof SettingFragment);
        click(R.id.invite_layout);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT; its text must contain the
        // community link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(servers.rest().community().get("community_link").getAsString()));
    }

    @Test
    public void startShowsThePlayServicesDialogAndRegistersNoToken()
    {
        // No sign-in here; the dialog shows that Play services are reported unavailable, and the
        // null started service shows no registration service was launched.
        startApp();
        waitUntil("Play services' dialog", () -> shows("Get Google Play services"));
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }

    @Test
    public void registrationSendsTheInstanceIdTokenToTheServer() throws Exception
    {
        startApp();
        // The registration service is built and started by hand, because starting the app alone
        // does not launch it, as the previous test shows.
        Robolectric.buildService(RegistrationIntentService.class, new Intent(activity, RegistrationIntentService.class)).create().startCommand(0, 1);
        // The sent-token preference turns true once the service has finished sending, so only then
        // is the server's token compared.
        waitUntil("the sent-token pref", () -> MBApplication.getPrefs().getBoolean(SharedPrefsConfig.getSentGcmTokenKey(), false));
        // Requests a token with the same sender id and scope, expecting the value the service
        // sent.
        String token = InstanceID.getInstance(activity).getToken(activity.getString(R.string.gcm_sender_id), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
        assertEquals(token, servers.rest().deviceToken());
    }

    @Test
    public void pushesInTheBackgroundPostANotificationThatOpensTheLastLink()
    {
        member("Ada");
        long ben = member("Ben");
        startAs("Ada");
        // The activity is put in the background before the pushes are delivered.
        controller.pause().stop();
        Intent chat = new Intent(activity, MBGcmListenerService.class)
                .putExtra("from", activity.getString(R.string.gcm_sender_id))
                .putExtra("text", "Ben Other sent you a message")
                .putExtra("link", "/networks/7/chat/" + ben + "/messages");
        Robolectric.buildService(MBGcmListenerService.class, chat).create().startCommand(0, 1);
        // Copies the first push, keeping its from extra, and replaces only the text and link.
        Intent push = new Intent(chat)
                .putExtra("text", "Ben Other followed you")
                .putExtra("link", "/networks/7/members/" + ben);
        Robolectric.buildService(MBGcmListenerService.class, push).create().startCommand(0, 2);

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two pushes were delivered, yet the first notification must carry the second push's text,
        // so the last push is what the user sees and taps.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Ben Other followed you", shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The tap intent is delivered to the existing activity, which must route /members/<ben> to
        // Ben's profile.
        controller.newIntent(tap).restart().resume();
        waitForScreen(ProfileFragment.class);
        waitUntil("Ben's profile", () -> shows("Ben Other"));
    }

    @Test
    public void linkGivenAtStartOpensItsTarget()
    {
        long cy = member("Cy");
        member("Dee");
        long post = servers.rest().post(cy, "Drill press for sale");
        signedInAs("dee@riverside.example");
        // links and screens are parallel: each link passed as the "link" extra at start must end
        // on the screen at the same index.
        String[] links = {"/networks/7", "/networks/7/posts/" + post, "/networks/7/members/" + cy, "/networks/7/spaces/21"};
        Class<?>[] screens = {MainFragment.class, FeedDetailFragment.class, ProfileFragment.class, FilteredFeedFragment.class};
        for (int i = 0; i < links.length; i++)
        {
            // The previous activity is torn down first so only one MainActivity is alive while the
            // next link is checked.
            if (controller != null) controller.pause().stop().destroy();
            controller = Robolectric.buildActivity(MainActivity.class, new Intent(MBApplication.getContext(), MainActivity.class).putExtra("link", links[i])).setup();
            activity = controller.get();
            // Copied to a local that is not reassigned, so the lambda can capture it.
            Class<?> screen = screens[i];
            waitUntil(screen.getSimpleName(), () -> screen.isInstance(topFragment()));
        }
        // After the last link, space 21, the space's name must be shown.
        waitUntil("the circle", () -> shows("Workshop Crew"));
    }
}
