/*
 * Exercises the post composer for a signed-in member. Each test opens it through openComposer,
 * enters text, and then posts, previews or edits. It then checks both the feed on screen and the
 * stored post that servers.rest().lastPost() returns. Several tests change server state first:
 * they create members, seed posts, or set a posting throttle in the config. Two tests hold the
 * server's monitor so that a link lookup stays pending while the UI is checked. keyIn and
 * cardsShowing are helpers for typing at the cursor and counting feed cards by their text.
 */
package com.syrino.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syrino.android.views.fragments.MainFragment;
import com.syrino.android.views.fragments.PostFragment;
import com.syrino.android.views.fragments.PreviewFragment;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostTest extends AppTestCase
{
    @Test
    public void writePost()
    {
        openComposer("luis@riverside.example");
        type(R.id.content_edit_text, "Clamp the glue-up overnight.");
        // A post without a topic gets the no-tag choice, which the next line answers.
        click(R.id.post_button);
        click(activity.getString(R.string.post_with_no_tag));
        waitForScreen(MainFragment.class);
        // The screen dump starts with the fragment name and then the first card's text, so this
        // waits until the new post is the top card.
        waitUntil("the new card on top", () -> screen().startsWith("MainFragment | Clamp the glue-up overnight."));
        assertEquals("Clamp the glue-up overnight.", servers.rest().lastPost().get("text").getAsString());
    }

    @Test
    public void postWithPhotoAndTopic() throws Exception
    {
        long id = servers.rest().createMember("Ines", "Photo", "ines@riverside.example", null, true);
        openComposer("ines@riverside.example");
        type(R.id.content_edit_text, "My new bench.");

        click(R.id.photo_button);
        click(R.id.photo_layout);
        // A 40×30 PNG is written into the app's cache directory to serve as the picked photo.
        File png = new File(activity.getCacheDir(), "bench.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        // Answers the picker activity the photo layout started for a result, handing its intent
        // back with RESULT_OK and the file's URI, the way a gallery app would.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        settle(300);
        view(R.id.draft_bg_image_view);

        click(R.id.tag_button);
        waitUntil("topics", () -> shows("Woodworking"));
        click("Woodworking");
        click(R.id.save_button);
        // Accepting the follow offer after tagging is what puts the topic into the member's
        // followed ids, which the last assertion checks.
        click(R.id.follow_button);
        text("Woodworking");
        click(R.id.post_button);
        waitForScreen(MainFragment.class);
        waitUntil("the new card", () -> shows("My new bench."));
        JsonObject stored = servers.rest().lastPost();
        // An "/assets/" path shows the picked image was uploaded to the server, not kept as a
        // local URI.
        assertTrue(stored.get("main_image_url").getAsString().contains("/assets/"));
        // Topic id 11 is the one the Woodworking row sends; the same id is checked in the member's
        // follows.
        assertEquals(11, stored.getAsJsonObject("topic").get("id").getAsInt());
        assertTrue(servers.rest().user(id).get("followed_topic_ids").toString().contains("11"));
    }

    @Test
    public void postFromTagWarning()
    {
        openComposer("luis@riverside.example");
        type(R.id.content_edit_text, "Glue set.");
        click(R.id.post_button);
        click(activity.getString(R.string.add_tag));
        waitUntil("topics", () -> shows("Woodworking"));
        click(R.id.back_button);
        // Lets the server's pending answers finish first, so the check below cannot miss a post
        // that was still on its way.
        awaitAnswers();
        waitForScreen(PostFragment.class);
        // Backing out of the topic picker without choosing must return to the composer without
        // posting anything.
        assertNotEquals("Glue set.", servers.rest().lastPost().get("text").getAsString());

        click(R.id.post_button);
        click(activity.getString(R.string.add_tag));
        waitUntil("topics", () -> shows("Woodworking"));
        click("Woodworking");
        click(R.id.save_button);
        // Saving a topic from the warning posts right away and goes to the feed, with no second
        // no-tag prompt.
        waitForScreen(MainFragment.class);
        JsonObject stored = servers.rest().lastPost();
        assertEquals("Glue set.", stored.get("text").getAsString());
        assertEquals(11, stored.getAsJsonObject("topic").get("id").getAsInt());
    }

    @Test
    public void postWithLinkAndMention()
    {
        servers.rest().createMember("Omar", "Link", "omar@riverside.example", null, true);
        // Member 103's unread count is read first, so the mention can be checked as an increase of
        // exactly one.
        int unreadBefore = servers.rest().user(103).get("unread_notification_count").getAsInt();
        openComposer("omar@riverside.example");
        // keyIn appends at the cursor. The trailing space ends the URL in the text, and the
        // preview title is then awaited.
        keyIn("Read " + servers.rest().root() + "/pages/soldering.html ");
        waitUntil("the link preview", () -> shows("Soldering for beginners"));
        keyIn("with @Mei");
        waitUntil("a mention suggestion", () -> shows("Mei Chen"));
        click("Mei Chen");
        click(R.id.post_button);
        click(activity.getString(R.string.post_with_no_tag));
        waitForScreen(MainFragment.class);
        JsonObject stored = servers.rest().lastPost();
        assertEquals("Soldering for beginners", stored.getAsJsonObject("embedded_link").get("title").getAsString());
        // The mention is stored as markup that carries the member id 103 with the chosen display
        // name.
        assertTrue(stored.get("text").getAsString().contains("data-user-id='103'>Mei Chen</a>"));
        assertEquals(1, servers.rest().user(103).get("unread_notification_count").getAsInt() - unreadBefore);
    }

    @Test
    public void noImageWhileLinkIsProcessing()
    {
        servers.rest().createMember("Pia", "Wait", "pia@riverside.example", null, true);
        openComposer("pia@riverside.example");
        // The stand-in holds its answers meanwhile, so the lookup is still running, however fast this machine.
        synchronized (servers.rest())
        {
            keyIn(servers.rest().root() + "/pages/community.html ");
            // The spinner stays visible while the server holds its answers, so the photo button is
            // tried during the lookup.
            waitUntil("the link lookup", () -> activity.findViewById(R.id.link_spinner).getVisibility() == View.VISIBLE);
            click(R.id.photo_button);
            // Leaving the synchronized block releases the server, letting its held answers go once
            // this check is done.
            text(activity.getString(R.string.composer_no_image_while_processing_link));
        }
    }

    @Test
    public void imageAfterLinkRemovedWhileProcessing()
    {
        openComposer("luis@riverside.example");
        synchronized (servers.rest())
        {
            keyIn(servers.rest().root() + "/pages/community.html ");
            waitUntil("the link lookup", () -> activity.findViewById(R.id.link_spinner).getVisibility() == View.VISIBLE);
            // Replacing the whole text drops the link while its lookup is still pending.
            type(R.id.content_edit_text, "No link after all.");
        }
        // After the server is released, the late lookup answer arrives. Once everything settles,
        // the spinner must be gone and the photo picker must open.
        awaitAnswers();
        settle(300);
        assertEquals(View.GONE, activity.findViewById(R.id.link_spinner).getVisibility());
        click(R.id.photo_button);
        view(R.id.photo_layout);
    }

    @Test
    public void postingTooOftenShowsMessage()
    {
        long id = servers.rest().createMember("Quinn", "Fast", "quinn@riverside.example", null, true);
        servers.rest().post(id, "First post.");
        // With a post already stored for this member and a 600-second throttle, a second post
        // inside that window is refused.
        servers.rest().config().addProperty("new_activity_throttle_seconds", 600);
        openComposer("quinn@riverside.example");
        type(R.id.content_edit_text, "Second post.");
        click(R.id.post_button);
        click(activity.getString(R.string.post_with_no_tag));
        waitUntil("the error", () -> shows(activity.getString(R.string.post_too_often)));
        // The last stored post is still the seeded one, which shows the refused post never reached
        // storage.
        assertEquals("First post.", servers.rest().lastPost().get("text").getAsString());
    }

    @Test
    public void hostNotifiesAllMembers()
    {
        long sara = servers.rest().memberId("sara@riverside.example");
        long unread = servers.rest().user(sara).get("unread_notification_count").getAsLong();
        openComposer("hana@riverside.example");
        type(R.id.content_edit_text, "Workshop closed on Friday.");
        click(R.id.post_button);
        click(activity.getString(R.string.post_with_no_tag));
        // The notify choice is matched in upper case because that is how the button text appears
        // on screen.
        click(activity.getString(R.string.notify).toUpperCase());
        waitForScreen(MainFragment.class);
        assertEquals("Workshop closed on Friday.", servers.rest().lastPost().get("text").getAsString());
        // A member other than the poster gains exactly one unread notification, which shows the
        // notice reached all members.
        assertEquals(unread + 1, servers.rest().user(sara).get("unread_notification_count").getAsLong());
    }

    @Test
    public void hostRetriesFromPreviewWithoutNotifying()
    {
        long sara = servers.rest().memberId("sara@riverside.example");
        servers.rest().post(servers.rest().memberId("hana@riverside.example"), "Workshop open.");
        // Seeding a recent post under the throttle makes the first attempt from preview fail.
        servers.rest().config().addProperty("new_activity_throttle_seconds", 600);
        long unread = servers.rest().user(sara).get("unread_notification_count").getAsLong();
        openComposer("hana@riverside.example");
        type(R.id.content_edit_text, "Workshop closed on Friday.");
        click("Preview");
        waitForScreen(PreviewFragment.class);
        click(R.id.post_button);
        click(activity.getString(R.string.post_with_no_tag));
        click(activity.getString(R.string.notify).toUpperCase());
        waitUntil("the error", () -> shows(activity.getString(R.string.post_too_often)));
        // Removing the throttle before the retry lets the second attempt through.
        servers.rest().config().remove("new_activity_throttle_seconds");
        click(R.id.ok_button);
        click(R.id.post_button);
        click(activity.getString(R.string.post_with_no_tag));
        click(activity.getString(R.string.dont_notify).toUpperCase());
        waitForScreen(MainFragment.class);
        assertEquals("Workshop closed on Friday.", servers.rest().lastPost().get("text").getAsString());
        // Neither the refused notify attempt nor the retry sent with don't-notify changed the
        // other member's count.
        assertEquals(unread, servers.rest().user(sara).get("unread_notification_count").getAsLong());
    }

    @Test
    public void previewThenPost()
    {
        servers.rest().createMember("Rosa", "Preview", "rosa@riverside.example", null, true);
        openComposer("rosa@riverside.example");
        type(R.id.content_edit_text, "Sanding before oiling.");
        click("Preview");
        waitForScreen(PreviewFragment.class);
        text("Sanding before oiling.");
        click(R.id.post_button);
        click(activity.getString(R.string.post_with_no_tag));
        waitForScreen(MainFragment.class);
        waitUntil("the new card", () -> shows("Sanding before oiling."));
        assertEquals("Sanding before oiling.", servers.rest().lastPost().get("text").getAsString());
    }

    @Test
    public void editPost()
    {
        long id = servers.rest().createMember("Eve", "Edit", "eve@riverside.example", null, true);
        long postId = servers.rest().post(id, "Tighten the vise.");
        signedInAs("eve@riverside.example");
        startApp();
        waitForScreen(MainFragment.class);
        scrollTo("Tighten the vise.");
        View card = text("Tighten the vise.");
        while (card.findViewById(R.id.more_button_layout) == null) card = (View) card.getParent();
        click(card.findViewById(R.id.more_button_layout));
        click(activity.getString(R.string.edit));
        waitForScreen(PostFragment.class);
        type(R.id.content_edit_text, "Tighten the vise gently.");
        click(activity.getString(R.string.save));
        click(activity.getString(R.string.post_with_no_tag));
        waitForScreen(MainFragment.class);
        assertEquals(1, cardsShowing("Tighten the vise gently."));
        // Matching looks for the text inside a card's text, but "Tighten the vise." with its
        // period does not occur in "Tighten the vise gently.". So 0 here means the old card is
        // gone, not that the new one was miscounted.
        assertEquals(0, cardsShowing("Tighten the vise."));
        // The post is read by its id, so the edit is checked on the same record and not as a new
        // post.
        assertEquals("Tighten the vise gently.", servers.rest().post(postId).get("text").getAsString());
    }

    @Test
    public void draftIsKeptWhenLeavingComposer()
    {
        servers.rest().createMember("Dina", "Draft", "dina@riverside.example", null, true);
        openComposer("dina@riverside.example");
        type(R.id.content_edit_text, "Half-written thoughts");
        click(R.id.tag_button);
        waitUntil("topics", () -> shows("Woodworking"));
        click("Woodworking");
        click(R.id.save_button);
        // Declining the follow offer keeps the tag on the draft without changing the member's
        // follows.
        click(R.id.later_button);
        click("Preview");
        waitForScreen(PreviewFragment.class);
        click(R.id.back_button);
        waitForScreen(PostFragment.class);
        // After going to preview and back, the composer still holds the typed text and the chosen
        // topic.
        assertEquals("Half-written thoughts", ((EditText) view(R.id.content_edit_text)).getText().toString());
        text("Woodworking");
    }

    /** How many of the feed's cards show the text, found by scrolling through the whole list. */
    private int cardsShowing(String text)
    {
        RecyclerView list = view(R.id.recyclerview);
        Set<Integer> cards = new HashSet<>();
        // Each position is scrolled into view in turn, because only cards laid out as children can
        // be searched.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
        {
            list.scrollToPosition(i);
            // The short settle lets the list bind the newly scrolled cards before its children are
            // read.
            settle(100);
            for (int c = 0; c < list.getChildCount(); c++)
            {
                ArrayList<View> found = new ArrayList<>();
                list.getChildAt(c).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                // Adapter positions go into a set, so a card seen on several scroll steps counts
                // once. A card at position 2 that is visible while scrolled to 0, 1 and 2 adds one
                // entry, not three.
                if (!found.isEmpty()) cards.add(list.getChildAdapterPosition(list.getChildAt(c)));
            }
        }
        return cards.size();
    }

    /** Types at the cursor, as a keyboard does. */
    private void keyIn(String text)
    {
        EditText field = view(R.id.content_edit_text);
        field.requestFocus();
        // Inserting at the selection end keeps the text already in the field. The link typed first
        // stays in place when the mention text follows it.
        field.getText().insert(field.getSelectionEnd(), text);
        settle(100);
    }

    private void openComposer(String email)
    {
        // The sign-in must be set before startApp, so the app opens on the feed instead of
        // onboarding.
        signedInAs(email);
        startApp();
        waitForScreen(MainFragment.class);
        click(R.id.post_button);
        waitForScreen(PostFragment.class);
    }
}
