package com.syrino.android;

import android.widget.TabHost;
import android.widget.TextView;

import com.syrino.android.views.fragments.FeedDetailFragment;
import com.syrino.android.views.fragments.GeneralMembersListFragment;
import com.syrino.android.views.fragments.MainFragment;
import com.syrino.android.views.fragments.MemberEventsListFragment;
import com.syrino.android.views.fragments.MessageFragment;
import com.syrino.android.views.fragments.ProfileFragment;
import com.syrino.android.views.fragments.UserFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProfilesTest extends AppTestCase
{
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
        assertTrue(followed(102).contains("103"));
        click("Following");
        waitUntil("unfollowed", () -> showsText("Follow"));
        assertFalse(followed(102).contains("103"));
        click("Follow");
        waitUntil("followed again", () -> shows("Following"));

        click(R.id.profile_say_hi_button);
        waitForScreen(MessageFragment.class);
        activity.onBackPressed();
        activity.onBackPressed();
        waitForScreen(MainFragment.class);
        openYourProfile();
        assertTrue(shows("Electronics tinkerer"));
        waitUntil("following count 2", () -> "2".contentEquals(((TextView) view(R.id.following_button)).getText()));
    }

    @Test
    public void followingListPagesExpandsOpensProfileAndTogglesFollow()
    {
        long fay = servers.rest().createMember("Fay", "Lister", "fay@riverside.example", null, true);
        for (int i = 1; i <= 11; i++)
        {
            servers.rest().follow(fay, servers.rest().createMember("Pal" + i, "Row", "pal" + i + "@riverside.example", null, true));
        }
        servers.rest().follow(101, fay);
        signedInAs("fay@riverside.example");
        startApp();
        waitForScreen(MainFragment.class);
        openYourProfile();
        waitUntil("following count", () -> "11".contentEquals(((TextView) view(R.id.following_button)).getText()));
        click(R.id.following_button);
        waitForScreen(GeneralMembersListFragment.class);
        scrollTo("Pal11 Row");

        click("Pal11 Row");
        click("Following");
        waitUntil("unfollowed in the list", () -> showsText("Follow"));
        assertFalse(followed(fay).contains(String.valueOf(servers.rest().memberId("pal11@riverside.example"))));
        click("Pal11 Row");
        waitForScreen(ProfileFragment.class);
        waitUntil("Pal11's profile", () -> shows("Pal11 Row"));

        activity.onBackPressed();
        activity.onBackPressed();
        waitForScreen(ProfileFragment.class);
        click(R.id.followers_button);
        waitForScreen(GeneralMembersListFragment.class);
        waitUntil("follower", () -> shows("Hana Okafor"));
    }

    @Test
    public void memberEventsListFromProfile()
    {
        for (int i = 1; i <= 3; i++) servers.rest().event(103, "Print night " + i, 40 + i);
        signedInAs(LUIS);
        startApp();
        waitForScreen(MainFragment.class);
        openProfileFromFeed("Mei Chen");
        waitUntil("see more events", () -> shows("Print night 2"));
        click(R.id.see_more_events_layout);
        waitForScreen(MemberEventsListFragment.class);
        scrollTo("Print night 3");
        assertTrue(shows("Repair Cafe"));
        click("Print night 3");
        waitForScreen(FeedDetailFragment.class);
    }

    /** A text shown whole, not as a part of a longer one. */
    private boolean showsText(String text)
    {
        return (screen() + " |").contains(" | " + text + " |");
    }

    private String followed(long memberId)
    {
        return servers.rest().user(memberId).get("followed_member_ids").toString();
    }

    /** The creator's name on a feed card opens the creator's profile. */
    private void openProfileFromFeed(String name)
    {
        scrollTo(name);
        click(name);
        waitForScreen(ProfileFragment.class);
    }

    /** The profile tab, then the name bar on it. */
    private void openYourProfile()
    {
        TabHost tabs = view(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildTabViewAt(6));
        waitForScreen(MainFragment.class);
        waitUntil("your notifications", () -> view(R.id.small_profile_layout) != null);
        click(R.id.small_profile_layout);
        waitForScreen(ProfileFragment.class);
    }
}
