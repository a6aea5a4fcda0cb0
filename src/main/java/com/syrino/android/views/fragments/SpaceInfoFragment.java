/*
 * Shows the details of one space, either a circle or a topic, described by a SpaceInfo handed in
 * through the fragment arguments. onCreateView fills the views and then branches on the space
 * type: circles get membership controls and a notification switch, topics get a follow button.
 * Each network action follows the same order: show the LoadingDialog, call NetworkPresenter with
 * success and failure callbacks, then close the dialog in both callbacks. On success the callback
 * also updates the shared spaceInfo or the user model and redraws the affected views. The fragment
 * must be created through newInstance, because onCreateView reads its data from the arguments.
 */
package com.syrino.android.views.fragments;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Community;
import com.syrino.android.models.data.SpaceInfo;
import com.syrino.android.models.json.data.CircleRequestData;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.utils.ImgixUtil;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.holders.CirclePrivateTagViewHolder;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SpaceInfoFragment extends MBFragment
{
    /**
     * Tag used by every failure callback when it logs.
     */
    private static final String logTag = SpaceInfoFragment.class.getSimpleName();

    @InjectView(R.id.space_bg_imageview)
    AsyncImageView mSpaceBgImageView;

    @InjectView(R.id.space_logo_imageview)
    AsyncCircularImageView mSpaceLogoImageView;

    @InjectView(R.id.space_name_textview)
    CustomTextView mSpaceNameTextView;

    @InjectView(R.id.space_subtitle_textview)
    CustomTextView mSpaceSubtitleTextView;

    @InjectView(R.id.space_description_textview)
    CustomTextView mSpaceDescriptionTextView;

    @InjectView(R.id.space_member_count_textview)
    CustomTextView mSpaceMemberCountTextView;

    @InjectView(R.id.members_text_view)
    CustomTextView mMembersTextView;

    @InjectView(R.id.join_layout)
    LinearLayout mJoinLayout;

    @InjectView(R.id.top_bar_layout)
    RelativeLayout mTopBarLayout;

    @InjectView(R.id.private_label_layout)
    LinearLayout mPrivateLabelLayout;

    @InjectView(R.id.network_logo)
    AsyncCircularImageView mNetworkLogo;

    @InjectView(R.id.space_network_textview)
    CustomTextView mSpaceNetworkTextView;

    @InjectView(R.id.notification_layout)
    RelativeLayout mNotificationLayout;

    @InjectView(R.id.notification_textview)
    CustomTextView mNotificationTextView;

    @InjectView(R.id.toggle_view)
    Switch mToggleButton;

    @InjectView(R.id.leave_button)
    CustomTextView mLeaveButton;

    @InjectView(R.id.request_sent_textview)
    CustomTextView mRequestSentTextView;

    @InjectView(R.id.send_request_button)
    CustomTextView mSendRequestButton;

    @InjectView(R.id.follow_layout)
    LinearLayout mFollowLayout;

    @InjectView(R.id.space_network_layout)
    RelativeLayout mSpaceNetworkLayout;

    @InjectView(R.id.follow_textview)
    CustomTextView mFollowTextView;

    @InjectView(R.id.follow_imageview)
    ImageView mFollowImageView;

    @InjectView(R.id.tag_icon)
    ImageView mTagIcon;

    /**
     * Set in onCreateView and changed in place by the success callbacks, so the membership and
     * notification flags it holds reflect the last confirmed server state.
     */
    private SpaceInfo spaceInfo;

    /**
     * Stores the SpaceInfo under the key "space", the same key onCreateView reads; putSerializable
     * requires SpaceInfo to be Serializable.
     */
    public static SpaceInfoFragment newInstance(SpaceInfo spaceInfo)
    {
        SpaceInfoFragment fragment = new SpaceInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("space", spaceInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Without arguments set by newInstance, getArguments() returns null and this line throws.
        spaceInfo = (SpaceInfo) getArguments().getSerializable("space");
        View root = inflater.inflate(R.layout.space_info_fragment, container, false);
        // Must run before any of the injected fields below are touched, since they stay null until
        // then.
        ButterKnife.inject(this, root);

        // Circles show their own logo image. Other spaces get a plain circle filled with the space
        // colour, and the tag icon marks them as topics.
        if (spaceInfo.getType() == SpaceInfo.SPACE_TYPE.CIRCLE)
        {
            mSpaceLogoImageView.load(spaceInfo.getLogoUrl());
        }
        else
        {
            mSpaceLogoImageView.setBackground(getResources().getDrawable(R.drawable.light_circle));
            // mutate() gives this view its own copy of the drawable, so setColor doesn't recolour
            // other views that use light_circle.
            GradientDrawable gradientDrawable = (GradientDrawable) mSpaceLogoImageView.getBackground().mutate();
            gradientDrawable.setColor(spaceInfo.getBgColor());
            ViewHelper.showViews(mTagIcon);
        }

        mSpaceNameTextView.setText(spaceInfo.getSpaceTitle());
        // isBlank treats null, "" and whitespace alike, so any of them removes the subtitle view
        // entirely instead of leaving an empty line.
        if (StringUtils.isBlank(spaceInfo.getSpaceSubTitle()))
            ViewHelper.removeViews(mSpaceSubtitleTextView);
        else
            mSpaceSubtitleTextView.setText(spaceInfo.getSpaceSubTitle());

        if (StringUtils.isBlank(spaceInfo.getSpaceDescription()))
            ViewHelper.removeViews(mSpaceDescriptionTextView);
        else
            mSpaceDescriptionTextView.setText(spaceInfo.getSpaceDescription());
        // Only a count of exactly 1 switches the label to the singular string; for 0 or 5 the
        // label keeps the text from the layout.
        mSpaceMemberCountTextView.setText(Integer.toString(spaceInfo.getMemberCount()));
        if (spaceInfo.getMemberCount() == 1)
            mMembersTextView.setText(getString(R.string.member));

        // The background image path is built for the full screen width and a 200dp height, so the
        // request matches the size of the header.
        mSpaceBgImageView.load(ImgixUtil.generateImagePath(spaceInfo.getBgImageUrl(),
                MBApplication.getConfig().getScreenWidth(),
                ViewHelper.getDimen(R.dimen.pixel_200dp)), R.color.grey_5);
        mTopBarLayout.setBackgroundColor(spaceInfo.getBgColor());

        // The user's current community supplies the network logo and the name shown in the network
        // line.
        Community currentNetwork = AppModel.getInstance().getCommunities().getCurrentCommunity();
        mNetworkLogo.load(currentNetwork.getLogoUrl());
        if (spaceInfo.getType() == SpaceInfo.SPACE_TYPE.CIRCLE)
        {
            if (spaceInfo.isPrivate())
            {
                ViewHelper.showViews(mPrivateLabelLayout);
                GeneralViewPopulator.populateCirclePrivateTag(spaceInfo.getCircle(),
                        new CirclePrivateTagViewHolder(mPrivateLabelLayout),
                        true);
            }

            String text = getString(R.string.circle_in_network, currentNetwork.getCircleSiloName() ,
                    currentNetwork.getName());
            mSpaceNetworkTextView.setText(text);

            mLeaveButton.setText(getString(R.string.leave_circle,
                    AppModel.getInstance().getCommunities().getCurrentCommunity().getCircleSiloName()));
            ColorPainter.paint((GradientDrawable) mLeaveButton.getBackground(), R.color.grey_4);
            mNotificationTextView.setText(getString(R.string.receive_notification_circle,
                    AppModel.getInstance().getCommunities().getCurrentCommunity().getCircleSiloName()));
            // Decides which membership controls are visible. It must run after the leave button
            // text is set and before the single-member check below.
            updateMembershipViews();
            // The checked state is set before the listener is attached, so showing the stored
            // value does not send a notification update.
            mToggleButton.setChecked(spaceInfo.getCircle().receiveNotification);
            mToggleButton.setOnCheckedChangeListener(
                    (buttonView, isChecked) -> updateCircleNotification(buttonView, isChecked));
        }
        else
        {
            // Circle-only views are removed for topics, so the topic branch never uses the
            // membership state.
            ViewHelper.removeViews(mLeaveButton, mNotificationLayout, mMembersTextView, mSpaceMemberCountTextView);
            ViewHelper.showViews(mFollowLayout);
            mSpaceNetworkTextView.setText(getString(R.string.topic_in_network, currentNetwork.getName()));
            updateFollowButton();
            mFollowLayout.setOnClickListener(view -> onFollowClicked(view));
        }
        // Runs after updateMembershipViews, so it hides the leave button even when membership
        // showed it. For example, a member of a one-member circle sees no leave button.
        if (spaceInfo.getType() == SpaceInfo.SPACE_TYPE.CIRCLE && spaceInfo.getCircle().memberCount == 1)
        {
            ViewHelper.removeViews(mLeaveButton);
        }

        return root;
    }

    /**
     * receiveNotification is not changed here; it only changes in onNotificationUpdated. On
     * failure the switch is moved back to that stored value.
     */
    void updateCircleNotification(CompoundButton buttonView, boolean isChecked)
    {
        LoadingDialog.show(getActivity());
        NetworkPresenter.updateCircleNotification(this, spaceInfo.getCircle().id,
                isChecked, result -> onNotificationUpdated(isChecked, result),
                error -> {
                    onNotificationUpdateFailed(error);
                    // The listener is removed during the reset and added again afterwards. Without
                    // this, setChecked would call this method again and send another request.
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(spaceInfo.getCircle().receiveNotification);
                    buttonView.setOnCheckedChangeListener(
                            (button, checked) -> updateCircleNotification(button, checked));
                });
    }

    /**
     * Saves the confirmed value, so a later failure resets the switch to this value and not to the
     * original one.
     */
    void onNotificationUpdated(final boolean receiveNotification, Object result)
    {
        LoadingDialog.close();
        spaceInfo.getCircle().receiveNotification = receiveNotification;
    }

    static void onNotificationUpdateFailed(CommandError error)
    {
        Log.w(logTag, error);
        LoadingDialog.close();
    }

    /**
     * Reads the user's followed topics at the moment of the tap, so each tap toggles the current
     * state.
     */
    void onFollowClicked(View view)
    {
        if (AppModel.getInstance().getUser().isTopicFollowed(spaceInfo.getTopic().topicData.id))
            unfollowTopic();
        else
            followTopic();
    }

    /**
     * Shows one of four states, checked in this order: member, pending invite request, public
     * circle, otherwise private. For example, isMember false and hasPendingInviteRequest true
     * leave only the request-sent text visible. Topics are not handled and leave the views as they
     * are.
     */
    private void updateMembershipViews()
    {
        if (spaceInfo.getType() == SpaceInfo.SPACE_TYPE.CIRCLE)
        {
            if (spaceInfo.getCircle().isMember)
            {
                ViewHelper.removeViews(mJoinLayout, mRequestSentTextView, mSendRequestButton);
                ViewHelper.showViews(mNotificationLayout, mLeaveButton);
            }
            else if(spaceInfo.getCircle().hasPendingInviteRequest)
            {
                ViewHelper.removeViews(mJoinLayout, mRequestSentTextView, mNotificationLayout,
                        mLeaveButton, mSendRequestButton);
                ViewHelper.showViews(mRequestSentTextView);
            }
            else if (spaceInfo.getCircle().isPublic)
            {
                ViewHelper.removeViews(mNotificationLayout, mLeaveButton, mRequestSentTextView, mSendRequestButton);
                ViewHelper.showViews(mJoinLayout);
            }
            else
            {
                ViewHelper.removeViews(mNotificationLayout, mLeaveButton, mRequestSentTextView, mJoinLayout);
                ViewHelper.showViews(mSendRequestButton);
            }
        }
    }

    /**
     * Hands the tap to the main activity's back handling, which closes this screen.
     */
    @OnClick(R.id.back_layout)
    protected void back()
    {
        MBApplication.getMainActivity().onBackPressed();
    }

    /**
     * Opens the member list of this space, passing the space title along with its id.
     */
    @OnClick({R.id.members_text_view, R.id.space_member_count_textview})
    protected void goToMemberList()
    {
        MBApplication.getMainActivity().showFragment(SpaceMembersFragment.newInstance(spaceInfo.getSpaceId(),
                spaceInfo.getSpaceTitle()));
    }

    @OnClick(R.id.leave_button)
    protected void leaveCircle()
    {
        LoadingDialog.show(getActivity());
        NetworkPresenter.leaveCircle(this, spaceInfo.getSpaceId(),
                result -> onLeaveSucceeded(result),
                error -> onLeaveFailed(error));
    }

    /**
     * Membership views are updated before returning to the main fragment, so the stored state
     * already reads as not a member.
     */
    final void onLeaveSucceeded(Object o)
    {
        LoadingDialog.close();
        spaceInfo.getCircle().isMember = false;
        updateMembershipViews();
        MBApplication.getMainActivity().popToMainFragment();
    }

    static void onLeaveFailed(CommandError error)
    {
        Log.w(logTag, error);
        LoadingDialog.close();
    }

    @OnClick(R.id.join_layout)
    protected void requestToJoin()
    {
        LoadingDialog.show(getActivity());
        NetworkPresenter.joinCircle(this, spaceInfo.getSpaceId(),
                result -> onJoinSucceeded(result),
                error -> onJoinFailed(error));
    }

    /**
     * A successful join updates isMember without waiting for any other refresh, then redraws the
     * controls to show the member views.
     */
    final void onJoinSucceeded(Object o)
    {
        LoadingDialog.close();
        MBApplication.getMainActivity().showToastShort(R.string.joined);
        spaceInfo.getCircle().isMember = true;
        updateMembershipViews();
    }

    static void onJoinFailed(CommandError error)
    {
        LoadingDialog.close();
        Log.e(logTag, "join circle failed", error);
    }

    /**
     * Uses the circle's own id here, while the join and leave calls pass the space id.
     */
    @OnClick(R.id.send_request_button)
    protected void sendRequest()
    {
        LoadingDialog.show(getActivity());
        NetworkPresenter.requestInviteForCircle(this, spaceInfo.getCircle().id,
                result -> onInviteRequestSucceeded(result),
                error -> onInviteRequestFailed(error));
    }

    /**
     * Marking the request as pending makes updateMembershipViews show the request-sent text and
     * hide the send button.
     */
    void onInviteRequestSucceeded(CircleRequestData circleRequestData)
    {
        spaceInfo.getCircle().hasPendingInviteRequest = true;
        updateMembershipViews();
        LoadingDialog.close();
    }

    static void onInviteRequestFailed(CommandError error)
    {
        Log.w(logTag, error);
        LoadingDialog.close();
    }

    /**
     * A followed topic gets a filled grey_7 background with grey_1 text and a filled star. An
     * unfollowed one gets an outline with a 1dp grey_7 stroke, grey_7 text and an empty star.
     */
    private void updateFollowButton()
    {
        if (AppModel.getInstance().getUser().isTopicFollowed(spaceInfo.getTopic().topicData.id))
        {
            mFollowLayout.setBackground(getResources().getDrawable(R.drawable.round_corner_rectangle_fill));
            ColorPainter.paint((GradientDrawable) mFollowLayout.getBackground(), R.color.grey_7);
            mFollowTextView.setText(R.string.following);
            mFollowTextView.setTextColor(getResources().getColor(R.color.grey_1));
            mFollowImageView.setImageResource(R.drawable.star_fill);
            ColorPainter.paint(mFollowImageView, R.color.grey_1);
        }
        else
        {
            mFollowTextView.setText(R.string.follow);
            mFollowTextView.setTextColor(getResources().getColor(R.color.grey_7));
            mFollowLayout.setBackground(getResources().getDrawable(R.drawable.round_corner_rectangle));
            GradientDrawable gradientDrawable = (GradientDrawable) mFollowLayout.getBackground();
            gradientDrawable.setStroke(ViewHelper.getDimen(R.dimen.pixel_1dp), getResources().getColor(R.color.grey_7));
            mFollowImageView.setImageResource(R.drawable.star);
            ColorPainter.paint(mFollowImageView, R.color.grey_7);
        }
    }

    private void followTopic()
    {
        LoadingDialog.show(getActivity());
        // The follow call takes a list of topic ids, so this single topic is wrapped in a
        // one-element list.
        List<Integer> topicIds = new ArrayList<>(1);
        topicIds.add(spaceInfo.getTopic().topicData.id);
        NetworkPresenter.followTopics(this, topicIds, result -> onFollowSucceeded(result),
                error -> onFollowFailed(error));
    }

    /**
     * The user model is updated from the returned items before the button is redrawn, since
     * updateFollowButton reads that model.
     */
    void onFollowSucceeded(ListData listData)
    {
        LoadingDialog.close();

        AppModel.getInstance().getUser().addFollowedTopics(listData.items);
        updateFollowButton();
    }

    static void onFollowFailed(CommandError error)
    {
        LoadingDialog.close();
        Log.d(logTag, "error in follow topic " + error.getMessage());
    }

    private void unfollowTopic()
    {
        LoadingDialog.show(getActivity());

        NetworkPresenter.unfollowTopic(this, spaceInfo.getTopic().topicData.id,
                result -> onUnfollowSucceeded(result),
                error -> onUnfollowFailed(error));
    }

    void onUnfollowSucceeded(Object nothing)
    {
        LoadingDialog.close();

        // The topic is removed from the user model locally, so the follow button redraws as not
        // followed without reloading the user.
        AppModel.getInstance().getUser().removeFollowedTopic(spaceInfo.getTopic().topicData.id);
        updateFollowButton();
    }

    static void onUnfollowFailed(CommandError error)
    {
        LoadingDialog.close();
        Log.d(logTag, "error in unfollow topic " + error.getMessage());
    }
}
