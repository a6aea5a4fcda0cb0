/*
 * Fills the face-explore card of the feed from the card's member list. With fewer than 6 members
 * it shows a horizontal snapping list with one page dot per member. Otherwise it fills up to 11
 * fixed avatar slots through the superclass populate. Tapping an avatar selects it and shows the
 * detail and follow controls, and tapping the same avatar again opens that member's profile.
 * Follow and unfollow change the local followed map and the avatar at once, then call
 * FeedPresenter and undo the local change if the request fails. All follow actions act on
 * mSelectedView.
 */
package com.syrino.android.views.populators;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.ProfileInfo;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.presenters.FeedPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.adapters.HorizonalFaceListAdapter;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.fragments.MessageFragment;
import com.syrino.android.views.fragments.ProfileFragment;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.ui.SnappyRecyclerView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.widgets.FacesSnappyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import static com.syrino.android.views.utils.ViewHelper.getColor;
import static com.syrino.android.views.utils.ViewHelper.getDimen;
import static com.syrino.android.views.utils.ViewHelper.removeViews;
import static com.syrino.android.views.utils.ViewHelper.showViews;

public class FeedFaceExplorePopulator extends BaseFaceExplorePopulator
{
    private static final String TAG = FeedFaceExplorePopulator.class.getSimpleName();

    private SnappyRecyclerView recyclerView;

    private HorizonalFaceListAdapter faceAdapter;

    private CustomTextView titleView;
    private LinearLayout followLayout;
    private CustomTextView actionText;
    private ImageView actionIcon;
    private ImageView followedIcon ;
    private FacesSnappyLinearLayoutManager layoutManager;

    /**
     * Holds one dot per member. It is rebuilt on every populate that takes the short-list branch
     * and stays empty on the grid branch.
     */
    private List<ImageView> pageIndicators = new ArrayList<>();
    private LinearLayout pageIndicatorLayout;

    public FeedFaceExplorePopulator(RelativeLayout faceExploreLayout)
    {
        super(faceExploreLayout);
        titleView = (CustomTextView) faceExploreLayout.findViewById(R.id.face_title_textview);
        followLayout = (LinearLayout) faceExploreLayout.findViewById(R.id.follow_layout);
        actionText = (CustomTextView) faceExploreLayout.findViewById(R.id.action_textview);
        actionIcon = (ImageView) faceExploreLayout.findViewById(R.id.action_imageview);
        followedIcon = (ImageView) faceExploreLayout.findViewById(R.id.followed_image_view);
        recyclerView = (SnappyRecyclerView) faceExploreLayout.findViewById(R.id.horizontal_recyclerview);
        pageIndicatorLayout = (LinearLayout) faceExploreLayout.findViewById(R.id.page_indicator_layout);
    }

    /**
     * Adds the 11 avatar slots in order avatar_1 to avatar_11. populate indexes this list with
     * values below getCount, so getCount must never exceed 11.
     */
    @Override
    protected void populateAvatarsList()
    {
        mAvatars.add((AsyncCircularImageView) mFaceExploreLayout.findViewById(R.id.avatar_1));
        mAvatars.add((AsyncCircularImageView) mFaceExploreLayout.findViewById(R.id.avatar_2));
        mAvatars.add((AsyncCircularImageView) mFaceExploreLayout.findViewById(R.id.avatar_3));
        mAvatars.add((AsyncCircularImageView) mFaceExploreLayout.findViewById(R.id.avatar_4));
        mAvatars.add((AsyncCircularImageView) mFaceExploreLayout.findViewById(R.id.avatar_5));
        mAvatars.add((AsyncCircularImageView) mFaceExploreLayout.findViewById(R.id.avatar_6));
        mAvatars.add((AsyncCircularImageView) mFaceExploreLayout.findViewById(R.id.avatar_7));
        mAvatars.add((AsyncCircularImageView) mFaceExploreLayout.findViewById(R.id.avatar_8));
        mAvatars.add((AsyncCircularImageView) mFaceExploreLayout.findViewById(R.id.avatar_9));
        mAvatars.add((AsyncCircularImageView) mFaceExploreLayout.findViewById(R.id.avatar_10));
        mAvatars.add((AsyncCircularImageView) mFaceExploreLayout.findViewById(R.id.avatar_11));
    }

    /**
     * For example, 4 members give 6, 8 members give 8, and 14 members give 11: the count is the
     * list size clamped to the range 6 to 11.
     */
    @Override
    protected int getCount(List<MemberData> members)
    {
        int countForAvatars;
        if (members.size() >= 6)
        {
            countForAvatars = members.size() > 11 ? 11 : members.size();
        }else
        {
            countForAvatars = 6;
        }
        return countForAvatars;
    }

    @Override
    protected void populateCustomizedView(String text)
    {
        // A null title leaves the previous text in place instead of clearing it.
        if (text != null)
        {
            titleView.setText(Html.fromHtml(text));
        }

        ColorPainter.paint(mLocImageView, R.color.grey_4);
        ColorPainter.paint(actionIcon, R.color.grey_4);
        ColorPainter.paint(followedIcon, R.color.grey_4);
        // Both listeners act on mSelectedView, so with no selected avatar a tap does nothing.
        followedIcon.setOnClickListener(this::onUnfollowClick);
        followLayout.setOnClickListener(this::onFollowClick);
    }

    /**
     * The local follow map and the avatar state change before the request is sent, so the screen
     * updates at once. Completion only refreshes the selected view again, and an error restores
     * the previous local follow state and logs the error.
     */
    void onUnfollowClick(View view)
    {
        if (mSelectedView != null)
        {
            final MemberData d = (MemberData) mSelectedView.getTag();
            AppModel.getInstance().getUser().unFollowUser(d.id);
            updateFollowState(d, mSelectedView, true);

            // On error, the member is followed again locally before refreshSelected, so the
            // restored state is drawn and then the error is logged.
            FeedPresenter.unFollowUser(mFragment, d.id, () -> onUnfollowComplete(d), error -> {
                AppModel.getInstance().getUser().followUser(d.id);
                refreshSelected(d);
                onUnfollowError(error);
            });
        }
    }

    void onFollowComplete(MemberData d)
    {
        refreshSelected(d);
    }

    void onFollowError(CommandError error)
    {
        logError(error);
    }

    /**
     * For a member already in followedMemberMap, the same control opens a message screen instead
     * of sending a follow request, matching the "say hi" label set by updateFollowState.
     */
    private void onFollowClick(View view)
    {

        if (mSelectedView != null)
        {
            final MemberData d = (MemberData) mSelectedView.getTag();
            if (AppModel.getInstance().getUser().followedMemberMap.containsKey(d.id))
            {
                MBApplication.getMainActivity().showFragment(MessageFragment.newInstance(d));
            }else
            {
                AppModel.getInstance().getUser().followUser(d.id);
                updateFollowState(d, mSelectedView, true);
                // The error callback removes the member from the local map again and redraws only
                // if that member is still selected.
                FeedPresenter.followUser(mFragment, d.id, () -> onFollowComplete(d), error -> {
                    AppModel.getInstance().getUser().unFollowUser(d.id);
                    refreshSelected(d);
                    onFollowError(error);
                });
            }
        }
    }

    void onUnfollowComplete(MemberData d)
    {
        refreshSelected(d);
    }

    void onUnfollowError(CommandError error)
    {
        logError(error);
    }

    /**
     * The location icon is removed together with the detail layout, so the unselected state shows
     * only the title.
     */
    @Override
    protected void showInitViews()
    {
        removeViews(mDetailLayout, mLocImageView);
        showViews(titleView);
    }

    @Override
    protected void showDetailViews()
    {
        removeViews(titleView);
        showViews(mDetailLayout);
    }

    @Override
    protected void handleAvatarOnclick(AsyncCircularImageView avatarSelected, MemberData member)
    {

        // The starting positions are saved only on the first selection, before any avatar moves,
        // so that resetToInitialLayout can return to them later.
        if (mSelectedView == null)
        {
            saveInitialPositions();
        }

        // Compares references: a second tap on the already selected view opens the profile, and a
        // tap on any other avatar moves the selection.
        if (avatarSelected == mSelectedView)
        {
            MBApplication.getMainActivity().showFragment(ProfileFragment.newInstance(new ProfileInfo(member)));
        }else
        {
            mSelectedView = avatarSelected;
            populateDetailView(avatarSelected);
        }
    }

    @Override
    protected void handleBgOnClick(View view)
    {
        resetToInitialLayout();
    }

    @Override
    protected void onAvatarsAnimationStart()
    {
        super.onAvatarsAnimationStart();
        // Follow controls are hidden while avatars move; onAvatarsAnimationEnd shows them again
        // for the selected member.
        removeViews(followLayout, followedIcon);
    }

    @Override
    protected void onAvatarsAnimationEnd()
    {
        super.onAvatarsAnimationEnd();
        if (mSelectedView != null)
        {
            MemberData selectedUser = (MemberData) mSelectedView.getTag();
            updateFollowState(selectedUser, mSelectedView, true);
        }
    }

    public void populate(MBFragment fragment, final FeedCard card)
    {
        // mTitle is set even when the member list is null, and in that case the method returns
        // before anything is shown.
        mTitle = card.getPrompt().getText();

        final List<MemberData> membersList = card.feedData.users;
        if (membersList == null)
            return;

        // This branch does not call super.populate, so it sets mFragment and mCount and calls show
        // and populateCustomizedView itself.
        if (membersList.size() < 6)
        {
            mFragment = fragment;
            mCount = getCount(membersList);
            show();
            populateCustomizedView(mTitle);

            // hide all avatars
            for (AsyncCircularImageView avatar : mAvatars)
            {
                removeViews(avatar);

            }

            showViews(recyclerView);
            // The layout manager reports page changes to onPageSelected, which moves the
            // highlighted dot.
            layoutManager = new FacesSnappyLinearLayoutManager(fragment.getActivity(), LinearLayout.HORIZONTAL, false, this::onPageSelected);
            faceAdapter = new HorizonalFaceListAdapter(fragment, membersList, layoutManager);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(faceAdapter);
            faceAdapter.notifyDataSetChanged();

            // Clearing both the list and the layout first stops dots from earlier populates adding
            // up.
            pageIndicators.clear();
            pageIndicatorLayout.removeAllViews();
            for (MemberData member : membersList)
            {
                ImageView imageView = new ImageView(mFragment.getContext());
                // Each dot is 5dp square with 5dp margins on the left and right.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getDimen(R.dimen.pixel_5dp), getDimen(R.dimen.pixel_5dp));
                params.setMargins(getDimen(R.dimen.pixel_5dp), 0, getDimen(R.dimen.pixel_5dp), 0);
                imageView.setLayoutParams(params);
                imageView.setImageResource(R.drawable.light_circle);
                pageIndicators.add(imageView);
                pageIndicatorLayout.addView(imageView);
            }
            // Highlights the first dot to match the list's starting position.
            populatePageIndicators(0);
            super.removeMoreOverlay();

        } else
        {
            // show all avatars
            for (AsyncCircularImageView avatar : mAvatars)
            {
                showViews(avatar);
            }
            removeViews(recyclerView);
            // The last argument is true only when there are more than 11 members, that is, more
            // than there are avatar slots.
            super.populate(fragment, mTitle, membersList, membersList.size() > 11);
            mCount = getCount(membersList);
            // Passing false changes only the border width of each avatar and leaves the follow
            // layout and action label untouched. Since mCount is at most the list size here, i %
            // size equals i.
            for (int i = 0; i < mCount; i++)
            {
                MemberData member = membersList.get(i % membersList.size());
                AsyncCircularImageView view = mAvatars.get(i);
                view.setBorderOverlay(true);
                view.setBorderColor(getColor(R.color.grey_5));
                updateFollowState(member, view, false);
            }
        }
    }

    void onPageSelected(Integer pageIndex)
    {
        populatePageIndicators(pageIndex);
    }

    /**
     * With 3 dots and position 1, dot 1 is painted grey_1 and dots 0 and 2 grey_4. When the list
     * is empty, size - 1 is -1, so position 0 paints nothing.
     */
    public void populatePageIndicators(int position)
    {
        if (position <= pageIndicators.size() - 1)
        {
            int index;
            for (index = 0; index < pageIndicators.size(); index++)
            {
                if (index == position)
                {
                    ColorPainter.paint(pageIndicators.get(index), R.color.grey_1);
                }else
                {
                    ColorPainter.paint(pageIndicators.get(index), R.color.grey_4);
                }
            }
        }
    }

    private void updateFollowState(MemberData clickedUser, AsyncCircularImageView avatarSelected, Boolean updateFollowedView)
    {
        // The follow layout is shown only when updateFollowedView is true.
        if (updateFollowedView)
        {
            showViews(followLayout);
        }

        // A followed member gets a 4dp border and the "say hi" action. Any other member gets no
        // border and "follow". The action and the followed icon change only when updateFollowedView is true.
        if (AppModel.getInstance().getUser().followedMemberMap.containsKey(clickedUser.id))
        {
            if (updateFollowedView)
            {
                showViews(followedIcon);
                actionText.setText(MBApplication.getMainActivity().getResources().getString(R.string.say_hi));
                actionIcon.setImageResource(R.drawable.chat_start_sm);
            }
            avatarSelected.setBorderWidth(getDimen(R.dimen.pixel_4dp));

        } else
        {
            if (updateFollowedView)
            {
                removeViews(followedIcon);
                actionText.setText(MBApplication.getMainActivity().getResources().getString(R.string.follow));
                actionIcon.setImageResource(R.drawable.star_sm);
            }
            avatarSelected.setBorderWidth(getDimen(R.dimen.pixel_0dp));
        }
    }

    /**
     * This applies d's follow state only if d is still the selected member when the request returns.
     */
    private void refreshSelected(MemberData d)
    {
        // This uses reference equality, so a different MemberData object with the same id does not
        // count as the selection.
        if (mSelectedView != null && mSelectedView.getTag() == d)
        {
            updateFollowState(d, mSelectedView, true);
        }
    }

    private void logError(CommandError e)
    {
        Log.d(TAG, e.getMessage());
    }
}
