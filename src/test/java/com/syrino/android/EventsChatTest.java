/*
 * Robolectric tests drive the app's events and chat screens against local servers reached through
 * `servers`. Each test seeds members, events or messages with `servers.rest()`, signs in, starts
 * the app and moves by tab index and taps, then waits on visible text or on the server's stored
 * state. `openEventDetail` and `openEvents` both start from `upcomingEvents`, which opens the tab
 * at `SEARCH_TAB` and climbs from a known card to its horizontal list. `page`, `collect` and
 * `find` walk the view tree of the events pager's selected page. `nextIntent` takes started
 * activities from the Robolectric shadow one at a time, so each check consumes the intent that the
 * tap before it started.
 */
package com.syrino.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.ViewImageDialog;
import com.syrino.android.views.fragments.EventsFragment;
import com.syrino.android.views.fragments.FeedDetailFragment;
import com.syrino.android.views.fragments.MainFragment;
import com.syrino.android.views.fragments.MessageFragment;
import com.syrino.android.views.fragments.ProfileFragment;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class EventsChatTest extends AppTestCase
{
    /**
     * Indexes passed to `openTab`: `SEARCH_TAB` shows the upcoming events row and `CHAT_TAB` the
     * conversations.
     */
    private static final int SEARCH_TAB = 4, CHAT_TAB = 5;
    /**
     * Key read from the member's `rsvps_by_event_ids` by `rsvpOf`, so the RSVP test must open the
     * event stored under this id.
     */
    private static final long REPAIR_CAFE = 207;

    @Test
    public void browseEventsByTab()
    {
        long noor = servers.rest().createMember("Noor", "Haddad", "noor@riverside.example", null, true);
        // Eleven events starting 101 to 111 hours ahead, enough that the last one only shows after
        // the list loads a further page.
        for (int i = 1; i <= 11; i++) servers.rest().event(noor, event("Open bench " + i, "local_meetup", 100 + i));
        signedInAs("noor@riverside.example");
        startApp();
        openEvents();
        // The trailing space matters: `page` appends a space after every text, so "Open bench 1 "
        // matches event 1 and not "Open bench 10" or "Open bench 11".
        waitUntil("the first page of your events", () -> page().contains("Open bench 1 "));
        RecyclerView list = find(currentPage(), RecyclerView.class);
        // Scrolling to the last adapter position is what asks the list for its next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("the second page of your events", () -> page().contains("Open bench 11"));

        click("Near you");
        // The member was created without a location, so this tab can only show its empty text.
        waitUntil("no events near a member without a location", () -> page().contains("No events near you."));
        click("Upcoming");
        waitUntil("upcoming events of the community", () -> page().contains("Soldering Q&A"));
        // Looking the title up under the selected page keeps the tap on the visible pager page
        // rather than on any other view with that text.
        click(find(currentPage(), "Soldering Q&A"));
        waitForScreen(FeedDetailFragment.class);
        waitUntil("the event's detail", () -> shows("Soldering Q&A") && shows("Google Hangout"));
    }

    @Test
    public void rsvpUpdatesCountsAndAnswer()
    {
        long omar = servers.rest().createMember("Omar", "Diaz", "omar@riverside.example", null, true);
        signedInAs("omar@riverside.example");
        startApp();
        openEventDetail("Repair Cafe");
        // Going, maybe and no counts as seeded for this event, before the member answers.
        assertEquals("1 1 0", counts());

        click(R.id.going_textview);
        // Tapping going adds the member: "1 1 0" becomes "2 1 0" and the stored answer becomes
        // "yes".
        waitUntil("one more going", () -> counts().equals("2 1 0"));
        assertEquals("yes", rsvpOf(omar));

        click(R.id.maybe_textview);
        click(R.id.maybe_layout);
        // Switching to maybe moves the member between counts: going drops from 2 to 1 and maybe
        // rises from 1 to 2.
        waitUntil("going moved to maybe", () -> counts().equals("1 2 0"));
        assertEquals("maybe", rsvpOf(omar));
        // The chosen answer's label is drawn in white.
        assertEquals(activity.getResources().getColor(R.color.white), ((TextView) view(R.id.maybe_textview)).getCurrentTextColor());
    }

    @Test
    public void eventLinksOpenTheirIntents()
    {
        long hana = servers.rest().memberId("hana@riverside.example");
        JsonObject liveChat = event("Ask the hosts", "live_chat", 5);
        liveChat.addProperty("live_chat_link", servers.rest().root() + "/pages/help.html");
        servers.rest().event(hana, liveChat);
        JsonObject unit = event("Bike tune-up", "local_meetup", 96);
        // A percent sign in the street checks that the geo query carries the address text as
        // given, since `Uri` equality compares the string forms.
        unit.addProperty("street", "Unit 5%B Mill Lane");
        unit.addProperty("city", "Riverside 10115");
        servers.rest().event(hana, unit);
        // Signed in as a member who hosts none of these events.
        signedInAs("luis@riverside.example");
        startApp();

        openEventDetail("Repair Cafe");
        click(R.id.event_location_layout);
        // The geo query is the street and the city joined by "+": "1 Mill Lane" + "+" + "Riverside
        // 10115".
        assertEquals(Uri.parse("geo:0,0?q=1 Mill Lane+Riverside 10115"), nextIntent().getData());
        click("Details");
        assertEquals(servers.rest().root() + "/pages/repair-cafe.html", nextIntent().getDataString());

        // Back leaves the detail before the next event is opened from the Discovery tab again.
        activity.onBackPressed();
        openEventDetail("Soldering Q&A");
        click(R.id.goto_hangout_textview);
        assertEquals(servers.rest().root() + "/pages/hangout.html", nextIntent().getDataString());

        activity.onBackPressed();
        openEventDetail("Ask the hosts");
        click("Live chat");
        assertEquals(servers.rest().root() + "/pages/help.html", nextIntent().getDataString());

        activity.onBackPressed();
        openEventDetail("Bike tune-up");
        click(R.id.event_location_layout);
        assertEquals(Uri.parse("geo:0,0?q=Unit 5%B Mill Lane+Riverside 10115"), nextIntent().getData());
    }

    @Test
    public void chatTabListsConversations()
    {
        long ada = servers.rest().createMember("Ada", "Lind", "ada@riverside.example", null, true);
        // The other member writes first, so the chat tab lists that conversation with its sender's
        // full name and last message.
        servers.rest().sendMessage(servers.rest().memberId("luis@riverside.example"), ada, "Got a spare soldering tip?");
        signedInAs("ada@riverside.example");
        startApp();
        openTab(CHAT_TAB);
        waitUntil("the conversation with its last message", () -> shows("Luis Moreno") && shows("Got a spare soldering tip?"));
        click("Luis Moreno");
        MessageFragment chat = waitForScreen(MessageFragment.class);
        waitUntil("the messages of the conversation", () -> shows("Got a spare soldering tip?"));
        // The chat screen's header names the other member of the conversation.
        assertEquals("Luis Moreno", ((TextView) chat.getView().findViewById(R.id.name_text_view)).getText().toString());
    }

    @Test
    public void sentMessageAndRealtimeReplyAreListed()
    {
        long hana = servers.rest().memberId("hana@riverside.example");
        long bea = servers.rest().createMember("Bea", "Stone", "bea@riverside.example", null, true);
        openChat(hana, bea, "bea@riverside.example");

        // The spaces around the text check that the listed and stored message is trimmed.
        type(R.id.message_edittext, "  Yes, with my sewing machine ");
        click(R.id.post_button);
        // The field holds the text too, so the wait also asks for the field emptied by the send's answer.
        waitUntil("the sent message", () -> shows("Yes, with my sewing machine") && ((TextView) view(R.id.message_edittext)).getText().length() == 0);
        List<JsonObject> stored = servers.rest().messages(bea, hana);
        // The newest message is the last one in the stored list.
        assertEquals("Yes, with my sewing machine", stored.get(stored.size() - 1).get("text").getAsString());
        assertEquals("", ((TextView) view(R.id.message_edittext)).getText().toString());

        servers.rest().sendMessage(hana, bea, "Great, see you at seven");
        // The reply is sent through the REST server only; the open chat must show it from the
        // push, without reloading.
        waitUntil("the reply pushed through new_message", () -> shows("Great, see you at seven"));
    }

    @Test
    public void messageArrivingWhileTheChatOpensIsListedLast()
    {
        long hana = servers.rest().memberId("hana@riverside.example");
        long eva = servers.rest().createMember("Eva", "Berg", "eva@riverside.example", null, true);
        // Fifty earlier messages give the chat a page to load while the new message arrives.
        for (int i = 1; i <= 50; i++) servers.rest().sendMessage(hana, eva, "Note " + i);
        signedInAs("eva@riverside.example");
        startApp();
        openTab(CHAT_TAB);
        waitUntil("the conversation", () -> shows("Note 50"));

        // Climbing to the first clickable ancestor finds the conversation's row, which takes the
        // tap.
        View row = text("Note 50");
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        // Running the pending transaction at once puts the chat's list in place before any server
        // answer is handled.
        activity.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = topFragment().getView().findViewById(R.id.recyclerview);
        // Waits until the REST server has been quiet for 300 ms and the member's private push
        // channel is subscribed, so the page of older messages has been served but not yet shown.
        whileAnswersWait("the page served and the chat subscribed",
                () -> servers.rest().quietFor(300) && servers.pusher().isSubscribed("private-user-" + eva));
        servers.rest().sendMessage(hana, eva, "Still there?");
        // A count of 1 means the pushed message is listed while the older page is still held back.
        whileAnswersWait("the pushed message listed", () -> list.getAdapter().getItemCount() == 1);
        awaitAnswers();

        // After the held page is shown, the pushed message must still sit at the last position,
        // after the 50 older ones.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        settle(300);
        assertEquals("Still there?", ((TextView) list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.other_text_view)).getText().toString());
    }

    @Test
    public void emptyMessageIsNotSent()
    {
        long hana = servers.rest().memberId("hana@riverside.example");
        long cem = servers.rest().createMember("Cem", "Aydin", "cem@riverside.example", null, true);
        openChat(hana, cem, "cem@riverside.example");

        type(R.id.message_edittext, "   ");
        click(R.id.post_button);
        // Two seconds give a send, had one been made, time to reach the server.
        settle(2000);
        // Only the message seeded by `openChat` is stored.
        assertEquals(1, servers.rest().messages(cem, hana).size());
        // `ErrorDialog` is looked up by its simple class name as the fragment tag.
        assertNull("no error shown", activity.getSupportFragmentManager().findFragmentByTag(ErrorDialog.class.getSimpleName()));
    }

    @Test
    public void pickedImageIsUploadedAndOpens() throws Exception
    {
        long hana = servers.rest().memberId("hana@riverside.example");
        long dan = servers.rest().createMember("Dan", "Roe", "dan@riverside.example", null, true);
        openChat(hana, dan, "dan@riverside.example");

        click(R.id.cam_button);
        click(R.id.photo_library_layout);
        // A 40 by 30 PNG written to a temporary file is returned as the result of the picker
        // intent the photo library tap started.
        File picked = File.createTempFile("picked", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(activity).receiveResult(nextIntent(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitUntil("the image listed", () -> find(activity.getWindow().getDecorView(), R.id.self_image_view) != null);
        // Two messages: the seeded text and the uploaded image, which comes second.
        assertEquals(2, servers.rest().messages(dan, hana).size());
        assertEquals("image", servers.rest().messages(dan, hana).get(1).get("type").getAsString());

        click(R.id.self_image_view);
        // The full-size viewer is found by its simple class name as the fragment tag.
        ViewImageDialog full = (ViewImageDialog) activity.getSupportFragmentManager().findFragmentByTag(ViewImageDialog.class.getSimpleName());
        assertNotNull("the image viewer", full);
        // The progress bar goes away once the full image has loaded from the upload.
        waitUntil("the full image loaded from the upload", () -> full.getView().findViewById(R.id.progress_bar).getVisibility() == View.GONE);

        click(R.id.share_button);
        assertTrue("the image viewer still open", full.isVisible());
        // Share starts no activity here and leaves the viewer open.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sayHiOpensChatAndMarksMessagesRead()
    {
        long hana = servers.rest().memberId("hana@riverside.example");
        long ines = servers.rest().createMember("Ines", "Park", "ines@riverside.example", null, true);
        servers.rest().sendMessage(hana, ines, "Welcome, Ines!");
        // Sending the message raised the recipient's unread count to one.
        assertEquals(1, servers.rest().user(ines).get("unread_notification_count").getAsInt());
        signedInAs("ines@riverside.example");
        startApp();
        waitForScreen(MainFragment.class);
        scrollTo("Keep chisels sharp: a dull one slips.");
        // The post scrolled to above shows its author's name, and tapping it opens that member's
        // profile.
        click("Hana Okafor");
        waitForScreen(ProfileFragment.class);
        waitUntil("the profile", () -> shows("Say hi"));

        click(R.id.profile_say_hi_button);
        waitForScreen(MessageFragment.class);
        waitUntil("the messages with that member", () -> shows("Welcome, Ines!"));
        // Opening the conversation from the profile marks its messages read, bringing the count
        // back to zero.
        waitUntil("the messages marked read", () -> servers.rest().user(ines).get("unread_notification_count").getAsInt() == 0);
    }

    /**
     * Builds an event body with start and end given relative to now in hours: 101 gives "+101h"
     * and "+102h", so each event lasts one hour, in UTC, with RSVP on.
     */
    private static JsonObject event(String title, String type, int startsInHours)
    {
        JsonObject e = new JsonObject();
        e.addProperty("title", title);
        e.addProperty("event_type", type);
        e.addProperty("starts_at", "+" + startsInHours + "h");
        e.addProperty("ends_at", "+" + (startsInHours + 1) + "h");
        e.addProperty("time_zone", "UTC");
        e.addProperty("rsvp_enabled", true);
        return e;
    }

    /** The Discovery tab, then the event's card in the upcoming events group. */
    private void openEventDetail(String title)
    {
        // Scrolls the row one position at a time and stops as soon as the title shows or the
        // positions run out.
        RecyclerView events = upcomingEvents();
        for (int i = 0; i < events.getAdapter().getItemCount() && !shows(title); i++)
        {
            events.scrollToPosition(i);
            settle(100);
        }
        click(title);
        waitForScreen(FeedDetailFragment.class);
        waitUntil("the event's detail", () -> shows(title));
    }

    /** The Discovery tab's row of upcoming events. */
    private RecyclerView upcomingEvents()
    {
        openTab(SEARCH_TAB);
        waitUntil("upcoming events", () -> shows("Soldering Q&A"));
        // Climbs from a card's text to the list's direct child, whose parent is the horizontal
        // row; the row must show this card.
        View row = text("Soldering Q&A");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return (RecyclerView) row.getParent();
    }

    /** The Discovery tab, then the "more" circle at the end of the upcoming events group. */
    private void openEvents()
    {
        RecyclerView events = upcomingEvents();
        // The "more" circle is the row's last item, so the row is scrolled to its end first.
        events.scrollToPosition(events.getAdapter().getItemCount() - 1);
        settle(300);
        click(R.id.more_layout);
        waitForScreen(EventsFragment.class);
    }

    /** The other member writes first; the member opens that conversation from the chat tab. */
    private void openChat(long other, long member, String email)
    {
        // The seeded message makes the conversation appear in the chat tab, where its last message
        // is the text tapped to open it.
        servers.rest().sendMessage(other, member, "Are you coming on Tuesday?");
        signedInAs(email);
        startApp();
        openTab(CHAT_TAB);
        waitUntil("the conversation", () -> shows("Are you coming on Tuesday?"));
        click("Are you coming on Tuesday?");
        waitForScreen(MessageFragment.class);
        // The Send label shows once the message screen's input is in place.
        waitUntil("the messages", () -> shows("Are you coming on Tuesday?") && shows("Send"));
    }

    /** Waits without running the main looper, so the answers that arrive meanwhile are not shown yet. */
    private void whileAnswersWait(String what, BooleanSupplier condition)
    {
        // Polls every 20 ms for up to 20 seconds, then fails with the description.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    private View currentPage()
    {
        ViewPager pager = topFragment().getView().findViewById(R.id.viewpager);
        // The pager's adapter must be the events screen's `TabsAdapter`; the fragment at the
        // current position gives the selected page's view.
        return ((EventsFragment.TabsAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The texts of the events tab the user has selected. */
    private String page()
    {
        StringBuilder out = new StringBuilder();
        collect(currentPage(), out);
        return out.toString();
    }

    private void collect(View view, StringBuilder out)
    {
        // Hidden views and their whole subtrees add no text.
        if (view.getVisibility() != View.VISIBLE) return;
        // Each text is followed by a space, giving a depth-first string such as "Open bench 1 Open
        // bench 2 ".
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** The first shown view under this one that has the given id, is of the given class or shows the given text. */
    private <T extends View> T find(View view, Object what)
    {
        if (view.getVisibility() != View.VISIBLE) return null;
        // An `Integer` is matched as a view id, a `Class` by instance check, and anything else as
        // a `TextView`'s exact text.
        if (what instanceof Integer ? view.getId() == (Integer) what : what instanceof Class ? ((Class<?>) what).isInstance(view)
                : view instanceof TextView && what.equals(((TextView) view).getText().toString())) return (T) view;
        // Children are searched in order, so the first match in depth-first order wins; a hidden
        // view hides its subtree, and no match gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            T found = find(((ViewGroup) view).getChildAt(i), what);
            if (found != null) return found;
        }
        return null;
    }

    private String counts()
    {
        // Joins the going, maybe and no counts with spaces, for example "2 1 0".
        return ((TextView) view(R.id.going_count_textview)).getText() + " " + ((TextView) view(R.id.maybe_count_textview)).getText()
                + " " + ((TextView) view(R.id.no_count_textview)).getText();
    }

    private String rsvpOf(long member)
    {
        // Reads the member's stored answer for `REPAIR_CAFE`, such as "yes" or "maybe".
        return servers.rest().user(member).getAsJsonObject("rsvps_by_event_ids").get(String.valueOf(REPAIR_CAFE)).getAsString();
    }

    private Intent nextIntent()
    {
        // Each call takes the next started activity off the shadow's queue, so checks read intents
        // in the order they started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("an activity started", next);
        return next;
    }
}
