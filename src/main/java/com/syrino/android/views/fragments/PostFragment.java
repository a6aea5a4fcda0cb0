/*
 * Runs the compose screen for a post: editor text feeds a DraftPost taken from AppModel, a
 * FeedCard built from that draft is rendered as a live preview, and the draft is sent either as a
 * new post or as an update. Each text change updates the draft, may schedule a debounced link
 * lookup on mHandler, and recomputes whether posting is allowed; mention queries from the spyglass
 * tokenizer are debounced the same way and fill a suggestions list. Tapping post runs a chain of
 * checks and dialogs, ending in submitPost, and the submitting, canPost and resolvingLink flags
 * guard that chain and the photo button.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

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
import com.syrino.android.models.data.Community;
import com.syrino.android.models.data.DraftPost;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.FeedsContainer;
import com.syrino.android.models.data.Member;
import com.syrino.android.models.json.data.FeedData;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.utils.MentionUtil;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.network.NotificationHandler;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.adapters.MentionMemberAdapter;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.InfoDialog;
import com.syrino.android.views.dialogs.LargeAlertDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.dialogs.MentionMembersNotNotifiedDialog;
import com.syrino.android.views.dialogs.PostAddTagsDialog;
import com.syrino.android.views.dialogs.PostFollowTopicDialog;
import com.syrino.android.views.dialogs.PostImageSelectDialog;
import com.syrino.android.views.dialogs.PostNotificationDialog;
import com.syrino.android.views.holders.LinkViewHolder;
import com.syrino.android.views.populators.BaseFeedPopulator;
import com.syrino.android.views.populators.FeedCardPopulator;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomEditText;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PostFragment extends MBFragment implements SuggestionsResultListener, SuggestionsVisibilityManager, QueryTokenReceiver
{
  private static final String logTag = PostFragment.class.getSimpleName();

  @InjectView(R.id.link_remove_button) ImageView mLinkRemoveButton;
  @InjectView(R.id.back_button)        ImageView mBackButton;

  @InjectView(R.id.tag_button)         ImageView mTagButton;
  @InjectView(R.id.photo_button)       ImageView mPhotoButton;

  @InjectView(R.id.link_spinner)       ProgressBar mLinkSpinner;
  @InjectView(R.id.draft_bg_image_view) AsyncImageView mBgImageView;

  @InjectView(R.id.parent_layout)      RelativeLayout mParentLayout;
  @InjectView(R.id.card_layout)        RelativeLayout mCardLayout;
  @InjectView(R.id.link_preview_layout) RelativeLayout mLinkPreviewLayout;

  @InjectView(R.id.scroll_view) ScrollView mScrollView;

  @InjectView(R.id.post_button)        CustomTextView mPostButton;
  @InjectView(R.id.content_edit_text)  CustomEditText mContentEditText;

  @InjectView(R.id.mentions_recylerview)     RecyclerView mMentionsRecyclerview;
  @InjectView(R.id.mentions_layout)          LinearLayout mMentionsLayout;

  private FeedCard feedCard;
  private DraftPost draftPost;
  private FeedsContainer feedsContainer;

  /**
   * Set just before the request is sent and cleared by both success and failure, so onClickPost
   * ignores taps while a post is in flight.
   */
  private boolean submitting  = false;
  /**
   * Written only by updatePostButtonState, from draftPost.hasContent, and checked by onClickPost.
   */
  private boolean canPost     = false;
  /**
   * True from the start of resolveLink until a result for the current link arrives or the link is
   * cleared; while it is true, addPhoto refuses to open the image picker.
   */
  private boolean resolvingLink = false;

  /**
   * The latest non-blank query from the tokenizer, kept so the delayed searchMentions and
   * onMentionSuggestions use the token that was current when the search ran.
   */
  private QueryToken mQueryToken;

  private FeedCardPopulator feedCardPopulator;

  private MentionMemberAdapter mMentionAdapter;
  private LinkViewHolder linkViewHolder;

  private Runnable fetchLinkRunnable;
  private Runnable mSuggestionsRunnable;
  private TextWatcher textWatcher = new TextWatcher()
  {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
      // The editor is the source of truth: the draft text is rebuilt from it on every edit, before
      // the link check and the button state read the draft.
      draftPost.updateText(mContentEditText.getText().toString());

      if (draftPost.needToFetchLinkData())
      {
        scheduleLinkFetch();
      }

      updatePostButtonState();
    }
  };

  private View rootView;

  /**
   * The container travels in the arguments under "feeds", and onCreateView reads it back from
   * there; without it, feedsContainer stays null and a successful post updates no feed list.
   */
  public static PostFragment newInstance(FeedsContainer feedsContainer)
  {
    PostFragment fragment = new PostFragment();
    Bundle args = new Bundle();
    args.putSerializable("feeds", feedsContainer);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    if (getArguments() != null && getArguments().getSerializable("feeds") != null)
    {
      feedsContainer = (FeedsContainer)getArguments().getSerializable("feeds");
    }

    // Views must be injected before anything below touches the m-prefixed fields.
    rootView = inflater.inflate(R.layout.post_fragment, container, false);
    ButterKnife.inject(this, rootView);

    linkViewHolder = new LinkViewHolder(mLinkPreviewLayout);
    draftPost = AppModel.getInstance().getDraftPost();
    feedCard = new FeedCard(draftPost);

    ColorPainter.paint(mBackButton, R.color.white);
    ColorPainter.paint(mPhotoButton, R.color.white);
    ColorPainter.paint(mTagButton, R.color.white);

    // Both runnables are created once and reused, so they can be posted again after each cancel.
    // They are posted to mHandler as they are, so removeCallbacks finds them, and runIfResumed
    // keeps the resumed check of runWithDelay.
    fetchLinkRunnable = () -> runIfResumed(this::resolveLink);
    mSuggestionsRunnable = () -> runIfResumed(this::searchMentions);

    mContentEditText.addTextChangedListener(textWatcher);
    // Mentions are tokenized on words broken by space, period or the platform line separator;
    // onQueryReceived gets each resulting token.
    WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig.Builder()
      .setThreshold(Integer.MAX_VALUE)
      .setWordBreakChars(" ." + System.getProperty("line.separator"))
      .build();

    mContentEditText.setTokenizer(new WordTokenizer(tokenizerConfig));
    mContentEditText.setQueryTokenReceiver(this);
    mContentEditText.setSuggestionsVisibilityManager(this);
    mContentEditText.setOnMetionClickAction(PostFragment::handleMentionSpan);

    Community community = AppModel.getInstance().getCommunities().getCurrentCommunity();

    MentionSpanConfig mentionSpanConfig = new MentionSpanConfig.Builder()
      .setMentionTextColor(ViewHelper.parseColor(community.getLinkColor()))
      .build();

    mContentEditText.setMentionSpanConfig(mentionSpanConfig);
    // Loads the draft's existing text into the editor, so reopening the composer on a non-empty
    // draft shows it; the text watcher above fires on this change too.
    mContentEditText.setMentionText(draftPost.text);

    mMentionsRecyclerview.setLayoutManager(new LinearLayoutManager(this.getContext()));
    mMentionAdapter = new MentionMemberAdapter(this, mContentEditText);
    mMentionsRecyclerview.setAdapter(mMentionAdapter);

    feedCardPopulator = new FeedCardPopulator(mCardLayout, this);
    refreshPreview();
    GeneralViewPopulator.populateSpinner(mLinkSpinner, R.color.grey_1);

    scheduleInitialFocus();

    if(draftPost.isUpdate())
    {
      mPostButton.setText(getString(R.string.save));
    }

    Analytics.sendGAScreen("Compose");
    return rootView;
  }

  static void handleMentionSpan(MentionSpan span)
  {
    Mentionable m = span.getMention();

    if (m instanceof Member)
    {
      Member member = (Member) m;
    }
  }

  /**
   * Runs from the debounced link runnable. A draft with an image is never resolved, because image
   * and link are mutually exclusive in this screen (addPhoto refuses while a link exists). The
   * outcome arrives in onLinkResolved or onLinkResolveFailed.
   */
  final void resolveLink(){
    if (!draftPost.isImageAvailable()) {
      ViewHelper.showViews(mLinkSpinner);
      resolvingLink = true;
      AppPresenter.resolveEmbeddedLink(this, this::onLinkResolved, this::onLinkResolveFailed);
    }
  }

  void onLinkResolved(String link)
  {
    // Results for a link that was edited away are ignored. The spinner stays up for the newer
    // request, and is cleared when no link remains.
    if (link.equals(draftPost.link)) {
      ViewHelper.removeViews(mLinkSpinner);
      resolvingLink = false;
      MBApplication.getMainActivity().hideKeyboard();
      showLinkPreview();
    } else if (StringUtils.isBlank(draftPost.link)) {
      ViewHelper.removeViews(mLinkSpinner);
      resolvingLink = false;
    }
  }

  /**
   * On failure for the link still in the draft, the link is dropped through removeLink so no
   * preview is shown; a stale failure is ignored unless no link remains, in which case the spinner
   * is cleared.
   */
  void onLinkResolveFailed(String link, CommandError err)
  {
    if (link.equals(draftPost.link))
    {
      ViewHelper.removeViews(mLinkSpinner);
      resolvingLink = false;
      draftPost.removeLink();
    }
    else if (StringUtils.isBlank(draftPost.link))
    {
      ViewHelper.removeViews(mLinkSpinner);
      resolvingLink = false;
    }
  }

  final void searchMentions()
  {
    // Example: after "jo" returned nothing, a term "joh" starts with "jo", so both parts of the
    // test below are false and no search runs; "ma" fails startsWith and searches, and a blank
    // last-no-result value always searches.
    String searchTerm = mQueryToken.getKeywords().trim();

    // Skip the search when the keywords only extend a query that already returned nothing
    if (!StringUtils.isNotBlank(mMentionAdapter.getLastNoResultKeywords()) || !StringUtils.startsWith(searchTerm, mMentionAdapter.getLastNoResultKeywords()))
    {
      displaySuggestions(true);
      mMentionAdapter.setKeywords(searchTerm, this::onMentionSuggestions);
    }
  }

  /**
   * An empty result hides the list that searchMentions showed before querying.
   */
  void onMentionSuggestions(List mentions)
  {
    if (mentions.isEmpty())
    {
      displaySuggestions(false);
    }

    onReceiveSuggestionsResult(new SuggestionsResult(mQueryToken, mentions), "");
  }

  /**
   * Returns the view inflated in onCreateView; it is null until that has run.
   */
  @Override
  public View getView()
  {
    return rootView;
  }

  @Override
  public void onResume()
  {
    mContentEditText.requestFocus();

    // Brings the link card back when the draft already holds a link and its resolved data, for
    // example on returning from the preview screen.
    if (!StringUtils.isBlank(draftPost.link) && draftPost.linkData != null) {
      showLinkPreview();
    }

    super.onResume();
  }

  @Override
  public void onStop()
  {
    MBApplication.getMainActivity().hideKeyboard();
    super.onStop();
  }

  @Override
  public void onDestroy()
  {
    // Resets the DraftPost obtained from AppModel when this fragment is destroyed.
    draftPost.reset();
    super.onDestroy();
  }

  private void scheduleInitialFocus()
  {
    // Focus and keyboard are applied after 800 ms through runWithDelay rather than immediately.
    runWithDelay(this::focusEditorAndShowKeyboard, 800);
  }

  final void focusEditorAndShowKeyboard()
  {
    mContentEditText.requestFocus();
    MBApplication.getMainActivity().showKeyboard();
  }

  /**
   * Re-renders the card and switches the page between an image background and a plain one; call it
   * after anything changes feedCard or the draft's image.
   */
  private void refreshPreview()
  {
    feedCardPopulator.populate(feedCard, BaseFeedPopulator.MODE_COMPOSE);
    applyTextColors(draftPost.isImageAvailable());

    // With an image, a local bitmap is preferred over loading the URL; the image is drawn at 60%
    // alpha over a black parent. Without one, the view is removed, cleared with resource 0, and
    // the parent turns white.
    if (draftPost.isImageAvailable())
    {
      ViewHelper.showViews(mBgImageView);

      if(draftPost.isBitmapAvailable())
      {
        mBgImageView.setImageBitmap(draftPost.imageBmp);
      }
      else
      {
        mBgImageView.load(draftPost.getBgImgUrl());
      }

      mBgImageView.setAlpha(0.6F);
      mParentLayout.setBackgroundColor(ViewHelper.getColor(R.color.black));
    }
    else
    {
      ViewHelper.removeViews(mBgImageView);
      mBgImageView.setImageResource(0);
      mParentLayout.setBackgroundColor(ViewHelper.getColor(R.color.white));
    }
  }

  /**
   * White text with a lighter hint reads on the darkened image; black text with a darker hint is
   * used on white.
   */
  private void applyTextColors(boolean hasImage)
  {
    if (hasImage)
    {
      mContentEditText.setTextColor(ViewHelper.getColor(R.color.white));
      mContentEditText.setHintTextColor(ViewHelper.getColor(R.color.text_grey));
    }
    else
    {
      mContentEditText.setTextColor(ViewHelper.getColor(R.color.black));
      mContentEditText.setHintTextColor(ViewHelper.getColor(R.color.text_dark_grey));
    }
  }

  /**
   * Copies the editor's plain text and its mention markup into the draft, then rebuilds feedCard
   * from it; submitPost and preview call it so both see the latest edits.
   */
  private void syncDraftFromEditor()
  {
    draftPost.updateText(mContentEditText.getText().toString());
    draftPost.mentionsText = mContentEditText.getMentionsText();
    feedCard.updateWithDraft(draftPost);
  }

  private void updatePostButtonState()
  {
    // The button is grey_4 and disabled when the draft has no content, and grey_7 and enabled
    // otherwise.
    if (!draftPost.hasContent())
    {
      mPostButton.setTextColor(this.getResources().getColor(R.color.grey_4));
      canPost = false;
    }
    else
    {
      mPostButton.setTextColor(this.getResources().getColor(R.color.grey_7));
      canPost = true;
    }
  }

  /**
   * Debounces link lookups to 1000 ms after the last edit. Only the pending link fetch is removed
   * from mHandler.
   */
  private void scheduleLinkFetch()
  {
    if(fetchLinkRunnable != null) {
      mHandler.removeCallbacks(fetchLinkRunnable);
    }
    mHandler.postDelayed(fetchLinkRunnable, 1000);
  }

  /******************** Interactivity ********************/

  @OnClick(R.id.back_button)
  protected void onBack()
  {
    MBApplication.getMainActivity().onBackPressed();
  }

  @OnClick(R.id.post_button)
  protected void onClickPost()
  {
    // A tap is ignored when there is no content or while a previous submission is still pending.
    if (!canPost || submitting)
    {
      return;
    }

    validateMentionsAndSubmit();
  }

  private void validateMentionsAndSubmit()
  {
    // Mentions are checked only for drafts with a circle: the server returns the mentioned members
    // who will not be notified. For any other draft the chain goes straight to the tag prompt.
    if (draftPost.circleId != 0)
    {
      LoadingDialog.show(getActivity());
      NetworkPresenter.validateMemberIdsForMention(this, draftPost.circleId, MentionUtil.getMentionMemberIdsFromMentionsText(mContentEditText.getMentionsText()), this::onMentionMembersValidated, PostFragment::logPostError);
    }
    else
    {
      promptForTag();
    }
  }

  void onMentionMembersValidated(ListData notNotifiedMembers)
  {
    LoadingDialog.close();

    // With every mentioned member reachable, the flow continues; otherwise the user is told who
    // will miss the mention and chooses whether to post anyway.
    if (notNotifiedMembers.isEmpty())
    {
      promptForTag();
    }
    else
    {
      MentionMembersNotNotifiedDialog dialog = MentionMembersNotNotifiedDialog.newInstance(new ArrayList<>(notNotifiedMembers.items));
      dialog.setOnDismissListener(this::onPostAnywayResult);
      MBApplication.getMainActivity().showDialog(dialog);
    }
  }

  void onPostAnywayResult(Intent data)
  {
    // A missing extra counts as false, so closing the dialog without a choice ends the posting
    // chain.
    boolean postAnyway = data.getBooleanExtra("POST_ANYWAY", false);

    if (postAnyway)
      promptForTag();
  }

  /**
   * Ends the posting chain after a failed mention check; submitting was never set, so post can be
   * tapped again.
   */
  static void logPostError(CommandError error)
  {
    LoadingDialog.close();
    Log.w(logTag, error);
  }

  private void promptForTag()
  {
    // The tag warning appears only when the draft has neither a circle nor a topic. Skipping it
    // continues to the notify prompt, while adding a tag opens the tag picker.
    if (draftPost.circleId == 0 && draftPost.topicId == 0)
    {
      LargeAlertDialog tagWarningDialog = new LargeAlertDialog().showCloseButton(true)
              .setIcon(R.drawable.tag_lg, R.color.tag_green)
              .setAlertTitle(getString(R.string.tag_post_title))
              .setAlertDescription(getString(R.string.tag_post_description, AppModel.getInstance().getCommunities().getCurrentCommunity().getCircleSiloName()))
              .setLeftActionText(getString(R.string.post_with_no_tag))
              .setRightActionText(getString(R.string.add_tag));

      tagWarningDialog.setRightAction(() -> showAddTagsDialog(tagWarningDialog));
      tagWarningDialog.setLeftAction(() -> onSkipTag(tagWarningDialog));
      MBApplication.getMainActivity().showDialog(tagWarningDialog);
    }
    else
    {
      promptNotifyMembers();
    }
  }

  void showAddTagsDialog(LargeAlertDialog tagWarningDialog)
  {
    PostAddTagsDialog addTagsDialog = new PostAddTagsDialog();
    addTagsDialog.setOnDismissListener(data -> onTagsAdded(tagWarningDialog, data));
    addTagsDialog.setSaveText(getString(R.string.post));
    MBApplication.getMainActivity().showDialog(addTagsDialog);
  }

  /**
   * Adding tags refreshes the card and closes the warning. When the picker saved a circle or a
   * topic, posting starts again as if post had been tapped; going back from the picker ends it.
   */
  void onTagsAdded(LargeAlertDialog tagWarningDialog, Intent data)
  {
    feedCard.updateWithDraft(draftPost);
    refreshPreview();
    tagWarningDialog.dismiss();
    if (draftPost.circleId != 0 || draftPost.topicId != 0)
    {
      onClickPost();
    }
  }

  void onSkipTag(LargeAlertDialog dialog)
  {
    dialog.dismiss();
    promptNotifyMembers();
  }

  private void promptNotifyMembers()
  {
    // Only hosts creating a new post are asked whether to notify all members; updates and
    // non-hosts submit directly.
    if (!AppModel.getInstance().getUser().isHost() || draftPost.isUpdate())
    {
      submitPost();

      return;
    }

    LargeAlertDialog notifyMembersDialog = new LargeAlertDialog().showCloseButton(true)
            .setIcon(R.drawable.bell_lg, R.color.host_blue)
            .setTitle(getString(R.string.host_management))
            .setTitleBackground(R.drawable.round_small_corner_rectangle_fill, R.color.host_blue)
            .setAlertTitle(getString(R.string.let_members_know_post))
            .setAlertDescription(getString(R.string.host_notify_description))
            .setLeftActionText(getString(R.string.dont_notify).toUpperCase())
            .setRightActionText(getString(R.string.notify).toUpperCase());

    notifyMembersDialog.setRightAction(() -> onNotifyMembers(notifyMembersDialog));
    notifyMembersDialog.setLeftAction(() -> onSkipNotify(notifyMembersDialog));
    MBApplication.getMainActivity().showDialog(notifyMembersDialog);
  }

  void onNotifyMembers(LargeAlertDialog dialog)
  {
    // The choice is stored on the draft before submitPost sends it, so the request carries the
    // flag.
    draftPost.notifyAllMemebers = true;
    submitPost();
    dialog.dismiss();
  }

  void onSkipNotify(LargeAlertDialog dialog)
  {
    draftPost.notifyAllMemebers = false;
    submitPost();
    dialog.dismiss();
  }

  private void submitPost()
  {
    // The flag is raised before anything else so a second tap cannot start a duplicate request.
    submitting = true;
    LoadingDialog.show(getActivity());

    syncDraftFromEditor();
    MBApplication.getMainActivity().hideKeyboard();

    // Updates and new posts use separate presenter calls, but both end in onSubmitSuccess or
    // onSubmitFailure.
    if (draftPost.isUpdate())
    {
      AppPresenter.updatePost(this, this::onUpdateSuccess, this::onUpdateFailure);
    }
    else
    {
      AppPresenter.post(this, this::onPostSuccess, this::onPostFailure);
    }
  }

  void onUpdateSuccess(FeedData feed)
  {
    onSubmitSuccess(feed);
  }

  void onUpdateFailure(CommandError error)
  {
    onSubmitFailure(error);
  }

  void onPostSuccess(FeedData feed)
  {
    onSubmitSuccess(feed);
  }

  void onPostFailure(CommandError error)
  {
    onSubmitFailure(error);
  }

  /**
   * Leaves the composer first, then offers notification settings if notifications are disabled.
   * Finally it updates the caller's feed list when one was passed in: an update replaces the
   * existing feed, and a new post is inserted at the top.
   */
  private void onSubmitSuccess(FeedData feed)
  {
    submitting = false;
    LoadingDialog.close();

    MBApplication.getMainActivity().onBackPressed();

    if (!NotificationHandler.getInstance().isEnable())
    {
      PostNotificationDialog postNotificationDialog = new PostNotificationDialog();

      MBApplication.getMainActivity().showDialog(postNotificationDialog);
    }

    if (feedsContainer != null) {
      if (draftPost.isUpdate()) {
        feedsContainer.updateFeed(feed);
      } else {
        feedsContainer.addFeedAtBeginning(feed);
      }
    }
  }

  /**
   * Clears submitting and the loading dialog, so the user can retry after the error dialog.
   */
  private void onSubmitFailure(CommandError error)
  {
    submitting = false;
    LoadingDialog.close();

    ErrorDialog errorDialog = new ErrorDialog(error.getMessage());
    MBApplication.getMainActivity().showDialog(errorDialog);
  }

  @OnClick(R.id.photo_button)
  protected void addPhoto()
  {
    // Photos are blocked while a link is being resolved and while the draft holds resolved link
    // data, which keeps image and link exclusive.
    if (resolvingLink)
    {
      MBApplication.getMainActivity().showDialog(new InfoDialog(getString(R.string.composer_no_image_while_processing_link)));
    }
    else if (draftPost.linkData != null)
    {
      MBApplication.getMainActivity().showDialog(new InfoDialog(getString(R.string.composer_remove_link_for_image)));
    }
    else
    {
      // Clears every pending callback on mHandler, including the debounced link fetch, mention
      // search and delayed focus, so none of them runs while the picker is open.
      mHandler.removeCallbacksAndMessages(null);

      PostImageSelectDialog imageSelectDialog = new PostImageSelectDialog();
      imageSelectDialog.setOnDismissListener(this::onImageSelected);
      MBApplication.getMainActivity().showDialog(imageSelectDialog);
      MBApplication.getMainActivity().hideKeyboard();
    }
  }

  /**
   * The draft changed outside the text watcher, so the card, the focus and the post button are all
   * refreshed here.
   */
  void onImageSelected(Intent data)
  {
    feedCard.updateWithDraft(draftPost);
    refreshPreview();
    scheduleInitialFocus();
    updatePostButtonState();
  }

  @OnClick(R.id.tag_button)
  protected void addTag()
  {
    PostAddTagsDialog addTagsDialog = new PostAddTagsDialog();
    addTagsDialog.setOnDismissListener(this::onTagsUpdated);
    addTagsDialog.setSaveText(getString(R.string.save));
    MBApplication.getMainActivity().showDialog(addTagsDialog);

    MBApplication.getMainActivity().hideKeyboard();
  }

  void onTagsUpdated(Intent data)
  {
    feedCard.updateWithDraft(draftPost);
    refreshPreview();

    // After tagging a topic the user does not follow, a dialog offers to follow it.
    if (draftPost.topicId != 0 && !AppModel.getInstance().getUser().isTopicFollowed(draftPost.topicId))
    {
      MBApplication.getMainActivity().showDialog(new PostFollowTopicDialog(this));
    }

  }

  @OnClick(R.id.preview_button)
  protected void preview()
  {
    // The preview screen gets a feedCard that reflects the current editor contents.
    syncDraftFromEditor();
    MBApplication.getMainActivity().showFragment(PreviewFragment.newInstance(feedCard, feedsContainer));
  }

  @OnClick(R.id.link_remove_button)
  protected void removeLink()
  {
    // Removes the link from the draft as well as hiding its card.
    draftPost.removeLink();
    hideLinkPreview();
  }

  private void showLinkPreview()
  {
    ViewHelper.showViews(mLinkPreviewLayout, mLinkRemoveButton);
    // Fills the link card from draftPost.linkData, so the draft must already hold resolved data
    // when this runs.
    GeneralViewPopulator.populateLinkView(this, BaseFeedPopulator.MODE_COMPOSE, linkViewHolder, draftPost.linkData, R.id.content_edit_text);
  }

  private void hideLinkPreview()
  {
    ViewHelper.removeViews(mLinkPreviewLayout, mLinkRemoveButton);
  }

  @Override
  public List<String> onQueryReceived(@NonNull final QueryToken queryToken)
  {
    // Non-blank keywords restart a 500 ms debounce for searchMentions; blank keywords hide the
    // list at once. No suggestions are returned synchronously.
    if (StringUtils.isNotBlank(queryToken.getKeywords()))
    {
      mQueryToken = queryToken;
      mHandler.removeCallbacks(mSuggestionsRunnable);
      mHandler.postDelayed(mSuggestionsRunnable, 500);
    } else {
      displaySuggestions(false);
    }

    return new ArrayList<>();
  }

  @Override
  public void onReceiveSuggestionsResult(@NonNull SuggestionsResult result, @NonNull String bucket)
  {

  }

  @Override
  public void displaySuggestions(boolean display)
  {
    if (display)
    {
      // The scroll view is anchored above the mentions list while it is shown, and above the
      // bottom bar otherwise, so the editor stays visible above whichever of the two is showing.
      ViewHelper.showViews(mMentionsLayout);
      ((RelativeLayout.LayoutParams)mScrollView.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.mentions_layout);
    }
    else
    {
      ViewHelper.removeViews(mMentionsLayout);
      ((RelativeLayout.LayoutParams)mScrollView.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.bottom_bar_layout);
    }
  }

  @Override
  public boolean isDisplayingSuggestions()
  {
    // Suggestions count as displayed only while the mentions layout is VISIBLE.
    return mMentionsLayout.getVisibility() == View.VISIBLE;
  }
}
