/*
 * Shows one feed card in full, with its comments and cheers below it, and lets the user write and
 * post a comment that can mention circle members. onCreateView reads the card and flags from the
 * arguments, binds views, starts the comment and cheer fetches, adds the populated card as the
 * list header and schedules an initial scroll. Typed text goes through a word tokenizer whose
 * queries are delayed and passed to the mention adapter. Posting goes through an optional mention
 * check, and the posting flag blocks repeats until a result path clears it.
 */
package com.syrino.android.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsResultListener;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Comment;
import com.syrino.android.models.data.DraftComment;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.FeedDetailContent;
import com.syrino.android.models.data.Member;
import com.syrino.android.models.data.Post;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.utils.MentionUtil;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.FeedPresenter;
import com.syrino.android.presenters.asset.AssetLoader;
import com.syrino.android.presenters.impressions.ImpressionsTracker;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.adapters.FeedDetailAdapter;
import com.syrino.android.views.adapters.MentionMemberAdapter;
import com.syrino.android.views.dialogs.DismissFeedConfirmDialog;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.FeedMoreDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.dialogs.MentionMembersNotNotifiedDialog;
import com.syrino.android.views.dialogs.ViewImageDialog;
import com.syrino.android.views.populators.BaseFeedPopulator;
import com.syrino.android.views.populators.FeedCardPopulator;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomEditText;
import com.syrino.android.views.ui.CustomListView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FeedDetailFragment extends MBFragment implements SuggestionsResultListener, SuggestionsVisibilityManager, QueryTokenReceiver
{
    /**
     * Argument keys; each factory fills a different subset, and onCreateView leaves a field at its
     * default when its key is absent.
     */
    private static final String FEED_CARD_KEY       = "feed_card";
    private static final String START_COMMENT_KEY   = "start_comment";
    private static final String SCROLL_TO_COMMENT   = "scroll_to_comment";
    private static final String COMMENT_ID_KEY      = "comment_id";

    private static final String logTag = FeedDetailFragment.class.getSimpleName();

    /**
     * Filled by ButterKnife.inject in onCreateView and null before it, so no method using these
     * fields may run before the view is created.
     */
    @InjectView(R.id.content_list_view)  CustomListView  mContentListView;
    @InjectView(R.id.comment_edittext)   CustomEditText  mCommentEditText;
    @InjectView(R.id.post_button)        CustomTextView  mPostButton;
    @InjectView(R.id.back_button)        ImageView       mBackButton;
    @InjectView(R.id.share_button)       ImageView       mSharButton;
    @InjectView(R.id.bg_image_view)      AsyncImageView  mBgImageView;
    @InjectView(R.id.mentions_recylerview) RecyclerView mMentionsRecyclerview;
    @InjectView(R.id.mentions_layout)    LinearLayout mMentionsLayout;

    private FeedDetailAdapter    detailAdapter;
    private MentionMemberAdapter mentionMemberAdapter;
    private FeedCardPopulator feedCardPopulator;
    private Runnable          queryRunnable;
    /**
     * Latest non-blank token from onQueryReceived; showMentionSuggestions reads it when the
     * delayed queryRunnable fires.
     */
    private QueryToken queryToken;

    private FeedCard feedCard;
    /**
     * Copied from the card; a value of 0 makes onPostButtonClick post straight away without
     * validating mentioned members.
     */
    private int circleId;

    private View rootView;
    /**
     * Held in a field so onDestroyView can remove the very listener instance that onCreateView
     * registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::onLayoutChanged;
    /**
     * canPost is true only while the comment box holds non-blank text; posting stays true from an
     * accepted post click until a success, error or cancel path resets it.
     */
    private boolean canPost         = false;
    private boolean posting         = false;
    /**
     * keyboardHidden is the keyboard state last seen by onLayoutChanged; bgBlurred records whether
     * the blurred background is the one loaded.
     */
    private boolean keyboardHidden  = true;
    private boolean bgBlurred       = false;
    private boolean startComment;

    /**
     * One draft is reused for every post; postComment overwrites its mentionsText from the edit
     * text each time.
     */
    private DraftComment draftComment = new DraftComment();

    private Long commentId = null;
    private boolean scrollToComment  = false;
    /**
     * -1 means the requested comment has not been found in the fetched content.
     */
    private int commentPosition = -1;


    /**
     * Builds a detail screen that opens with the comment box focused when startComment is true.
     */
    public static FeedDetailFragment newInstance(FeedCard feedCard, boolean startComment)
    {
        FeedDetailFragment fragment = new FeedDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(FEED_CARD_KEY, feedCard);
        args.putSerializable(START_COMMENT_KEY, startComment);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a detail screen aimed at a given comment; commentId may be null, in which case
     * findCommentPosition does no search.
     */
    public static FeedDetailFragment newInstance(FeedCard feedCard, Long commentId, boolean scrollToComment)
    {
        FeedDetailFragment fragment = new FeedDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(FEED_CARD_KEY, feedCard);
        args.putSerializable(COMMENT_ID_KEY, commentId);
        args.putSerializable(SCROLL_TO_COMMENT, scrollToComment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The card argument is required, as the code below dereferences feedCard without a null
        // check.
        feedCard = (FeedCard) getArguments().getSerializable(FEED_CARD_KEY);
        ImpressionsTracker.getInstance().addImpressionForCard(feedCard);

        // Each flag is unboxed only when present, since casting a missing entry and unboxing it
        // would throw.
        if (getArguments().getSerializable(START_COMMENT_KEY) != null)
        {
            startComment = (Boolean)getArguments().getSerializable(START_COMMENT_KEY);
        }
        if (getArguments().getSerializable(SCROLL_TO_COMMENT) != null)
        {
            scrollToComment = (Boolean)getArguments().getSerializable(SCROLL_TO_COMMENT);
        }
        if (getArguments().getSerializable(COMMENT_ID_KEY) != null)
        {
            commentId = (Long)getArguments().getSerializable(COMMENT_ID_KEY);
        }

        rootView = inflater.inflate(R.layout.feed_detail_fragment, container, false);
        // Must run before any use of the injected fields below.
        ButterKnife.inject(this, rootView);

        detailAdapter = new FeedDetailAdapter(this);

        tintToolbarIcons();

        // Comment fetch calls findCommentPosition on success, which refreshes the adapter and may
        // scroll to commentId.
        FeedPresenter.initialFetchComments(this, feedCard, commentId, this::findCommentPosition, FeedDetailFragment::logCommentFetchError);
        FeedPresenter.initialFetchCheers(this, feedCard, this::refreshCheers, FeedDetailFragment::logCheerFetchError);
        Analytics.sendViewPostLog(this, feedCard);

        // Sets the button colour and canPost once for the initial text; later edits reach it
        // through commentTextWatcher attached next.
        updatePostButtonState();
        mCommentEditText.addTextChangedListener(commentTextWatcher);
        mCommentEditText.setOnFocusChangeListener(this::onCommentFocusChanged);
        // Inflated with the list as parent only for its layout parameters; it is attached later by
        // addHeaderView.
        final View headerView = inflater.inflate(R.layout.feed_card, mContentListView, false);
        feedCardPopulator = new FeedCardPopulator(headerView, this);
        feedCardPopulator.populate(feedCard, BaseFeedPopulator.MODE_DETAIL);

        // Tip cards with a detail background show the sharp image behind a half-dark list, and
        // tapping the header opens the full-size image.
        if (feedCard.getPost().getType() == Post.Type.TIP && feedCard.hasImageBgInDetail())
        {
            ViewHelper.showViews(mBgImageView);
            headerView.setOnClickListener(this::showFullSizeImage);
            mBgImageView.load(feedCard.getImageUrl(), R.drawable.dark_rectangle);

            AssetLoader.preloadImage(feedCard.getBlurImageUrl()); // Preload the blurred image
            mContentListView.setBackgroundColor(ViewHelper.getColor(R.color.black_alpha50));
            mContentListView.setOnScrollListener(new AbsListView.OnScrollListener()
            {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState)
                {
                }

                @Override
                public void onScroll(AbsListView view,
                                     int firstVisibleItem,
                                     int visibleItemCount,
                                     int totalItemCount)
                {
                    // The header's top is 0 only when the list sits at its very start. For
                    // example, after scrolling 120 px the top is -120, so the else branch loads
                    // the blurred image once and bgBlurred stops repeat loads until the list is
                    // back at the top.
                    if (-headerView.getTop() == 0)
                    {
                        bgBlurred = false;
                        mBgImageView.load(feedCard.getImageUrl(), R.drawable.dark_rectangle);
                        mContentListView.setBackgroundColor(ViewHelper.getColor(R.color.black_alpha20));
                    }
                    else if (!bgBlurred)
                    {
                        bgBlurred = true;
                        mBgImageView.load(feedCard.getBlurImageUrl(), R.drawable.dark_rectangle);
                        mContentListView.setBackgroundColor(ViewHelper.getColor(R.color.black_alpha50));
                    }
                }
            });
            mContentListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            rootView.setBackgroundColor(ViewHelper.getColor(R.color.black));
        }
        else
        {
            ViewHelper.removeViews(mBgImageView);
            mContentListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Polls that are not continuous get a darkened version of their poll colour as
            // background; every other card gets white.
            if (feedCard.getPost()
                        .getType() == Post.Type.POLL && feedCard.getPost()
                                                                 .getPollType() != Post.PollType.CONTINUOUS)
            {
                rootView.setBackgroundColor(ViewHelper.darkerColor(feedCard.getPollColor(), 0.7f));
            }
            else
            {
                rootView.setBackgroundColor(ViewHelper.getColor(R.color.white));
            }
        }

        // The header is added before setAdapter, since older Android ListView versions throw when
        // a header is added after the adapter.
        mContentListView.addHeaderView(headerView);
        mContentListView.setAdapter(detailAdapter);
        mContentListView.setOnTouchListener(this::onContentTouch);

        // startComment wins over scrollToComment; either way, a found commentId later scrolls
        // again through findCommentPosition.
        if (startComment)
        {
            runWithDelay(this::beginComment, 100);
        }
        else if (scrollToComment)
        {
            runWithDelay(this::scrollToFirstComment, 100);
        }
        else
        {
            runWithDelay(this::scrollToTop, 100);
        }

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Queries are not looked up directly; onQueryReceived schedules this runnable after a
        // delay.
        queryRunnable = this::showMentionSuggestions;
        // Register all the glue
        mMentionsRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mentionMemberAdapter = new MentionMemberAdapter(this,mCommentEditText);

        mMentionsRecyclerview.setAdapter(mentionMemberAdapter);

        // With the threshold at Integer.MAX_VALUE, plain words never become queries, so only
        // tokens begun with an explicit mention character trigger suggestions.
        WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig
                .Builder()
                .setThreshold(Integer.MAX_VALUE)
                .build();

        mCommentEditText.setTokenizer(new WordTokenizer(tokenizerConfig));
        mCommentEditText.setQueryTokenReceiver(this);
        mCommentEditText.setSuggestionsVisibilityManager(this);
        mCommentEditText.setOnMetionClickAction(FeedDetailFragment::handleMentionClick);

        MentionSpanConfig mentionSpanConfig = new MentionSpanConfig.Builder().build();
        mCommentEditText.setMentionSpanConfig(mentionSpanConfig);
        // Read after the views are set up; onPostButtonClick depends on it to pick the
        // mention-check path.
        circleId = feedCard.getCircleId();

        Analytics.sendGAScreen(feedCard.getDetailGAScreenName());

        return rootView;
    }

    /**
     * Refreshes the adapter after comments arrive, then finds commentId's index in the detail
     * content list. The index counts every item, comments or not: for content [cheers, comment 7,
     * comment 42] and commentId 42, commentPosition becomes 2. When nothing matches, the position
     * stays as it was and no scroll is scheduled.
     */
    final void findCommentPosition()
    {
        detailAdapter.notifyDataSetChanged();

        if (commentId == null)
        {
            return;
        }

        int itemCount = 0;
        for (FeedDetailContent fetchedData : feedCard.getDetailContentList())
        {
            if (fetchedData instanceof Comment)
            {

                // The id is compared as a primitive long, so equal values match even when the
                // boxed Long is a distinct object.
                if (((Comment)fetchedData).getCommentData().id == commentId.longValue())
                {
                    commentPosition = itemCount;
                    break;
                }
            }
            itemCount++;
        }

        if (commentPosition != -1)
        {
            runWithDelay(this::scrollToFoundComment, 100);
        }
    }

    final void scrollToFoundComment()
    {
        // Adds the header count because ListView positions include headers: position 2 with one
        // header selects row 3.
        mContentListView.setSelection(commentPosition + mContentListView.getHeaderViewsCount());
    }

    static void logCommentFetchError(CommandError error)
    {
        Log.d(logTag, error.getMessage());
    }

    final void refreshCheers()
    {
        detailAdapter.updateCheerListView();
    }

    static void logCheerFetchError(CommandError error)
    {
        Log.d(logTag, error.getMessage());
    }

    // -----------------------------------------------------------------------------------
    // region Listeners
    // -----------------------------------------------------------------------------------

    void onCommentFocusChanged(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            // Gaining focus scrolls to the last row so the newest comments stay visible above the
            // input.
            scrollToBottom();
        }
    }

    void showFullSizeImage(View view)
    {
        MBApplication.getMainActivity()
                     .showDialog(ViewImageDialog.newInstance(feedCard.getFullSizeImageUrl()));
    }

    boolean onContentTouch(View view, MotionEvent event)
    {
        // Any finger lift on the list hides the tip overlay; returning false lets the list still
        // scroll and handle the touch.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            feedCardPopulator.getTipViewPopulator()
                             .hideOverlay();
        }
        return false;
    }

    // -----------------------------------------------------------------------------------
    // endregion
    // -----------------------------------------------------------------------------------
    // region Layout behaviour
    // -----------------------------------------------------------------------------------

    @Override public void onStop()
    {
        super.onStop();
        // Hides the keyboard whenever the fragment stops, so it does not stay open over the next
        // screen.
        MBApplication.getMainActivity()
                     .hideKeyboard();
    }

    final void beginComment()
    {
        // Focus and keyboard come first; the scroll to the bottom runs 600 ms later, after the
        // scheduled delay.
        startAddingComment();
        runWithDelay(this::scrollToBottomCallback, 600);
    }

    final void scrollToBottomCallback()
    {
        scrollToBottom();
    }

    final void scrollToFirstComment()
    {
        // Row 0 is the header, so selection 2 lands on the second adapter item.
        mContentListView.setSelection(2);
    }

    final void scrollToTop()
    {
        mContentListView.setSelection(0);
    }

    final void onLayoutChanged()
    {
        // A gap of more than 300 px between the window's root height and this view's height is
        // taken as the keyboard being open. The scroll to the bottom happens once per opening, and
        // the flag resets only when the gap shrinks again.
        if (rootView.getRootView()
                    .getHeight() - rootView.getHeight() > 300)
        {
            if (keyboardHidden)
            {
                scrollToBottom();
                keyboardHidden = false;
            }
        }
        else
        {
            keyboardHidden = true;
        }
    }

    final void showMentionSuggestions()
    {
        // Skips a lookup when the new keywords extend ones that already returned nothing. For
        // example, with "joh" stored as having no results, "john" is skipped, while "jane" or an
        // empty stored value triggers a lookup.
        String keywords = queryToken.getKeywords()
                                    .trim();
        if (!StringUtils.isNotBlank(mentionMemberAdapter.getLastNoResultKeywords()) || !StringUtils.startsWith(
                keywords,
                mentionMemberAdapter.getLastNoResultKeywords()))
        {
            displaySuggestions(true);
            mentionMemberAdapter.setKeywords(keywords, this::onSuggestionsReceived);
        }
    }

    void onSuggestionsReceived(List suggestions)
    {
        // An empty result hides the panel; the result is then handed on with an empty bucket name.
        if (suggestions.isEmpty())
        {
            displaySuggestions(false);
        }

        onReceiveSuggestionsResult(new SuggestionsResult(queryToken, suggestions), "");
    }

    static void handleMentionClick(MentionSpan mentionSpan)
    {
        Mentionable mention = mentionSpan.getMention();
        if (mention instanceof Member)
        {
            Member member = (Member)mention;
        }
    }

    @Override public void onDestroyView()
    {
        // Removes the listener added in onCreateView so layout changes stop calling
        // onLayoutChanged after the view is gone.
        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        super.onDestroyView();
    }

    @Override public void onDestroy()
    {
        if (feedCard != null)
        {
            // Drops comments and cheers fetched for this card when the fragment is destroyed; the
            // null check covers destruction before onCreateView set the card.
            feedCard.clearFetchedData();
        }

        super.onDestroy();
    }

    @Override public void enableScroll(boolean state)
    {
        // Passing false asks the list's parents to stop intercepting touches, so the list keeps
        // handling them itself.
        mContentListView.requestDisallowInterceptTouchEvent(!state);
    }

    @Override public View getView()
    {
        // Returns the view inflated in onCreateView, which is null before it runs.
        return rootView;
    }

    public FeedCard getFeedCard()
    {
        return this.feedCard;
    }

    public ListView getContentListView()
    {
        return this.mContentListView;
    }

    public void refreshAndMaintainPosition(int currentPosition)
    {
        // The adapter is refreshed first, then the caller's position is restored, since the
        // refresh may otherwise leave the list elsewhere.
        detailAdapter.notifyDataSetChanged();
        mContentListView.setSelection(currentPosition);
    }

    public void refresh()
    {
        detailAdapter.notifyDataSetChanged();
    }

    public void startAddingComment()
    {
        // Focus is taken before the keyboard is shown so the keyboard opens on the comment box.
        this.mCommentEditText.requestFocus();
        MBApplication.getMainActivity()
                     .showKeyboard();
    }

    @OnClick(R.id.post_button) protected void onPostButtonClick()
    {
        // The guard blocks empty text and a second post while one is in progress. Comments in a
        // circle first check the mentioned member ids, with a loading dialog shown; otherwise
        // postComment runs directly.
        if (canPost && !posting)
        {
            posting = true;
            if (circleId != 0)
            {
                LoadingDialog.show(this.getActivity());

                NetworkPresenter.validateMemberIdsForMention(this,
                                                             circleId,
                                                             MentionUtil.getMentionMemberIdsFromMentionsText(mCommentEditText.getMentionsText()),
                                                             this::onMentionMembersValidated,
                                                             this::onPostCommentError);
            }
            else
            {
                postComment();
            }
        }

    }

    void onMentionMembersValidated(ListData object)
    {
        // The returned list holds members who would not be notified; an empty list posts right
        // away, otherwise the loading dialog closes and the user is asked whether to post anyway.
        if (object.isEmpty())
        {
            postComment();
        }
        else
        {
            LoadingDialog.close();
            MentionMembersNotNotifiedDialog mentionDialog = MentionMembersNotNotifiedDialog.newInstance(new ArrayList<>(
                    object.items));
            mentionDialog.setOnDismissListener(this::onPostAnywayResult);
            MBApplication.getMainActivity()
                         .showDialog(mentionDialog);
        }
    }

    final void onPostAnywayResult(Intent data)
    {
        // A missing extra counts as false, which resets posting so the user can edit and post
        // again.
        boolean postAnyway = data.getBooleanExtra("POST_ANYWAY", false);
        if (postAnyway)
        {
            postComment();
        }
        else
        {
            posting = false;
        }
    }

    final void onPostCommentError(CommandError error)
    {
        // A failed mention check ends the attempt: posting resets and the loading dialog closes.
        posting = false;
        LoadingDialog.close();
        Log.w(logTag, error);
    }

    private void postComment()
    {
        // Captures the current mentions text into the draft just before sending, so the posted
        // text is the final edit state.
        LoadingDialog.show(this.getActivity());
        draftComment.mentionsText = mCommentEditText.getMentionsText();

        FeedPresenter.postComment(this,
                                  feedCard,
                                  draftComment.getFinalText(),
                                  this::onPostCommentSuccess,
                                  this::onPostCommentFailed);
    }

    final void onPostCommentFailed(CommandError error)
    {
        showPostError(error);
    }

    final void onPostCommentSuccess()
    {
        onCommentPosted();
    }

    @OnClick(R.id.back_layout) protected void goBack()
    {
        MBApplication.getMainActivity()
                     .onBackPressed();
    }

    @OnClick(R.id.share_layout) protected void share()
    {
        FeedMoreDialog feedMoreDialog = FeedMoreDialog.newInstance(feedCard);
        feedMoreDialog.setOnDismissListener(this::onDismissResult);
        MBApplication.getMainActivity()
                     .showDialog(feedMoreDialog);
    }

    void onDismissResult(Intent data)
    {
        // A missing return value reads as NO_ACTION, which matches none of the branches below, so
        // nothing happens.
        int returnVal = data.getIntExtra(FeedMoreDialog.RETURN_VALUE, BaseFeedFragment.NO_ACTION);
        if (returnVal == BaseFeedFragment.DISMISS_POST)
        {
            // Once the dismiss has been confirmed, later dismissals blacklist directly without
            // asking again.
            if (AppModel.getInstance()
                        .getFeeds()
                        .isDissmissFeedConfirmed())
            {
                blacklistFeed(feedCard);
            }
            else
            {
                DismissFeedConfirmDialog dismissFeedConfirmDialog = new DismissFeedConfirmDialog();
                dismissFeedConfirmDialog.setOnDismissListener(this::onDismissConfirmed);
                MBApplication.getMainActivity()
                             .showDialog(dismissFeedConfirmDialog);
            }
        }
        else if (returnVal == BaseFeedFragment.DELETE_POST)
        {
            deleteFeed(feedCard);
        }
        else if (returnVal == BaseFeedFragment.EDIT_POST)
        {
            // Editing loads this card into the shared draft post before PostFragment is shown.
            AppModel.getInstance()
                    .getDraftPost()
                    .updateWithFeedCard(feedCard);
            MBApplication.getMainActivity()
                         .showFragment(new PostFragment());
        }
    }

    void onDismissConfirmed(Intent data)
    {
        // Only an explicit confirmation records the confirmed dismiss and blacklists; a missing
        // extra leaves the card in place.
        boolean isConfirmed = data.getBooleanExtra("confirm_dismiss", false);
        if (isConfirmed)
        {
            AppModel.getInstance()
                    .getFeeds()
                    .confirmDismissFeed();
            blacklistFeed(feedCard);
        }
    }

    private void tintToolbarIcons()
    {
        ColorPainter.paint(mBackButton, R.color.text_grey);
        ColorPainter.paint(mSharButton, R.color.text_grey);
    }

    private void blacklistFeed(FeedCard feedCard)
    {
        // Success goes back from the screen; failure shows the error message in a dialog.
        AppPresenter.blacklistPost(this,
                                   feedCard,
                                   FeedDetailFragment::navigateBack,
                                   FeedDetailFragment::showBlacklistError);
    }

    static void navigateBack()
    {
        MBApplication.getMainActivity()
                     .onBackPressed();
    }

    static void showBlacklistError(CommandError error)
    {
        MBApplication.getMainActivity()
                     .showDialog(new ErrorDialog(error.getMessage()));
    }

    private void deleteFeed(FeedCard feedCard)
    {
        // The loading dialog is closed by both onDeleteSuccess and showDeleteError.
        LoadingDialog.show(getActivity());

        AppPresenter.deletePost(this,
                                feedCard,
                                FeedDetailFragment::onDeleteSuccess,
                                FeedDetailFragment::showDeleteError);
    }

    static void onDeleteSuccess()
    {
        LoadingDialog.close();
        MBApplication.getMainActivity()
                     .onBackPressed();
    }

    static void showDeleteError(CommandError error)
    {
        MBApplication.getMainActivity()
                     .showDialog(new ErrorDialog(error.getMessage()));
        LoadingDialog.close();
    }

    private void updatePostButtonState()
    {
        // Whitespace-only text counts as empty, so "   " leaves canPost false and the button grey.
        if (mCommentEditText.getText()
                            .toString()
                            .trim()
                            .isEmpty())
        {
            canPost = false;
            mPostButton.setTextColor(getResources().getColor(R.color.text_dark_grey));
        }
        else
        {
            canPost = true;
            mPostButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Clearing the text fires commentTextWatcher, which turns canPost false and greys the button;
     * the adapter refresh shows the new comment.
     */
    private void onCommentPosted()
    {
        Analytics.sendFbLog("fb_mobile_level_achieved");
        detailAdapter.notifyDataSetChanged();
        scrollToBottom();

        posting = false;
        mCommentEditText.setText("");
        LoadingDialog.close();
        scrollAfterPost();
    }

    private void showPostError(CommandError error)
    {
        MBApplication.getMainActivity()
                     .showDialog(new ErrorDialog(error.getMessage()));
        // Resets posting and closes the loading dialog so the same text can be posted again after
        // the error dialog.
        posting = false;
        LoadingDialog.close();
        scrollAfterPost();
    }

    private void scrollAfterPost()
    {
        // Focus is cleared and the keyboard hidden 100 ms later, on both the success and error
        // paths.
        runWithDelay(this::hideCommentInput, 100);
    }

    final void hideCommentInput()
    {
        mCommentEditText.clearFocus();
        MBApplication.getMainActivity()
                     .hideKeyboard();
    }

    private void scrollToBottom()
    {
        // getCount includes the header, so the last index is always the last comment row, or the
        // header when there are no comments.
        mContentListView.setSelection(mContentListView.getCount() - 1);
    }

    // -----------------------------------------------------------------------------------
    // endregion
    // -----------------------------------------------------------------------------------
    // region Mentions behaviour
    // -----------------------------------------------------------------------------------
    @NonNull @Override
    public List<String> onQueryReceived(@NonNull final QueryToken queryToken)
    {
        // Pending callbacks on mHandler are cleared before the new lookup is scheduled 500 ms out.
        // A blank token hides the panel instead. An empty list is returned because suggestions
        // arrive later through onSuggestionsReceived.
        if (StringUtils.isNotBlank(queryToken.getKeywords()))
        {
            this.queryToken = queryToken;
            mHandler.removeCallbacksAndMessages(null);
            runWithDelay(queryRunnable, 500);
        }
        else
        {
            displaySuggestions(false);
        }
        return new ArrayList<>();
    }

    @Override
    public void onReceiveSuggestionsResult(@NonNull SuggestionsResult result,
                                           @NonNull String bucket)
    {

    }

    @Override
    public void displaySuggestions(boolean display)
    {
        // isDisplayingSuggestions reads the layout's visibility, so showing and hiding here is
        // what it reports.
        if (display)
        {
            ViewHelper.showViews(mMentionsLayout);
        }
        else
        {
            ViewHelper.removeViews(mMentionsLayout);
        }
    }

    // -----------------------------------------------------------------------------------
    // endregion
    // -----------------------------------------------------------------------------------

    @Override
    public boolean isDisplayingSuggestions()
    {
        return mMentionsLayout.getVisibility() == View.VISIBLE;
    }

    // -----------------------------------------------------------------------------------
    // Listeners
    // -----------------------------------------------------------------------------------

    private TextWatcher commentTextWatcher = new TextWatcher()
    {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override public void afterTextChanged(Editable s)
        {
            // Runs after every edit, keeping canPost and the button colour in step with the text.
            updatePostButtonState();
        }
    };
}
