/*
 * End-to-end checks of sign-in, account and session behaviour. Each test configures servers.rest()
 * first, starts the app through AppTestCase and drives it as a user would. It then asserts on the
 * screen shown, the intent started or the data the server stored. Helpers chain the steps:
 * toSignIn reaches the sign-in screen for the Facebook and LinkedIn paths, and openSettings then
 * openAccountSettings reach the email editor for a member signed in through stored preferences.
 */
package com.syrino.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.gson.JsonParser;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.views.fragments.AccountFragment;
import com.syrino.android.views.fragments.EnterEmailFragment;
import com.syrino.android.views.fragments.ErrorFragment;
import com.syrino.android.views.fragments.IntroVideoFragment;
import com.syrino.android.views.fragments.LocationFragment;
import com.syrino.android.views.fragments.MainFragment;
import com.syrino.android.views.fragments.NotificationFragment;
import com.syrino.android.views.fragments.SettingContainerFragment;
import com.syrino.android.views.fragments.SignInFragment;
import com.syrino.android.views.fragments.SignUpFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase
{
    @Test
    public void outsiderOfPrivateCommunityIsOfferedAccess()
    {
        // The community is made private before the app starts, so an email that belongs to no
        // created member leads to the request-access dialog.
        servers.rest().community().addProperty("is_public", false);
        startApp();
        waitForScreen(LocationFragment.class);
        click(R.id.maybe_later_button_layout);
        waitForScreen(SignInFragment.class);
        click(R.id.email_button_layout);
        waitForScreen(EnterEmailFragment.class);
        type(R.id.email_edittext, "stranger@elsewhere.example");
        click(R.id.next_layout);
        waitUntil("the request-access dialog", () -> shows("Riverside Makers is a private network"));
        click("REQUEST ACCESS");
        // getNextStartedActivity returns the intent the app started, here the browser opening the
        // community's link.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(servers.rest().community().get("community_link").getAsString(), browser.getDataString());
    }

    @Test
    public void facebookSignInGoesOn()
    {
        ShadowActivity.IntentForResult login = startFacebookLogin();
        // The token carries the SDK's own application id; the user id and permissions are just
        // test values.
        AccessToken token = new AccessToken("fb-token-1", FacebookSdk.getApplicationId(), "fb-user-1",
                Arrays.asList("public_profile", "email"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null);
        finishFacebookLogin(login, Activity.RESULT_OK, "createTokenResult", token);
        waitForScreen(NotificationFragment.class);
    }

    @Test
    public void cancelledFacebookLoginFails()
    {
        ShadowActivity.IntentForResult login = startFacebookLogin();
        // A cancel result carries a message string in place of a token. The app shows its failure
        // text and stays on the sign-in screen.
        finishFacebookLogin(login, Activity.RESULT_CANCELED, "createCancelResult", "User canceled log in.");
        waitUntil("fb_login_fail", () -> shows(activity.getString(R.string.fb_login_fail)));
        assertTrue(topFragment() instanceof SignInFragment);
    }

    @Test
    public void linkedInSignInGoesOn() throws Exception
    {
        String callback = authorizeWithLinkedIn();
        // The app receives LinkedIn's callback when the redirect is handed to the dialog's
        // WebViewClient, as if the WebView had followed it.
        clientOfLinkedInDialog().shouldOverrideUrlLoading(view(R.id.linkedin_web_view), callback);
        waitForScreen(NotificationFragment.class);
    }

    @Test
    public void linkedInCallbackWithWrongStateFails() throws Exception
    {
        // The regex replaces the state value up to the next &, so the callback's state no longer
        // matches the one that went out with the request.
        String callback = authorizeWithLinkedIn().replaceAll("state=[^&]+", "state=forged");
        clientOfLinkedInDialog().shouldOverrideUrlLoading(view(R.id.linkedin_web_view), callback);
        waitUntil("linkedin_login_fail", () -> shows(activity.getString(R.string.linkedin_login_fail)));
    }

    @Test
    public void changedEmailIsSaved()
    {
        long id = servers.rest().createMember("Ada", "Lane", "ada@riverside.example", null, true);
        openAccountSettings("ada@riverside.example");
        type(R.id.email_edittext, "ada.lane@riverside.example");
        click(R.id.save_button);
        // Leaving AccountFragment marks a finished save, and only then is the server's stored
        // email checked.
        waitUntil("the settings list", () -> !(settingsPage() instanceof AccountFragment));
        assertEquals("ada.lane@riverside.example", servers.rest().user(id).get("email").getAsString());
    }

    @Test
    public void saveStaysOffForInvalidOrUnchangedEmail()
    {
        long id = servers.rest().createMember("Bo", "Reed", "bo@riverside.example", null, true);
        openAccountSettings("bo@riverside.example");
        // The first address has no dot in its domain and fails the email check; the second equals
        // the stored email. For both, the save button shows text_grey, and a tap leaves the
        // account page open. click() fails unless a listener is set, so the tap really happens and
        // simply has no effect.
        for (String email : new String[]{"bo@riverside", "bo@riverside.example"})
        {
            type(R.id.email_edittext, email);
            TextView save = view(R.id.save_button);
            assertEquals(activity.getResources().getColor(R.color.text_grey), save.getCurrentTextColor());
            click(save);
            assertTrue(settingsPage() instanceof AccountFragment);
        }
        assertEquals("bo@riverside.example", servers.rest().user(id).get("email").getAsString());
    }

    @Test
    public void signOutEndsSession() throws Exception
    {
        servers.rest().createMember("Cy", "Moss", "cy@riverside.example", null, true);
        openSettings("cy@riverside.example");
        // The user token is read from the stored JSON before signing out, keyed by community id 7
        // as signedInAs writes it.
        String token = new JsonParser().parse(MBApplication.getPrefs().getString("pref_user_token_v2", "")).getAsJsonObject().get("7").getAsString();
        click(activity.getString(R.string.sign_out));
        waitForScreen(SignInFragment.class);
        HttpURLConnection call = (HttpURLConnection) new URL(servers.rest().url() + "/networks/7/current_user").openConnection();
        call.setRequestProperty("Authorization", "Bearer " + token);
        // Calling the API directly with the old token shows that the server ended the session, not
        // only that the app dropped it.
        assertEquals(401, call.getResponseCode());
        // After a restart the app opens on LocationFragment, as it does for a device with no
        // sign-in.
        restartApp();
        waitForScreen(LocationFragment.class);
    }

    @Test
    public void expiredSessionSendsToSignIn()
    {
        long id = servers.rest().createMember("Di", "Vale", "di@riverside.example", null, true);
        signedInAs("di@riverside.example");
        startApp();
        waitForScreen(MainFragment.class);
        // Sessions are expired on the server only once the main screen is up. Opening the profile
        // tab then makes the app meet the expired session.
        servers.rest().expireSessions(id);
        openTab(6);
        waitUntil("the session-expired dialog", () -> shows(activity.getString(R.string.session_expire_title)));
        // click(String) compares text exactly, so the button is matched by its upper-case label.
        click(activity.getString(R.string.sign_in).toUpperCase());
        waitForScreen(SignInFragment.class);
    }

    @Test
    public void maintenanceShowsMessageUntilItIsOver() throws Exception
    {
        startApp();
        waitForScreen(LocationFragment.class);
        servers.rest().setMaintenance("Closed for a new workbench");
        // The restart makes the app start up again against the server, which is now in
        // maintenance.
        restartApp();
        waitForScreen(ErrorFragment.class);
        waitUntil("the maintenance message", () -> shows("Closed for a new workbench"));
        // Maintenance is cleared before Try again, so the app can go on past the error screen.
        servers.rest().setMaintenance(null);
        // the intro clip the app goes on to, as this host's media player knows it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.intro_video)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(activity.getString(R.string.try_again));
        waitForScreen(IntroVideoFragment.class);
    }

    @Test
    public void forcedUpgradeOpensStore()
    {
        servers.rest().config().addProperty("force_upgrade", true);
        startApp();
        waitForScreen(ErrorFragment.class);
        // text() fails the test unless the configured boot message is on screen.
        text(servers.rest().config().get("boot_message").getAsString());
        click(activity.getString(R.string.play_store));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    private void toSignIn()
    {
        startApp();
        waitForScreen(LocationFragment.class);
        // Here Maybe later leads to the sign-up screen, and its sign-in button leads on to the
        // sign-in screen.
        click(R.id.maybe_later_button_layout);
        waitForScreen(SignUpFragment.class);
        click(R.id.sign_in_button);
        waitForScreen(SignInFragment.class);
    }

    /** Taps the Facebook button; the SDK starts its FacebookActivity for a result. */
    private ShadowActivity.IntentForResult startFacebookLogin()
    {
        toSignIn();
        click(R.id.fb_button_layout);
        // This keeps the started intent, which receiveResult later matches.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());
        return login;
    }

    /** Returns FacebookActivity's result as its LoginFragment does: a LoginClient.Result for the request it was given. */
    private void finishFacebookLogin(ShadowActivity.IntentForResult login, int resultCode, String outcome, Object detail)
    {
        try
        {
            Parcelable request = login.intent.getParcelableExtra("request");
            Method create = Class.forName("com.facebook.login.LoginClient$Result")
                    .getDeclaredMethod(outcome, request.getClass(), detail.getClass());
            create.setAccessible(true);
            // The factory is static, so it is invoked on null. Its result goes under the extra key
            // that the login flow reads back.
            Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) create.invoke(null, request, detail));
            // receiveResult delivers the result to the activity's onActivityResult for the request
            // that the intent identifies.
            shadowOf(activity).receiveResult(login.intent, resultCode, data);
        }
        catch (ReflectiveOperationException e)
        {
            // A missing or changed SDK class or method fails the test instead of passing silently.
            throw new AssertionError(e);
        }
    }

    /** Opens the LinkedIn dialog and asks the stand-in's authorization page, as the WebView would; returns where it redirects. */
    private String authorizeWithLinkedIn() throws Exception
    {
        toSignIn();
        click(R.id.linkedin_button_layout);
        WebView web = view(R.id.linkedin_web_view);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the 302's Location, which is the callback URL the app
        // would see, can be returned.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        return page.getHeaderField("Location");
    }

    private WebViewClient clientOfLinkedInDialog()
    {
        // The shadow exposes the client the app set, so tests can call it directly as the WebView
        // would.
        return shadowOf((WebView) view(R.id.linkedin_web_view)).getWebViewClient();
    }

    /** The page shown inside the settings screen. */
    private Fragment settingsPage()
    {
        return activity.getSupportFragmentManager().findFragmentById(R.id.setting_fragment_container);
    }

    private void openSettings(String email)
    {
        signedInAs(email);
        startApp();
        waitForScreen(MainFragment.class);
        openTab(6);
        click(R.id.small_profile_layout);
        // The settings button appears only after the profile is shown, so its lookup is retried
        // until it exists.
        waitUntil("the settings button", () -> activity.findViewById(R.id.setting_button) != null);
        click(R.id.setting_button);
        waitForScreen(SettingContainerFragment.class);
    }

    private void openAccountSettings(String email)
    {
        openSettings(email);
        click(R.id.account_layout);
        waitUntil("the account page", () -> settingsPage() instanceof AccountFragment);
        // Ends on the change-email page, where the test types into email_edittext next.
        click(R.id.change_email_layout);
    }
}
