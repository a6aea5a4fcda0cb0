package com.syrino.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.jraska.falcon.Falcon;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.views.dialogs.BugReportDialog;
import com.syrino.android.views.fragments.AddCommunityFragment;
import com.syrino.android.views.fragments.EmailCommunitiesFragment;
import com.syrino.android.views.fragments.EnterEmailForCommunitiesFragment;
import com.syrino.android.views.fragments.IntroVideoFragment;
import com.syrino.android.views.fragments.LocationFragment;
import com.syrino.android.views.fragments.MainFragment;
import com.syrino.android.views.fragments.OnBoardingSearchCommunityFragment;
import com.syrino.android.views.fragments.SelectCommunityFragment;
import com.syrino.android.views.fragments.SignInFragment;
import com.syrino.android.views.fragments.SignUpFragment;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import standin.BugTrackerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Screens that Config switches off (several communities, the intro video, the bug report), opened
 * through MainActivity as the code's own callers open them, each doing its job against the
 * stand-ins. The stand-in serves a second, private community: Harbor Cyclists (id 8).
 */
public class SwitchedOffTest extends AppTestCase
{
    /**
     * Posted on network 8 by the member in addHarborBySearch, so scrolling to it proves the feed
     * shown is Harbor's and not Riverside's.
     */
    private static final String HARBOR_POST = "Sunday ride: meet at the lighthouse at nine.";

    @Test
    public void searchFindsBothCommunitiesAndPrivateOneAsksForSignIn()
    {
        startApp();
        activity.showFragment(new OnBoardingSearchCommunityFragment(), false, true);
        waitForScreen(OnBoardingSearchCommunityFragment.class);
        // One letter that both names contain, so the search list must hold both communities.
        type(R.id.community_edittext, "r");
        waitUntil("both communities", () -> shows("Riverside Makers") && shows("Harbor Cyclists"));
        click("Harbor Cyclists");
        waitForScreen(SignInFragment.class);
        // Choosing the private community makes it the current one before its sign-in screen opens.
        assertEquals("Harbor Cyclists", AppModel.getInstance().getCommunities().getCurrentCommunity().getName());
    }

    @Test
    public void notListedSendsMyCommunitiesByEmail()
    {
        openEnterEmailForCommunities();
        type(R.id.email_edittext, " nora@harbor.example ");
        click(R.id.next_layout);
        waitForScreen(EmailCommunitiesFragment.class);
        waitUntil("the sent state", () -> shows("Sent"));
        assertEquals(List.of("nora@harbor.example"), servers.rest().reminders());
        // After the sent state the screen goes back to the community search by itself.
        waitForScreen(OnBoardingSearchCommunityFragment.class);
    }

    @Test
    public void invalidEmailForCommunitiesShowsError()
    {
        openEnterEmailForCommunities();
        // No @ sign, so the address is refused: the error text must show and the same fragment
        // stays on top.
        type(R.id.email_edittext, "nora at harbor");
        click(R.id.next_layout);
        text(activity.getString(R.string.invalid_email));
        assertTrue(topFragment() instanceof EnterEmailForCommunitiesFragment);
    }

    @Test
    public void addCommunityBySearchThenSwitchBackInDrawer()
    {
        addHarborBySearch("luis@riverside.example");
        openDrawer();
        // Kept to tell the new feed apart from Harbor's, since both are MainFragment instances.
        Fragment harbor = topFragment();
        click("Riverside Makers");
        waitUntil("a new feed", () -> topFragment() != harbor && topFragment() instanceof MainFragment);
        assertEquals(7, AppModel.getInstance().getCommunities().getCurrentCommunity().getId());
        scrollTo(servers.rest().lastPost().get("text").getAsString());
        openDrawer();
        // Exactly one match in the screen text means Riverside Makers appears in the drawer header
        // but not again in its list of other communities.
        assertEquals("the current community shows in the header only", 1, StringUtils.countMatches(screen(), "Riverside Makers"));
    }

    @Test
    public void removingOtherCommunityInDrawerKeepsCurrentSignedIn()
    {
        addHarborBySearch("mei@riverside.example");
        openDrawer();
        ((View) text("Riverside Makers").getParent().getParent()).performLongClick();
        settle(500);
        click(R.id.delete_button);
        // Deleting Riverside signs mei out of network 7 only; the checks below require that Harbor
        // (8) keeps its session and that no session-expired dialog shows.
        waitUntil("the sign-out", () -> !servers.rest().signedIn("mei@riverside.example"));
        settle(500);
        assertTrue(servers.rest().network(8).signedIn("mei@riverside.example"));
        assertFalse(shows(activity.getString(R.string.session_expire_title)));
        click("Riverside Makers");
        // With Riverside's token removed, choosing it again leads to sign-up.
        waitForScreen(SignUpFragment.class);
    }

    @Test
    public void selectCommunityLoadsPreviousOne()
    {
        addHarborBySearch("hana@riverside.example");
        activity.showFragment(new SelectCommunityFragment(), false, true);
        waitForScreen(SelectCommunityFragment.class);
        // The previous community is Riverside (id 7), the one Harbor was added from.
        click(R.id.previous_community_layout);
        waitForScreen(MainFragment.class);
        scrollTo(servers.rest().lastPost().get("text").getAsString());
        assertEquals(7, AppModel.getInstance().getCommunities().getCurrentCommunity().getId());
    }

    @Test
    public void introVideoPlaysToItsEndThenLocation()
    {
        openIntroVideo();
        TextureView video = view(R.id.video_view);
        // The display hands the view its surface (Robolectric draws no hardware layers).
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), video.getWidth(), video.getHeight());
        // 1500 ms is half of the 3000 ms length set in openIntroVideo, so the video must still be
        // on top; the wait that follows has to see it end and move on.
        settle(1500);
        assertTrue(topFragment() instanceof IntroVideoFragment);
        waitForScreen(LocationFragment.class);
    }

    @Test
    public void tapOnIntroVideoSkipsToLocation()
    {
        openIntroVideo();
        click(R.id.video_view);
        waitForScreen(LocationFragment.class);
    }

    @Test
    public void bugReportFilesTaskWithScreenshot()
    {
        openBugReport();
        type(R.id.email_edittext, "mei@riverside.example");
        type(R.id.bug_edittext, "The feed jumps to the top after a cheer");
        click(R.id.save_button);
        waitUntil("the dialog to close", () -> !shows("The feed jumps to the top after a cheer"));
        BugTrackerStandIn.Task task = BugTrackerStandIn.tasks().get(BugTrackerStandIn.tasks().size() - 1);
        assertEquals("The feed jumps to the top after a cheer", task.title);
        assertTrue(task.description.startsWith("Filed by mei@riverside.example"));
        byte[] screenshot = task.attachments().get(0).data;
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the first attachment is an encoded JPEG
        // image of the screenshot taken in openBugReport.
        assertTrue("a JPEG", screenshot.length > 2 && screenshot[0] == (byte) 0xFF && screenshot[1] == (byte) 0xD8);
    }

    @Test
    public void bugReportSaveStaysOffWithoutDescription()
    {
        openBugReport();
        type(R.id.email_edittext, "mei@riverside.example");
        // Only spaces counts as no description, as does an empty field.
        type(R.id.bug_edittext, "   ");
        TextView save = view(R.id.save_button);
        assertEquals(activity.getResources().getColor(R.color.nav_bug_disabled), save.getCurrentTextColor());
        // Counts the window roots before the click; the same count after settling means no dialog
        // opened, and finding the bug field again means the report stayed open.
        int shown = roots().size();
        click(save);
        settle(1000);
        assertEquals("no loading or error dialog", shown, roots().size());
        view(R.id.bug_edittext);
    }

    /** Opens the drawer as MainActivity does; the frames that slide it are drawn here, as a screen would. */
    private void openDrawer()
    {
        // Each poll below draws the whole window into an offscreen bitmap the size of the decor
        // view.
        View decor = activity.getWindow().getDecorView();
        Canvas screen = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Waits until the drawer is closed first, so the next wait sees this open and not a state
        // left from earlier.
        waitUntil("a closed drawer", () -> {
            decor.draw(screen);
            return !drawer.isDrawerOpen(Gravity.LEFT);
        });
        activity.openDrawer(true);
        waitUntil("the open drawer", () -> {
            decor.draw(screen);
            return drawer.isDrawerOpen(Gravity.LEFT);
        });
    }

    private void openEnterEmailForCommunities()
    {
        startApp();
        activity.showFragment(new OnBoardingSearchCommunityFragment(), false, true);
        waitForScreen(OnBoardingSearchCommunityFragment.class);
        click("Not listed?");
        waitForScreen(EnterEmailForCommunitiesFragment.class);
    }

    /** Signed in to both communities earlier on this device: starts in Riverside, adds Harbor by search from the drawer. */
    private void addHarborBySearch(String email)
    {
        signedInAs(email);
        // The stored tokens are JSON text keyed by network id; replacing the closing brace adds
        // network 8, e.g. {"7":"a"} becomes {"7":"a","8":"b"}. commit writes it synchronously, so
        // it is stored before startApp.
        String tokens = MBApplication.getPrefs().getString("pref_user_token_v2", "");
        MBApplication.getPrefs().edit().putString("pref_user_token_v2", tokens.replace("}", ",\"8\":\"" + servers.rest().network(8).userToken(email) + "\"}")).commit();
        // Gives Harbor a post by this member, the HARBOR_POST the helper scrolls to after the
        // switch.
        servers.rest().network(8).post(servers.rest().network(8).memberId(email), HARBOR_POST);
        startApp();
        waitForScreen(MainFragment.class);
        openDrawer();
        // The drawer must be open for this label to be clickable, hence openDrawer just before.
        click("Add network");
        waitForScreen(AddCommunityFragment.class);
        type(R.id.community_edittext, "harbor");
        waitUntil("Harbor Cyclists", () -> shows("Harbor Cyclists"));
        click("Harbor Cyclists");
        waitForScreen(MainFragment.class);
        scrollTo(HARBOR_POST);
    }

    /** The intro clip gets a length on the host's media player; the screen opens as SplashFragment opens it. */
    private void openIntroVideo()
    {
        startApp();
        Uri clip = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.intro_video);
        // Registers a 3000 ms length and no preparation delay for the clip's resource URI, so the
        // shadow media player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        activity.showFragment(new IntroVideoFragment(), false, true);
        waitForScreen(IntroVideoFragment.class);
    }

    /** Opens the report as a shake does: a screenshot first, then the dialog. */
    private void openBugReport()
    {
        startApp();
        // Set before the dialog opens; bugReportFilesTaskWithScreenshot expects this image as the
        // filed task's first attachment.
        AppModel.getInstance().screenShot = Falcon.takeScreenshotBitmap(activity);
        activity.showDialog(new BugReportDialog());
        // Gives the dialog time to show before a test types into its fields.
        settle(500);
    }
}
