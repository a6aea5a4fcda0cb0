/*
 * Robolectric tests drive the app's feed against the local servers behind `servers`: each test
 * seeds posts, comments, prompts or members through `servers.rest()`, signs in with `openFeedAs`,
 * taps cards found by text, and checks both the screen and the server's stored JSON. Most tests
 * find cards through `card`, `listed` and `titled`, which scroll the feed's `RecyclerView` one
 * position at a time. Gestures the shadows do not play are built by hand: `pullToRefresh` sends a
 * drag and draws frames itself, `drag` moves sliders and `typeAtCursor` types one character at a
 * time. `openAvatarPromptAs` and `confirmAvatar` open and finish the avatar flow that three tests
 * share. Reads such as `answerOf`, `commentCheers` and `followedTopics` turn the stored member or
 * post JSON into values the waits compare.
 */
package com.syrino.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrino.android.views.fragments.AddIntroFragment;
import com.syrino.android.views.fragments.AddTaglineFragment;
import com.syrino.android.views.fragments.AvatarCameraFragment;
import com.syrino.android.views.fragments.FeedDetailFragment;
import com.syrino.android.views.fragments.FilteredFeedFragment;
import com.syrino.android.views.fragments.MainFragment;
import com.syrino.android.views.fragments.PostFragment;
import com.syrino.android.views.fragments.ProfileFragment;
import com.syrino.android.views.fragments.SearchProfessionFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.RestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedTest extends AppTestCase
{
    private void openFeedAs(String email)
    {
        signedInAs(email);
        startApp();
        // Waits for the main screen, which holds the feed.
        waitForScreen(MainFragment.class);
    }

    /**
     * The user drags the list down from its top and lets go. Robolectric draws no frames, so the
     * test draws them, with the frame time a ViewRootImpl would set: the spinner's animation runs
     * and its end starts the refresh.
     */
    private void pullToRefresh() throws Exception
    {
        RecyclerView list = view(R.id.recyclerview);
        // The layout only starts a refresh from a drag begun with the list at its top.
        list.scrollToPosition(0);
        settle(300);
        View layout = view(R.id.pull_refresh_layout);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        // Moves at y 60, 240, 420 and 600, each 20 ms after the last, pull the spinner well past
        // its start at y 20.
        for (int y = 60; y <= 600; y += 180) layout.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, MotionEvent.ACTION_MOVE, x, y, 0));
        // Real view animations are on only for the release and the drawn frames, and are turned
        // off in `finally` so later tests keep the default.
        ShadowView.setUseRealViewAnimations(true);
        try
        {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, 600, 0));
            Field attachInfo = View.class.getDeclaredField("mAttachInfo");
            attachInfo.setAccessible(true);
            Object info = attachInfo.get(layout);
            Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
            drawingTime.setAccessible(true);
            Canvas canvas = new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888));
            for (int i = 0; i < 20; i++)
            {
                // Each frame gets the current uptime as its drawing time, so the spinner's
                // animation moves on; 20 frames 50 ms apart cover about one second.
                drawingTime.setLong(info, SystemClock.uptimeMillis());
                layout.draw(canvas);
                settle(50);
            }
        }
        finally
        {
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    @Test
    public void feedPagesOnScrollAndRefreshShowsNewPost() throws Exception
    {
        openFeedAs("luis@riverside.example");
        // Scrolling this far down makes the feed load its later pages.
        scrollTo("Welcome to Riverside Makers");
        // Posted after the feed has loaded, so only a refresh can list it.
        servers.rest().post(servers.rest().memberId("hana@riverside.example"), "Fresh sawdust for the garden beds");
        pullToRefresh();
        scrollTo("Fresh sawdust for the garden beds");
    }

    @Test
    public void openPostShowsCommentsAndCheers()
    {
        openFeedAs("luis@riverside.example");
        scrollTo("Flux first, then heat the pad, then the solder.");
        click("Flux first, then heat the pad, then the solder.");
        waitForScreen(FeedDetailFragment.class);
        // The detail first shows only the newest comments; "Good one." is one of the earlier ones.
        waitUntil("the newest comments", () -> shows("Bring your own tips though.") && !shows("Good one."));
        text("Hana"); // the one who cheered
        click("Show earlier comments");
        waitUntil("earlier comments", () -> shows("Good one.") && shows("Which flux do you use?"));
    }

    @Test
    public void commentNotificationOpensPostAtCommentAndLoadsLater()
    {
        long luis = servers.rest().memberId("luis@riverside.example");
        long post = servers.rest().post(luis, "Who has a spare hot glue gun?");
        servers.rest().comment(servers.rest().memberId("mei@riverside.example"), post, "Mine is yours");
        long hana = servers.rest().memberId("hana@riverside.example");
        // One comment by another member, then six replies after it.
        for (int i = 1; i <= 6; i++) servers.rest().comment(hana, post, "Reply " + i);
        openFeedAs("luis@riverside.example");
        // Opens the tab that lists the comment notification.
        openTab(6);
        scrollTo("Mei Chen commented on your post");
        click("Mei Chen commented on your post");
        waitForScreen(FeedDetailFragment.class);
        // The post opens at the notified comment with the next comments up to "Reply 4"; "Reply 5"
        // and later wait for "Show more".
        waitUntil("the comment and the next ones", () -> shows("Mine is yours") && shows("Reply 4") && !shows("Reply 5"));
        click("Show more ▼");
        ListView list = view(R.id.content_list_view);
        waitUntil("later comments, scrolled to", () -> {
            // The list is scrolled to its end on every poll because it grows as later comments
            // arrive.
            list.setSelection(list.getCount() - 1);
            return shows("Reply 6") && !shows("Show more ▼");
        });
    }

    private void openPost(String text)
    {
        scrollTo(text);
        click(text);
        waitForScreen(FeedDetailFragment.class);
    }

    /** Types at the cursor, as the keyboard does, so the mention tokenizer sees the word. */
    private void typeAtCursor(int id, String text)
    {
        EditText field = view(id);
        field.requestFocus();
        for (char c : text.toCharArray())
        {
            // Each character goes in at the cursor, which then moves past it, so the text builds
            // up after anything chosen before.
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
        }
        settle(100);
    }

    @Test
    public void commentWithMentionOutsideCircleAsksThenPosts()
    {
        long hana = servers.rest().memberId("hana@riverside.example");
        // Six comments added to the post make the detail load only its newest ones.
        for (int i = 1; i <= 6; i++) servers.rest().comment(hana, 212, "Count me in " + i);
        openFeedAs("luis@riverside.example");
        openPost("The Workshop Crew meets on Tuesday at 7.");
        typeAtCursor(R.id.comment_edittext, "Ask @Sa");
        waitUntil("Sara suggested by the typeahead", () -> shows("Sara Ali"));
        click("Sara Ali");
        typeAtCursor(R.id.comment_edittext, " too");
        click(R.id.post_button);
        // The mentioned member is outside the post's circle, so sending first asks in a dialog
        // that names her.
        waitUntil("the not-notified dialog", () -> shows(activity.getString(R.string.post_anyway)));
        text("Sara Ali");
        click(R.id.right_action_button);
        waitUntil("the comment listed", () -> ((EditText) view(R.id.comment_edittext)).length() == 0 && shows("Ask Sara Ali too"));
        // The stored comment wraps the chosen name in a mention anchor that carries the member's
        // id.
        assertTrue(servers.rest().post(212).toString().contains("Ask <a class='bell-mention' href='syrino://networks/7/members/105' data-user-id='105'>Sara Ali</a> too"));
        text("Show earlier comments"); // the first of the seven comments is still not loaded
    }

    @Test
    public void blankCommentIsNotSent()
    {
        openFeedAs("mei@riverside.example");
        openPost("Flux first, then heat the pad, then the solder.");
        waitUntil("the comments", () -> shows("Bring your own tips though."));
        typeAtCursor(R.id.comment_edittext, "   ");
        // `roots()` counts the open windows, so a dialog shown over the post would raise it.
        int windows = roots().size();
        click(R.id.post_button);
        settle(1000);
        // Sent, it would be refused and an error dialog would show over the post.
        assertEquals(windows, roots().size());
        // The post still has its seven comments.
        assertEquals(7, servers.rest().post(203).get("comment_count").getAsInt());
    }

    @Test
    public void cheerAndUncheerPostAndCommentAndSeeWhoCheered()
    {
        long hana = servers.rest().memberId("hana@riverside.example");
        servers.rest().comment(hana, 213, "PETG is the way");
        // The comment and cheer are stored before the feed loads, so the detail opens with one
        // cheer.
        servers.rest().cheer(hana, 213);
        openFeedAs("luis@riverside.example");
        openPost("New buttons printed in PETG, they survive the washing machine.");
        waitUntil("the comment and Hana's cheer", () -> shows("PETG is the way") && view(R.id.single_cheer_name_text_view).isShown());
        text("Hana");
        click(R.id.cheer_button);
        // The member's own cheer brings the stored count from 1 to 2.
        waitUntil("Luis's cheer stored", () -> servers.rest().post(213).get("cheer_count").getAsInt() == 2);
        click(R.id.expand_button); // the cheer list: the newest cheerer first
        text("Luis");
        // Tapping the cheer button's parent layout takes the member's cheer back, leaving only the
        // seeded one.
        click((View) view(R.id.cheer_button_layout).getParent());
        waitUntil("Luis's cheer removed", () -> servers.rest().post(213).get("cheer_count").getAsInt() == 1 && shows("Hana"));

        click(R.id.other_cheer_imageview);
        // The first comment's cheer is stored and its count label reads "1".
        waitUntil("the comment's cheer stored and counted", () -> commentCheers(213) == 1 && commentCheerCount().equals("1"));
        click(R.id.other_cheer_imageview);
        // With no cheers left, the comment's count label is empty rather than "0".
        waitUntil("the comment's cheer removed", () -> commentCheers(213) == 0 && commentCheerCount().isEmpty());
    }

    private String commentCheerCount()
    {
        return ((TextView) view(R.id.other_cheer_count)).getText().toString();
    }

    private int commentCheers(long post)
    {
        // Reads the cheer count of the post's first stored comment.
        return servers.rest().post(post).getAsJsonArray("comments").get(0).getAsJsonObject().get("cheer_count").getAsInt();
    }

    /** The feed card that shows the text. */
    private View card(String text)
    {
        scrollTo(text);
        View v = text(text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Whether the feed shows the text anywhere, scrolling through all of it. */
    private boolean listed(String text)
    {
        RecyclerView list = view(R.id.recyclerview);
        // Returns as soon as a position shows the text; false only after every position has been
        // visited.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
        {
            list.scrollToPosition(i);
            settle(100);
            if (shows(text)) return true;
        }
        return false;
    }

    /** The card view with this id that shows the text, scrolled to. */
    private View titled(int id, String text)
    {
        RecyclerView list = view(R.id.recyclerview);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
        {
            list.scrollToPosition(i);
            settle(100);
            for (int c = 0; c < list.getChildCount(); c++)
            {
                TextView v = list.getChildAt(c).findViewById(id);
                // Only a view with this id that is on screen and holds exactly this text counts;
                // if none matches after all positions, the `AssertionError` names the text.
                if (v != null && v.isShown() && text.contentEquals(v.getText())) return v;
            }
        }
        throw new AssertionError("no card shows \"" + text + "\"");
    }

    /** A finger pressed on the view, held, dragged across it and lifted, as on a slider. */
    private void drag(View v, float fromX, float toX)
    {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // The press is held for 200 ms before the finger moves.
        settle(200);
        // Five moves split the distance evenly: from 10 to 0.75 of the width, each step covers a
        // fifth of the gap.
        for (int i = 1; i <= 5; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, y, 0));
        settle(300);
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
        settle(300);
    }

    private String answerOf(long member, long post)
    {
        // Scans the member's answered polls for the post and returns its entry as a JSON string,
        // or null if the post is unanswered.
        for (com.google.gson.JsonElement a : servers.rest().user(member).getAsJsonArray("answered_post_ids"))
        {
            if (a.getAsJsonObject().get("post_id").getAsLong() == post) return a.toString();
        }
        return null;
    }

    @Test
    public void answerEachPollKind()
    {
        long sara = servers.rest().memberId("sara@riverside.example");
        openFeedAs("sara@riverside.example");
        card("Should we buy a laser cutter?");
        click("Yes");
        // `String.valueOf` turns a missing answer into "null", so the check stays false until the
        // choice is stored.
        waitUntil("the choice stored and the results shown", () -> String.valueOf(answerOf(sara, 205)).contains("\"choice_id\":\"yes\"") && shows("100%"));

        View scale = card("How noisy is the workshop on Tuesdays?");
        View slider = scale.findViewById(R.id.continuous_view);
        drag(slider, 10, slider.getWidth() * 0.75f); // 3/4 of the 0..9 scale
        // The stored value and the chart must both be there, with the slider hidden once the
        // answer is made.
        waitUntil("the value stored and the chart shown", () -> String.valueOf(answerOf(sara, 206)).contains("\"value\":6")
                && scale.findViewById(R.id.chart_view).isShown() && !slider.isShown());

        View percentage = card("Which evening suits the next repair cafe?");
        SeekBar bar = percentage.findViewById(R.id.percentage_bar);
        // Drags to 40% of the bar; the stored value is accepted anywhere from 31 to 49.
        drag(bar, 0, bar.getWidth() * 0.4f);
        waitUntil("the percentage stored and shown with the average", () -> answerOf(sara, 204) != null && shows("COMMUNITY AVERAGE"));
        String answered = answerOf(sara, 204);
        // Takes the digits after "value": an answer such as {"post_id":204,"value":38} gives 38.
        int value = Integer.parseInt(answered.replaceAll(".*\"value\":(\\d+).*", "$1"));
        assertTrue(answered, value > 30 && value < 50);
        assertEquals(String.valueOf(value), ((TextView) percentage.findViewById(R.id.self_result_layout).findViewById(R.id.percent_textview)).getText().toString());
        // Two members answered 40 before: the average weighs each value by its answers.
        assertEquals(String.valueOf((40 + 40 + value) / 3), ((TextView) percentage.findViewById(R.id.community_result_layout).findViewById(R.id.percent_textview)).getText().toString());
    }

    @Test
    public void hideDeleteAndEditPostsFromTheirMoreMenu() throws Exception
    {
        long luis = servers.rest().memberId("luis@riverside.example");
        servers.rest().post(servers.rest().memberId("hana@riverside.example"), "Lost a blue tape measure");
        servers.rest().post(luis, "Selling my old multimeter");
        servers.rest().post(luis, "Soldering class at 6");
        openFeedAs("luis@riverside.example");

        click(card("Lost a blue tape measure").findViewById(R.id.more_button_layout));
        click(R.id.dismiss_layout);
        // Hiding asks for confirmation once; deleting below asks none.
        click(R.id.dismiss_button); // the confirmation, asked once
        waitUntil("the hidden card gone", () -> !shows("Lost a blue tape measure"));
        click(card("Selling my old multimeter").findViewById(R.id.more_button_layout));
        click(R.id.delete_layout);
        waitUntil("the deleted card gone", () -> !shows("Selling my old multimeter"));
        pullToRefresh(); // the stand-in has them hidden and deleted
        // The server also stored the hide and the delete, so after the refresh neither post is
        // listed anywhere in the feed.
        assertFalse(listed("Lost a blue tape measure") || listed("Selling my old multimeter"));

        click(card("Soldering class at 6").findViewById(R.id.more_button_layout));
        click(R.id.edit_layout);
        waitForScreen(PostFragment.class);
        // The post screen opens with the post's text filled in.
        text("Soldering class at 6");
    }

    @Test
    public void textPromptsSaveAndMoveOn()
    {
        long ana = servers.rest().createMember("Ana", "Lopez", "ana@riverside.example", null, true);
        openFeedAs("ana@riverside.example");
        click(card("Say hello to the community.").findViewById(R.id.add_button));
        waitForScreen(AddIntroFragment.class);
        type(R.id.intro_edittext, "Hi, I restore old radios.");
        click(R.id.save_button);
        waitForScreen(MainFragment.class);
        // The thanks shows on the feed and the intro text is stored on the member.
        waitUntil("the intro saved and thanked for", () -> shows("Thanks for your intro!")
                && "Hi, I restore old radios.".equals(servers.rest().user(ana).getAsJsonObject("introduction").get("text").getAsString()));

        click(card("Tell the community what you do in one line.").findViewById(R.id.add_button));
        waitForScreen(AddTaglineFragment.class);
        type(R.id.tagline_edittext, "Radio fixer");
        click(R.id.save_button);
        waitForScreen(MainFragment.class);
        // The tagline shows on the profile card and is stored as the member's `short_bio`.
        waitUntil("the tagline saved and on the profile card", () -> shows("Radio fixer")
                && "Radio fixer".equals(servers.rest().user(ana).get("short_bio").getAsString()));

        click(card("What is your profession?").findViewById(R.id.add_button));
        waitForScreen(SearchProfessionFragment.class);
        type(R.id.profession_edittext, "Engi");
        // The search lists matching professions as the text is typed.
        waitUntil("the matching profession", () -> shows("Engineer"));
        click("Engineer");
        waitForScreen(MainFragment.class);
        // The profession shows in capitals on the profile card, its prompt is gone, and the stored
        // primary segment id is checked.
        waitUntil("the profession saved and on the profile card", () -> shows("ENGINEER") && !shows("What is your profession?")
                && servers.rest().user(ana).getAsJsonObject("primary_segment").get("id").getAsInt() == 32);
    }

    private JsonObject serverPrompt(String type, String text)
    {
        // A prompt body with only a type and a text; callers add any other fields.
        JsonObject prompt = new JsonObject();
        prompt.addProperty("type", type);
        prompt.addProperty("text", text);
        return prompt;
    }

    @Test
    public void genericPromptWithoutColourShows()
    {
        // No colour field is set on this prompt, and the card must still show its title, text and
        // action.
        JsonObject prompt = serverPrompt("generic", "Bring a friend to the next repair cafe.");
        prompt.addProperty("title", "Invite a friend");
        prompt.addProperty("call_to_action_text", "Invite");
        prompt.addProperty("link", "/networks/7/posts/207");
        servers.rest().prompt(prompt);
        openFeedAs("sara@riverside.example");
        card("Invite a friend");
        text("Bring a friend to the next repair cafe.");
        text("Invite");
    }

    @Test
    public void suggestedMemberFollowedWhileTheCardCloses()
    {
        long sara = servers.rest().memberId("sara@riverside.example");
        long ana = servers.rest().createMember("Ana", "Lopez", "ana@riverside.example", null, true);
        long bo = servers.rest().createMember("Bo", "Lind", "bo@riverside.example", null, true);
        // Six suggested member ids; tapping the first face below shows the follow button for 101.
        servers.rest().prompt(serverPrompt("suggested_members", "Members you may know"), 101, 102, 103, 104, ana, bo);
        openFeedAs("sara@riverside.example");
        View faces = card("Members you may know").findViewById(R.id.face_explore_layout);
        click(faces.findViewById(R.id.avatar_1));
        View follow = faces.findViewById(R.id.follow_layout);
        assertEquals("Follow", ((TextView) follow.findViewById(R.id.action_textview)).getText().toString());
        follow.performClick();
        // The card is closed before the follow's answer arrives; the follow must still be stored.
        click(faces); // before the follow is answered
        awaitAnswers();
        // Only the first suggested member is followed.
        assertEquals("[101]", servers.rest().user(sara).get("followed_member_ids").toString());
        text("Members you may know");
        // The card remains while the follow button is hidden.
        assertFalse(follow.isShown());
    }

    /** A member with all four profile prompts, and a front camera on the device. */
    private long openAvatarPromptAs(String first, String email)
    {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A front camera registered at index 0 lets the camera screen open.
        ShadowCamera.addCameraInfo(0, front);
        // A new member, who still has every profile prompt.
        long id = servers.rest().createMember(first, "Lind", email, null, true);
        openFeedAs(email);
        click(card("Add a photo so members know who you are.").findViewById(R.id.add_button));
        waitForScreen(AvatarCameraFragment.class);
        return id;
    }

    /** The confirmed picture is uploaded and set as the avatar; the prompt moves on to the profile card. */
    private void confirmAvatar(long member, String first)
    {
        click(R.id.confirm_button_layout);
        waitForScreen(MainFragment.class);
        // The upload's stored avatar URL points under "/assets/".
        waitUntil("the avatar saved", () -> servers.rest().user(member).get("avatar_url").getAsString().contains("/assets/"));
        waitUntil("the profile card", () -> shows("Your profile") && shows(first + " Lind") && !shows("Add a photo so members know who you are."));
    }

    @Test
    public void avatarPromptTakesAPicture()
    {
        long bo = openAvatarPromptAs("Bo", "bo@riverside.example");
        click(R.id.take_pic_button_layout);
        assertNotNull(((ImageView) view(R.id.pic_image_view)).getDrawable());
        confirmAvatar(bo, "Bo");
    }

    @Test
    public void avatarPromptUsesAPickedImage() throws Exception
    {
        long cy = openAvatarPromptAs("Cy", "cy@riverside.example");
        File png = new File(activity.getCacheDir(), "picked.png");
        // The path is relative to the working directory, so the test runs from the module's root.
        Files.copy(Paths.get("src/main/res/drawable-xhdpi/heart_xsm.png"), png.toPath());
        click(R.id.gallary_button);
        // The gallery button starts an `ACTION_PICK` intent for a result, which gets the copied
        // file back.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        settle(300);
        assertNotNull(((ImageView) view(R.id.pic_image_view)).getDrawable());
        confirmAvatar(cy, "Cy");
    }

    /** The picture stays on the device when the upload fails; your profile shows it and keeps it when you switch apps. */
    @Test
    public void avatarKeptAfterAFailedUploadSurvivesLeavingTheApp()
    {
        // Every upload to the assets path gets a 500 status with -1 as length, which sends no
        // body, so the avatar upload fails.
        servers.rest().addRoutes(http -> http.createContext(RestServer.BASE + "/assets", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        }));
        openAvatarPromptAs("Di", "di@riverside.example");
        click(R.id.take_pic_button_layout);
        click(R.id.confirm_button_layout);
        // Dismisses the error shown for the failed upload.
        click(R.id.ok_button);
        click(R.id.back_layout);
        openTab(6);
        click(R.id.small_profile_layout);
        waitForScreen(ProfileFragment.class);
        ImageView placeholder = view(R.id.avatar_placeholder);
        // Pauses, stops and restarts the activity, as leaving the app and coming back does.
        controller.pause().stop().start().resume();
        // The profile's placeholder bitmap must still be usable after the restart.
        assertFalse(((BitmapDrawable) placeholder.getDrawable()).getBitmap().isRecycled());
    }

    private String followedTopics(long member)
    {
        // The member's followed topic ids as a JSON array string.
        return servers.rest().user(member).get("followed_topic_ids").toString();
    }

    @Test
    public void topicFeedFollowUnfollowAndPostInIt()
    {
        long sara = servers.rest().memberId("sara@riverside.example");
        openFeedAs("sara@riverside.example");
        card("Flux first, then heat the pad, then the solder.");
        click("Electronics");
        waitForScreen(FilteredFeedFragment.class);
        waitUntil("the topic's feed", () -> shows("Soldering Q&A") && shows("Flux first, then heat the pad, then the solder."));
        // The topic's feed leaves out posts from other topics.
        assertFalse(listed("Keep chisels sharp: a dull one slips."));

        click(R.id.action_button);
        // Following adds 12 after the topic the member already followed.
        waitUntil("the topic followed", () -> followedTopics(sara).equals("[16,12]"));
        click(R.id.action_button);
        // Unfollowing asks for confirmation first.
        click("Unfollow");
        waitUntil("the topic unfollowed", () -> followedTopics(sara).equals("[16]"));

        click(R.id.post_button);
        waitForScreen(PostFragment.class);
        // The draft opens with the topic already chosen.
        text("Electronics"); // the draft's topic
    }

    /** Taps the circle's tag on one of its posts: the circle's feed opens. */
    private void openWorkshopCrew()
    {
        card("The Workshop Crew meets on Tuesday at 7.");
        click("Workshop Crew");
        waitForScreen(FilteredFeedFragment.class);
        waitUntil("the circle's feed", () -> shows("Tuesday nights") && shows("The Workshop Crew meets on Tuesday at 7."));
    }

    @Test
    public void circleFeedJoinAndPostInIt()
    {
        long sara = servers.rest().memberId("sara@riverside.example");
        openFeedAs("sara@riverside.example");
        openWorkshopCrew();
        click(R.id.join_button);
        // Joining stores the circle on the member, shows the joined toast and hides the join
        // prompt.
        waitUntil("the circle joined", () -> servers.rest().user(sara).get("joined_circles").toString().equals("[21]")
                && activity.getString(R.string.joined).equals(ShadowToast.getTextOfLatestToast()) && !shows("Join us"));

        activity.onBackPressed();
        openWorkshopCrew();
        click(R.id.post_button); // members may post here
        waitForScreen(PostFragment.class);
        text("Workshop Crew"); // the draft's circle
    }

    @Test
    public void membersActivityFeed()
    {
        long mei = servers.rest().memberId("mei@riverside.example");
        // Ten new posts, so the profile's list ends in a "Show more" that leads to older ones.
        for (int i = 1; i <= 10; i++) servers.rest().post(mei, "Pattern tip " + i);
        openFeedAs("sara@riverside.example");
        card("Pattern tip 10");
        click("Mei Chen");
        waitForScreen(ProfileFragment.class);
        scrollTo("Show more ▼"); // the profile lists her 10 newest posts
        click("Show more ▼");
        waitForScreen(FilteredFeedFragment.class);
        text("Mei's activity");
        // The activity feed goes on to the member's older posts.
        scrollTo("New buttons printed in PETG, they survive the washing machine.");
        // A post the member did not write is not in the activity feed.
        assertFalse(listed("The Workshop Crew meets on Tuesday at 7."));
    }

    private void back()
    {
        activity.onBackPressed();
        // Waits for the main screen so the next card search runs on the feed.
        waitForScreen(MainFragment.class);
    }

    @Test
    public void cardsOpenTheirDetailOrLink() throws Exception
    {
        String page = servers.rest().root() + "/pages/soldering.html";
        // A post whose text holds a link to a local page, which gives the post a link card.
        servers.rest().postWithLink(servers.rest().memberId("hana@riverside.example"), "Good primer: " + page);
        openFeedAs("luis@riverside.example");

        card("Soldering for beginners"); // the tip's link card
        click("Soldering for beginners");
        // The link card opens the page itself in another app.
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
        // Tapping the post's text opens its detail instead.
        click("Good primer: " + page); // the tip's text
        waitForScreen(FeedDetailFragment.class);
        back();

        click(titled(R.id.event_title_textview, "Repair Cafe"));
        waitForScreen(FeedDetailFragment.class);
        waitUntil("the event's detail", () -> shows("Riverside Workshop"));
        back();

        click(titled(R.id.article_title_textview, "Welcome to Riverside Makers"));
        waitForScreen(FeedDetailFragment.class);
        WebView article = view(R.id.article_content_webview);
        // The article's body is loaded into the web view as data.
        assertTrue(shadowOf(article).getLastLoadDataWithBaseURL().data.contains("house rules"));
        // A link tapped in the article's page opens in the browser.
        String rules = servers.rest().root() + "/pages/community.html";
        // Calls the article view's client as a tapped link would, which must start an activity
        // with that address.
        shadowOf(article).getWebViewClient().shouldOverrideUrlLoading(article, rules);
        assertEquals(rules, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOpensTheShareChooser()
    {
        openFeedAs("luis@riverside.example");
        click(card("Read the house rules before your first visit.").findViewById(R.id.more_button_layout));
        click(R.id.share_layout);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an `ACTION_SEND` intent, which holds the shared text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(servers.rest().root() + "/pages/community.html", send.getStringExtra(Intent.EXTRA_TEXT)); // the article's link
        // Closes the post's menu before the next card is shared.
        click(R.id.cancel_button);
        click(card("The Workshop Crew meets on Tuesday at 7.").findViewById(R.id.more_button_layout));
        click(R.id.share_layout);
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A post without a link of its own shares its address under the server's `url()`, while
        // the article shares the page address under `root()`.
        assertEquals(servers.rest().url() + "/networks/7/posts/212", send.getStringExtra(Intent.EXTRA_TEXT)); // a tip's address
    }
}
