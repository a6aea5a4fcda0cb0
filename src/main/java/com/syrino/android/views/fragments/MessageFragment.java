/*
 * Shows a chat with one member. It loads that member's messages into the shared ChatEntity,
 * renders them in a RecyclerView, sends text or image messages, and redraws when the socket
 * reports changes. onCreateView reads the member argument, binds views, initialises the chat for
 * the member id and starts a fetch. Success refreshes the list and marks the messages read;
 * failure is retried a limited number of times. onResume registers the fragment as an Observer of
 * SocketHandler and onStop removes it. The inner adapter reads every row from the same chat
 * object, and loading rows start further fetches when they are bound.
 */
package com.syrino.android.views.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.ChatEntity;
import com.syrino.android.models.data.MessageRow;
import com.syrino.android.models.data.ProfileInfo;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.network.SocketHandler;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.dialogs.MessageImageSelectDialog;
import com.syrino.android.views.dialogs.ViewImageDialog;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.AsyncRoundedImageView;
import com.syrino.android.views.ui.CustomEditText;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer so that SocketHandler can push message updates, which arrive through update.
 */
public class MessageFragment extends MBFragment implements Observer
{
  /**
   * These fields are filled by ButterKnife.inject in onCreateView and must not be used before that
   * call.
   */
  @InjectView(R.id.back_button) ImageView mBackButton;
  @InjectView(R.id.name_text_view) CustomTextView mNameTextView;
  @InjectView(R.id.post_button) CustomTextView mPostButton;
  @InjectView(R.id.message_edittext) CustomEditText mMessageEditText;
  @InjectView(R.id.recyclerview) RecyclerView mRecyclerView;
  @InjectView(R.id.progress_bar) ProgressBar mProgressBar;
  @InjectView(R.id.cam_button) ImageView mCamButton;

  private static final String logTag = MessageFragment.class.getSimpleName();
  /**
   * Read from the arguments in onCreateView. Its id keys every fetch, send and mark-read call.
   */
  private MemberData member;
  private LinearLayoutManager layoutManager;
  private View rootView;
  private RecyclerViewAdapter adapter;
  /**
   * Taken from AppModel. The adapter reads its row count and its rows from here, so
   * notifyDataSetChanged redraws whatever this object currently holds.
   */
  private ChatEntity chat;
  /**
   * Recomputed by updatePostButton on every text change; it is true only when the trimmed text is
   * non-empty.
   */
  private boolean canPost = false;
  /**
   * Set when a text send starts and cleared by resetComposer or showSendError, so a second tap on
   * post is ignored while one send is in flight.
   */
  private boolean sending = false;
  /**
   * Retry budget for the initial fetch. Errors take it 3→2, 2→1 and 1→0, and each of those steps
   * retries. The fourth error takes it to -1 and shows the error dialog instead.
   */
  private int retryCount = 3;
  /**
   * Acts as a latch: it is true while the keyboard is hidden, so scrollToBottom runs once per
   * keyboard appearance and not on every layout pass.
   */
  private boolean keyboardShown = true;
  /**
   * Held in a field so that onDestroyView can remove the same listener instance that onCreateView
   * added.
   */
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> onKeyboardVisibilityChanged();

  /**
   * Stores the member under the key "member", which onCreateView reads back. Creating the fragment
   * without this factory leaves getArguments empty.
   */
  public static MessageFragment newInstance(MemberData member)
  {
    MessageFragment fragment = new MessageFragment();
    Bundle args = new Bundle();
    args.putSerializable("member", member);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    member = (MemberData) getArguments().getSerializable("member");
    rootView = inflater.inflate(R.layout.message_fragment, container, false);
    // Must run before any m* field is touched below.
    ButterKnife.inject(this, rootView);

    chat = AppModel.getInstance().getChat();
    // Runs before the adapter is built, so getItemCount reflects this member's messages from the
    // first layout.
    chat.initMessages(member.id);

    adapter = new RecyclerViewAdapter(getActivity());
    layoutManager = new LinearLayoutManager(mRecyclerView.getContext());

    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(adapter);
    mMessageEditText.addTextChangedListener(textWatcher);
    ColorPainter.paint(mCamButton, R.color.white);
    // Called once here because the text starts empty: the post button begins grey and canPost
    // begins false.
    updatePostButton();
    ColorPainter.paintLoadingProgressBar(mProgressBar, R.color.text_dark_grey);
    ColorPainter.paint(mBackButton, R.color.grey_7);

    mNameTextView.setText(member.getName());
    mNameTextView.setOnClickListener(view -> openProfile(view));

    // Fires on every layout pass, including the resize caused by the soft keyboard.
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(
      layoutListener);

    // The progress bar stays visible until refreshMessages runs or the retry budget runs out.
    AppPresenter.fetchMemberMessages(this, member.id,
      () -> onMessagesFetched(),
      error -> onFetchMessagesError(error));

    return rootView;
  }

  void openProfile(View view)
  {
    MBApplication.getMainActivity().showFragment(
      ProfileFragment.newInstance(
        new ProfileInfo(member)));
  }

  final void onKeyboardVisibilityChanged() {
    // Compares the window's root height with this fragment's height. For example, 1920 - 1100 =
    // 820, which is above 300, so the keyboard is treated as open. A difference of 40 re-arms the
    // latch.
    int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
    if (heightDiff > 300) {
      // a large height difference means the soft keyboard is showing
      if (keyboardShown) {
        scrollToBottom();
        keyboardShown = false;
      }
    } else {
      keyboardShown = true;
    }
  }

  final void onFetchMessagesError(CommandError commandError) {
    handleFetchError(commandError);
  }

  final void onMessagesFetched() {
    refreshMessages();
  }

  /**
   * Returns the stored rootView, the same view that onCreateView produced.
   */
  @Override public View getView()
  {
    return rootView;
  }

  @Override public void onResume()
  {
    // Subscription and observation start here and are undone in onStop, so updates arrive only
    // while the fragment is resumed.
    SocketHandler.getInstance().subscribeUserForChat();
    SocketHandler.getInstance().addObserver(this);
    super.onResume();
  }

  @Override public void onStop()
  {
    MBApplication.getMainActivity().hideKeyboard();
    SocketHandler.getInstance().deleteObserver(this);
    SocketHandler.getInstance().unSubscribe(SocketHandler.USER);
    super.onStop();
  }

  @Override public void onDestroyView()
  {
    // Needs the same listener instance that was added, which is why layoutListener is a field.
    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    super.onDestroyView();
  }

  @OnClick(R.id.back_layout)
  protected void goBack()
  {
    MBApplication.getMainActivity().onBackPressed();
  }

  @OnClick(R.id.post_button)
  protected void sendTextMessage()
  {
    // Both guards must pass: empty text and an in-flight send are both ignored.
    if(canPost && !sending)
    {
      sending = true;
      // The text is trimmed the same way updatePostButton checks it, so whitespace around a
      // message is not sent.
      AppPresenter.sendMessage(this, member.id, "text",
        mMessageEditText.getText().toString().trim(),
        () -> onSendSuccess(),
        error -> onSendError(error));
    }
  }

  final void onSendError(CommandError error) {
    showSendError(error);
  }

  final void onSendSuccess() {
    resetComposer();
  }


  @OnClick(R.id.cam_button)
  protected void camButtonOnClick(){
    MessageImageSelectDialog dialog = new MessageImageSelectDialog();
    // The dialog hands back an Intent on dismiss. It may be null when nothing was chosen, which
    // handleImageSelected checks.
    dialog.setOnDismissListener
      (intent -> handleImageSelected(intent));
    MBApplication.getMainActivity().showDialog(dialog);
  }

  void handleImageSelected(Intent intent) {
    if (intent != null) {
      // Defaults to false, so a dismiss without this extra sends nothing.
      boolean isImage = intent.getBooleanExtra("if_selected_image", false);
      if (isImage) {
        LoadingDialog.show(getActivity());
        // Image messages pass null text. The loading dialog shown above is closed by resetComposer
        // on success or by showSendError on failure.
        AppPresenter.sendMessage(this, member.id, "image",
          null, () -> onSendImageSuccess(),
          error -> onSendImageError(error));
      }
    }
  }

  final void onSendImageError(CommandError error) {
    showSendError(error);
  }

  final void onSendImageSuccess() {
    resetComposer();
  }

  /**
   * Redraws the rows, then scrolls to the position the chat reports for after a fetch. It then
   * marks the messages read and hides the fetch spinner, and finally requests a scroll to the last
   * row.
   */
  private void refreshMessages()
  {
    adapter.notifyDataSetChanged();
    mRecyclerView.scrollToPosition(chat.getDisplayPositionAfterFetch());
    // The result of marking messages read is discarded, and errors are only logged, so a failure
    // here never reaches the user.
    NetworkPresenter.markMessagesRead(this, member.id,
      object -> ignore(object),
      error -> logError(error));
    ViewHelper.removeViews(mProgressBar);
    scrollToBottom();
  }

  /**
   * A no-op result handler for markMessagesRead.
   */
  static void ignore(Object object) {}
  static void logError(CommandError error)
  {
    Log.d(MessageFragment.logTag, error.getMessage());
  }

  /**
   * Shared by the first fetch and each retry. It decrements the budget first, retries while the
   * budget is still at zero or above, and otherwise shows the error. Every error is logged either
   * way.
   */
  private void handleFetchError(CommandError error) {
    retryCount--;
    if (retryCount > -1) {
      AppPresenter.fetchMemberMessages(this, member.id,
        () -> onFetchSuccess(),
        retryError -> onFetchRetryError(retryError));
    } else {
      // On final failure the spinner is still removed, so the screen does not keep loading behind
      // the dialog.
      ViewHelper.removeViews(mProgressBar);
      MBApplication.getMainActivity().showDialog(new ErrorDialog(error.getMessage()));
    }
    Log.d(logTag, error.getMessage());
  }

  final void onFetchSuccess() {
    refreshMessages();
  }

  final void onFetchRetryError(CommandError error) {
    handleFetchError(error);
  }

  private void scrollToBottom()
  {
    // Positions are zero-based, so with 5 messages this targets position 4.
    mRecyclerView.scrollToPosition(chat.getMessagesSize() - 1);
  }

  /**
   * Shared success path for text and image sends. Setting the text to "" fires textWatcher, which
   * calls updatePostButton and turns canPost off again.
   */
  private void resetComposer()
  {
    LoadingDialog.close();
    adapter.notifyDataSetChanged();
    sending = false;
    mMessageEditText.setText("");
    scrollToBottom();
  }

  /**
   * Leaves the typed text in place so that the same message can be posted again once sending is
   * cleared.
   */
  private void showSendError(CommandError error)
  {
    LoadingDialog.close();
    MBApplication.getMainActivity().showDialog(new ErrorDialog(error.getMessage()));
    sending = false;
  }

  /**
   * Only afterTextChanged acts; the other two callbacks are required by the interface.
   */
  private TextWatcher textWatcher = new TextWatcher()
  {
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override public void afterTextChanged(Editable s)
    {
      updatePostButton();
    }
  };

  private void updatePostButton()
  {
    // An input of only spaces trims to empty, so it keeps the button grey and posting disabled.
    if (mMessageEditText.getText().toString().trim().isEmpty())
    {
      canPost = false;
      mPostButton.setTextColor(getResources().getColor(R.color.grey_3));
    }
    else
    {
      canPost = true;
      mPostButton.setTextColor(getResources().getColor(R.color.grey_7));
    }
  }

  /**
   * The data argument is ignored: rebinding reads everything from chat. The work is posted to the
   * UI thread because the adapter and RecyclerView must be updated there.
   */
  @Override public void update(Observable observable,
    Object data)
  {
    getActivity().runOnUiThread(() -> onMessagesUpdated());
  }

  final void onMessagesUpdated() {
    adapter.notifyDataSetChanged();
    scrollToBottom();
  }

  /**
   * Every row inflates one layout that contains self, other and loading sections. Because holders
   * are recycled, each bind shows one section and removes the others, and it sets every child that
   * section uses.
   */
  class RecyclerViewAdapter extends RecyclerView.Adapter
  {
    private Context context;

    public RecyclerViewAdapter(Context context)
    {
      this.context = context;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      return inflateItemView(parent, viewType);
    }

    @TargetApi(21)
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
      bindMessage((ViewHolder) holder, position);
    }

    /**
     * Tracks chat directly, so any change to the chat is visible only after notifyDataSetChanged.
     */
    @Override public int getItemCount()
    {
      return chat.getMessagesSize();
    }

    public ViewHolder inflateItemView(ViewGroup parent, int viewType)
    {
      View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.message_item, parent, false);
      return new ViewHolder(view);
    }

    @TargetApi(21) public void bindMessage(ViewHolder viewHolder,
      int position)
    {
      // The row type picks a branch. A loading row shows a spinner or a try-again button, a self
      // row is the user's own message, and anything else is treated as the other member's message.
      MessageRow messageRow = chat.getMessage(position);

      if (messageRow.getType() == MessageRow.TYPE_LOADING)
      {
        ViewHelper.showViews(viewHolder.loadingLayout);
        ViewHelper.removeViews(viewHolder.selfLayout, viewHolder.otherLayout);
        // A loading row has two states. With showTryAgainButton set it waits for a tap. Otherwise
        // it shows a spinner and starts a fetch.
        if(messageRow.showTryAgainButton)
        {
          ViewHelper.showViews(viewHolder.tryAgainButton);
          ViewHelper.removeViews(viewHolder.progressBar);
          // The tag carries the row to the shared listener, which has no other way to know which
          // row was tapped.
          viewHolder.tryAgainButton.setTag(messageRow);
          viewHolder.tryAgainButton.setOnClickListener(tryAgainClickListener);
        }
        else
        {
          ViewHelper.showViews(viewHolder.progressBar);
          ViewHelper.removeViews(viewHolder.tryAgainButton);
          ColorPainter.paintLoadingProgressBar(viewHolder.progressBar, R.color.text_dark_grey);
          // Binding can repeat for the same row; retryFetchForRow's isLoading check keeps that
          // from starting duplicate fetches.
          retryFetchForRow(messageRow);
        }
      }
      else if (messageRow.getType() == MessageRow.TYPE_SELF_MESSAGE)
      {
        ViewHelper.showViews(viewHolder.selfLayout);
        ViewHelper.removeViews(viewHolder.otherLayout, viewHolder.loadingLayout);
        if (messageRow.getMessageType().equals("text"))
        {
          ViewHelper.showViews(viewHolder.selfTextView);
          ViewHelper.removeViews(viewHolder.selfImageView, viewHolder.selfSpinnerBg, viewHolder.selfSpinner);
          viewHolder.selfTextView.setText(messageRow.getText());
          // mutate gives this bubble its own drawable state, so setting its colour does not change
          // other bubbles that share the same background resource.
          GradientDrawable messageBubble = (GradientDrawable) viewHolder.selfTextView.getBackground().mutate();
          messageBubble.setColor(getResources().getColor(R.color.grey_3));
        }
        else
        {
          ViewHelper.showViews(viewHolder.selfImageView, viewHolder.selfSpinnerBg, viewHolder.selfSpinner);
          ViewHelper.removeViews(viewHolder.selfTextView);
          ColorPainter.paint(viewHolder.selfSpinnerBg, R.color.grey_3);
          ColorPainter.paintLoadingProgressBar(viewHolder.selfSpinner, R.color.grey_7);
          // The spinner and its background stay visible until the image load reports back through
          // hideSelfSpinner.
          viewHolder.selfImageView.load(messageRow.getThumbnailUrl(), R.color.transparent,
            () -> hideSelfSpinner(viewHolder));
          viewHolder.selfImageView.setTag(messageRow);
          viewHolder.selfImageView.setOnClickListener(imageClickListener);
        }
      }
      else
      {
        ViewHelper.showViews(viewHolder.otherLayout);
        ViewHelper.removeViews(viewHolder.selfLayout, viewHolder.loadingLayout);
        if (messageRow.getMessageType().equals("text"))
        {
          ViewHelper.showViews(viewHolder.otherTextView);
          ViewHelper.removeViews(viewHolder.otherImageView, viewHolder.otherSpinnerLayout);
          viewHolder.otherTextView.setText(messageRow.getText());
          GradientDrawable messageBubble = (GradientDrawable) viewHolder.otherTextView.getBackground().mutate();
          messageBubble.setColor(getResources().getColor(R.color.grey_4));
        }
        else
        {
          ViewHelper.showViews(viewHolder.otherImageView, viewHolder.otherSpinnerLayout);
          ViewHelper.removeViews(viewHolder.otherTextView);
          ColorPainter.paint((GradientDrawable) viewHolder.otherSpinnerLayout.getBackground(), R.color.grey_4);
          ColorPainter.paintLoadingProgressBar(viewHolder.otherSpinner, R.color.grey_7);
          viewHolder.otherImageView.load(messageRow.getThumbnailUrl(), R.color.transparent, () -> hideOtherSpinner(viewHolder));
          viewHolder.otherImageView.setTag(messageRow);
          viewHolder.otherImageView.setOnClickListener(imageClickListener);
        }
        // Fetched again from AppModel here and used only for the avatar decision below.
        ChatEntity chat = AppModel.getInstance().getChat();
        // Exactly one of the avatar and the empty spacer is shown for each other-member row.
        if (chat.shouldShowOtherAvatar(messageRow))
        {
          ViewHelper.removeViews(viewHolder.otherEmptyView);
          ViewHelper.showViews(viewHolder.otherAvatarImageView);
          viewHolder.otherAvatarImageView.load(messageRow.getAvatarUrl());
          // Tapping the avatar opens the profile of the member attached to that row.
          viewHolder.otherAvatarImageView.setOnClickListener(view -> openMemberProfile(messageRow, view));
        }
        else
        {
          ViewHelper.removeViews(viewHolder.otherAvatarImageView);
          ViewHelper.showViews(viewHolder.otherEmptyView);
        }
      }

      // Applies to all three row kinds: the date header is shown or removed after the row body is
      // set up.
      if (chat.shouldShowDate(messageRow))
      {
        ViewHelper.showViews(viewHolder.dateTextView);
        viewHolder.dateTextView.setText(messageRow.getSimpleDate().toUpperCase());
      }
      else
      {
        ViewHelper.removeViews(viewHolder.dateTextView);
      }
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
      public final View view;
      public final View selfLayout;
      public final View otherLayout;
      public final View loadingLayout;
      public final CustomTextView selfTextView;
      public final AsyncRoundedImageView selfImageView;
      public final CustomTextView otherTextView;
      public final AsyncCircularImageView otherAvatarImageView;
      public final View otherEmptyView;
      public final AsyncRoundedImageView otherImageView;
      public final CustomTextView dateTextView;
      public final ProgressBar progressBar;
      public final CustomTextView tryAgainButton;
      public final ImageView selfSpinnerBg;
      public final ProgressBar selfSpinner;
      public final RelativeLayout otherSpinnerLayout;
      public final ProgressBar otherSpinner;

      /**
       * Looks up each child once per holder, so binding only sets values and never searches the
       * view tree.
       */
      public ViewHolder(View view)
      {
        super(view);
        this.view = view;
        selfLayout = this.view.findViewById(R.id.self_layout);
        otherLayout = this.view.findViewById(R.id.other_layout);
        loadingLayout = this.view.findViewById(R.id.loading_layout);
        selfTextView = (CustomTextView) this.view.findViewById(R.id.self_text_view);
        selfImageView = (AsyncRoundedImageView) this.view.findViewById(R.id.self_image_view);
        otherTextView = (CustomTextView) this.view.findViewById(R.id.other_text_view);
        otherAvatarImageView = (AsyncCircularImageView) this.view.findViewById(R.id.other_avatar_imageview);
        otherEmptyView = this.view.findViewById(R.id.other_empty_view);
        otherImageView = (AsyncRoundedImageView) this.view.findViewById(R.id.other_image_view);
        progressBar = (ProgressBar) this.view.findViewById(R.id.progress_bar);
        tryAgainButton = (CustomTextView) this.view.findViewById(R.id.try_again_button);
        dateTextView = (CustomTextView) this.view.findViewById(R.id.date_text_view);
        selfSpinnerBg = (ImageView) this.view.findViewById(R.id.self_spinner_bg);
        selfSpinner = (ProgressBar) this.view.findViewById(R.id.self_spinner);
        otherSpinnerLayout = (RelativeLayout) this.view.findViewById(R.id.other_spinner_layout);
        otherSpinner = (ProgressBar) this.view.findViewById(R.id.other_spinner);
      }
    }

    private View.OnClickListener tryAgainClickListener =
      view -> onRetryClicked(view);

    /**
     * Clears the try-again flag and redraws. The next bind takes the spinner branch, which calls
     * retryFetchForRow.
     */
    void onRetryClicked(View v) {
      MessageRow messageRow = (MessageRow) v.getTag();
      messageRow.showTryAgainButton = false;
      adapter.notifyDataSetChanged();
    }

    /**
     * Called when the self image load reports back, removing its spinner and spinner background.
     */
    static void hideSelfSpinner(ViewHolder viewHolder)
    {
      ViewHelper.removeViews(viewHolder.selfSpinner, viewHolder.selfSpinnerBg);
    }

    /**
     * Same as hideSelfSpinner for the other member's image, whose spinner sits inside one layout.
     */
    static void hideOtherSpinner(ViewHolder viewHolder)
    {
      ViewHelper.removeViews(viewHolder.otherSpinnerLayout);
    }

    private View.OnClickListener imageClickListener =
      view -> openFullImage(view);

    /**
     * The list shows a thumbnail, and the dialog receives the row's full image URL.
     */
    static void openFullImage(View v) {
      MessageRow messageRow = (MessageRow) v.getTag();
      ViewImageDialog dialog = ViewImageDialog.newInstance(messageRow.getFullImageUrl());
      MBApplication.getMainActivity().showDialog(dialog);
    }

    static void openMemberProfile(MessageRow messageRow, View v)
    {
      MBApplication.getMainActivity().showFragment(ProfileFragment.newInstance(
        new ProfileInfo(messageRow.getMemberData())));
    }

    static void ignore(Object object) {}
    /**
     * The isLoading check prevents a second fetch for the same row while one is still running.
     */
    private void retryFetchForRow(MessageRow messageRow)
    {
      if(!messageRow.isLoading)
      {
        messageRow.isLoading = true;
        AppPresenter.fetchMemberMessages(MessageFragment.this, member.id,
          () -> onRowFetched(messageRow),
          error -> onRowFetchFailed(messageRow, error));
      }
    }

    /**
     * Records the last fully visible position before the redraw, then scrolls to that position
     * plus the chat's post-fetch offset. For example, 10 + 20 = 30.
     */
    void onRowFetched(MessageRow messageRow) {
      messageRow.isLoading = false;
      messageRow.showTryAgainButton = false;
      int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
      adapter.notifyDataSetChanged();
      mRecyclerView.scrollToPosition(lastPosition + chat.getDisplayPositionAfterFetch());
      NetworkPresenter.markMessagesRead(MessageFragment.this, member.id,
        object -> ignore(object),
        error -> logRowError(error));
    }

    static void logRowError(CommandError error) {
      Log.d(MessageFragment.logTag, error.getMessage());
    }

    /**
     * Setting showTryAgainButton makes the next bind show the button instead of fetching again, so
     * a failing fetch does not restart itself on every redraw.
     */
    void onRowFetchFailed(MessageRow messageRow, CommandError error) {
      messageRow.isLoading = false;
      messageRow.showTryAgainButton = true;
      adapter.notifyDataSetChanged();
      Log.d(MessageFragment.logTag, error.getMessage());
    }
  }
}
