/*
 * Shows a read-only card preview of the draft post and runs the steps that publish it. A tap on
 * Post goes through up to three gates in a fixed order: mention validation when the draft has a
 * circle, a prompt when the post has no tags, and a notify prompt for hosts creating a new post.
 * sendPost then creates or updates the post. The draft itself lives in the AppModel singleton and
 * is read at every step, while canPost and posting decide whether a tap starts the chain at all.
 */
package com.syrino.android.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.DraftPost;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.FeedsContainer;
import com.syrino.android.models.json.data.FeedData;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.utils.MentionUtil;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.network.NotificationHandler;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.LargeAlertDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.dialogs.MentionMembersNotNotifiedDialog;
import com.syrino.android.views.dialogs.PostAddTagsDialog;
import com.syrino.android.views.dialogs.PostNotificationDialog;
import com.syrino.android.views.populators.BaseFeedPopulator;
import com.syrino.android.views.populators.FeedCardPopulator;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class PreviewFragment extends MBFragment
{
    /**
     * Static so the static onMentionValidationError can log with it.
     */
    private static final String logTag = PreviewFragment.class.getSimpleName();
    private FeedCard feedCard;
    private View rootView;
    private FeedCardPopulator cardPopulator;
    /**
     * Set to true by sendPost and reset only by showPostError; on success the screen is popped
     * instead.
     */
    private boolean posting = false;
    /**
     * Computed once in onCreateView from the draft's text and image; it is not recomputed later.
     */
    private boolean canPost = false;
    private FeedsContainer feedsContainer;

    @InjectView(R.id.back_button)
    ImageView mBackButton;

    @InjectView(R.id.card_layout)
    RelativeLayout mCardLayout;

    @InjectView(R.id.post_button)
    CustomTextView mPostButton;

    /**
     * Both objects travel as serializable arguments, so they can be read back in onCreateView when
     * the fragment is recreated. feedsContainer may be null, which handlePostSuccess checks for.
     */
    public static PreviewFragment newInstance(FeedCard feedCard, FeedsContainer feedsContainer)
    {
        PreviewFragment fragment = new PreviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("feed_card", feedCard);
        args.putSerializable("feeds", feedsContainer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.feedCard = (FeedCard) getArguments().getSerializable("feed_card");
        this.feedsContainer = (FeedsContainer) getArguments().getSerializable("feeds");

        rootView = inflater.inflate(R.layout.preview_post_fragment, container, false);
        ButterKnife.inject(this, rootView);

        ColorPainter.paint(mBackButton, R.color.white);

        cardPopulator = new FeedCardPopulator(mCardLayout, this);
        // Called before populate, so the setting is already on the card when it is drawn.
        this.feedCard.enableContentClick(false);
        cardPopulator.populate(this.feedCard, BaseFeedPopulator.MODE_SIMPLE);

        DraftPost draftPost = AppModel.getInstance().getDraftPost();

        // Example: text "   " with no image is blank, so the button turns grey and taps do
        // nothing; any non-blank text or an image makes it white and enabled.
        if(StringUtils.isBlank(draftPost.text) && !draftPost.isImageAvailable())
        {
            mPostButton.setTextColor(getResources().getColor(R.color.text_dark_grey));
            canPost = false;
        }
        else
        {
            mPostButton.setTextColor(getResources().getColor(R.color.white));
            canPost = true;
        }

        // When editing an existing post, the same button is relabelled Save.
        if(AppModel.getInstance().getDraftPost().isUpdate())
        {
            mPostButton.setText(getString(R.string.save));
        }

        return rootView;
    }

    @OnClick({R.id.back_button, R.id.main_layout})
    protected void onBack()
    {
        MBApplication.getMainActivity().onBackPressed();
    }

    @OnClick(R.id.post_button)
    protected void onClickPost()
    {
        // Ignores taps while the draft is empty or a request is already in flight.
        if(canPost && !posting)
        {
            validateMentions();
        }
    }

    private void validateMentions()
    {
        // A circleId of 0 means there is no circle to check mentions against, so the chain goes
        // straight to the tag step.
        if (AppModel.getInstance().getDraftPost().circleId != 0)
        {
            LoadingDialog.show(getActivity());
            // The loading dialog shown above is closed by either callback.
            NetworkPresenter.validateMemberIdsForMention(this, AppModel.getInstance().getDraftPost().circleId,
                    MentionUtil.getMentionMemberIdsFromMentionsText(AppModel.getInstance().getDraftPost().mentionsText),
                    this::onMentionMembersChecked, PreviewFragment::onMentionValidationError);
        }
        else
        {
            checkPostTags();
        }
    }

    void onMentionMembersChecked(ListData mentionedMembers)
    {
        LoadingDialog.close();
        // An empty result goes on to tags. Otherwise the returned members are listed in a dialog,
        // and posting continues only if that dialog reports POST_ANYWAY.
        if(mentionedMembers.isEmpty())
        {
            checkPostTags();
        }
        else
        {
            MentionMembersNotNotifiedDialog dialog = MentionMembersNotNotifiedDialog.newInstance(new ArrayList<>(mentionedMembers.items));
            dialog.setOnDismissListener(this::onPostAnywayResult);
            MBApplication.getMainActivity().showDialog(dialog);
        }
    }

    void onPostAnywayResult(Intent intent)
    {
        // A missing extra reads as false, which ends the chain; posting stays false, so Post can
        // be tapped again.
        if(intent.getBooleanExtra("POST_ANYWAY", false))
        {
            checkPostTags();
        }
    }

    /**
     * On a validation failure the chain just stops after logging; the user sees no error dialog.
     */
    static void onMentionValidationError(CommandError commandError)
    {
        LoadingDialog.close();
        Log.w(logTag, commandError);
    }

    private void checkPostTags()
    {
        // Null and empty tag lists are treated the same way.
        if(feedCard.getPost().getTags() == null || feedCard.getPost().getTags().isEmpty())
        {
            LargeAlertDialog dialog = new LargeAlertDialog()
                    .showCloseButton(true)
                    .setIcon(R.drawable.tag_lg, R.color.tag_green)
                    .setAlertTitle(getString(R.string.tag_post_title))
                    .setAlertDescription(getString(R.string.tag_post_description,AppModel.getInstance().getCommunities().getCurrentCommunity().
                            getCircleSiloName()))
                    .setLeftActionText(getString(R.string.post_with_no_tag))
                    .setRightActionText(getString(R.string.add_tag));

            // The right action opens the tag editor over this prompt; the left action skips tags
            // and moves on to the notify step.
            dialog.setRightAction(() -> showAddTagsDialog(dialog));
            dialog.setLeftAction(() -> dismissAndCheckNotify(dialog));
            MBApplication.getMainActivity().showDialog(dialog);
        }
        else
        {
            checkHostNotify();
        }
    }

    void showAddTagsDialog(LargeAlertDialog dialog)
    {
        PostAddTagsDialog addTagsDialog = new PostAddTagsDialog();
        // Closing the tag editor also closes the prompt beneath it. When a circle or topic was
        // saved, posting goes on to the notify step.
        addTagsDialog.setOnDismissListener(intent -> onTagsAdded(dialog, intent));
        // The editor's save button reads Post, because saving here continues publishing.
        addTagsDialog.setSaveText(getString(R.string.post));
        MBApplication.getMainActivity().showDialog(addTagsDialog);
    }

    /**
     * The intent is accepted but not used.
     */
    static void dismissDialog(LargeAlertDialog dialog, Intent intent)
    {
        dialog.dismiss();
    }

    void onTagsAdded(LargeAlertDialog dialog, Intent intent)
    {
        dismissDialog(dialog, intent);
        // If neither a circle nor a topic is set after the editor closes, both dialogs are gone
        // and nothing is posted.
        if (AppModel.getInstance().getDraftPost().circleId != 0 || AppModel.getInstance().getDraftPost().topicId != 0)
        {
            checkHostNotify();
        }
    }

    void dismissAndCheckNotify(LargeAlertDialog dialog)
    {
        dialog.dismiss();
        checkHostNotify();
    }

    private void checkHostNotify()
    {
        // Only a host creating a new post is asked; updates and non-hosts post directly.
        if (AppModel.getInstance().getUser().isHost() && !AppModel.getInstance().getDraftPost().isUpdate())
        {
            LargeAlertDialog dialog2 = new LargeAlertDialog()
                    .showCloseButton(true)
                    .setIcon(R.drawable.bell_lg, R.color.host_blue)
                    .setTitle(getString(R.string.host_management))
                    .setTitleBackground(R.drawable.round_small_corner_rectangle_fill, R.color.host_blue)
                    .setAlertTitle(getString(R.string.let_members_know_post))
                    .setAlertDescription(getString(R.string.host_notify_description))
                    .setLeftActionText(getString(R.string.dont_notify).toUpperCase())
                    .setRightActionText(getString(R.string.notify).toUpperCase());

            dialog2.setRightAction(() -> notifyMembersAndPost(dialog2));
            dialog2.setLeftAction(() -> postAndDismiss(dialog2));
            MBApplication.getMainActivity().showDialog(dialog2);
        }
        else
        {
            sendPost();
        }
    }

    void notifyMembersAndPost(LargeAlertDialog dialog2)
    {
        // The flag is written on the shared draft before sendPost starts the request; the left
        // action writes false the same way.
        AppModel.getInstance().getDraftPost().notifyAllMemebers = true;
        sendPost();
        dialog2.dismiss();
    }

    void postAndDismiss(LargeAlertDialog dialog2)
    {
        AppModel.getInstance().getDraftPost().notifyAllMemebers = false;
        sendPost();
        dialog2.dismiss();
    }

    private void sendPost()
    {
        // Setting this first blocks any further Post taps until an error resets it.
        posting = true;
        LoadingDialog.show(getActivity());

        if(AppModel.getInstance().getDraftPost().isUpdate())
        {
            // The draft's isUpdate picks the request, and each request gets its own success and
            // error callbacks.
            AppPresenter.updatePost(this, this::onUpdateSuccess, this::onUpdateError);
        }
        else
        {
            AppPresenter.post(this, this::onPostSuccess, this::onPostError);
        }
    }

    void onPostSuccess(FeedData feed)
    {
        handlePostSuccess(feed);
    }

    /**
     * The shared failure path for create and update; clearing posting lets the user retry.
     */
    private void showPostError(CommandError commandError)
    {
        posting = false;
        LoadingDialog.close();
        MBApplication.getMainActivity().showDialog(new ErrorDialog(commandError.getMessage()));
    }

    void onPostError(CommandError commandError)
    {
        showPostError(commandError);
    }

    private void onUpdateSuccess(FeedData feedData)
    {
        handlePostSuccess(feedData);
    }

    void onUpdateError(CommandError commandError)
    {
        showPostError(commandError);
    }

    void handlePostSuccess(FeedData feedData)
    {
        // The screen is popped before the follow-up checks, so the dialog below shows over the
        // main fragment.
        LoadingDialog.close();
        ((MainActivity) getActivity()).popToMainFragment();

        if(!NotificationHandler.getInstance().isEnable())
        {
            MBApplication.getMainActivity().showDialog(new PostNotificationDialog());
        }

        // With no container nothing is refreshed. An edited post replaces its existing entry,
        // while a new post is inserted at the top.
        if(feedsContainer != null)
        {
            if(AppModel.getInstance().getDraftPost().isUpdate())
            {
                feedsContainer.updateFeed(feedData);
            }
            else
            {
                feedsContainer.addFeedAtBeginning(feedData);
            }
        }
    }
}
