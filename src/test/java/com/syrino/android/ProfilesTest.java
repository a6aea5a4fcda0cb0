/*
 * Covers member profiles and the screens reached from them and from the discovery tab. These
 * include follow lists, events, profile editing, the ambassador page, search, community info,
 * circles and topics. Tests seed members, follows, posts and events on the REST server, then sign
 * in and start the app. Each flow is checked twice: once through the text on screen and once
 * through the member records the server returns. Private helpers narrow the search for text.
 * inResults walks the view tree for an exact, shown TextView; shownTab limits the search to the
 * visible tab; rowOf climbs to the list row; and showsText matches a whole entry in the screen
 * dump. Several lists need one tap on a row to expand it and a second tap to open it.
 */
package com.syrino.android;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.syrino.android.views.fragments.AmbassadorFragment;
import com.syrino.android.views.fragments.AvatarCameraFragment;
import com.syrino.android.views.fragments.CommunityInfoFragment;
import com.syrino.android.views.fragments.FeedDetailFragment;
import com.syrino.android.views.fragments.FilteredFeedFragment;
import com.syrino.android.views.fragments.GeneralMembersListFragment;
import com.syrino.android.views.fragments.MainFragment;
import com.syrino.android.views.fragments.MemberEventsListFragment;
import com.syrino.android.views.fragments.MessageFragment;
import com.syrino.android.views.fragments.ProfileEditFragment;
import com.syrino.android.views.fragments.ProfileFragment;
import com.syrino.android.views.fragments.SearchAllFragment;
import com.syrino.android.views.fragments.SearchProfessionFragment;
import com.syrino.android.views.fragments.SpaceInfoFragment;
import com.syrino.android.views.fragments.SpaceMembersFragment;
import com.syrino.android.views.fragments.TopicsFollowFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class ProfilesTest extends AppTestCase
{
    /**
     * The seeded member most tests sign in as.
     */
    private static final String LUIS = "luis@riverside.example";

    @Test
    public void memberProfileFollowUnfollowAndSayHi()
    {
        signedInAs(LUIS);
        startApp();
        waitForScreen(MainFragment.class);
        openProfileFromFeed("Mei Chen");
        waitUntil("Mei's intro", () -> shows("Hi, I am Mei."));

        click("Follow");
        waitUntil("followed", () -> shows("Following"));
        // The ids are compared as text inside the JSON array, so this checks that member 103 was
        // added to the signed-in member's follows.
        assertTrue(followed(102).contains("103"));
        click("Following");
        // showsText is needed because "Follow" alone would also match inside "Following".
        waitUntil("unfollowed", () -> showsText("Follow"));
        assertFalse(followed(102).contains("103"));
        click("Follow");
        waitUntil("followed again", () -> shows("Following"));

        click(R.id.profile_say_hi_button);
        waitForScreen(MessageFragment.class);
        activity.onBackPressed();
        // Two backs leave the message screen and then the profile, returning to the feed.
        activity.onBackPressed();
        waitForScreen(MainFragment.class);
        openYourProfile();
        assertTrue(shows("Electronics tinkerer"));
        // After the final follow is in place, the member's own profile must show two followed
        // members.
        waitUntil("following count 2", () -> "2".contentEquals(((TextView) view(R.id.following_button)).getText()));
    }

    @Test
    public void followingListPagesExpandsOpensProfileAndTogglesFollow()
    {
        long fay = servers.rest().createMember("Fay", "Lister", "fay@riverside.example", null, true);
        // Eleven followed members make the list long enough that scrollToLastPage has to keep
        // scrolling as further pages arrive.
        for (int i = 1; i <= 11; i++)
        {
            servers.rest().follow(fay, servers.rest().createMember("Pal" + i, "Row", "pal" + i + "@riverside.example", null, true));
        }
        // Member 101 following the new member gives the followers list one entry to find.
        servers.rest().follow(101, fay);
        signedInAs("fay@riverside.example");
        startApp();
        waitForScreen(MainFragment.class);
        openYourProfile();
        waitUntil("following count", () -> "11".contentEquals(((TextView) view(R.id.following_button)).getText()));
        click(R.id.following_button);
        waitForScreen(GeneralMembersListFragment.class);
        scrollToLastPage("Pal11 Row");

        // The first tap on the name opens the row's controls in the list. The later tap on the
        // same name opens the profile.
        click("Pal11 Row");
        click("Following");
        waitUntil("unfollowed in the list", () -> showsText("Follow"));
        assertFalse(followed(fay).contains(String.valueOf(servers.rest().memberId("pal11@riverside.example"))));
        click("Pal11 Row");
        waitForScreen(ProfileFragment.class);
        waitUntil("Pal11's profile", () -> shows("Pal11 Row"));

        activity.onBackPressed();
        // Two backs leave the opened profile and the list, returning to the member's own profile.
        activity.onBackPressed();
        waitForScreen(ProfileFragment.class);
        click(R.id.followers_button);
        waitForScreen(GeneralMembersListFragment.class);
        waitUntil("follower", () -> shows("Hana Okafor"));
    }

    @Test
    public void memberEventsListFromProfile()
    {
        for (int i = 1; i <= 3; i++)
        {
            JsonObject event = new JsonObject();
            event.addProperty("title", "Print night " + i);
            // The start and end times are offsets in hours written as "+41h"-style strings. Loop
            // pass 1 gives a start of "+41h" and an end of "+42h".
            event.addProperty("starts_at", "+" + (40 + i) + "h");
            event.addProperty("ends_at", "+" + (41 + i) + "h");
            servers.rest().event(103, event);
        }
        signedInAs(LUIS);
        startApp();
        waitForScreen(MainFragment.class);
        openProfileFromFeed("Mei Chen");
        waitUntil("see more events", () -> shows("Print night 2"));
        click(R.id.see_more_events_layout);
        waitForScreen(MemberEventsListFragment.class);
        scrollTo("Print night 3");
        // The full events list also shows an event seeded elsewhere on the server, not only the
        // three added here.
        assertTrue(shows("Repair Cafe"));
        click("Print night 3");
        waitForScreen(FeedDetailFragment.class);
    }

    @Test
    public void editProfileSavesFieldsImagesAndShowsThem() throws Exception
    {
        long gus = servers.rest().createMember("Gus", "Old", "gus@riverside.example", null, true);
        signedInAs("gus@riverside.example");
        startApp();
        waitForScreen(MainFragment.class);
        openYourProfile();
        click(R.id.edit_button);
        waitForScreen(ProfileEditFragment.class);
        type(R.id.first_name_edittext, "Gustav");
        type(R.id.last_name_edittext, "Mender");
        type(R.id.location_edittext, "Mill Lane");
        type(R.id.tagline_edittext, "Fixes radios");
        type(R.id.fill_website_textview, "gus.example");

        click(R.id.fill_profession_textview);
        waitForScreen(SearchProfessionFragment.class);
        type(R.id.profession_edittext, "Teach");
        waitUntil("professions", () -> shows("Teacher"));
        click("Teacher");
        waitForScreen(ProfileEditFragment.class);

        click(R.id.avatar_image_view);
        waitForScreen(AvatarCameraFragment.class);
        // pickImage answers the picker that the avatar screen started; confirming then returns to
        // the edit form.
        pickImage();
        click(R.id.confirm_button_layout);
        waitForScreen(ProfileEditFragment.class);

        click(R.id.cover_photo_textview);
        click(R.id.photo_library_layout);
        // The cover photo uses the same picker, started from the photo library choice.
        pickImage();

        click(R.id.save_button);
        waitForScreen(ProfileFragment.class);
        waitUntil("the saved profile", () -> shows("Gustav Mender") && shows("Fixes radios") && shows("Mill Lane")
                && shows("http://gus.example") && shows("Teacher"));
        JsonObject saved = servers.rest().user(gus);
        assertEquals("Gustav", saved.get("first_name").getAsString());
        assertEquals("Teacher", saved.getAsJsonObject("primary_segment").get("title").getAsString());
        assertTrue(saved.get("avatar_url").getAsString().contains("/assets/"));
        // Both image URLs point into "/assets/", which shows the avatar and cover were uploaded
        // and stored.
        assertTrue(saved.get("background_image_url").getAsString().contains("/assets/"));
    }

    @Test
    public void editProfileWithEmptyFirstNameIsRefused()
    {
        long ida = servers.rest().createMember("Ida", "Blank", "ida@riverside.example", null, true);
        signedInAs("ida@riverside.example");
        startApp();
        waitForScreen(MainFragment.class);
        openYourProfile();
        click(R.id.edit_button);
        waitForScreen(ProfileEditFragment.class);
        // A single space counts as a blank first name, so saving is refused.
        type(R.id.first_name_edittext, " ");
        click(R.id.save_button);
        waitUntil("the refusal", () -> shows("First name can't be blank"));
        assertTrue(topFragment() instanceof ProfileEditFragment);
        // The server still has the old name, so the refusal happened before any update was stored.
        assertEquals("Ida", servers.rest().user(ida).get("first_name").getAsString());
    }

    @Test
    public void ambassadorConfirmsLevelCopiesInvitesAndListsReferred()
    {
        signedInAs("hana@riverside.example");
        startApp();
        waitForScreen(MainFragment.class);
        openYourProfile();
        waitUntil("the ambassador level", () -> shows("Bronze"));
        click(R.id.ambassador_layout);
        waitForScreen(AmbassadorFragment.class);
        waitUntil("the new level", () -> shows("Welcome to Bronze!") && shows("members to go until Silver"));
        click(R.id.reward_confirm_button);
        waitUntil("the level panel", () -> shows("BRONZE"));
        // The server flag for member 101 must clear, which shows the confirmation was sent and not
        // only reflected on screen.
        waitUntil("the level confirmed on the server", () -> !servers.rest().user(101).get("ambassador_new_level_reached").getAsBoolean());

        String link = servers.rest().user(101).get("referral_link").getAsString();
        click(R.id.copy_referral_link_button);
        assertEquals("Code copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the referral link the server reports for the member.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(R.id.invite_layout);
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The invite opens a system chooser; the link travels in the wrapped intent's EXTRA_TEXT.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(link));

        click(R.id.referred_members_count_text_view);
        waitForScreen(GeneralMembersListFragment.class);
        waitUntil("the referred members", () -> shows("Luis Moreno") && shows("Mei Chen"));
    }

    @Test
    public void discoveryGroupsOpenTheirScreens()
    {
        // Circle 21 gets an empty colour, so the check further down covers how a circle with no
        // colour is drawn.
        servers.rest().circleColor(21, "");
        signedInAs(LUIS);
        startApp();
        waitForScreen(MainFragment.class);
        openTab(4);
        waitUntil("the discovery groups", () -> shows("TOP MEMBERS") && shows("POPULAR POSTS"));
        ViewGroup members = view(R.id.members_recycler_view);
        click(members.getChildAt(0));
        // The first tap on the top member's row expands it and the second opens the profile.
        click(members.getChildAt(0));
        waitForScreen(ProfileFragment.class);
        waitUntil("the top member", () -> shows("Hana Okafor"));

        activity.onBackPressed();
        openTab(4);
        click(waitForText("Flux first, then heat the pad, then the solder."));
        waitForScreen(FeedDetailFragment.class);

        activity.onBackPressed();
        openTab(4);
        scrollTo("YOUR CIRCLES");
        TextView crew = text("Workshop Crew"); // a circle without a colour
        View row = crew;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The row background must differ from the text colour, or the name would not be readable
        // on a circle with no colour.
        assertNotEquals(((ColorDrawable) row.getBackground()).getColor(), crew.getCurrentTextColor());
        click("Workshop Crew");
        waitForScreen(FilteredFeedFragment.class);
        waitUntil("the circle's feed", () -> shows("The Workshop Crew meets on Tuesday at 7."));

        activity.onBackPressed();
        openTab(4);
        scrollTo("Sewing");
        click("Sewing");
        waitForScreen(FilteredFeedFragment.class);
        waitUntil("the topic's feed", () -> shows("Sewing"));
    }

    @Test
    public void searchAllPagesAndOpensEachKindOfResult()
    {
        long kim = servers.rest().createMember("Kim", "Kettle", "kim@riverside.example", null, true);
        // Eleven posts make the search results span more than one page, so the last post appears
        // only after further loading.
        for (int i = 1; i <= 11; i++) servers.rest().post(kim, "Descale the kettle, step " + i);
        signedInAs(LUIS);
        startApp();
        openSearch();
        type(R.id.search_edittext, "kettle");
        waitUntil("the first page", () -> shows("Kim Kettle"));
        scrollToLastPage("Descale the kettle, step 11");
        click("Descale the kettle, step 11");
        waitForScreen(FeedDetailFragment.class);
        activity.onBackPressed();

        // Each call runs a search, opens one kind of result, checks the screen it leads to and
        // goes back to search.
        searchAndOpen("Kim", "Kim Kettle", ProfileFragment.class);
        searchAndOpen("Sewing", "Sewing", FilteredFeedFragment.class);
        searchAndOpen("Teacher", "Teacher", FilteredFeedFragment.class);
        searchAndOpen("Workshop Crew", "Workshop Crew", FilteredFeedFragment.class);
        searchAndOpen("Board", "Board", SpaceInfoFragment.class);
    }

    @Test
    public void searchWithNoMatchShowsNoResults()
    {
        signedInAs(LUIS);
        startApp();
        openSearch();
        type(R.id.search_edittext, "xylophone");
        waitUntil("no results", () -> shows("No results"));
    }

    private void openSearch()
    {
        openTab(4);
        click(R.id.search_button);
        waitForScreen(SearchAllFragment.class);
    }

    private void searchAndOpen(String term, String result, Class<? extends Fragment> screen)
    {
        openResult(term, result);
        waitForScreen(screen);
        waitUntil(result, () -> shows(result));
        activity.onBackPressed();
    }

    @Test
    public void communityInfoInvitesAndListsMembersByTab()
    {
        servers.rest().createMember("Nia", "Newcomer", "nia@riverside.example", null, true);
        signedInAs(LUIS);
        // Set before startApp, so the invite text is the plain community link asserted below.
        servers.rest().community().addProperty("ambassador_enabled", false);
        startApp();
        openTab(4);
        click(R.id.space_layout);
        waitForScreen(CommunityInfoFragment.class);
        click(R.id.invite_layout);
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("Join me on Riverside Makers: " + servers.rest().community().get("community_link").getAsString(),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.members_text_view);
        waitForScreen(SpaceMembersFragment.class);
        assertTrue(shows("Members in Riverside Makers"));
        // Searching only the visible tab keeps names that sit in other, hidden tabs from counting.
        waitUntil("top members", () -> inResults(shownTab(), "Hana Okafor") != null);
        click("Near you");
        // The near-you tab must list one member and leave out another, so the tab really filters
        // the list.
        waitUntil("members near Luis", () -> inResults(shownTab(), "Sara Ali") != null && inResults(shownTab(), "Mei Chen") == null);
        click("Newest");
        waitUntil("the newest member", () -> inResults(shownTab(), "Nia Newcomer") != null);
        click(inResults(shownTab(), "Nia Newcomer"));
        // One tap expands Nia's row and the second opens the profile, as in the other member
        // lists.
        click(inResults(shownTab(), "Nia Newcomer"));
        waitForScreen(ProfileFragment.class);
        waitUntil("Nia's profile", () -> shows("Nia Newcomer"));
    }

    @Test
    public void circlePagesJoinMuteLeaveAndRequestInvite()
    {
        long cai = servers.rest().createMember("Cai", "Joiner", "cai@riverside.example", null, true);
        signedInAs("cai@riverside.example");
        startApp();
        openSearch();
        openResult("Workshop Crew", "Workshop Crew");
        waitForScreen(FilteredFeedFragment.class);
        click(R.id.info_button);
        waitForScreen(SpaceInfoFragment.class);
        click(R.id.join_layout);
        waitUntil("joined", () -> shows("Leave Circle"));
        assertEquals("Joined", ShadowToast.getTextOfLatestToast());
        // The member's joined circles now hold exactly circle 21.
        assertEquals("[21]", servers.rest().user(cai).get("joined_circles").toString());

        Switch notifications = view(R.id.toggle_view);
        notifications.performClick();
        settle(500);
        notifications.performClick();
        settle(500);
        // Each tap is given time to settle before the next, and the switch ends off.
        assertFalse(notifications.isChecked());
        servers.rest().post(101, "Tools are back on the wall.", 21);
        // A post from member 101 into circle 21 must then add no unread notification for this
        // member.
        assertEquals(0, servers.rest().user(cai).get("unread_notification_count").getAsInt());

        click(R.id.leave_button);
        waitForScreen(MainFragment.class);
        assertEquals("[]", servers.rest().user(cai).get("joined_circles").toString());

        openSearch();
        openResult("Board", "Board");
        waitForScreen(SpaceInfoFragment.class);
        click(R.id.send_request_button);
        // Board cannot be joined directly; a join request is sent instead.
        waitUntil("request sent", () -> showsText("Request sent"));
        activity.onBackPressed();
        openResult("Board", "Board");
        waitForScreen(SpaceInfoFragment.class);
        // Reopening the circle reloads it, so the pending state shown here comes from the server
        // and not from the earlier screen.
        waitUntil("the pending request from the server", () -> showsText("Request sent"));
    }

    @Test
    public void topicPagesFollowAndUnfollowWithConfirmation()
    {
        long tia = servers.rest().createMember("Tia", "Topics", "tia@riverside.example", null, true);
        signedInAs("tia@riverside.example");
        startApp();
        openSearch();
        openResult("Sewing", "Sewing");
        waitForScreen(FilteredFeedFragment.class);
        click(R.id.info_button);
        waitForScreen(SpaceInfoFragment.class);
        click(R.id.follow_layout);
        waitUntil("followed from the topic page", () -> showsText("Following"));
        // Topic 14 is the Sewing row, so the follow made from the topic page is stored.
        assertEquals("[14]", followedTopics(tia));

        activity.onBackPressed();
        activity.onBackPressed();
        // Three backs leave the topic page, its feed and the search screen, returning to the feed.
        activity.onBackPressed();
        openYourProfile();
        waitUntil("your topics", () -> shows("Sewing"));
        click(R.id.add_image_view);
        waitForScreen(TopicsFollowFragment.class);
        scrollTo("Gardening");
        click(rowOf("Gardening").findViewById(R.id.follow_layout));
        // Gardening is topic 17, so following it from the profile's topic list adds it after 14.
        waitUntil("Gardening followed", () -> followedTopics(tia).equals("[14,17]"));
        click(rowOf("Sewing").findViewById(R.id.follow_layout));
        waitUntil("Sewing unfollowed", () -> followedTopics(tia).equals("[17]"));

        click(rowOf("Gardening").findViewById(R.id.content_layout));
        waitForScreen(FilteredFeedFragment.class);
        click(R.id.action_button);
        waitUntil("the confirmation", () -> shows("Unfollow"));
        // Cancelling the confirmation must leave the follows unchanged, as the next line checks.
        click(R.id.cancel_button);
        assertEquals("[17]", followedTopics(tia));
        click(R.id.action_button);
        click(waitForText("Unfollow"));
        // Only after confirming Unfollow is the last topic removed.
        waitUntil("Gardening unfollowed", () -> followedTopics(tia).equals("[]"));
    }

    /** Scrolls the paged list to its end, as often as pages arrive, until the text shows. */
    private void scrollToLastPage(String text)
    {
        RecyclerView list = view(R.id.recyclerview);
        waitUntil(text, () -> {
            // Every poll scrolls to the current last item, which can bring in the next page, so
            // polling keeps going until the text shows.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shows(text);
        });
    }

    /** The row of the list on screen that holds the text. */
    private View rowOf(String text)
    {
        // The text must be on screen; if inResults finds nothing, the first getParent call below
        // fails.
        View v = inResults(activity.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private String followedTopics(long memberId)
    {
        return servers.rest().user(memberId).get("followed_topic_ids").toString();
    }

    /** The members list on the tab that is shown. */
    private View shownTab()
    {
        for (Fragment tab : topFragment().getChildFragmentManager().getFragments())
        {
            // Only the tab whose user-visible hint is set counts. When none is set this returns
            // null, inResults then finds nothing, and the wait goes on polling.
            if (tab != null && tab.getUserVisibleHint()) return tab.getView();
        }
        return null;
    }

    private void openResult(String term, String result)
    {
        waitForScreen(SearchAllFragment.class);
        type(R.id.search_edittext, term);
        // The wait looks only inside the results list, so the search box holding the same word
        // cannot satisfy it.
        waitUntil(result, () -> inResults(view(R.id.recyclerview), result) != null);
        click(inResults(view(R.id.recyclerview), result));
    }

    /** The row's text in the results list (the search box may hold the same text). */
    private View inResults(View view, String text)
    {
        // The match is exact and against shown views only, so hidden views and longer texts that
        // contain the term are skipped.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        // The search is depth-first and returns the first match found.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            View found = inResults(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Answers the image pick the app started with an image file on the device. */
    private void pickImage() throws Exception
    {
        File file = File.createTempFile("pick", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // Takes the intent the app started for a result, so the answer goes back to the screen
        // that asked for it.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle(300);
    }

    /** A text shown whole, not as a part of a longer one. */
    private boolean showsText(String text)
    {
        // The screen dump separates texts with " | "; appending " |" lets the last entry match
        // too. "Follow" then matches "… | Follow |" but not "… | Following |".
        return (screen() + " |").contains(" | " + text + " |");
    }

    private String followed(long memberId)
    {
        // Returned as the JSON array's text; callers check for an id as a substring.
        return servers.rest().user(memberId).get("followed_member_ids").toString();
    }

    /** The creator's name on a feed card opens the creator's profile. */
    private void openProfileFromFeed(String name)
    {
        scrollTo(name);
        click(name);
        waitForScreen(ProfileFragment.class);
    }

    private TextView waitForText(String text)
    {
        waitUntil("\"" + text + "\"", () -> shows(text));
        // Waiting first makes sure the view exists before text() looks it up.
        return text(text);
    }

    /** The profile tab, then the name bar on it. */
    private void openYourProfile()
    {
        openTab(6);
        // The profile tab's name bar may appear only after the tab has loaded, so it is awaited
        // before the tap.
        waitUntil("your notifications", () -> view(R.id.small_profile_layout) != null);
        click(R.id.small_profile_layout);
        waitForScreen(ProfileFragment.class);
    }
}
