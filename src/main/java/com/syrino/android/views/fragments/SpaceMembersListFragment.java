/*
 * Shows one paginated list of space members for the list type given in its arguments, fetched ten
 * at a time, with an optional tag filter. onCreateView reads the arguments and attaches the
 * adapter; the adapter's fetchMoreItems sends the matching NetworkPresenter request, and each page
 * that arrives goes through onFetchSuccess, which also toggles the empty text. Tapping a row
 * expands its detail area, a second tap on its name or avatar opens the profile, and the follow,
 * message and profile buttons act on that row's member.
 */
package com.syrino.android.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.ProfileInfo;
import com.syrino.android.models.data.Tag;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.models.utils.MemberUtil;
import com.syrino.android.presenters.FeedPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.ui.NestedRecyclerView;
import com.syrino.android.views.utils.AnimationHelper;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SpaceMembersListFragment
  extends MBFragment
{
  private final static String TAG = SpaceMembersListFragment.class.getSimpleName();

  @InjectView (R.id.recyclerview)             NestedRecyclerView mRecyclerView;
  @InjectView (R.id.empty_textview)           CustomTextView     mEmptyListText;

  private View rootView;
  private SpaceMembersFragment.MEMBER_LIST_TYPE listType;
  private long spaceId;
  private Tag tag;

  /**
   * Created with the fragment rather than with its view, so the same adapter, and whatever it
   * holds, is attached again when the view is rebuilt; it takes the main activity as its context.
   */
  private RecyclerViewAdapter adapter = new RecyclerViewAdapter(MBApplication.getMainActivity());
  /**
   * Adapter position of the one expanded row, or -1 when none is expanded; only one row can be
   * expanded at a time.
   */
  private int highlightedPosition = -1;

  public static SpaceMembersListFragment newInstance(SpaceMembersFragment.MEMBER_LIST_TYPE type, long spaceId, Tag tag)
  {
    SpaceMembersListFragment fragment = new SpaceMembersListFragment();
    Bundle args = new Bundle();
    args.putSerializable("members_list_type", type);
    args.putSerializable("space_id", spaceId);
    args.putSerializable("TAG", tag);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The factory boxes spaceId as a Long, so this cast matches; SpaceMembersFragment's int id
    // widens to long when it is passed in.
    spaceId   = (Long) getArguments().getSerializable("space_id");
    listType  = (SpaceMembersFragment.MEMBER_LIST_TYPE) getArguments().getSerializable("members_list_type");
    tag  = (Tag) getArguments().getSerializable("TAG");

    rootView = inflater.inflate(R.layout.space_members_list_fragment, container, false);
    ButterKnife.inject(this, rootView);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
    mRecyclerView.setAdapter(adapter);

    // Fallback text if the type matches no case; each of the three types has its own message.
    int textId = R.string.no_members;
    switch (listType)
    {
      case TOP:
        textId = R.string.no_top_members;
        break;
      case NEAR_YOU:
        textId = R.string.no_nearby_members;
        break;
      case NEWEST:
        textId = R.string.no_new_members;
        break;
    }
    mEmptyListText.setText(getString(textId));

    return rootView;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Checks on each resume so the empty text follows the adapter's current items, including any
    // it held before the view was rebuilt.
    updateEmptyState();
  }

  /**
   * Returns the view kept from onCreateView rather than the framework's own reference.
   */
  @Override
  public View getView()
  {
    return rootView;
  }

  /**
   * Shows the empty text when the adapter holds no items and removes it otherwise; before the
   * first page arrives the list is empty, so the text shows.
   */
  private void updateEmptyState()
  {
    if(adapter.getItems().isEmpty())
    {
      ViewHelper.showViews(mEmptyListText);
    }
    else
    {
      ViewHelper.removeViews(mEmptyListText);
    }
  }

  class RecyclerViewAdapter
    extends PaginatedRecyclerViewAdapter
  {
    private Context context;
    /**
     * False only between a selection change and the next bind of the selected row, so that bind
     * animates the details open once and later binds show them at once.
     */
    private boolean showDetailsImmediately = true;

    public RecyclerViewAdapter(Context context)
    {
      this.context = context;
    }

    @Override
    public void onBindPaginatedViewHolder(PaginatedRecyclerViewAdapter.ViewHolder holder, int position)
    {
      bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType)
    {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.members_list_item, parent, false);
      return new ViewHolder(view);
    }

    /**
     * Binds one member row from mItems; every listener captures this position and member, so it
     * acts on what was bound here.
     */
    public void bindViewHolder(final ViewHolder holder, final int position)
    {
      ViewHelper.showViews(holder.simpleLayout);
      final MemberData member = (MemberData) mItems.get(position);

      holder.avatarView.load(member.avatarUrl);
      holder.nameView.setText(member.getName());
      holder.avatarView.setOnClickListener(v -> onAvatarClick(position, member, v));
      holder.nameView.setOnClickListener(v -> onNameClick(position, member, v));

      if(MemberUtil.hasProfession(member))
      {
        ViewHelper.showViews(holder.jobView);
        holder.jobView.setText(MemberUtil.getProfessionTitle(member));
      }
      else
      {
        ViewHelper.removeViews(holder.jobView);
      }

      holder.bioView.setText(member.shortBio);

      if(StringUtils.isBlank(member.location))
      {
        ViewHelper.removeViews(holder.locationLayout);
      }
      else
      {
        ViewHelper.showViews(holder.locationLayout);
        holder.locationView.setText(member.location);
      }

      // Example: tapping row 3 sets highlightedPosition to 3 and showDetailsImmediately to false;
      // the rebind of row 3 animates its details open and resets the flag, while every other row
      // hides its details and uses the grey_1 background.
      if(highlightedPosition == position)
      {
        if(showDetailsImmediately)
        {
          ViewHelper.showViews(holder.detailLayout);
        }
        else
        {
          AnimationHelper.expandView(holder.detailLayout);
          showDetailsImmediately = true;
        }

        holder.rootView.setBackgroundColor(getResources().getColor(R.color.grey_2));
      }
      else
      {
        ViewHelper.removeViews(holder.detailLayout);
        holder.rootView.setBackgroundColor(getResources().getColor(R.color.grey_1));
      }

      holder.rootView.setOnClickListener(v -> selectItem(position, v));

      // The signed-in user's own row hides the message and follow buttons.
      if (member.id == AppModel.getInstance().getUser().getUserData().id)
      {
        ViewHelper.removeViews(holder.buttonsLayout);
      }
      else
      {
        ViewHelper.showViews(holder.buttonsLayout);

        GeneralViewPopulator.populateMemberFollowLayout(member.id, holder.followLayout);

        holder.chatLayout.setOnClickListener(v -> onMessageClick(member, v));

        holder.followLayout.setOnClickListener(v -> onFollowClick(member, v));
      }

      holder.moreButton.setOnClickListener(v -> onMemberProfileClick(member, v));
    }

    final void onNameClick(int position, MemberData member, View view)
    {
      onMemberSelected(position, member);
    }

    final void onAvatarClick(int position, MemberData member, View view)
    {
      onMemberSelected(position, member);
    }

    /**
     * Only a change of row triggers a full rebind; tapping the row that is already expanded does
     * nothing.
     */
    void selectItem(int position, View view)
    {
      if(highlightedPosition != position)
      {
        highlightedPosition = position;
        showDetailsImmediately = false;
        adapter.notifyDataSetChanged();
      }
    }

    static void onMessageClick(MemberData member, View view)
    {
      MBApplication.getMainActivity().showFragment(MessageFragment.newInstance(member));
    }

    /**
     * Shows a loading dialog, then unfollows if the member's id is a key in the user's followed
     * map and follows otherwise; each success and failure path closes the dialog again.
     */
    final void onFollowClick(MemberData member, View view)
    {
      LoadingDialog.show(getActivity());
      if(AppModel.getInstance().getUser().followedMemberMap.containsKey(member.id))
      {
        FeedPresenter.unFollowUser(SpaceMembersListFragment.this, member.id, () -> onUnfollowSucceeded(member), error -> onUnfollowFailed(error));
      }
      else
      {
        FeedPresenter.followUser(SpaceMembersListFragment.this, member.id, () -> onFollowSucceeded(member), error -> onFollowFailed(error));
      }
    }

    private void onFollowSucceeded(MemberData member)
    {
      onFollowChanged(member);
    }

    final void onFollowFailed(CommandError error)
    {
      showRequestError(error);
    }

    void onUnfollowSucceeded(MemberData member)
    {
      onFollowChanged(member);
    }

    final void onUnfollowFailed(CommandError error)
    {
      showRequestError(error);
    }

    static void onMemberProfileClick(MemberData member, View view)
    {
      MBApplication.getMainActivity().showFragment(ProfileFragment.newInstance(new ProfileInfo(member)));
    }

    /**
     * A first tap on a row's name or avatar expands it as a row tap does; a second tap on the same
     * row opens the member's profile.
     */
    private void onMemberSelected(int position, MemberData member)
    {
      if(highlightedPosition == position)
      {
        MBApplication.getMainActivity().showFragment(ProfileFragment.newInstance(new ProfileInfo(member)));
      }
      else
      {
        highlightedPosition = position;
        showDetailsImmediately = false;
        adapter.notifyDataSetChanged();
      }
    }

    /**
     * Closes the dialog and rebinds every row, so each row's follow layout is filled again.
     */
    void onFollowChanged(MemberData member)
    {
      LoadingDialog.close();
      adapter.notifyDataSetChanged();
    }

    /**
     * Only logs the message and closes the dialog; nothing is shown to the user.
     */
    void showRequestError(CommandError requestError)
    {
      Log.d(TAG, requestError.getMessage());
      LoadingDialog.close();
    }

    /**
     * Page size sent with each request.
     */
    @Override
    protected int getNumberPerPageForFetch() { return 10; }

    @Override
    protected void fetchMoreItems()
    {
      // Each type calls its own request with the adapter's current page and page size; the tag id
      // is sent only when a tag was given, and null otherwise.
      switch (listType)
      {
        case TOP:
          NetworkPresenter.getSpaceTopMembers(SpaceMembersListFragment.this, spaceId, getPage(), getNumberPerPageForFetch(), tag != null? tag.tagData.id: null, this::onTopMembersFetched, this::onTopMembersFailed);
          break;
        case NEAR_YOU:
          NetworkPresenter.getSpaceMembersNearYou(SpaceMembersListFragment.this, spaceId, getPage(), getNumberPerPageForFetch(), tag != null? tag.tagData.id: null, this::onNearMembersFetched, this::onNearMembersFailed);
          break;
        case NEWEST:
          NetworkPresenter.getSpaceNewMembers(SpaceMembersListFragment.this, spaceId, getPage(), getNumberPerPageForFetch(), tag != null? tag.tagData.id: null, this::onNewMembersFetched, this::onNewMembersFailed);
          break;
      }
    }

    void onNewMembersFetched(ListData listData)
    {
      onFetchSuccess(listData.items);
    }

    final void onNewMembersFailed(CommandError error)
    {
      onFetchFail(error);
    }

    void onNearMembersFetched(ListData listData)
    {
      onFetchSuccess(listData.items);
    }

    private void onNearMembersFailed(CommandError error)
    {
      onFetchFail(error);
    }

    void onTopMembersFetched(ListData listData)
    {
      onFetchSuccess(listData.items);
    }

    void onTopMembersFailed(CommandError error)
    {
      onFetchFail(error);
    }

    /**
     * Lets the base class take in the new items first, so the empty check below sees them.
     */
    @Override
    protected void onFetchSuccess(List items)
    {
      super.onFetchSuccess(items);
      updateEmptyState();
    }

    /**
     * Looks up every row view once, when the holder is made, and gives the base class the progress
     * bar and content layout through getLoadingView and getContentView.
     */
    public class ViewHolder
      extends PaginatedRecyclerViewAdapter.ViewHolder
    {
      private final View rootView;
      private final AsyncCircularImageView avatarView;
      private final CustomTextView nameView;
      private final RelativeLayout chatLayout, followLayout;
      private final RelativeLayout simpleLayout;
      private final LinearLayout detailLayout;
      private final CustomTextView jobView;
      private final CustomTextView bioView;
      private final LinearLayout locationLayout;
      private final CustomTextView locationView;
      private final ProgressBar progressBar;
      private final CustomTextView moreButton;
      private final LinearLayout buttonsLayout;
      private final LinearLayout contentLayout;

      public ViewHolder(View v)
      {
        super(v);
        rootView = v;
        avatarView = (AsyncCircularImageView) rootView.findViewById(R.id.avatar_imageview);
        nameView = (CustomTextView) rootView.findViewById(R.id.name_textview);

        chatLayout = (RelativeLayout) rootView.findViewById(R.id.chat_layout);
        followLayout = (RelativeLayout) rootView.findViewById(R.id.follow_layout);
        simpleLayout = (RelativeLayout) rootView.findViewById(R.id.simple_layout);
        detailLayout = (LinearLayout) rootView.findViewById(R.id.detail_layout);

        jobView = (CustomTextView) rootView.findViewById(R.id.job_textview);
        bioView = (CustomTextView) rootView.findViewById(R.id.bio_textview);

        locationLayout = (LinearLayout) rootView.findViewById(R.id.loc_layout);
        locationView = (CustomTextView) rootView.findViewById(R.id.loc_textview);

        moreButton = (CustomTextView) rootView.findViewById(R.id.more_button);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        // Tints this row's progress bar grey_7 once, when the holder is made.
        ColorPainter.paintLoadingProgressBar(progressBar, R.color.grey_7);
        buttonsLayout = (LinearLayout) rootView.findViewById(R.id.buttons_layout);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content_layout);
      }

      @Override
      public View getLoadingView()
      {
        return progressBar;
      }

      @Override
      public View getContentView()
      {
        return contentLayout;
      }
    }

  }
}
