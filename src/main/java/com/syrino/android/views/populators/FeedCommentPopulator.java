/*
 * Binds one comment into one of two rows of a feed detail item: index 0 of every view array is the
 * row for other users' comments and index 1 is the row for the user's own. Call setComment before
 * populate. populate picks the row from isSelfComment and hides the other row. bindRow then fills
 * the text, attaches the profile and cheer listeners, shows at most one video, link or image card,
 * and picks colors from the feed card's background. currentRow is shared with updateCheerView, so
 * cheer results redraw the last bound row. cheerPending allows only one cheer request at a time.
 */
package com.syrino.android.views.populators;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.data.Comment;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.ProfileInfo;
import com.syrino.android.models.json.data.CommentData;
import com.syrino.android.presenters.FeedPresenter;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.ViewImageDialog;
import com.syrino.android.views.fragments.FeedDetailFragment;
import com.syrino.android.views.fragments.ProfileFragment;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.AsyncRoundedImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;

import org.apache.commons.lang3.StringUtils;

import static com.syrino.android.views.utils.ViewHelper.getColor;
import static com.syrino.android.views.utils.ViewHelper.removeViews;
import static com.syrino.android.views.utils.ViewHelper.showViews;

public class FeedCommentPopulator
{
    private static final String TAG = FeedCommentPopulator.class.getSimpleName();

    /**
     * Set by bindRow and read by updateCheerView; it stays 0 until the first bind.
     */
    private int currentRow;

    /**
     * Every two-slot array below follows the same order: slot 0 is the "other" row and slot 1 is
     * the "self" row.
     */
    private RelativeLayout[] layouts = new RelativeLayout[2];

    private AsyncCircularImageView[] avatars = new AsyncCircularImageView[2];
    private CustomTextView[] nameViews = new CustomTextView[2];
    private CustomTextView[] commentViews = new CustomTextView[2];
    private CustomTextView[] locationViews = new CustomTextView[2];
    private ImageView[] dotViews = new ImageView[2];
    private CustomTextView[] dateViews = new CustomTextView[2];

    private RelativeLayout[] linkLayouts = new RelativeLayout[2];
    private AsyncImageView[] linkImageViews = new AsyncImageView[2];
    private CustomTextView[] linkTitleViews = new CustomTextView[2];
    private CustomTextView[] linkContentViews = new CustomTextView[2];
    private AsyncImageView[] linkIconViews = new AsyncImageView[2];
    private CustomTextView[] linkSourceViews = new CustomTextView[2];
    private RelativeLayout[] videoLayouts = new RelativeLayout[2];
    private AsyncRoundedImageView[] videoImageViews = new AsyncRoundedImageView[2];
    private RelativeLayout[] imageLayouts = new RelativeLayout[2];
    private AsyncRoundedImageView[] imageViews = new AsyncRoundedImageView[2];

    private ImageView[] cheerViews = new ImageView[2];
    private CustomTextView[] cheerCountViews = new CustomTextView[2];

    /**
     * True from the moment a cheer or uncheer request is sent until its completion or error
     * callback runs; toggleCheer ignores taps while it is set.
     */
    private boolean cheerPending = false;

    /**
     * Read once from the fragment in the constructor, so a later change to the fragment's card is
     * not seen here.
     */
    private FeedCard feedCard;

    private FeedDetailFragment fragment;
    private Comment comment;

    /**
     * The view must contain both the other_* and self_* ids, because every lookup is cast with no
     * null check and bindRow dereferences the results.
     */
    public FeedCommentPopulator(View view, FeedDetailFragment fragment)
    {
        this.fragment = fragment;
        this.feedCard = this.fragment.getFeedCard();

        layouts[0] = (RelativeLayout) view.findViewById(R.id.other_layout);
        layouts[1] = (RelativeLayout) view.findViewById(R.id.self_layout);

        avatars[0] = (AsyncCircularImageView) view.findViewById(R.id.other_avatar);
        avatars[1] = (AsyncCircularImageView) view.findViewById(R.id.self_avatar);

        nameViews[0] = (CustomTextView) view.findViewById(R.id.other_name_textview);
        nameViews[1] = (CustomTextView) view.findViewById(R.id.self_name_textview);

        commentViews[0] = (CustomTextView) view.findViewById(R.id.other_comment_textview);
        commentViews[1] = (CustomTextView) view.findViewById(R.id.self_comment_textview);

        locationViews[0] = (CustomTextView) view.findViewById(R.id.other_location_textview);
        locationViews[1] = (CustomTextView) view.findViewById(R.id.self_location_textview);

        dotViews[0] = (ImageView) view.findViewById(R.id.other_dot_imageview);
        dotViews[1] = (ImageView) view.findViewById(R.id.self_dot_imageview);

        dateViews[0] = (CustomTextView) view.findViewById(R.id.other_date_textview);
        dateViews[1] = (CustomTextView) view.findViewById(R.id.self_date_textview);

        linkLayouts[0] = (RelativeLayout) view.findViewById(R.id.other_link_layout);
        linkLayouts[1] = (RelativeLayout) view.findViewById(R.id.self_link_layout);

        linkImageViews[0] = (AsyncImageView) view.findViewById(R.id.other_link_imageview);
        linkImageViews[1] = (AsyncImageView) view.findViewById(R.id.self_link_imageview);

        linkTitleViews[0] = (CustomTextView) view.findViewById(R.id.other_link_title_textview);
        linkTitleViews[1] = (CustomTextView) view.findViewById(R.id.self_link_title_textview);

        linkContentViews[0] = (CustomTextView) view.findViewById(R.id.other_link_content_textview);
        linkContentViews[1] = (CustomTextView) view.findViewById(R.id.self_link_content_textview);

        linkIconViews[0] = (AsyncImageView) view.findViewById(R.id.other_link_icon_imageview);
        linkIconViews[1] = (AsyncImageView) view.findViewById(R.id.self_link_icon_imageview);

        linkSourceViews[0] = (CustomTextView) view.findViewById(R.id.other_link_source_textview);
        linkSourceViews[1] = (CustomTextView) view.findViewById(R.id.self_link_source_textview);

        imageLayouts[0]= (RelativeLayout) view.findViewById(R.id.other_image_layout);
        imageLayouts[1]= (RelativeLayout) view.findViewById(R.id.self_image_layout);
        imageViews[0] = (AsyncRoundedImageView) view.findViewById(R.id.other_image_imageview);
        imageViews[1] = (AsyncRoundedImageView) view.findViewById(R.id.self_image_imageview);

        videoLayouts[0] = (RelativeLayout) view.findViewById(R.id.other_video_layout);
        videoLayouts[1] = (RelativeLayout) view.findViewById(R.id.self_video_layout);
        videoImageViews[0] = (AsyncRoundedImageView) view.findViewById(R.id.other_video_imageview);
        videoImageViews[1] = (AsyncRoundedImageView) view.findViewById(R.id.self_video_imageview);

        cheerViews[0] = (ImageView) view.findViewById(R.id.other_cheer_imageview);
        cheerViews[1] = (ImageView) view.findViewById(R.id.self_cheer_imageview);

        cheerCountViews[0] = (CustomTextView) view.findViewById(R.id.other_cheer_count);
        cheerCountViews[1] = (CustomTextView) view.findViewById(R.id.self_cheer_count);
    }

    /**
     * Only stores the reference. populate, the cheer callbacks and showImageDialog all read this
     * field later, so it must be set before populate.
     */
    public void setComment(Comment comment)
    {
        this.comment = comment;
    }

    /**
     * Hiding the unused row before binding keeps a recycled view from showing both rows.
     */
    public void populate()
    {
        if (comment.isSelfComment())
        {
            removeViews(layouts[0]);
            showViews(layouts[1]);
            bindRow(1);
        }
        else
        {
            removeViews(layouts[1]);
            showViews(layouts[0]);
            bindRow(0);
        }
    }

    private void bindRow(final int row)
    {
        // This must be assigned before updateCheerView runs further down, because that method
        // indexes by currentRow rather than by row.
        currentRow = row;

        final CommentData commentData = comment.getCommentData();

        avatars[row].load(commentData.user.avatarUrl);
        nameViews[row].setText(commentData.user.getName());
        commentViews[row].setTextAsHtml(commentData.text);
        // isBlank treats null, "" and whitespace-only text alike, so in all three cases the
        // location and its separator dot are removed together.
        if (StringUtils.isBlank(commentData.user.location))
        {
            removeViews(locationViews[row], dotViews[row]);
        }
        else
        {
            showViews(locationViews[row], dotViews[row]);
            locationViews[row].setText(commentData.user.location);
        }
        dateViews[row].setText(MBApplication.getTimeKeeper().getRelativeDeltaForDisplay(commentData.createdAt));

        updateCheerView();
        // setOnClickListener replaces whatever listener a previous bind left on this view, so
        // rebinding never stacks handlers.
        cheerViews[row].setOnClickListener(this::onCheerClick);

        // The lambdas capture commentData from this bind, so a later tap opens the profile of the
        // comment that was shown at bind time.
        nameViews[row].setOnClickListener(v -> onNameClick(commentData, v));

        avatars[row].setOnClickListener(v -> onAvatarClick(commentData, v));

        // An embedded link wins over an image: hasImageLink is checked only when there is no
        // embedded link, and isVideoLink chooses between the video and link cards.
        if (comment.hasEmbeddedLink())
        {
            if (comment.isVideoLink())
            {
                bindVideoCard(row);
            } else
            {
                bindLinkCard(row);
            }
        }
        else if (comment.hasImageLink())
        {
            bindImageCard(row);
        }
        else
        {
            // With no attachment, all three card layouts are removed so nothing from a previously
            // bound comment stays visible.
            removeViews(linkLayouts[row], imageLayouts[row], videoLayouts[row]);
        }

        // On an image background, grey_7 is used for the body and grey_6 for the metadata;
        // otherwise grey_2 and grey_5. updateCheerView uses the same test for the cheer icon and
        // count.
        if (feedCard.hasImageBgInDetail())
        {
            commentViews[row].setTextColor(getColor(R.color.grey_7));
            nameViews[row].setTextColor(getColor(R.color.grey_6));
            locationViews[row].setTextColor(getColor(R.color.grey_6));
            dateViews[row].setTextColor(getColor(R.color.grey_6));
            ColorPainter.paint(dotViews[row], R.color.grey_6);
        }
        else
        {
            commentViews[row].setTextColor(getColor(R.color.grey_2));
            nameViews[row].setTextColor(getColor(R.color.grey_5));
            locationViews[row].setTextColor(getColor(R.color.grey_5));
            dateViews[row].setTextColor(getColor(R.color.grey_5));
            ColorPainter.paint(dotViews[row], R.color.grey_5);
        }
    }

    /********************
     * Cheer
     *******************/
    void onCheerClick(View v)
    {
        toggleCheer(v);
    }

    void onAvatarClick(final CommentData commentData, View v)
    {
        openProfile(commentData);
    }

    void onNameClick(final CommentData commentData, View v)
    {
        openProfile(commentData);
    }

    /**
     * The keyboard is hidden first and the profile is shown 100 ms later through the fragment. A
     * name tap and an avatar tap both end here, each sending the same analytics event.
     */
    void openProfile(final CommentData commentData)
    {
        Analytics.sendGAEvent("user_gesture_interaction", "button_pressed", "comment_creator_profile");
        MBApplication.getMainActivity().hideKeyboard();
        fragment.runWithDelay(() -> showProfile(commentData), 100);
    }

    /**
     * Static and driven only by commentData.user, so it does not depend on this populator's
     * current comment.
     */
    static void showProfile(final CommentData commentData)
    {
        MBApplication.getMainActivity().showFragment(ProfileFragment.newInstance(new ProfileInfo(commentData.user)));
    }

    /**
     * Removes the video and image layouts before showing the link layout, so only one card is ever
     * visible in the row.
     */
    private void bindLinkCard(int row)
    {
        CommentData commentData = comment.getCommentData();
        removeViews(videoLayouts[row]);
        removeViews(imageLayouts[row]);
        showViews(linkLayouts[row]);
        linkImageViews[row].load(commentData.embeddedLink.imageUrl);
        linkTitleViews[row].setText(commentData.embeddedLink.title);
        linkContentViews[row].setText(commentData.embeddedLink.description);
        linkIconViews[row].load(commentData.embeddedLink.faviconUrl);
        // The source label shows the provider name, and is emptied when none is present.
        if (!StringUtils.isBlank(commentData.embeddedLink.providerName))
        {
            // toUpperCase() without a locale argument uses the device's default locale.
            linkSourceViews[row].setText(commentData.embeddedLink.providerName.toUpperCase());
        }
        else
        {
            linkSourceViews[row].setText("");
        }

        // The click opens the link URL captured at bind time.
        linkLayouts[row].setOnClickListener(v -> openLinkUrl(commentData, v));
    }

    static void openLinkUrl(CommentData commentData, View view)
    {
        MBApplication.getMainActivity().openUrlInBrowser(commentData.embeddedLink.url);
    }

    /**
     * The video card shows only the embedded link's preview image; the title, description and
     * provider fields are not used here.
     */
    private void bindVideoCard(int row)
    {
        CommentData commentData = comment.getCommentData();
        removeViews(linkLayouts[row]);
        removeViews(imageLayouts[row]);
        showViews(videoLayouts[row]);
        videoImageViews[row].load(commentData.embeddedLink.imageUrl);

        videoLayouts[row].setOnClickListener(v -> openVideoUrl(commentData, v));
    }

    static void openVideoUrl(CommentData commentData, View view)
    {
        MBApplication.getMainActivity().openUrlInBrowser(commentData.embeddedLink.url);
    }

    /**
     * The thumbnail uses getImageUrl, while the tap opens a dialog with getImageFullUrl.
     */
    private void bindImageCard(int row)
    {
        removeViews(linkLayouts[row]);
        removeViews(videoLayouts[row]);
        showViews(imageLayouts[row]);
        imageViews[row].load(comment.getImageUrl());

        imageLayouts[row].setOnClickListener(this::showImageDialog);
    }

    /**
     * Reads the comment field at click time rather than capturing it at bind time, so it shows the
     * image of whichever comment was set last.
     */
    void showImageDialog(View view)
    {
        MBApplication.getMainActivity().showDialog(ViewImageDialog.newInstance(comment.getImageFullUrl()));
    }

    /********************
     * Cheer
     *******************/
    public void updateCheerView()
    {
        if (comment.hasCheered)
            cheerViews[currentRow].setImageResource(R.drawable.heart_fill_sm);
        else
            cheerViews[currentRow].setImageResource(R.drawable.heart_sm);

        if (feedCard.hasImageBgInDetail())
        {
            ColorPainter.paint(cheerViews[currentRow], R.color.grey_7);
            cheerCountViews[currentRow].setTextColor(getColor(R.color.grey_7));
        }
        else
        {
            ColorPainter.paint(cheerViews[currentRow], R.color.grey_5);
            cheerCountViews[currentRow].setTextColor(getColor(R.color.grey_5));
        }

        cheerCountViews[currentRow].setText(comment.getCheerCount());
    }

    /**
     * Which request is sent depends on hasCheered at the moment of the tap. This method never
     * changes hasCheered or the icon itself; the icon is redrawn only from the completion
     * callback.
     */
    private void toggleCheer(View v)
    {
        if (!cheerPending)
        {
            Analytics.sendGAEvent("user_gesture_interaction", "button_pressed", "comment_cheer");
            cheerPending = true;
            if (comment.hasCheered)
            {
                FeedPresenter.unCheerComment(fragment, feedCard, comment, this::onUnCheerComplete, this::onUnCheerError);
            }
            else
            {
                FeedPresenter.cheerComment(fragment, feedCard, comment, this::onCheerComplete, this::onCheerError);
            }
        }
    }

    /**
     * Both completion callbacks share resetCheerState, so the cheer and uncheer paths end the same
     * way.
     */
    final void onCheerComplete()
    {
        resetCheerState();
    }

    void onCheerError(CommandError error)
    {
        handleError(error);
    }

    final void onUnCheerComplete()
    {
        resetCheerState();
    }

    private void onUnCheerError(CommandError error)
    {
        handleError(error);
    }

    /**
     * The view is redrawn before the pending flag is cleared, so a new tap cannot start until the
     * row shows the result.
     */
    private void resetCheerState()
    {
        updateCheerView();
        cheerPending = false;
    }

    /**
     * Clearing the flag lets the next tap retry. The icon is not redrawn, so it keeps the state it
     * had before the failed request.
     */
    void handleError(CommandError error)
    {
        cheerPending = false;
        Log.d(TAG, error.getMessage());
    }
}
