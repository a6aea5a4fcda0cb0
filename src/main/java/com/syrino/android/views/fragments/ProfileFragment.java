/*
 * Shows a member's profile as a scrolling list: row 0 is a large header card built from a
 * ProfileInfo, rows 1 to 10 come from the base feed adapter that fetchFeed fills with the member's
 * feed, and a final row links to the full feed once the base holds ten or more items. onCreateView
 * resolves the ProfileInfo from the arguments or from the signed-in user. It then starts the feed
 * request, binds the fixed top header and starts the profile requests. Scrolling keeps a running
 * offset that swaps the background between its plain and blurred image and shows a compact header
 * further down. Network callbacks write into profileInfo and the shared pendingRequests counter,
 * and the adapter re-binds as they arrive.
 */
package com.syrino.android.views.fragments;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.AmbassadorLevel;
import com.syrino.android.models.data.Community;
import com.syrino.android.models.data.Post;
import com.syrino.android.models.data.ProfileInfo;
import com.syrino.android.models.data.SpaceInfo;
import com.syrino.android.models.data.Topic;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.models.json.data.PostData;
import com.syrino.android.models.utils.HtmlUtil;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.FeedPresenter;
import com.syrino.android.presenters.asset.AssetLoader;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.holders.EventViewHolder;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.populators.TagPopulator;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomButton;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;
import com.syrino.android.views.widgets.SpaceDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apmem.tools.layouts.FlowLayout;

public class ProfileFragment extends BaseFeedFragment {
  private static final String TAG = ProfileFragment.class.getSimpleName();
  /**
   * Created with the fragment, so it outlives view recreation; at bind time it reads profileInfo,
   * community and mFeeds from the enclosing fragment.
   */
  private ProfileRecyclerViewAdapter adapter = new ProfileRecyclerViewAdapter();
  private ProfileInfo profileInfo;
  private Community community;
  private View rootView;
  /**
   * Number of outstanding counted profile requests: 2 for the user's own profile and 3 for another
   * member. A success that brings it to 0 refreshes the adapter.
   */
  private int pendingRequests;
  /**
   * True while mBgImageView holds the blurred image; it keeps updateHeaderForScroll from reloading
   * the image on every scroll event.
   */
  private boolean bgBlurred = false;
  /**
   * Running sum of vertical scroll deltas in pixels. onCreateView does not reset it, so a
   * recreated view starts from the last offset.
   */
  private int scrollOffset = 0;

  @InjectView(R.id.bg_imageview) AsyncImageView mBgImageView;
  @InjectView(R.id.recyclerView) RecyclerView mRecyclerView;
  @InjectView(R.id.edit_button) CustomButton mEditButton;
  @InjectView(R.id.small_profile_layout) RelativeLayout mSmallProfileLayout;
  @InjectView(R.id.name_text_view) CustomTextView mUserNameTextView;
  @InjectView(R.id.avatar_placeholder) AsyncCircularImageView mAvatarPlaceholder;
  @InjectView(R.id.avatar_image_view) AsyncCircularImageView mAvatarImageView;

  /**
   * Passes the profile as a serializable argument under "info". onCreateView falls back to the
   * signed-in user when there are no arguments, so a bare constructor shows the own profile.
   */
  public static ProfileFragment newInstance(ProfileInfo profileInfo) {
    ProfileFragment fragment = new ProfileFragment();
    Bundle args = new Bundle();
    args.putSerializable("info", profileInfo);
    fragment.setArguments(args);

    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.profile_fragment, container, false);
    ButterKnife.inject(this, rootView);
    mFeeds.moreFeeds = false;
    mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setBackgroundColor(ViewHelper.getColor(R.color.black_alpha50));
    // On first creation the offset is 0 and bgBlurred is false, so neither blur branch runs and
    // only the compact header is hidden; profileInfo is assigned only further down.
    updateHeaderForScroll(scrollOffset);
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy is positive when scrolling down, so the sum tracks how far the list has moved. For
        // example, scrolls of 40 then 30 give 70, which crosses the 64 blur threshold.
        scrollOffset += dy;
        updateHeaderForScroll(scrollOffset);
      }
    });
    // Gives each row a 5dp bottom gap; ProfileSpacesItemDecoration adds the side insets.
    mRecyclerView.addItemDecoration(new ProfileSpacesItemDecoration((int) getResources().getDimension(R.dimen.pixel_5dp)));
    // No arguments means the fragment shows the signed-in user.
    if (getArguments() == null) {
      profileInfo = new ProfileInfo(AppModel.getInstance().getUser());
    } else {
      profileInfo = (ProfileInfo) getArguments().getSerializable("info");
    }
    // A profile passed in can still be the user's own, either flagged as self or matching the
    // signed-in user's id. getUserData() may be null, hence the check. Such profiles take the
    // local user's fields.
    if (profileInfo.isUserSelf() || (
        AppModel.getInstance().getUser().getUserData() != null && profileInfo.getId() == AppModel.getInstance().getUser().getUserData().id)) {
      profileInfo.update(AppModel.getInstance().getUser());
    }
    community = AppModel.getInstance().getCommunities().getCurrentCommunity();
    // All three calls read profileInfo, so it must be resolved above; community is read later,
    // when row 0 binds.
    fetchFeed();
    bindHeader();
    loadProfileData();
    Analytics.sendGAScreen("Profile");

    return rootView;
  }

  /**
   * Two scroll thresholds in pixels. Above 500 the compact header shows. Above 64 the background
   * switches to the blurred image with a darker list tint. bgBlurred makes each image load happen
   * only when the offset crosses 64: going from 60 to 70 loads the blurred image once, and further
   * scrolling to 300 loads nothing.
   */
  private void updateHeaderForScroll(int scrollOffset) {
    if (scrollOffset <= 500) {
      ViewHelper.removeViews(mSmallProfileLayout);
    } else {
      ViewHelper.showViews(mSmallProfileLayout);
    }
    if (scrollOffset <= 64 && bgBlurred) {
      bgBlurred = false;
      profileInfo.loadBgImage(mBgImageView);
      mRecyclerView.setBackgroundColor(ViewHelper.getColor(R.color.black_alpha20));
    } else if (scrollOffset > 64 && !bgBlurred) {
      bgBlurred = true;
      profileInfo.loadBlurBgImage(mBgImageView);
      mRecyclerView.setBackgroundColor(ViewHelper.getColor(R.color.black_alpha50));
    }
  }

  /**
   * Recycles the shared in-memory avatar bitmap once the placeholder showing it is gone. Every later
   * read of it checks isRecycled() before drawing it.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    Bitmap avatarBmp = AppModel.getInstance().getUser().getConfig().avatarBmp;
    if (avatarBmp != null && !avatarBmp.isRecycled()) {
      AppModel.getInstance().getUser().getConfig().avatarBmp.recycle();
    }
  }

  /**
   * Bound to the back button by the injector; it goes back through the main activity's back
   * handling.
   */
  @OnClick(R.id.back_button) protected void close() {
    MBApplication.getMainActivity().onBackPressed();
  }

  /**
   * Bound to the edit button, and also reached from the bio and intro fill prompts through
   * onFillClicked.
   */
  @OnClick(R.id.edit_button) protected void edit() {
    MBApplication.getMainActivity().showFragment(new ProfileEditFragment());
  }

  /**
   * Binds the fixed views above the list from profileInfo, then re-binds the adapter so row 0
   * shows the same data. It runs at creation and again whenever a user or member response updates
   * profileInfo.
   */
  private void bindHeader() {
    // Chooses the background from the current offset and sets bgBlurred to match, so
    // updateHeaderForScroll does not load the same image again.
    if (scrollOffset > 64) {
      profileInfo.loadBlurBgImage(mBgImageView);
      bgBlurred = true;
    } else {
      profileInfo.loadBgImage(mBgImageView);
      bgBlurred = false;
    }
    // The blurred image is requested ahead of time, so the switch at offset 64 need not wait for
    // it.
    AssetLoader.preloadImage(profileInfo.getBlurBgImageUrl());

    mUserNameTextView.setText(profileInfo.getName());

    // To hide image loading lag, show user's avatar from memory before the image is loaded from server
    Bitmap avatarBmp = AppModel.getInstance().getUser().getConfig().avatarBmp;
    // The placeholder is shown only for a live bitmap, because onDestroyView may have recycled it.
    if (avatarBmp != null && !avatarBmp.isRecycled()) {
      ViewHelper.showViews(mAvatarPlaceholder);
      mAvatarPlaceholder.setImageBitmap(avatarBmp);
      mAvatarImageView.load(profileInfo.getAvatarUrl(), R.color.transparent);
    } else {
      ViewHelper.removeViews(mAvatarPlaceholder);
      mAvatarImageView.load(profileInfo.getAvatarUrl());
    }

    // Editing is offered only on the own profile.
    if (profileInfo.isUserSelf()) {
      ViewHelper.showViews(mEditButton);
    } else {
      ViewHelper.removeViews(mEditButton);
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * Extends the base feed adapter with a header card at position 0 and a link row at position 11,
   * shifting feed rows down by one. Clicks in row 0 open other fragments through the main
   * activity.
   */
  public class ProfileRecyclerViewAdapter extends RecyclerViewAdapter {
    /**
     * One listener shared by the profession, bio and intro fill prompts; onFillClicked tells them
     * apart by view id.
     */
    private View.OnClickListener fillClickListener = this::onFillClicked;

    /**
     * The profession prompt opens the profession search, which saves the choice on the server; the
     * bio and intro prompts fall through to the edit screen.
     */
    void onFillClicked(View v) {
      switch (v.getId()) {
        case R.id.fill_profession_textview:
          SearchProfessionFragment fragment = new SearchProfessionFragment();
          fragment.setSaveOnServer(true);
          MBApplication.getMainActivity().showFragment(fragment);
          break;
        default:
          edit();
          break;
      }
    }

    /**
     * Type 0 is the header card and type 3 the link row; other positions use the base type.
     * Position 11 exists only when getItemCount reaches 12.
     */
    @Override public int getItemViewType(int position) {
      if (position == 0) {
        return 0;
      } else if (position == 11) {
        return 3;
      } else {
        return super.getItemViewType(position);
      }
    }

    /**
     * Header plus at most ten base rows, plus the link row when the base has ten or more. A base
     * count of 4 gives 4 + 1 + 0 = 5 rows; a base count of 15 gives 10 + 1 + 1 = 12, with the link
     * at 11.
     */
    @Override public int getItemCount() {
      int feedCount = super.getItemCount() >= 10 ? 1 : 0;

      return Math.min(super.getItemCount(), 10) + 1 + feedCount;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder viewHolder;
      if (viewType == 0) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_item, parent, false);
        viewHolder = new RecyclerViewAdapter.ViewHolder(view);
      } else if (viewType == 3) {
        // The link row carries no per-position data, so its click handler is set once here rather
        // than in onBindViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_more_layout, parent, false);
        view.setOnClickListener(this::openFilteredFeed);
        viewHolder = new RecyclerViewAdapter.ViewHolder(view);
      } else {
        viewHolder = super.onCreateViewHolder(parent, viewType);
      }

      return viewHolder;
    }

    @SuppressWarnings("deprecation") @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (position == 0) {
        String name = profileInfo.getName();
        String presenterTitle = profileInfo.getProfessionTitle();
        String location = profileInfo.getLocation();
        String badge = profileInfo.getBadge();
        String bio = profileInfo.getShortBio();
        String intro = profileInfo.getIntro();
        String websiteLink = profileInfo.getWebsiteLink();
        int followersCount = profileInfo.getFollowersCount();
        int followingCount = profileInfo.getFollowingCount();
        List<Topic> topicList = profileInfo.getTopics();

        ((TextView) holder.itemView.findViewById(R.id.name_textview)).setText(name);
        ((TextView) holder.itemView.findViewById(R.id.profession_textview)).setText(presenterTitle.toUpperCase());

        RelativeLayout mBadgeBarLayout = (RelativeLayout) holder.itemView.findViewById(R.id.badge_bar_layout);
        // Badge colour matching ignores case: "Host" gets badge2, "Top Member" gets badge3, and
        // any other non-blank badge gets badge1. A blank badge hides the bar.
        if (StringUtils.isNotBlank(badge)) {
          ViewHelper.showViews(mBadgeBarLayout);
          ((TextView) holder.itemView.findViewById(R.id.badge_textview)).setText(badge);
          switch (badge.toUpperCase()) {
            case "HOST":
              mBadgeBarLayout.setBackgroundColor(ViewHelper.getColor(R.color.badge2));
              break;
            case "TOP MEMBER":
              mBadgeBarLayout.setBackgroundColor(ViewHelper.getColor(R.color.badge3));
              break;
            default:
              mBadgeBarLayout.setBackgroundColor(ViewHelper.getColor(R.color.badge1));
              break;
          }
        } else {
          ViewHelper.removeViews(mBadgeBarLayout);
        }

        CustomButton sayHiButton = (CustomButton) holder.itemView.findViewById(R.id.profile_say_hi_button);
        sayHiButton.setOnClickListener(this::openMessages);
        CustomButton followButton = (CustomButton) holder.itemView.findViewById(R.id.profile_follow_button);
        ImageButton settingBtn = (ImageButton) holder.itemView.findViewById(R.id.setting_button);
        settingBtn.setOnClickListener(ProfileRecyclerViewAdapter::openSettings);
        AsyncImageView ambassadorBtn = (AsyncImageView) holder.itemView.findViewById(R.id.ambassador_button);
        if (profileInfo.isUserSelf()) {
          ambassadorBtn.setOnClickListener(ProfileRecyclerViewAdapter::openAmbassador);
        }

        // Get ambassador objects
        CustomTextView ambassadorLabelTextView = (CustomTextView) holder.itemView.findViewById(R.id.ambassador_label_text_view);
        RelativeLayout ambassadorLayout = (RelativeLayout) holder.itemView.findViewById(R.id.ambassador_layout);
        if (profileInfo.isUserSelf()) {
          ambassadorLayout.setOnClickListener(ProfileRecyclerViewAdapter::openAmbassador);
        }
        ColorPainter.paint((GradientDrawable) ambassadorLayout.getBackground(), R.color.white_alpha15);

        CustomTextView ambassadorLevelNameTextView = (CustomTextView) holder.itemView.findViewById(R.id.ambassador_level_name_text_view);
        AsyncImageView ambassadorLevelImageView = (AsyncImageView) holder.itemView.findViewById(R.id.ambassador_level_image_view);
        CustomButton mReferredMembersCountButton = (CustomButton) holder.itemView.findViewById(R.id.referred_members_count_button);

        RelativeLayout ambassadorEmptyLayout = (RelativeLayout) holder.itemView.findViewById(R.id.ambassador_empty_layout);
        AsyncImageView ambassadorImageView = (AsyncImageView) holder.itemView.findViewById(R.id.ambassador_image_view);
        CustomTextView ambassadorEmptyTextView = (CustomTextView) holder.itemView.findViewById(R.id.ambassador_empty_text_view);
        ColorPainter.paint((GradientDrawable) ambassadorEmptyLayout.getBackground(), R.color.white_alpha15);

        // All ambassador views start hidden. A disabled program therefore leaves none of them
        // visible, and each branch below only shows what it needs.
        ViewHelper.removeViews(ambassadorBtn, ambassadorLayout, ambassadorEmptyLayout, ambassadorLabelTextView);
        if (community.isAmbassadorEnabled()) {
          ViewHelper.showViews(ambassadorLabelTextView);
          // Ambassadors show their level image and name, and the owner also sees the
          // referred-members count tinted with the level's colour string. A non-ambassador owner
          // sees the program invite; other non-ambassadors see nothing.
          if (profileInfo.isAmbassador()) {
            AmbassadorLevel currentAL = profileInfo.getCurrentAmbassadorLevel();
            ViewHelper.showViews(ambassadorBtn, ambassadorLayout);
            ambassadorBtn.load(currentAL.getImageURLString(), R.color.transparent);
            ambassadorLevelImageView.load(currentAL.getImageURLString(), R.color.transparent);
            ambassadorLevelNameTextView.setText(currentAL.getName());

            if (profileInfo.isUserSelf()) {
              ViewHelper.showViews(mReferredMembersCountButton);
              mReferredMembersCountButton.setText(
                  String.format("%d", profileInfo.getReferredMembersCount()));
              mReferredMembersCountButton.setOnClickListener(this::openReferredMembers);
              mReferredMembersCountButton.setBackgroundColor(Color.parseColor(currentAL.getBackgroundColorString()));
            } else {
              ViewHelper.removeViews(mReferredMembersCountButton);
            }
          } else if (profileInfo.isUserSelf()) {
            ViewHelper.showViews(ambassadorEmptyLayout);
            ambassadorEmptyLayout.setOnClickListener(ProfileRecyclerViewAdapter::openAmbassador);
            ambassadorImageView.load(community.getData().ambassadorProgram.imageUrl, R.color.transparent);
            ambassadorEmptyTextView.setText(community.getData().ambassadorProgram.title);
          } else {
            ViewHelper.removeViews(ambassadorLabelTextView, ambassadorEmptyLayout);
          }
        }

        // The own profile shows settings instead of say-hi and follow. For other members, both
        // buttons get new drawables on every bind.
        if (profileInfo.isUserSelf()) {
          ViewHelper.removeViews(sayHiButton, followButton);
          ViewHelper.showViews(settingBtn);
        } else {
          ViewHelper.showViews(sayHiButton, followButton);
          ViewHelper.removeViews(settingBtn);

          GradientDrawable followDrawable = new GradientDrawable();
          followDrawable.setCornerRadius(2.131231E09F);

          GradientDrawable sayHiDrawable = new GradientDrawable();
          sayHiDrawable.setCornerRadius(2.131231E09F);
          sayHiDrawable.setStroke(4, ViewHelper.getColor(R.color.grey_7));
          sayHiButton.setBackground(sayHiDrawable);
          sayHiButton.setImageColor(R.color.grey_7);

          // Follow state comes from the signed-in user's followedMemberMap, keyed by member id. A
          // followed member gets a filled "following" button that unfollows; otherwise an outlined
          // "follow" button follows.
          if (AppModel.getInstance().getUser().followedMemberMap.containsKey(profileInfo.getId())) {
            followButton.setText(R.string.following);
            followButton.setTextColor(ViewHelper.getColor(R.color.grey_4));
            followButton.setImageColor(R.color.grey_4);
            followDrawable.setColor(ViewHelper.getColor(R.color.grey_7));

            followButton.setOnClickListener(this::unfollowMember);
          } else {
            followButton.setText(R.string.follow);
            followButton.setTextColor(ViewHelper.getColor(R.color.grey_7));
            followButton.setImageColor(R.color.grey_7);
            followDrawable.setStroke(4, ViewHelper.getColor(R.color.grey_7));

            followButton.setOnClickListener(this::followMember);
          }

          followButton.setBackground(followDrawable);
        }

        LinearLayout followingAndFollowerLayout = (LinearLayout) holder.itemView.findViewById(R.id.follow_followers_layout);
        // Hidden only when both counts are 0; for example, 0 followers and 3 following still shows
        // the row.
        if (followersCount != 0 || followingCount != 0) {
          ViewHelper.showViews(followingAndFollowerLayout);
          CustomButton followingButton = (CustomButton) holder.itemView.findViewById(R.id.following_button);
          followingButton.setText(followingCount + "");
          // List labels read as "you" on the own profile and use the member's first name
          // otherwise; the click lambdas capture them.
          String followingLabel = profileInfo.isUserSelf() ? MBApplication.getResource().getString(R.string.member_you_follow) :
              MBApplication.getResource().getString(R.string.member_who_other_follows, profileInfo.getFirstName());
          ColorPainter.paint((GradientDrawable) followingButton.getBackground(), R.color.white_alpha15);
          followingButton.setOnClickListener(v -> openFollowedMembers(followingLabel, v));

          CustomButton followerButton = (CustomButton) holder.itemView.findViewById(R.id.followers_button);
          followerButton.setText(followersCount + "");
          String followerLabel = profileInfo.isUserSelf() ? MBApplication.getResource().getString(R.string.member_you_following) :
              MBApplication.getResource().getString(R.string.member_who_other_following, profileInfo.getFirstName());
          ColorPainter.paint((GradientDrawable) followerButton.getBackground(), R.color.white_alpha15);
          followerButton.setOnClickListener(v -> openFollowingMembers(followerLabel, v));
        } else {
          ViewHelper.removeViews(followingAndFollowerLayout);
        }

        LinearLayout activityLayout = (LinearLayout) holder.itemView.findViewById(R.id.activity_textview_layout);
        // The activity heading depends on the feed size, so the refresh in onGetFeedSuccess also
        // updates it.
        if (mFeeds.size() == 0) {
          ViewHelper.removeViews(activityLayout);
        } else {
          ViewHelper.showViews(activityLayout);
        }

        AsyncCircularImageView avatarPlaceholder = (AsyncCircularImageView) holder.itemView.findViewById(R.id.avatar_placeholder);
        AsyncCircularImageView avatarImageView = (AsyncCircularImageView) holder.itemView.findViewById(R.id.avatar_image_view);
        // The placeholder uses the signed-in user's in-memory avatar, with the same recycle check
        // as bindHeader, while the high-resolution avatar loads.
        Bitmap avatarBmp = AppModel.getInstance().getUser().getConfig().avatarBmp;
        if (avatarBmp != null && !avatarBmp.isRecycled()) {
          ViewHelper.showViews(avatarPlaceholder);
          avatarPlaceholder.setImageBitmap(avatarBmp);
          avatarImageView.load(ProfileFragment.this.profileInfo.getHighResAvatarUrl(), R.color.transparent);
        } else {
          ViewHelper.removeViews(avatarPlaceholder);
          avatarImageView.load(ProfileFragment.this.profileInfo.getHighResAvatarUrl());
        }

        avatarImageView.setBorderOverlay(true);
        avatarImageView.setBorderColor(ViewHelper.getColor(R.color.grey_7));
        // A 4dp border marks members the user follows; a width of 0 removes it.
        if (AppModel.getInstance().getUser().followedMemberMap.containsKey(profileInfo.getId())) {
          avatarImageView.setBorderWidth(ViewHelper.getDimen(R.dimen.pixel_4dp));
        } else {
          avatarImageView.setBorderWidth(0);
        }

        // Profession
        CustomTextView professionLabelTextview = (CustomTextView) holder.itemView.findViewById(R.id.profession_label_textview);
        professionLabelTextview.setText(community.getSegmentSiloName());

        View professionTagLayout = holder.itemView.findViewById(R.id.profession_tag_layout);
        View fillProfessionTextView = holder.itemView.findViewById(R.id.fill_profession_textview);

        // An empty profession shows a fill prompt on the own profile and hides the whole section
        // for others. A set profession is drawn as a tag that opens the profession's filtered
        // feed.
        if (presenterTitle.isEmpty()) {
          if (profileInfo.isUserSelf()) {
            ViewHelper.showViews(fillProfessionTextView, professionLabelTextview);
            ViewHelper.removeViews(professionTagLayout);
            fillProfessionTextView.setOnClickListener(fillClickListener);
          } else {
            ViewHelper.removeViews(professionTagLayout, fillProfessionTextView, professionLabelTextview);
          }
        } else {
          ViewHelper.showViews(professionTagLayout, professionLabelTextview);
          ViewHelper.removeViews(fillProfessionTextView);

          TagPopulator.populate(
              professionTagLayout, getResources(), presenterTitle, true, false, 0, R.dimen.pixel_18dp);
          professionTagLayout.setOnClickListener(this::openProfession);
        }

        // Location
        View locationLabelTextView = holder.itemView.findViewById(R.id.location_label_textview);
        CustomTextView locationTextview = (CustomTextView) holder.itemView.findViewById(R.id.location_textview);
        ImageView locationPin = (ImageView) holder.itemView.findViewById(R.id.location_pin_image);
        View fillLocationTextView = holder.itemView.findViewById(R.id.fill_loc_textview);
        // isBlank treats a whitespace-only location as missing, unlike the null-or-isEmpty checks
        // used for bio, intro and website.
        if (StringUtils.isBlank(location)) {
          if (profileInfo.isUserSelf()) {
            ViewHelper.showViews(fillLocationTextView, locationLabelTextView);
            ViewHelper.removeViews(locationTextview, locationPin);
            fillLocationTextView.setOnClickListener(ProfileRecyclerViewAdapter::openProfileEdit);
          } else {
            ViewHelper.removeViews(locationLabelTextView, locationTextview, fillLocationTextView, locationPin);
          }
        } else {
          ViewHelper.showViews(locationTextview, locationLabelTextView, locationPin);
          ViewHelper.removeViews(fillLocationTextView);
          locationTextview.setText(location);
        }

        // Short bio
        CustomTextView tagLineTextView = (CustomTextView) holder.itemView.findViewById(R.id.tagline_textview);
        View fillBioTextView = holder.itemView.findViewById(R.id.fill_tagline_textview);
        if (bio == null || bio.isEmpty()) {
          if (profileInfo.isUserSelf()) {
            ViewHelper.showViews(fillBioTextView);
            ViewHelper.removeViews(tagLineTextView);
            fillBioTextView.setOnClickListener(fillClickListener);
          } else {
            ViewHelper.removeViews(tagLineTextView, fillBioTextView);
          }
        } else {
          ViewHelper.showViews(tagLineTextView);
          ViewHelper.removeViews(fillBioTextView);
          tagLineTextView.setText(bio);
        }

        // Intro
        View introLabelTextView = holder.itemView.findViewById(R.id.intro_label_textview);
        CustomTextView introTextView = (CustomTextView) holder.itemView.findViewById(R.id.intro_textview);
        View fillIntroTextView = holder.itemView.findViewById(R.id.fill_intro_textview);
        if (intro == null || intro.isEmpty()) {
          if (profileInfo.isUserSelf()) {
            ViewHelper.showViews(fillIntroTextView, introLabelTextView);
            ViewHelper.removeViews(introTextView);
            fillIntroTextView.setOnClickListener(fillClickListener);
          } else {
            ViewHelper.removeViews(introLabelTextView, fillIntroTextView, introTextView);
          }
        } else {
          ViewHelper.showViews(introTextView, introLabelTextView);
          ViewHelper.removeViews(fillIntroTextView);
          introTextView.setText(Html.fromHtml(HtmlUtil.stripInvalidHtml(intro)));
        }

        // Circles
        CustomTextView circleLabelTextView = (CustomTextView) holder.itemView.findViewById(R.id.circles_label_textview);
        FlowLayout circlesFlowLayout = (FlowLayout) holder.itemView.findViewById(R.id.circles_layout);
        // Circles and topics hide their heading and layout when the list is null or empty; the
        // circles heading uses the current community's plural name.
        if (profileInfo.circlesList == null || profileInfo.circlesList.isEmpty()) {
          ViewHelper.removeViews(circleLabelTextView, circlesFlowLayout);
        } else {
          ViewHelper.showViews(circleLabelTextView, circlesFlowLayout);
          circleLabelTextView.setText(
              AppModel.getInstance().getCommunities().getCurrentCommunity().getCircleSiloPluralName());
          GeneralViewPopulator.populateProfileCirclesLayout(ProfileFragment.this, circlesFlowLayout, profileInfo.circlesList);
        }

        // Topics
        CustomTextView topicsLabelTextView = (CustomTextView) holder.itemView.findViewById(R.id.topics_label_textview);
        FlowLayout gridLayout = (FlowLayout) holder.itemView.findViewById(R.id.topics_layout);
        if (topicList == null || topicList.isEmpty()) {
          ViewHelper.removeViews(topicsLabelTextView, gridLayout);
        } else {
          ViewHelper.showViews(topicsLabelTextView, gridLayout);
          GeneralViewPopulator.popuateTopicsLayout(gridLayout, topicList, profileInfo.isUserSelf());
        }

        // Website
        View websiteLabelTextView = holder.itemView.findViewById(R.id.website_label_textview);
        CustomTextView websiteTextview = (CustomTextView) holder.itemView.findViewById(R.id.website_textview);
        CustomTextView fillWebsiteTextView = (CustomTextView) holder.itemView.findViewById(R.id.fill_website_textview);
        if (websiteLink == null || websiteLink.isEmpty()) {
          if (profileInfo.isUserSelf()) {
            ViewHelper.showViews(fillWebsiteTextView, websiteLabelTextView);
            ViewHelper.removeViews(websiteTextview);
            fillWebsiteTextView.setOnClickListener(ProfileRecyclerViewAdapter::openProfileEdit);
          } else {
            ViewHelper.removeViews(websiteLabelTextView, websiteTextview, fillWebsiteTextView);
          }
        } else {
          ViewHelper.showViews(websiteTextview, websiteLabelTextView);
          ViewHelper.removeViews(fillWebsiteTextView);
          websiteTextview.setText(websiteLink);
          // Tapping opens the link in a browser through the main activity.
          websiteTextview.setOnClickListener(v -> openUrl(websiteLink, v));
        }

        // Upcoming events
        CustomTextView eventsLabelTextView = (CustomTextView) holder.itemView.findViewById(R.id.events_label_textview);
        View firstEventLayout = holder.itemView.findViewById(R.id.first_event_layout);
        View secondEventLayout = holder.itemView.findViewById(R.id.second_event_layout);
        View thirdEventLayout = holder.itemView.findViewById(R.id.third_event_layout);
        LinearLayout seeMoreEventsLayout = (LinearLayout) holder.itemView.findViewById(R.id.see_more_events_layout);
        // Up to three events are drawn. loadProfileData asks for a page of 4, so a fourth entry
        // means more exist and shows the see-more row. For example, 4 events fill all three
        // layouts plus see-more, while 2 fill the first two.
        if (profileInfo.eventsList.isEmpty()) {
          ViewHelper.removeViews(eventsLabelTextView, firstEventLayout, secondEventLayout, thirdEventLayout, seeMoreEventsLayout);
        } else {
          ViewHelper.showViews(eventsLabelTextView, firstEventLayout);
          GeneralViewPopulator.populateEventListItemView(new EventViewHolder(firstEventLayout), profileInfo.eventsList.get(0), ProfileFragment.this);
          if (profileInfo.eventsList.size() > 1) {
            ViewHelper.showViews(secondEventLayout);
            GeneralViewPopulator.populateEventListItemView(new EventViewHolder(secondEventLayout), profileInfo.eventsList.get(1), ProfileFragment.this);
          }
          if (profileInfo.eventsList.size() > 2) {
            ViewHelper.showViews(thirdEventLayout);
            GeneralViewPopulator.populateEventListItemView(new EventViewHolder(thirdEventLayout), profileInfo.eventsList.get(2), ProfileFragment.this);
          }
          if (profileInfo.eventsList.size() > 3) {
            ViewHelper.showViews(seeMoreEventsLayout);
            seeMoreEventsLayout.setOnClickListener(this::openMemberEvents);
          }
        }
      } else {
        // Feed rows shift by one for the header: position 1 binds base item 0 and position 10
        // binds base item 9. Position 11, the link row, has nothing to bind.
        if (position <= 10) {
          super.onBindViewHolder(holder, position - 1);
        }
      }
    }

    /**
     * Follow failures are only logged, so the button keeps its current look.
     */
    void logError(CommandError error) {
      Log.d(TAG, error.getMessage());
    }

    void openFilteredFeed(View v) {
      MBApplication.getMainActivity().showFragment(FilteredFeedFragment.newInstance(profileInfo), 1);
    }

    void openMessages(View v) {
      MBApplication.getMainActivity().showFragment(MessageFragment.newInstance(profileInfo.getMemberData()));
    }

    static void openSettings(View v) {
      MBApplication.getMainActivity().showFragment(new SettingContainerFragment());
    }

    static void openAmbassador(View v) {
      MBApplication.getMainActivity().showFragment(new AmbassadorFragment());
    }

    void openReferredMembers(View v) {
      MBApplication.getMainActivity().showFragment(
          GeneralMembersListFragment.newInstance(profileInfo.getId(),
              ProfileFragment.this.getResources().getString(R.string.referred_members),
              GeneralMembersListFragment.CONTENT_TYPE.REFERRED));
    }

    /**
     * On success every row is re-bound, so row 0 reads followedMemberMap again for the button and
     * the avatar border.
     */
    void unfollowMember(View v) {
      FeedPresenter.unFollowUser(ProfileFragment.this, profileInfo.getId(),
          () -> adapter.notifyDataSetChanged(), error -> logError(error));
    }

    void followMember(View v) {
      FeedPresenter.followUser(ProfileFragment.this, profileInfo.getId(),
          () -> adapter.notifyDataSetChanged(), error -> logError(error));
    }

    void openFollowedMembers(String label, View v) {
      MBApplication.getMainActivity().showFragment(
          GeneralMembersListFragment.newInstance(profileInfo.getId(), label,
              GeneralMembersListFragment.CONTENT_TYPE.FOLLOWED));
    }

    void openFollowingMembers(String label, View v) {
      MBApplication.getMainActivity().showFragment(
          GeneralMembersListFragment.newInstance(profileInfo.getId(), label,
              GeneralMembersListFragment.CONTENT_TYPE.FOLLOWING));
    }

    void openProfession(View v) {
      MBApplication.getMainActivity().showFragment(
          FilteredFeedFragment.newInstance(new SpaceInfo(profileInfo.getProfession())));
    }

    static void openProfileEdit(View v) {
      MBApplication.getMainActivity().showFragment(new ProfileEditFragment());
    }

    static void openUrl(String url, View v) {
      MBApplication.getMainActivity().openUrlInBrowser(url);
    }

    void openMemberEvents(View v) {
      MBApplication.getMainActivity().showFragment(MemberEventsListFragment.newInstance(profileInfo));
    }
  }

  /**
   * Insets every row 10dp on both sides, with the given spacing below. The header at adapter
   * position 0 is the exception: it spans the full width but keeps the bottom gap.
   */
  public class ProfileSpacesItemDecoration extends SpaceDecoration {
    public ProfileSpacesItemDecoration(int space) {
      super(space);
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      outRect.right = outRect.left = ((int) getResources().getDimension(R.dimen.pixel_10dp));
      outRect.bottom = space;
      if (parent.getChildAdapterPosition(view) == 0) {
        outRect.left = 0;
        outRect.right = 0;
      }
    }
  }

  /**
   * Own profile: refreshes the signed-in user for the header and counts the topics and circles
   * requests (2). Other member: one getMember call rebinds the header, and a second getMember plus
   * topics and circles are counted (3). Events load on both paths outside the count. Each counted
   * callback decrements pendingRequests, success or error. A success that brings it to 0 refreshes
   * the adapter; for example, circles, topics then member arriving take it 3, 2, 1, 0, and the
   * member success refreshes.
   */
  private void loadProfileData() {
    if (profileInfo.isUserSelf()) {
      AppPresenter.getUser(this, this::refreshHeader, ProfileFragment::onUserError);
      pendingRequests = 2;
      NetworkPresenter.getCurrentUserTopics(this, 1, 50, this::onUserTopicsLoaded, this::onUserTopicsError);
      NetworkPresenter.getCurrentUserCircles(this, 1, 50, this::onUserCirclesLoaded, this::onUserCirclesError);
    } else {
      NetworkPresenter.getMember(this, profileInfo.getId(), this::onUserUpdated, ProfileFragment::onUserLoadError);
      pendingRequests = 3;
      NetworkPresenter.getMember(this, profileInfo.getId(), this::onMemberLoaded, this::onMemberError);
      NetworkPresenter.getMemberTopics(this, profileInfo.getId(), 1, 50,
          this::onMemberTopicsLoaded, this::onMemberTopicsError);
      NetworkPresenter.getMemberCircles(this, profileInfo.getId(), 1, 50,
          this::onMemberCirclesLoaded, this::onMemberCirclesError);
    }
    // Page 1 of size 4 is one more than the three event slots, so row 0 can tell when to show
    // see-more.
    NetworkPresenter.getMemberUpcomingEvents(this, profileInfo.getId(), 1, 4,
        this::onEventsLoaded, ProfileFragment::onEventsError);
  }

  /**
   * The refreshed user is copied into profileInfo before rebinding, because the header reads only
   * profileInfo.
   */
  final void refreshHeader() {
    profileInfo.update(AppModel.getInstance().getUser());
    bindHeader();
  }

  static void onUserError(CommandError error) {
    Log.d(TAG, "getUser error " + error.getMessage());
  }

  /**
   * The own topics are also stored as the signed-in user's followed topics in the app model.
   */
  final void onUserTopicsLoaded(ListData listData) {
    pendingRequests--;
    profileInfo.setTopics(listData.items);
    AppModel.getInstance().getUser().setFollowedTopics(listData.items);
    if (pendingRequests == 0) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Errors decrement the counter too, so the remaining successes can still bring it to 0 and
   * refresh.
   */
  final void onUserTopicsError(CommandError error) {
    --pendingRequests;
    Log.d(TAG, error.getMessage());
  }

  final void onUserCirclesLoaded(ListData listData) {
    --pendingRequests;
    profileInfo.circlesList = listData.items;
    if (pendingRequests == 0) {
      adapter.notifyDataSetChanged();
    }
  }

  final void onUserCirclesError(CommandError error) {
    --pendingRequests;
    Log.d(TAG, error.getMessage());
  }

  /**
   * Uncounted response: it updates profileInfo and rebinds the header, which also notifies the
   * adapter.
   */
  void onUserUpdated(MemberData userData) {
    profileInfo.update(userData);
    bindHeader();
  }

  static void onUserLoadError(CommandError error) {
    Log.d(TAG, "getUser error " + error.getMessage());
  }

  void onMemberLoaded(MemberData data) {
    --pendingRequests;
    profileInfo.update(data);
    if (pendingRequests == 0) {
      adapter.notifyDataSetChanged();
    }
  }

  final void onMemberError(CommandError error) {
    --pendingRequests;
    Log.d(TAG, "getMember error " + error.getMessage());
  }

  final void onMemberTopicsLoaded(ListData listData) {
    --pendingRequests;
    profileInfo.setTopics(listData.items);
    if (pendingRequests == 0) {
      adapter.notifyDataSetChanged();
    }
  }

  final void onMemberTopicsError(CommandError error) {
    --pendingRequests;
    Log.d(TAG, "getMemberTopics error " + error.getMessage());
  }

  void onMemberCirclesLoaded(ListData listData) {
    --pendingRequests;
    profileInfo.circlesList = listData.items;
    if (pendingRequests == 0) {
      adapter.notifyDataSetChanged();
    }
  }

  final void onMemberCirclesError(CommandError error) {
    --pendingRequests;
    Log.d(TAG, error.getMessage());
  }

  /**
   * Each PostData item is wrapped in a Post. The new list replaces eventsList, and the adapter
   * refreshes without touching pendingRequests.
   */
  void onEventsLoaded(ListData data) {
    List<Post> eventList = new ArrayList<>();
    for (Iterator iterator = data.items.iterator(); iterator.hasNext();) {
      PostData eventData = (PostData) iterator.next();
      eventList.add(new Post(eventData));
    }
    profileInfo.eventsList = eventList;
    adapter.notifyDataSetChanged();
  }

  static void onEventsError(CommandError error) {
    Log.w(TAG, error);
  }

  /**
   * Requests ten member feed items into mFeeds, matching the ten feed rows the adapter shows, with
   * mFeeds.getMaxPosition() as the position argument. It needs profileInfo, so onCreateView calls
   * it only after resolving it.
   */
  @Override protected void fetchFeed() {
    AppPresenter.getMemberFeed(this, profileInfo.getId(), mFeeds, this::onFeedLoaded,
        this::onFeedFailed, 10, null, mFeeds.getMaxPosition());
  }

  final void onFeedLoaded() {
    onGetFeedSuccess();
  }

  final void onFeedFailed(CommandError error) {
    onGetFeedError(error);
  }

  /**
   * Refreshes all rows, including row 0's activity heading, which depends on the feed size, and
   * the link row, which appears at ten or more items.
   */
  @Override protected void onGetFeedSuccess() {
    adapter.notifyDataSetChanged();
  }
}
