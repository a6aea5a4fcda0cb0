/*
 * Shows a feed of posts filtered to one space (topic, circle, segment or other type), to a space
 * plus a tag, or to one member's activity; which of these it shows is chosen by the arguments
 * given to newInstance. onCreateView reads those arguments into profile, mSpace and mTag, and
 * then, depending on which of them are present, configures the top bar, action/info/post buttons,
 * the tag strip and the header. For a space without a tag, it also installs a TitleHeader and
 * loads presence members into activeMembers and idleMembers. fetchFeed picks the space, tag or
 * member feed request. The shared success and error handlers update the empty-feed text and stop
 * the pull-to-refresh spinner. The buttons follow topics, join circles, open info and start a
 * draft post prefilled from the space or tag.
 */
package com.syrino.android.views.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.DraftPost;
import com.syrino.android.models.data.ProfileInfo;
import com.syrino.android.models.data.SpaceInfo;
import com.syrino.android.models.data.Tag;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.adapters.FilteredFeedMembersAdapter;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.dialogs.TopicUnfollowConfirmDialog;
import com.syrino.android.views.holders.CirclePrivateTagViewHolder;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.ui.NestedRecyclerView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;
import com.syrino.android.views.widgets.HorizontalStickyHeaderDecoration;
import com.syrino.android.views.widgets.RecyclerViewHeader;
import com.syrino.android.views.widgets.SpaceDecoration;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import static com.syrino.android.views.utils.ViewHelper.removeViews;
import static com.syrino.android.views.utils.ViewHelper.showViews;

public class FilteredFeedFragment extends BaseFeedFragment
{
    static final String TAG = FilteredFeedFragment.class.getSimpleName();

    /**
     * Set only when the fragment was created for a member's activity; every space-related branch
     * checks mSpace first, so profile is consulted only when mSpace is null.
     */
    private ProfileInfo profile;

    @InjectView(R.id.top_bar_layout)
    RelativeLayout mTopBarLayout;
    @InjectView(R.id.back_button)
    ImageView mBackButton;
    @InjectView(R.id.title_textview)
    CustomTextView mTitleTextView;
    @InjectView(R.id.action_button)
    ImageView mActionButton;
    @InjectView(R.id.info_button)
    ImageView mInfoButton;
    @InjectView(R.id.empty_text_view)
    CustomTextView mEmptyFeedTextView;
    @InjectView(R.id.tags_scroll_view)
    HorizontalScrollView mTagsScrollView;
    @InjectView(R.id.tags_layout)
    LinearLayout mTagsLayout;
    @InjectView(R.id.post_button)
    FloatingActionButton mPostButton;
    @InjectView(R.id.small_logo_layout)
    LinearLayout mSmallLogoLayout;
    @InjectView(R.id.small_logo_imageview)
    AsyncCircularImageView mSmallLogoImageView;
    @InjectView(R.id.small_title_textview)
    CustomTextView mSmallTitleTextView;
    @InjectView(R.id.private_label_layout)
    LinearLayout mPrivateTagLayout;
    @InjectView(R.id.pull_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Created in onCreateView only for a space without a tag; TitleHeader.populate and
     * onPresenceMembersLoaded both use it, and the presence request that triggers the latter is
     * issued only in that same branch.
     */
    FilteredFeedMembersAdapter membersAdapter;
    /**
     * Both lists are handed to the members adapter by reference, so onPresenceMembersLoaded
     * refills them in place instead of replacing them.
     */
    List<MemberData> activeMembers = new ArrayList<>();
    List<MemberData> idleMembers = new ArrayList<>();

    /**
     * Running sum of vertical scroll deltas since this scroll listener was added, used to decide
     * when the small logo bar appears.
     */
    private int scrollOffset = 0;
    /**
     * Pull-to-refresh reloads the feed from the start through restartFeed.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = this::restartFeed;

    private RecyclerViewHeader titleHeader = new TitleHeader();

    /**
     * Header row of the feed list for a space without a tag: a horizontal strip of members above a
     * colored block with logo, titles and a join button chosen by space type.
     */
    class TitleHeader implements RecyclerViewHeader
    {
        @Override
        public View inflate(LayoutInflater inflater)
        {
            return inflater.inflate(R.layout.filtered_feed_title_header, (ViewGroup) mView, false);
        }

        /**
         * Nothing is drawn when mSpace is null, i.e. for a member feed. The members strip is
         * hidden while both lists are empty and shown once presence members arrive.
         */
        @Override
        public void populate(View view)
        {
            if (mSpace == null) return;

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.members_recycler_view);
            if (activeMembers.isEmpty() && idleMembers.isEmpty())
            {
                removeViews(recyclerView);
            }
            else
            {
                showViews(recyclerView);
                // Each time the strip is shown it gets a fresh horizontal layout manager and a
                // sticky-header decoration built on the same members adapter.
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                HorizontalStickyHeaderDecoration decoration = new HorizontalStickyHeaderDecoration(membersAdapter);
                recyclerView.setAdapter(membersAdapter);
                recyclerView.addItemDecoration(decoration);
            }

            AsyncCircularImageView logoImageView = (AsyncCircularImageView) view.findViewById(R.id.circle_logo);
            CustomTextView spaceTitleTextView = (CustomTextView) view.findViewById(R.id.space_title_textview);
            CustomTextView spaceSubtitleTextView = (CustomTextView) view.findViewById(R.id.space_subtitle_textview);
            CustomTextView joinButton = (CustomTextView) view.findViewById(R.id.join_button);
            RelativeLayout infoLayout = (RelativeLayout) view.findViewById(R.id.info_layout);
            ImageView tagImageView = (ImageView) view.findViewById(R.id.tag_icon);
            CustomTextView topTitleTextView = (CustomTextView) view.findViewById(R.id.top_title_textview);

            // TOPIC shows a translucent white circle with a tag icon in place of a logo. CIRCLE
            // loads the logo and subtitle and offers Join only to non-members. SEGMENT hides logo,
            // subtitle and join and shows the community's silo name in upper case above the title.
            // Any other type just hides logo, subtitle and join.
            switch (mSpace.getType())
            {
                case TOPIC:
                    showViews(logoImageView, tagImageView);
                    logoImageView.setBackground(getResources().getDrawable(R.drawable.light_circle));
                    ColorPainter.paint((GradientDrawable) logoImageView.getBackground(), R.color.white_alpha15);
                    break;
                case CIRCLE:
                    showViews(logoImageView, spaceSubtitleTextView);
                    logoImageView.load(mSpace.getLogoUrl());
                    spaceSubtitleTextView.setText(mSpace.getSpaceSubTitle());

                    if (mSpace.getCircle().isMember)
                        removeViews(joinButton);
                    else
                    {
                        showViews(joinButton);
                        ColorPainter.paint((GradientDrawable) joinButton.getBackground(), R.color.white);
                        joinButton.setTextColor(mSpace.getBgColor());
                        joinButton.setOnClickListener(this::onJoinClicked);
                    }
                    break;
                case SEGMENT:
                    removeViews(logoImageView, spaceSubtitleTextView, joinButton);
                    showViews(topTitleTextView);
                    topTitleTextView.setText(AppModel.getInstance().getCommunities().getCurrentCommunity().getSegmentSiloName().toUpperCase());
                    break;
                default:
                    removeViews(logoImageView, spaceSubtitleTextView, joinButton);
                    break;
            }

            // Title and background color are applied for every type after the switch, so each
            // branch only handles what differs.
            spaceTitleTextView.setText(mSpace.getSpaceTitle());
            infoLayout.setBackgroundColor(mSpace.getBgColor());
        }

        /**
         * Shows the blocking loading dialog until joinCircle reports back through onJoinSucceeded
         * or onJoinError, both of which close it.
         */
        void onJoinClicked(View ignored)
        {
            LoadingDialog.show(getActivity());
            NetworkPresenter.joinCircle(FilteredFeedFragment.this, mSpace.getSpaceId(),
                                        this::onJoinSucceeded,
                                        TitleHeader::onJoinError);
        }

        void onJoinSucceeded(Object ignored)
        {
            LoadingDialog.close();
            MBApplication.getMainActivity().showToastShort(R.string.joined);
            // The membership flag is changed locally on success; notifying the feed adapter
            // re-runs populate, which then takes the member branch and removes the join button.
            mSpace.getCircle().isMember = true;
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Static because it uses only the shared dialog and log; failure leaves the join button
         * visible so the user can try again.
         */
        static void onJoinError(CommandError error)
        {
            LoadingDialog.close();
            Log.e(TAG, "join circle failed", error);
        }
    }

    /**
     * Space feed with no tag: the header, presence members and the scroll-driven small logo bar
     * are all enabled.
     */
    public static FilteredFeedFragment newInstance(SpaceInfo space)
    {
        FilteredFeedFragment fragment = new FilteredFeedFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("SPACE", space);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Space filtered by a tag: the tag strip and the post button are shown, while the header,
     * members and action button are not.
     */
    public static FilteredFeedFragment newInstance(SpaceInfo space, Tag tag)
    {
        FilteredFeedFragment fragment = new FilteredFeedFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("SPACE", space);
        bundle.putSerializable("TAG", tag);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Member activity feed: with no space, the top bar is grey and titled with the member's first
     * name.
     */
    public static FilteredFeedFragment newInstance(ProfileInfo profile)
    {
        FilteredFeedFragment fragment = new FilteredFeedFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("USER", profile);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Keys absent from the bundle read back as null, and hasTag() and the mSpace/profile
        // checks below rely on exactly that.
        profile = (ProfileInfo) getArguments().getSerializable("USER");
        mSpace = (SpaceInfo) getArguments().getSerializable("SPACE");
        mTag = (Tag) getArguments().getSerializable("TAG");

        mView = inflater.inflate(R.layout.filtered_feed_fragment, container, false);
        ButterKnife.inject(this, mView);
        mRecyclerView = (NestedRecyclerView) mView.findViewById(R.id.recyclerview);

        // The back arrow is painted white so it shows against the colored bar.
        ColorPainter.paint(mBackButton, R.color.white);

        initialize(false);

        mRecyclerView.addItemDecoration(new SpaceDecoration(ViewHelper.getDimen(R.dimen.pixel_5dp), false));

        // Top bar background priority: a tag shows the tag strip, a topic space uses its topic
        // color, a member feed uses grey, and otherwise the space's own color. The last branch
        // assumes mSpace is set whenever profile is null.
        if (hasTag())
        {
            showViews(mTagsScrollView);
            GeneralViewPopulator.populateSpaceHeaderTags(mTagsLayout, inflater, mSpace, mTag,
                                                         this::retryAccessSpace,
                                                         this::retryAccessTag);
        }
        else if (mSpace != null && mSpace.getType() == SpaceInfo.SPACE_TYPE.TOPIC && mSpace.getTopic() != null)
            mTopBarLayout.setBackgroundColor(mSpace.getTopic().getColor());
        else if (profile != null)
        {
            mTopBarLayout.setBackgroundColor(MBApplication.getResource().getColor(R.color.grey_2));
            mTitleTextView.setText(getString(R.string.member_s_activity, profile.getFirstName()));
        }
        else
            mTopBarLayout.setBackgroundColor(mSpace.getBgColor());

        // The action button is only for an untagged TOPIC or CIRCLE space. A tagged feed still
        // gets the post button, tinted with the space color.
        if (mSpace == null || hasTag() || (mSpace.getType() != SpaceInfo.SPACE_TYPE.TOPIC && mSpace.getType() != SpaceInfo.SPACE_TYPE.CIRCLE))
        {
            removeViews(mActionButton);

            if (hasTag())
            {
                updatePostButtonColors();
                showViews(mPostButton);
            }
        }
        else
        {
            // The post button starts visible and is removed again for a circle the user has not
            // joined.
            showViews(mActionButton, mPostButton);

            refreshActionButtons();
            updatePostButtonColors();
            if (mSpace.getType() == SpaceInfo.SPACE_TYPE.CIRCLE)
            {
                mSmallLogoImageView.load(mSpace.getLogoUrl());

                if (!mSpace.getCircle().isMember)
                    removeViews(mPostButton);

                // For a private circle, the private label is filled from the circle. The boolean
                // passed tells the populator whether the circle has a non-blank background color
                // string.
                if (mSpace.getCircle().isPublic)
                    removeViews(mPrivateTagLayout);
                else
                {
                    showViews(mPrivateTagLayout);
                    GeneralViewPopulator.populateCirclePrivateTag(mSpace.getCircle(), new CirclePrivateTagViewHolder(mPrivateTagLayout),
                                                                  !StringUtils.isBlank(mSpace.getCircle().bgColor));
                }
            }
            else
                removeViews(mSmallLogoImageView);
        }

        if (mSpace != null)
            mSmallTitleTextView.setText(mSpace.getSpaceTitle());

        if (mSpace != null && !hasTag())
        {
            membersAdapter = new FilteredFeedMembersAdapter(getActivity(), activeMembers, idleMembers, mSpace, mTag);
            setHeader(titleHeader);
            // Inside this branch hasTag() is false, so the tag argument passed is always null.
            NetworkPresenter.getSpacePresenceMembers(this, mSpace.getSpaceId(),
                                                     hasTag() ? Integer.valueOf(mTag.tagData.id) : null,
                                                     this::onPresenceMembersLoaded,
                                                     FilteredFeedFragment::logPresenceMembersError);
        }

        // With a tag there is no header, so the small bar is never toggled by scrolling.
        if (!hasTag())
        {
            // Show the small logo bar only once the list has scrolled past the header
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrolled(RecyclerView recyclerView,
                                       int dx, int dy)
                {
                    // For example, scrolls of dy 250 then 200 give 450, which is over 400, so the
                    // bar shows; a scroll back of -100 gives 350 and hides it again.
                    scrollOffset += dy;
                    if (scrollOffset <= 400)
                        removeViews(mSmallLogoLayout);
                    else
                        showViews(mSmallLogoLayout);
                }
            });
        }

        mRefreshLayout.setOnRefreshListener(refreshListener);

        Analytics.sendGAScreen("Filtered Feed");
        return mView;
    }

    //    *****************************************************************************
    //    Network Action
    //    *****************************************************************************

    final void retryAccessSpace()
    {
        accessSpace();
    }

    final void retryAccessTag()
    {
        accessTag();
    }

    //    *****************************************************************************
    //    Filtered Feed Interface
    //    *****************************************************************************

    // Members with connected clients are listed as active, the rest as idle
    final void onPresenceMembersLoaded(ListData memberList)
    {
        activeMembers.clear();
        idleMembers.clear();
        // Each item is cast to MemberData, so the list is expected to contain only members. Both
        // adapters are then notified, the strip's own and the feed's, so the header re-runs
        // populate and can show the strip that was hidden while both lists were empty.
        for (Object item : memberList.items)
        {
            MemberData member = (MemberData) item;
            if (member.clients.isEmpty())
                idleMembers.add(member);
            else
                activeMembers.add(member);
        }
        membersAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
    }

    static void logPresenceMembersError(CommandError error)
    {
        Log.e(TAG, "fetch presence members fail", error);
    }

    /**
     * A tagged topic space fetches the tag's feed and passes the space id last. Every other space
     * fetches by space id with the tag id, if any, last. With no space, the member's feed is
     * fetched. Each request passes the current max position of mFeeds, so successive calls
     * continue from what is already loaded.
     */
    @Override
    protected void fetchFeed()
    {
        if (mSpace != null)
        {
            if (hasTag() && mSpace.getType() == SpaceInfo.SPACE_TYPE.TOPIC)
            {
                AppPresenter.getSpaceFeed(this,
                                          mTag.tagData.id,
                                          mFeeds,
                                          this::onTagFeedSuccess,
                                          this::onTagFeedError,
                                          10, null,
                                          mFeeds.getMaxPosition(),
                                          mSpace.getSpaceId());
            }
            else
            {
                AppPresenter.getSpaceFeed(this,
                                          mSpace.getSpaceId(),
                                          mFeeds,
                                          this::onSpaceFeedSuccess,
                                          this::onSpaceFeedError,
                                          10, null,
                                          mFeeds.getMaxPosition(),
                                          hasTag() ? Integer.valueOf(mTag.tagData.id) : null);
            }
        }
        else if (profile != null)
        {
            AppPresenter.getMemberFeed(this,
                                       profile.getId(),
                                       mFeeds,
                                       this::onMemberFeedSuccess,
                                       this::onMemberFeedError,
                                       10, null,
                                       mFeeds.getMaxPosition());
        }
    }

    final void onSpaceFeedSuccess()
    {
        onGetFeedSuccess();
    }

    final void onSpaceFeedError(CommandError error)
    {
        onGetFeedError(error);
    }

    final void onMemberFeedSuccess()
    {
        onGetFeedSuccess();
    }

    final void onMemberFeedError(CommandError error)
    {
        onGetFeedError(error);
    }

    final void onTagFeedSuccess()
    {
        onGetFeedSuccess();
    }

    final void onTagFeedError(CommandError error)
    {
        onGetFeedError(error);
    }

    /**
     * Clearing the max position first makes the next fetch start again from the beginning instead
     * of continuing after the loaded items.
     */
    final void restartFeed()
    {
        mFeeds.clearMaxPosition();
        fetchFeed();
    }

    /**
     * The empty-feed message follows the adapter after every load, and the refresh spinner is
     * stopped whether or not a pull started it.
     */
    @Override
    protected void onGetFeedSuccess()
    {
        super.onGetFeedSuccess();

        if (mAdapter.isEmpty())
            showViews(mEmptyFeedTextView);
        else
            removeViews(mEmptyFeedTextView);

        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Same handling after a failure, so an empty list still shows the message and the spinner does
     * not keep spinning.
     */
    @Override
    protected void onGetFeedError(CommandError error)
    {
        super.onGetFeedError(error);

        if (mAdapter.isEmpty())
            showViews(mEmptyFeedTextView);
        else
            removeViews(mEmptyFeedTextView);

        mRefreshLayout.setRefreshing(false);
    }

    //    *****************************************************************************
    //    Action
    //    *****************************************************************************

    public View.OnClickListener getButtonOnClickListener()
    {
        return mOnButtonClickListener;
    }

    private boolean hasTag()
    {
        return mTag != null;
    }

    /**
     * For a topic, the star or followed icon reflects the user's current follow state and is
     * repainted white after each change. A circle only gets the info button. Other types leave
     * both buttons as they are.
     */
    private void refreshActionButtons()
    {
        if (mSpace != null)
        {
            if (mSpace.getType() == SpaceInfo.SPACE_TYPE.TOPIC
                    && mSpace.getTopic() != null)
            {
                showViews(mActionButton, mInfoButton);

                if (AppModel.getInstance().getUser().isTopicFollowed(mSpace.getTopic().topicData.id))
                    mActionButton.setImageResource(R.drawable.followed);
                else
                    mActionButton.setImageResource(R.drawable.star);

                ColorPainter.paint(mActionButton, R.color.white);
            }
            else if (mSpace.getType() == SpaceInfo.SPACE_TYPE.CIRCLE)
                showViews(mInfoButton);
        }
    }

    /**
     * Retry from the tag strip: the loading dialog is shown only for a circle or topic tag,
     * matched case-insensitively, and any other type does nothing. Each callback closes the
     * dialog.
     */
    private void accessTag()
    {
        if (Tag.TYPE_CIRCLE.equalsIgnoreCase(mTag.tagData.type))
        {
            LoadingDialog.show(getActivity());
            AppPresenter.accessCircle(this, mTag.tagData.id,
                                      this::onCircleTagAccessed,
                                      this::onCircleTagError);
        }
        else if (Tag.TYPE_TOPIC.equalsIgnoreCase(mTag.tagData.type))
        {
            LoadingDialog.show(getActivity());
            AppPresenter.accessTopic(this, mTag.tagData.id,
                                     this::onTopicTagAccessed,
                                     this::onTopicTagError);
        }
    }

    final void onCircleTagError(CommandError error)
    {
        handleError(error);
    }

    final void onCircleTagAccessed()
    {
        hideLoading();
    }

    final void onTopicTagError(CommandError error)
    {
        handleError(error);
    }

    final void onTopicTagAccessed()
    {
        hideLoading();
    }

    /**
     * Same retry logic keyed on the space type, used when the space chip in the tag strip is
     * retried.
     */
    private void accessSpace()
    {
        if (mSpace.getType() == SpaceInfo.SPACE_TYPE.CIRCLE)
        {
            LoadingDialog.show(getActivity());
            AppPresenter.accessCircle(this, mSpace.getSpaceId(),
                                      this::onCircleSpaceAccessed,
                                      this::onCircleSpaceError);
        }
        else if (mSpace.getType() == SpaceInfo.SPACE_TYPE.TOPIC)
        {
            LoadingDialog.show(getActivity());
            AppPresenter.accessTopic(this, mSpace.getSpaceId(),
                                     this::onTopicSpaceAccessed,
                                     this::onTopicSpaceError);
        }
    }

    final void onCircleSpaceError(CommandError error)
    {
        handleError(error);
    }

    final void onCircleSpaceAccessed()
    {
        hideLoading();
    }

    final void onTopicSpaceError(CommandError error)
    {
        handleError(error);
    }

    final void onTopicSpaceAccessed()
    {
        hideLoading();
    }

    private void hideLoading()
    {
        LoadingDialog.close();
    }

    /**
     * Logs the error as a warning and closes the loading dialog; the view is left as it was.
     */
    private void handleError(CommandError error)
    {
        Log.w(TAG, error);
        LoadingDialog.close();
    }

    /**
     * The plus icon is painted white and the button background is tinted with the space color.
     */
    private void updatePostButtonColors()
    {
        ColorPainter.paint(mPostButton, R.color.white);
        mPostButton.setBackgroundTintList(buildPostButtonTint());
    }

    /**
     * All four states map to the same color, so the button keeps that color whether enabled,
     * disabled, unchecked or pressed; with no space the tint is transparent.
     */
    private ColorStateList buildPostButtonTint()
    {
        int[][] states = {{android.R.attr.state_enabled}, // enabled
                {-android.R.attr.state_enabled}, // disabled
                {-android.R.attr.state_checked}, // unchecked
                {android.R.attr.state_pressed}  // pressed
        };

        int color = (mSpace != null) ? mSpace.getBgColor() : Color.TRANSPARENT;
        int[] colors = {color, color, color, color};
        return new ColorStateList(states, colors);
    }

    /**
     * Acts only for a topic space: a followed topic asks for confirmation before unfollowing, and
     * an unfollowed one is followed directly. Both paths assume getTopic() is non-null.
     */
    @OnClick(R.id.action_button)
    protected void clickOnActionButton()
    {
        if (mSpace != null && mSpace.getType() == SpaceInfo.SPACE_TYPE.TOPIC)
        {
            if (AppModel.getInstance().getUser().isTopicFollowed(mSpace.getTopic().topicData.id))
            {
                TopicUnfollowConfirmDialog dialog = new TopicUnfollowConfirmDialog(this, mSpace.getTopic());
                // When the confirmation dialog is dismissed, for any outcome, the buttons are
                // re-read from the user model so the icon matches the follow state.
                dialog.setOnDismissListener(this::onSpaceIntent);
                MBApplication.getMainActivity().showDialog(dialog);
            }
            else
            {
                LoadingDialog.show(getActivity());
                // followTopics takes a list, so the single topic id is wrapped in a one-element
                // list.
                List<Integer> list = new ArrayList<>(1);
                list.add(mSpace.getTopic().topicData.id);
                NetworkPresenter.followTopics(this, list,
                                              this::onFollowedTopicsLoaded,
                                              FilteredFeedFragment::logFollowTopicError);
            }
        }
    }

    void onSpaceIntent(Intent intent)
    {
        refreshActionButtons();
    }

    /**
     * Records the newly followed topics on the user before refreshing, so refreshActionButtons
     * sees the topic as followed and shows the followed icon.
     */
    void onFollowedTopicsLoaded(ListData list)
    {
        AppModel.getInstance().getUser().addFollowedTopics(list.items);
        LoadingDialog.close();
        refreshActionButtons();
    }

    /**
     * Static because it only reports the error: logs it, shows its message in an error dialog and
     * closes the loading dialog.
     */
    static void logFollowTopicError(CommandError error)
    {
        Log.d(TAG, "error in follow topic " + error.getMessage());
        MBApplication.getMainActivity().showDialog(new ErrorDialog(error.getMessage()));
        LoadingDialog.close();
    }

    @OnClick(R.id.info_button)
    protected void goToInfo()
    {
        MBApplication.getMainActivity().showFragment(SpaceInfoFragment.newInstance(mSpace));
    }

    @OnClick(R.id.back_button)
    protected void back()
    {
        MBApplication.getMainActivity().onBackPressed();
    }

    /**
     * Prefills the shared draft post before opening the post screen with the current feed. The
     * space fills circle or topic, skipping a host-only topic. A tag then sets a locally generated
     * circle or topic, so a tag of the same kind overrides what the space set.
     */
    @OnClick(R.id.post_button)
    protected void createPost()
    {
        DraftPost draftPost = AppModel.getInstance().getDraftPost();

        if (mSpace != null && mSpace.getType() == SpaceInfo.SPACE_TYPE.CIRCLE)
            draftPost.setCircle(mSpace.getCircle());
        else if (mSpace != null && mSpace.getType() == SpaceInfo.SPACE_TYPE.TOPIC && !mSpace.getTopic().isHostOnly())
            draftPost.setTopic(mSpace.getTopic().topicData);
        if (mTag != null && Tag.TYPE_CIRCLE.equalsIgnoreCase(mTag.tagData.type))
            draftPost.setCircle(mTag.generateLocalCircle());
        else if (mTag != null && Tag.TYPE_TOPIC.equalsIgnoreCase(mTag.tagData.type))
            draftPost.setTopic(mTag.generateLocalTopic());

        MBApplication.getMainActivity().showFragment(PostFragment.newInstance(mFeeds));
    }
}
