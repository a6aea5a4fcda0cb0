/*
 * Fills in the bottom action row of a feed card: the comment count and icon, the cheer (heart)
 * count and icon, and the more and comment buttons. One colour, picked from the card's background
 * and post type, tints all of them. The constructor looks up the row's views once, and populate
 * binds them to a card and fragment; it may run again for another card on the same views. A cheer
 * tap goes through toggleCheer to FeedPresenter. Its success or failure callback clears the
 * in-progress flag, and a success also redraws the cheer part through populateCheerButton.
 */
package com.syrino.android.views.populators;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.Post;
import com.syrino.android.models.json.data.PostData;
import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.presenters.FeedPresenter;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.fragments.FilteredFeedFragment;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.fragments.MainFeedFragment;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

public class FeedBottomPopulator extends BaseFeedPopulator
{
    private static final String TAG = BaseFeedPopulator.class.getSimpleName();

    private CustomTextView commentCountView;
    private CustomTextView cheerCountView;

    private FrameLayout moreButtonLayout;
    private ImageView moreButton;

    private RelativeLayout commentButtonLayout;
    private ImageView commentButton;
    private ImageView cheerButton;
    /**
     * Set when a cheer or uncheer request is sent, and cleared only by one of the four callbacks.
     * It belongs to this populator rather than to the card, so it stays set across a populate call
     * for another card until the pending callback arrives.
     */
    private boolean cheerInProgress = false;
    private MBFragment fragment;

    public FeedBottomPopulator (RelativeLayout parentLayout)
    {
        mParentLayout = parentLayout;

        commentCountView = (CustomTextView) parentLayout.findViewById (R.id.comment_num_textview);
        cheerCountView = (CustomTextView) parentLayout.findViewById (R.id.cheer_num_textview);

        moreButton = (ImageView) parentLayout.findViewById (R.id.more_button);
        moreButtonLayout = (FrameLayout) parentLayout.findViewById (R.id.more_button_layout);

        commentButton = (ImageView) parentLayout.findViewById (R.id.comment_button);
        commentButtonLayout = (RelativeLayout) parentLayout.findViewById (R.id.comment_button_layout);

        cheerButton = (ImageView) parentLayout.findViewById (R.id.cheer_button);
    }

    public void populate (MBFragment fragment, FeedCard feedCard)
    {
        show ();
        mCard = feedCard;
        this.fragment = fragment;

        // The card is tagged on all three clickable views before any listener is set. The more and
        // comment layouts get the fragment's listener below, and the cheer button gets its own.
        ViewHelper.tagViews (
                this.mCard,
                this.moreButtonLayout,
                this.commentButtonLayout,
                this.cheerButton);

        // Only the main and filtered feed fragments supply a button listener here; for any other
        // fragment type this method gives the more and comment layouts no listener.
        if (this.fragment instanceof MainFeedFragment)
        {
            ViewHelper.setOnclickToViews (
                    ((MainFeedFragment) this.fragment).getButtonOnClickListener (),
                    this.moreButtonLayout,
                    this.commentButtonLayout);
        }
        else if (this.fragment instanceof FilteredFeedFragment)
        {
            ViewHelper.setOnclickToViews (
                    ((FilteredFeedFragment) this.fragment).getButtonOnClickListener (),
                    this.moreButtonLayout,
                    this.commentButtonLayout);
        }

        // One colour id serves the comment count text and, at the end, the tint of all three
        // icons.
        int colorId = getColorId ();
        Resources resources = this.fragment.getResources ();

        PostData post = mCard.feedData.post;

        // A count of zero shows empty text rather than 0; any other count goes through
        // StringUtil.minifyNumber.
        commentCountView.setText (post.commentCount == 0 ? "" : StringUtil.minifyNumber (post.commentCount));
        commentCountView.setTextColor (resources.getColor (colorId));

        if (mCard.hasCommented)
        {
            commentButton.setImageResource (R.drawable.comment_fill);
        }
        else
        {
            commentButton.setImageResource (R.drawable.comment);
        }

        populateCheerButton ();

        // Unlike the other two buttons, cheer taps are handled by this populator itself, through
        // onCheerClicked and toggleCheer.
        cheerButton.setOnClickListener (this::onCheerClicked);

        ColorPainter.paint (this.moreButton, colorId);
        ColorPainter.paint (this.commentButton, colorId);
        ColorPainter.paint (this.cheerButton, colorId);
    }

    void onCheerClicked (View v)
    {
        toggleCheer ();
    }

    /**
     * Also called from resetCheerState after a successful cheer or uncheer, so it reads hasCheered
     * and getCheerCount afresh from the current card. With a count of zero or less, the count text
     * is cleared and the first margin argument of the button and text becomes 0dp and 3dp. With a
     * positive count those margins widen to 3dp and 5dp, and the button and text take the row
     * colour.
     */
    public void populateCheerButton ()
    {
        if (this.mCard.hasCheered)
        {
            cheerButton.setImageResource (R.drawable.heart_fill);
        }
        else
        {
            cheerButton.setImageResource (R.drawable.heart);
        }

        if (this.mCard.getCheerCount () <= 0)
        {
            ViewHelper.alterMargins (cheerButton, ViewHelper.getDimen (R.dimen.pixel_0dp), null, null, null);
            ViewHelper.alterMargins (cheerCountView, ViewHelper.getDimen (R.dimen.pixel_3dp), null, null, null);
            cheerCountView.setText("");
        }
        else
        {
            ViewHelper.alterMargins (cheerButton, ViewHelper.getDimen (R.dimen.pixel_3dp), null, null, null);
            ViewHelper.alterMargins (cheerCountView, ViewHelper.getDimen (R.dimen.pixel_5dp), null, null, null);
            int colorId = getColorId ();

            ColorPainter.paint (cheerButton, colorId);

            cheerCountView.setText (StringUtil.minifyNumber (this.mCard.getCheerCount ()));
            cheerCountView.setTextColor (this.fragment.getResources ().getColor (colorId));
        }
    }

    @Override
    public int getColorId ()
    {
        // White only when the card has a dark background and the post is neither an article nor an
        // event; otherwise grey_4. For example, a tip on a dark background gets white, while an
        // article on the same background gets grey_4.
        return (mCard.isDarkBackground () && mCard.getPost ().getType () != Post.Type.ARTICLE &&
                mCard.getPost ().getType () != Post.Type.EVENT) ? R.color.white : R.color.grey_4;
    }

    @Override
    public void show ()
    {
        ViewHelper.showViews (mParentLayout);
    }

    @Override
    public void hide ()
    {
        ViewHelper.removeViews (mParentLayout);
    }

    /**
     * The card's current hasCheered value picks the analytics label and the presenter call: true
     * sends an uncheer and false sends a cheer. Each call is given the matching success and
     * failure callbacks below.
     */
    private void toggleCheer ()
    {
        // Ignore taps while a cheer request is still pending
        if (!this.cheerInProgress)
        {
            this.cheerInProgress = true;

            if (this.mCard.hasCheered)
            {
                Analytics.sendGAEvent ("user_gesture_interaction", "button_pressed", "post_uncheer");
                FeedPresenter.unCheerPost (this.fragment, this.mCard, this::onUnCheerSuccess, this::onUnCheerFailed);
            }
            else
            {
                Analytics.sendGAEvent ("user_gesture_interaction", "button_pressed", "post_cheer");
                FeedPresenter.cheerPost (this.fragment, this.mCard, this::onCheerSuccess, this::onCheerFailed);
            }
        }
    }

    final void onCheerFailed (CommandError error)
    {
        handleCheerError (error);
    }

    final void onCheerSuccess ()
    {
        this.resetCheerState ();
    }

    final void onUnCheerFailed (CommandError error)
    {
        handleCheerError (error);
    }

    final void onUnCheerSuccess ()
    {
        this.resetCheerState ();
    }

    /**
     * The button is redrawn before the flag is cleared, so a new tap can start a request only
     * after the redraw has run.
     */
    private void resetCheerState ()
    {
        this.populateCheerButton ();
        this.cheerInProgress = false;
    }

    /**
     * The flag is cleared without a redraw, so the cheer button keeps the look it had before the
     * tap.
     */
    private void handleCheerError (CommandError commandError)
    {
        Log.d (TAG, commandError.getMessage ());
        this.cheerInProgress = false;
    }
}
