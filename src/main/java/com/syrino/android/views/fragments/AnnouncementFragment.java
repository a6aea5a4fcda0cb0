/*
 * Shows a single announcement as one incoming-style message bubble in a RecyclerView, with the
 * creator's avatar and a localized date. newInstance puts the announcement in the arguments, and
 * onCreateView reads it back before anything else runs. onCreateView then binds views, attaches a
 * one-item adapter and picks the title: a host message when postData is empty, otherwise an event
 * message with a header decoration showing the post title. The adapter's bind step reads the
 * fragment's announcement field, and tapping the avatar opens the creator's profile.
 */
package com.syrino.android.views.fragments;

import android.annotation.TargetApi;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.data.ProfileInfo;
import com.syrino.android.models.json.data.AnnouncementData;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.AsyncRoundedImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;
import com.syrino.android.views.widgets.HeaderDecoration;

public class AnnouncementFragment extends MBFragment {

  private static final String className = AnnouncementFragment.class.getSimpleName();

  /**
   * Kept so the overridden getView can return the inflated layout.
   */
  private View rootView;
  private AnnouncementData announcement;
  private RecyclerViewAdapter adapter;
  private LinearLayoutManager layoutManager;

  @InjectView(R.id.back_button)
  ImageView mBackButton;
  @InjectView(R.id.recyclerview)
  RecyclerView mRecyclerView;
  @InjectView(R.id.title_textview)
  CustomTextView mTitleTextView;

  /**
   * onCreateView reads the announcement back from the arguments under the same "announcement" key,
   * so a fragment built without this factory has no announcement to show.
   */
  public static AnnouncementFragment newInstance(AnnouncementData announcement) {
    AnnouncementFragment fragment = new AnnouncementFragment();
    Bundle args = new Bundle();
    args.putSerializable("announcement", announcement);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Read on every view creation, so a recreated view shows the same announcement from the
    // arguments.
    this.announcement = (AnnouncementData) getArguments().getSerializable("announcement");
    this.rootView = inflater.inflate(R.layout.announcement_fragment, container, false);
    // Must run before mRecyclerView and mTitleTextView are used below, because those fields are
    // null until injection fills them.
    ButterKnife.inject(this, rootView);

    adapter = new RecyclerViewAdapter();
    layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(adapter);

    ColorPainter.paint(mBackButton, R.color.grey_7);

    // An empty postData means a plain host message: the title is set and no header is added.
    // Otherwise the title reads as an event message and the post title is shown in a header above
    // the list.
    if (announcement.postData.isEmpty()) {
      mTitleTextView.setText(getString(R.string.message_from_host));
    } else {
      mTitleTextView.setText(getString(R.string.event_message));

      // Builds the header from list_title_header with 2dp top and 5dp bottom margins and a
      // parallax factor of 0.6. It is added to the list only after its title text is filled in.
      HeaderDecoration decoration = HeaderDecoration.with(mRecyclerView)
        .inflate(R.layout.list_title_header)
        .setTopMargin(ViewHelper.getDimen(R.dimen.pixel_2dp))
        .setBottomMargin(ViewHelper.getDimen(R.dimen.pixel_5dp))
        .parallax(0.6f)
      .build();

      // Looks up title_textview inside the header view, not the fragment layout, so it does not
      // touch mTitleTextView even though the two share an id.
      CustomTextView textView = (CustomTextView) decoration.getView().findViewById(R.id.title_textview);
      textView.setTextAsHtml(announcement.postData.title);

      mRecyclerView.addItemDecoration(decoration);
    }

    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  /**
   * Bound to back_layout by the injector, and handled by the main activity's back handling.
   */
  @OnClick(R.id.back_layout)
  protected void goBack() {
    MBApplication.getMainActivity().onBackPressed();
  }

  //
  // RECYCLER VIEW
  //

  class RecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Private, so only the enclosing fragment creates the adapter.
     */
    private RecyclerViewAdapter() {
    }

    @TargetApi(21)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
      bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      return inflateViewHolder(viewGroup, i);
    }

    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
      View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_item, viewGroup, false);
      return new ViewHolder(view);
    }

    /**
     * message_item holds both sides of a conversation plus loading and image parts. This bind
     * shows only the other side's text bubble, avatar and date, and removes everything else, so
     * the result does not depend on any earlier state of a recycled holder.
     */
    @TargetApi(21)
    public void bindViewHolder(ViewHolder viewHolder, int i) {
      ViewHelper.showViews(viewHolder.otherLayout);
      ViewHelper.removeViews(viewHolder.selfLayout, viewHolder.loadingLayout);

      ViewHelper.showViews(viewHolder.otherTextView);
      ViewHelper.removeViews(viewHolder.otherImageView, viewHolder.otherSpinnerLayout);

      viewHolder.otherTextView.setTextAsHtml(announcement.text);
      ((GradientDrawable) viewHolder.otherTextView.getBackground().mutate()).setColor(getResources().getColor(R.color.grey_4));

      ViewHelper.removeViews(viewHolder.otherEmptyView);
      ViewHelper.showViews(viewHolder.otherAvatarImageView);
      viewHolder.otherAvatarImageView.load(announcement.creator.avatarUrl);
      // The method reference opens the creator's profile, and the clicked view is ignored.
      viewHolder.otherAvatarImageView.setOnClickListener(this::openCreatorProfile);

      ViewHelper.showViews(viewHolder.dateTextView);
      // createdAt is converted from the server format to a short local date and upper-cased.
      viewHolder.dateTextView.setText(MBApplication.getTimeKeeper().convertServerDateToSimpleLocalDate(announcement.createdAt).toUpperCase());
    }

    final void openCreatorProfile(View view) {
      MBApplication.getMainActivity().showFragment(ProfileFragment.newInstance(new ProfileInfo(announcement.creator)));
    }

    @Override
    public int getItemCount() {
      // The list always holds exactly one row, the announcement itself, so position is never used
      // when binding.
      return 1;
    }

    /**
     * Looks up every view in message_item once, at creation. Several of them, such as the
     * self-side views, progress bar and retry button, are never used by this adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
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
      public final ProgressBar progressBar;
      public final CustomTextView tryAgainButton;
      public final CustomTextView dateTextView;
      public final ImageView selfSpinnerBg;
      public final ProgressBar selfSpinner;
      public final RelativeLayout otherSpinnerLayout;
      public final ProgressBar otherSpinner;

      public ViewHolder(View view) {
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
  }
}
