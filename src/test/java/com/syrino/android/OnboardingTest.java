/*
 * Drives the app through onboarding and email sign-up or sign-in, as a new or returning member
 * would. Each test starts the app, moves through the screens, and waits for the fragment or error
 * text that should follow. Some tests also check what the REST server stored. The server's state
 * is shared, so any test that stops the server or changes its community settings restores them in
 * a finally block. The private helpers chain together: toSignUp reaches the sign-up screen, and
 * both signUp and enterEmail build on it. Fresh addresses keep new members from colliding with
 * ones that already exist.
 */
package com.syrino.android;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.views.fragments.ConfirmEmailFragment;
import com.syrino.android.views.fragments.EnterEmailFragment;
import com.syrino.android.views.fragments.EnterNameFragment;
import com.syrino.android.views.fragments.EnterPasswordFragment;
import com.syrino.android.views.fragments.LocationFragment;
import com.syrino.android.views.fragments.MainFragment;
import com.syrino.android.views.fragments.NoConnectionFragment;
import com.syrino.android.views.fragments.NotificationFragment;
import com.syrino.android.views.fragments.SignInFragment;
import com.syrino.android.views.fragments.SignUpFragment;
import com.syrino.android.views.fragments.TopicsFragment;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Onboarding, sign-up and sign-in with email, as a new or returning member runs them. */
public class OnboardingTest extends AppTestCase
{
    @Test
    public void offlineStartRetriesOnceServerIsUp() throws Exception
    {
        // The server is down before the app starts, so its first request fails and the
        // no-connection screen must appear.
        servers.rest().stop();
        try
        {
            startApp();
            waitForScreen(NoConnectionFragment.class);
        }
        finally
        {
            // Restarting in finally brings the server back even if the wait above fails, so a
            // failure here cannot leave later tests without a server.
            servers.rest().start();
        }
        // The retry runs against the restarted server, so the flow moves on to the location step.
        click(string(R.string.try_again));
        waitForScreen(LocationFragment.class);
    }

    @Test
    public void locationOkayOnPublicCommunityLeadsToSignUp()
    {
        startApp();
        waitForScreen(LocationFragment.class);
        click(R.id.okay_button_layout);
        waitForScreen(SignUpFragment.class);
    }

    @Test
    public void locationOkayAgainAfterOfflineErrorLeadsToSignUp() throws Exception
    {
        startApp();
        waitForScreen(LocationFragment.class);
        servers.rest().stop();
        try
        {
            click(R.id.okay_button_layout);
            // A network fix is fed to the shadowed LocationManager so that the app, after Okay,
            // has a position and goes on to call the server, which is now stopped.
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(52.37);
            fix.setLongitude(4.89);
            fix.setAccuracy(50);
            shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            waitUntil("connection_error", () -> shows(string(R.string.connection_error)));
        }
        finally
        {
            servers.rest().start();
        }
        // Dismissing the error dialog first lets the second Okay reach the button underneath it.
        click(R.id.ok_button);
        click(R.id.okay_button_layout);
        waitForScreen(SignUpFragment.class);
    }

    @Test
    public void locationLaterOnPrivateCommunityLeadsToSignIn()
    {
        // A private community sends Maybe later to sign-in rather than to sign-up, as toSignUp
        // relies on for a public one.
        servers.rest().community().addProperty("is_public", false);
        try
        {
            startApp();
            waitForScreen(LocationFragment.class);
            click(R.id.maybe_later_button_layout);
            waitForScreen(SignInFragment.class);
        }
        finally
        {
            // Sets the flag back so the private community does not outlive this test.
            servers.rest().community().addProperty("is_public", true);
        }
    }

    @Test
    public void signUpWithEmailCreatesMember()
    {
        String email = signUp();
        // memberId answers -1 when no member has the email, so any other value means the sign-up
        // reached the server.
        long id = servers.rest().memberId(email);
        assertNotEquals(-1, id);
        // signUp types the first name in lowercase ("ada"), so reading "Ada" here shows the name
        // is stored with a capital first letter.
        assertEquals("Ada", servers.rest().user(id).get("first_name").getAsString());
    }

    @Test
    public void emptyNameShowsItsError()
    {
        toSignUp();
        click(R.id.first_name_edittext);
        waitForScreen(EnterNameFragment.class);
        type(R.id.first_name_edittext, "Ada");
        // Only the first name is filled in, so Next has to flag the empty last name and keep the
        // name screen on top.
        click(R.id.next_layout);
        assertEquals(string(R.string.last_name_error), String.valueOf(((EditText) view(R.id.last_name_edittext)).getError()));
        assertTrue(topFragment() instanceof EnterNameFragment);
    }

    @Test
    public void topicsNeedFiveThenAreFollowed()
    {
        String email = signUp();
        for (String name : new String[]{"Woodworking", "Electronics", "3D Printing", "Sewing"}) click(name);
        // Four topics are picked at this point, and the minimum notice is on screen.
        assertTrue(shows(string(R.string.follow_minimum)));
        click(R.id.next_button_layout);
        // The fixed pause gives a refused Next time to show up as a screen change, which the next
        // line rules out.
        settle(1000);
        assertTrue(topFragment() instanceof TopicsFragment);
        click("Sewing");
        click(R.id.next_button_layout);
        waitForScreen(NotificationFragment.class);
        // The server is read after the notification screen appears, to check that the follows were
        // saved and not only selected.
        assertEquals(5, servers.rest().user(servers.rest().memberId(email)).getAsJsonArray("followed_topic_ids").size());
    }

    @Test
    public void pushPreferenceLeadsToFeed()
    {
        signUp();
        click(R.id.next_button_layout);
        waitForScreen(NotificationFragment.class);
        click(R.id.maybe_later_button_layout);
        // The default passed is true, so this passes only if Maybe later wrote false under the
        // key.
        assertFalse(MBApplication.getPrefs().getBoolean("pref_notification", true));
        waitForScreen(MainFragment.class);
        // The feed must reach the newest post on the server, which shows it loaded after
        // onboarding.
        scrollTo(servers.rest().lastPost().get("text").getAsString());
    }

    @Test
    public void signInWithEmailAndPassword()
    {
        enterEmail("luis@riverside.example");
        waitForScreen(EnterPasswordFragment.class);
        type(R.id.pw_edittext, "secret1");
        click(R.id.next_layout);
        waitForScreen(MainFragment.class);
    }

    @Test
    public void invalidEmailShowsItsError()
    {
        // Without an "@" the address fails the app's format check before any server call, so the
        // error is already set when enterEmail returns.
        enterEmail("luis.riverside.example");
        assertEquals(string(R.string.invalid_email), String.valueOf(((EditText) view(R.id.email_edittext)).getError()));
    }

    @Test
    public void thirdWrongPasswordOffersLink()
    {
        enterEmail("luis@riverside.example");
        waitForScreen(EnterPasswordFragment.class);
        // The check at the top of each pass shows the link is still absent after the first and
        // second wrong passwords. Waiting for the error each time keeps one attempt from
        // overlapping the next.
        for (int i = 1; i <= 3; i++)
        {
            assertFalse(shows("Send link"));
            type(R.id.pw_edittext, "wrong" + i);
            click(R.id.next_layout);
            waitUntil("wrong_password", () -> string(R.string.wrong_password).equals(String.valueOf(((EditText) view(R.id.pw_edittext)).getError())));
        }
        assertTrue(shows("Send link"));
    }

    @Test
    public void rightPasswordOnUnconfirmedEmailSendsTheConfirmation()
    {
        enterEmail("tom@riverside.example");
        waitForScreen(EnterPasswordFragment.class);
        type(R.id.pw_edittext, "tompass");
        click(R.id.next_layout);
        waitForScreen(ConfirmEmailFragment.class);
        // The server records a confirmation link for the address, so a non-null value means the
        // app asked for the confirmation to be sent.
        assertNotNull(servers.rest().confirmationLink("tom@riverside.example"));
    }

    @Test
    public void forgotPasswordLinkLetsTheMemberIn() throws Exception
    {
        enterEmail("luis@riverside.example");
        waitForScreen(EnterPasswordFragment.class);
        type(R.id.pw_edittext, "wrong");
        click(R.id.next_layout);
        waitUntil("wrong_password", () -> string(R.string.wrong_password).equals(String.valueOf(((EditText) view(R.id.pw_edittext)).getError())));
        // The forgot-password button is used only after one wrong password has produced its error.
        click(R.id.forgot_button);
        waitForScreen(ConfirmEmailFragment.class);
        openSentLink("luis@riverside.example");
        waitForScreen(MainFragment.class);
    }

    @Test
    public void unknownEmailOffersNewAccount()
    {
        // A new address matches no member, so the email step shows its no-match error together
        // with the create-account button.
        enterEmail(fresh("nobody"));
        waitUntil("email_no_match", () -> string(R.string.email_no_match).equals(String.valueOf(((EditText) view(R.id.email_edittext)).getError())));
        click(R.id.create_account_button);
        waitForScreen(SignUpFragment.class);
    }

    @Test
    public void confirmingEmailLeadsToFeed() throws Exception
    {
        String email = fresh("new");
        // With these arguments the member has no password step: entering the email leads straight
        // to the confirmation screen.
        servers.rest().createMember("Nora", "New", email, null, false);
        enterEmail(email);
        waitForScreen(ConfirmEmailFragment.class);
        // Tapping before the link is opened must give the not-confirmed message rather than the
        // feed.
        click(string(R.string.im_in));
        waitUntil("email_not_confirmed", () -> shows(string(R.string.email_not_confirmed)));
        openSentLink(email);
        waitForScreen(MainFragment.class);
    }

    /** Opens the link the stand-in mailed, once the app listens on its installation channel. */
    private void openSentLink(String email) throws Exception
    {
        // The channel name comes from the app's own config, so the wait below tracks the
        // subscription the app really made.
        String channel = AppModel.getInstance().getAppConfig().installation.channelName;
        waitUntil("the app on " + channel, () -> servers.pusher().isSubscribed(channel));
        // Reading every byte makes the GET finish before the test goes on to wait for the feed,
        // and try-with-resources closes the stream.
        try (InputStream in = new URL(servers.rest().confirmationLink(email)).openStream()) { in.readAllBytes(); }
    }

    private static String fresh(String name)
    {
        // Appending the nanosecond clock gives each call its own address, so repeated calls or
        // runs never hit an existing member.
        return name + System.nanoTime() + "@riverside.example";
    }

    private String string(int id)
    {
        // Texts are read through the running activity, so assertions compare against the same
        // resource strings the app shows.
        return activity.getString(id);
    }

    private void toSignUp()
    {
        startApp();
        waitForScreen(LocationFragment.class);
        // Maybe later lands on sign-up only while the community is public.
        click(R.id.maybe_later_button_layout);
        waitForScreen(SignUpFragment.class);
    }

    /** Signs up a new member by name and email; returns at the topic picker with the email used. */
    private String signUp()
    {
        String email = fresh("ada");
        toSignUp();
        click(R.id.first_name_edittext);
        waitForScreen(EnterNameFragment.class);
        // The lowercase name is deliberate: signUpWithEmailCreatesMember expects it to be stored
        // capitalised.
        type(R.id.first_name_edittext, "ada");
        type(R.id.last_name_edittext, "Lovelace");
        click(R.id.next_layout);
        waitForScreen(EnterEmailFragment.class);
        type(R.id.email_edittext, email);
        click(R.id.next_layout);
        waitForScreen(TopicsFragment.class);
        return email;
    }

    /** From the start through sign-in's email button, types the email and taps Next. */
    private void enterEmail(String email)
    {
        toSignUp();
        click(R.id.sign_in_button);
        waitForScreen(SignInFragment.class);
        click(R.id.email_button_layout);
        waitForScreen(EnterEmailFragment.class);
        type(R.id.email_edittext, email);
        // No wait after Next, because the next screen depends on the address; each caller waits
        // for the screen or error it expects.
        click(R.id.next_layout);
    }
}
