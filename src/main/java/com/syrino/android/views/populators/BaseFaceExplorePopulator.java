/*
 * Drives a card of circular member avatars. On the first call, populate loads member photos into
 * avatar views that a subclass supplies, pins them at percentage positions and routes clicks to
 * overridable hooks. populateDetailView animates the avatars to detail slots, with the tapped one
 * near the top, and fills in the member's name, job, location and bio; resetToInitialLayout
 * animates them back to the centers recorded by saveInitialPositions. Both moves use the shared
 * animators list: it is cleared, filled by animateAvatarTo and run by playAnimations, whose start
 * and end hooks hide and restore the text views. An optional overlay over the last avatar shows
 * how many members don't fit and opens the full list.
 */
package com.syrino.android.views.populators;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.configs.FaceExploreConfig;
import com.syrino.android.models.data.MemberList;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.models.utils.ImgixUtil;
import com.syrino.android.models.utils.MemberUtil;
import com.syrino.android.views.fragments.GeneralMembersListFragment;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseFaceExplorePopulator
{
    //region CONSTANT
    private static final String TAG = BaseFaceExplorePopulator.class.getSimpleName();
    /**
     * Used only for the overflow count in the more overlay: 15 members give "4+".
     */
    protected static final int MAX_MEMBERS_COUNT_CAN_DISPLAY_IN_CARD = 11;
    //endregion

    //region MEMBERS
    protected List<AsyncCircularImageView> mAvatars = new ArrayList<>();
    /**
     * Number of avatar slots in use; getCount overwrites it on every populate.
     */
    protected int mCount = 7;
    /**
     * Shared buffer of pending animators; each move clears it, adds an x and a y animator per
     * avatar, then plays them all at once.
     */
    private List<ObjectAnimator> animators = new ArrayList<>();
    /**
     * Avatar centers in mAvatars order, filled by saveInitialPositions and read by index in
     * resetToInitialLayout.
     */
    private List<PointF> savedPositions = new ArrayList<>();
    private boolean showMoreOverlay = false;
    /**
     * Set by the first populate so that layout, image loading and click wiring happen once; later
     * calls only change visibility.
     */
    private boolean populated = false;
    //endregion

    //region VIEW
    protected MBFragment mFragment;
    protected RelativeLayout mFaceExploreLayout;
    protected RelativeLayout mDetailLayout;

    private CustomTextView nameTextView;
    private CustomTextView jobTextView;
    protected ImageView mLocImageView;
    private CustomTextView locTextView;
    private CustomTextView bioTextView;
    private FrameLayout moreOverlay;
    private CustomTextView moreCountTextView;
    private CustomTextView seeAllButton;

    protected AsyncCircularImageView mSelectedView;
    protected String mTitle;
    //endregion

    //region LIFECYCLE
    public BaseFaceExplorePopulator(RelativeLayout layout)
    {
        mFaceExploreLayout = layout;
        // collect the avatar views from the FaceExplore layout
        populateAvatarsList();

        mDetailLayout = (RelativeLayout) mFaceExploreLayout.findViewById(R.id.detail_layout);
        nameTextView = (CustomTextView) mFaceExploreLayout.findViewById(R.id.name_textview);
        jobTextView = (CustomTextView) mFaceExploreLayout.findViewById(R.id.job_textview);
        mLocImageView = (ImageView) mFaceExploreLayout.findViewById(R.id.loc_imageview);
        locTextView = (CustomTextView) mFaceExploreLayout.findViewById(R.id.loc_textview);
        bioTextView = (CustomTextView) mFaceExploreLayout.findViewById(R.id.bio_textview);

        moreOverlay = (FrameLayout) mFaceExploreLayout.findViewById(R.id.more_overlay);
        moreCountTextView = (CustomTextView) mFaceExploreLayout.findViewById(R.id.more_count_textview);
        seeAllButton = (CustomTextView) mFaceExploreLayout.findViewById(R.id.see_all_button);

        ColorPainter.paint(mLocImageView, R.color.grey_4);
    }
    //endregion

    //region PUBLIC
    public void populate(
            MBFragment fragment,
            String title,
            List<MemberData> list)
    {
        // Same as the four-argument form with the overflow overlay off.
        populate(fragment, title, list, false);
    }

    public void populate(
            MBFragment fragment,
            String title,
            List<MemberData> list,
            boolean showMoreOverlay)
    {
        // A null list leaves the card untouched, including its visibility.
        if (list == null) return;
        mFragment = fragment;
        // The base getCount returns 0, so without an override no avatar is shown or loaded.
        mCount = getCount(list);
        this.showMoreOverlay = showMoreOverlay;

        show();

        populateCustomizedView(title);

        // Hide invisible avatars
        for (int i = 0; i < mAvatars.size(); i++)
            if (i < mCount)
                ViewHelper.showViews(mAvatars.get(i));
            else
                ViewHelper.removeViews(mAvatars.get(i));

        // Later calls stop here, so a new list never replaces the images, tags or listeners loaded
        // the first time.
        if (populated) return;
        populated = true;

        layoutInitialPositions();
        for (int i = 0; i < mCount; i++)
        {
            // Members wrap when there are fewer than mCount: with 3 members and 7 slots, slots 3,
            // 4, 5 and 6 get members 0, 1, 2 and 0.
            MemberData MemberData = list.get(i % list.size());

            mAvatars.get(i).load(ImgixUtil.generateImagePath(MemberData.avatarUrl, 150, 150));
            // populateDetailView reads this tag back to fill the detail text.
            mAvatars.get(i).setTag(MemberData);
            mAvatars.get(i).setOnClickListener(v -> avatarClick(MemberData, v));
        }

        mFaceExploreLayout.setOnClickListener(v -> bgClick(v));

        // The overlay stays hidden while an avatar is selected, the same rule as in
        // onAvatarsAnimationEnd.
        if (mSelectedView != null || !showMoreOverlay)
        {
            ViewHelper.removeViews(moreOverlay);
        }
        else
        {
            ViewHelper.showViews(moreOverlay);

            GradientDrawable background = (GradientDrawable) moreOverlay.getBackground();
            ColorPainter.paint(background, R.color.black_alpha80);

            moreCountTextView.setText((list.size() - MAX_MEMBERS_COUNT_CAN_DISPLAY_IN_CARD) + "+");

            moreOverlay.setOnClickListener(view -> onMoreOverlayClick(list, view));

            seeAllButton.setOnClickListener(view -> onSeeAllClick(list, view));
        }
    }
    //endregion

    //region PRIVATE
    void avatarClick(MemberData MemberData, View avatar)
    {
        handleAvatarOnclick((AsyncCircularImageView) avatar, MemberData);
    }

    void bgClick(View v)
    {
        handleBgOnClick(v);
    }

    final void onSeeAllClick(List list, View v)
    {
        showMemberList(list);
    }

    void onMoreOverlayClick(List list, View v)
    {
        showMemberList(list);
    }

    protected void removeMoreOverlay()
    {
        ViewHelper.removeViews(moreOverlay);
    }

    private void showMemberList(List<MemberData> aMemberDataList)
    {
        // Opens the whole list, not only the displayed avatars, in a members-list screen titled
        // with mTitle.
        MBApplication
                .getMainActivity()
                .showFragment(GeneralMembersListFragment.newInstance(
                        new MemberList(aMemberDataList),
                        mTitle));
    }

    /**
     * Places the first mCount avatars from percentage pairs, where index 0 is the horizontal
     * position and index 1 the vertical.
     */
    private void layoutInitialPositions()
    {
        int[][] positions = getInitialPositions(mCount);

        for (int i = 0; i < mCount; i++)
        {
            AsyncCircularImageView avatar = mAvatars.get(i);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatar.getLayoutParams();

            // The params object is reused across calls, so both horizontal rules are cleared
            // before one is chosen.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            int marginStartInPixels = 0;
            int marginEndInPixels = 0;
            int marginTopInPixels = 0;
            // The top margin is the y percentage of the 500dp dimension: y = 20 gives 100dp worth
            // of pixels.
            marginTopInPixels = (int) ((MBApplication.getResource().getDimension(R.dimen.pixel_500dp) * positions[i][1]) / 100);

            float viewWidth = MBApplication.getResource().getDimension(R.dimen.pixel_30dp);
            // One x unit is a tenth of the 30dp dimension, that is 3dp worth of pixels.
            float pxPerUtil = viewWidth /10;
            // as we are using center horizontal as the base x position, we need to figure out if it's
            // greater-than, less-than, or eqaual-to 50
            if (positions[i][0] == 50)
            {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
            }
            else if (positions[i][0] > 50)
            {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                // For example, x = 70 aligns the avatar right with a margin of 30 units, about
                // 90dp.
                marginEndInPixels  = (int) (pxPerUtil * (100 - positions[i][0]));
            }
            else
            {
                // For example, x = 20 gives a start margin of 20 units, about 60dp.
                marginStartInPixels  = (int) (pxPerUtil * positions[i][0]);
            }

            layoutParams.setMargins(marginStartInPixels, marginTopInPixels, marginEndInPixels, 0);
            avatar.setLayoutParams(layoutParams);

            // The overlay takes the last avatar's own params object, so it sits exactly over that
            // avatar.
            if (i == mCount - 1 && showMoreOverlay)
                moreOverlay.setLayoutParams(layoutParams);
        }
    }
    //endregion

    //region PROTECTED
    // save the center point of every avatar
    protected void saveInitialPositions()
    {
        // Centers come from getX/getY plus half the measured size, so call this only after the
        // avatars have been laid out; it records all of mAvatars, not just the first mCount.
        savedPositions.clear();
        for (AsyncCircularImageView aMAvatars : mAvatars)
        {
            PointF point = new PointF();
            point.x = aMAvatars.getX() + (aMAvatars.getMeasuredWidth() / 2);
            point.y = aMAvatars.getY() + (aMAvatars.getMeasuredHeight() / 2);
            savedPositions.add(point);
        }
    }

    protected void resetToInitialLayout()
    {
        // Nothing to undo when no avatar is selected.
        if (mSelectedView == null) return;

        showInitViews();

        // Clearing the selection before the animation ends lets onAvatarsAnimationEnd bring the
        // overlay back.
        mSelectedView = null;
        animators.clear();
        for (int i = 0; i < mCount; i++)
        {
            AsyncCircularImageView avatar = mAvatars.get(i);
            // populateDetailView shuffles the first mCount avatars, so each one returns to the
            // saved slot at its current list index, not necessarily to where it started.
            PointF point = savedPositions.get(i);
            animateAvatarTo(avatar, point.x, point.y);
        }
        playAnimations();
    }
    //endregion

    //region OVERRIDE
    protected void handleAvatarOnclick(AsyncCircularImageView aAvatarImageView, MemberData aMemberData)
    {

    }

    protected void handleBgOnClick(View view)
    {

    }

    /**
     * Hides the detail text while the avatars move.
     */
    protected void onAvatarsAnimationStart()
    {
        ViewHelper.removeViews(
                nameTextView,
                jobTextView,
                mLocImageView,
                locTextView,
                bioTextView);
    }

    /**
     * Runs after every move, including a reset, and restores the text views.
     */
    protected void onAvatarsAnimationEnd()
    {
        ViewHelper.showViews(
                nameTextView,
                jobTextView,
                mLocImageView,
                locTextView,
                bioTextView);

        if ((mSelectedView != null) || !showMoreOverlay)
            ViewHelper.removeViews(moreOverlay);
        else
            ViewHelper.showViews(moreOverlay);
    }

    protected void populateAvatarsList()
    {

    }

    /**
     * Hook for the number of avatars to use; populate calls mAvatars.get for each index below it,
     * so it must not exceed the size of mAvatars.
     */
    protected int getCount(List<MemberData> list)
    {
        return 0;
    }

    protected void populateCustomizedView(String aTitle)
    {

    }

    protected void showInitViews()
    {

    }

    protected void showDetailViews()
    {

    }

    /**
     * Returns {x, y} percentage pairs of the card for count avatars.
     */
    protected int[][] getInitialPositions(int count)
    {
        return FaceExploreConfig.getInitialPositions(count);
    }

    /**
     * Slots for every avatar except the tapped one, used in order.
     */
    protected int[][] getDetailPositions(int count)
    {
        return FaceExploreConfig.getDetailPositions(count);
    }
    //endregion

    //region VIEW
    protected void populateDetailView(View v)
    {
        showDetailViews();
        ViewHelper.removeViews(moreOverlay);

        int[][] detailPositions = getDetailPositions(mCount);

        // Shuffling the sublist reorders mAvatars itself, so which avatar lands on which detail
        // slot changes on each call.
        Collections.shuffle(mAvatars.subList(0, mCount));
        animators.clear();
        int detailPositionsIndex = 0;
        for (int i = 0; i < mCount; i++)
        {
            AsyncCircularImageView avatar = mAvatars.get(i);
            float x, y;
            // The tapped avatar is centered horizontally at 21% of the card height and does not
            // use up a detail slot.
            if (avatar == v)
            {
                x = mFaceExploreLayout.getMeasuredWidth() * 0.5f;
                y = mFaceExploreLayout.getMeasuredHeight() * 0.21f;
            }
            else
            {
                // Percentages are scaled with integer arithmetic: [25, 80] on a 400x600 card gives
                // (100, 480).
                x = detailPositions[detailPositionsIndex][0] * mFaceExploreLayout.getMeasuredWidth() / 100;
                y = detailPositions[detailPositionsIndex][1] * mFaceExploreLayout.getMeasuredHeight() / 100;
                detailPositionsIndex++;
            }
            animateAvatarTo(avatar, x, y);
        }
        playAnimations();

        // Text comes from the tag set in populate; a view without a tag only moves the avatars.
        MemberData MemberData = (MemberData) v.getTag();
        if (MemberData != null)
        {
            nameTextView.setText(MemberData.getName());
            if (MemberUtil.hasProfession(MemberData))
            {
                ViewHelper.showViews(jobTextView);
                jobTextView.setText(MemberUtil.getProfessionTitle(MemberData));
            }
            else
            {
                jobTextView.setText("");
                ViewHelper.removeViews(jobTextView);
            }
            locTextView.setText(MemberData.location);
            bioTextView.setText(MemberData.shortBio);

            if (showMoreOverlay)
                ViewHelper.showViews(seeAllButton);
        }
    }

    private void animateAvatarTo(View view, float x, float y)
    {
        // Targets are centers; subtracting half the measured size gives the top-left corner that
        // the x/y properties set.
        float centeredX = x - view.getMeasuredWidth() / 2;
        float centeredY = y - view.getMeasuredHeight() / 2;

        animators.add(ObjectAnimator.ofFloat(view, "x", centeredX));
        animators.add(ObjectAnimator.ofFloat(view, "y", centeredY));
    }

    /**
     * Runs every queued animator together for 250 ms, so callers must clear and refill animators
     * before calling it.
     */
    private void playAnimations()
    {
        ObjectAnimator[] array = animators.toArray(new ObjectAnimator[animators.size()]);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(array);
        set.setDuration(250);
        set.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                onAvatarsAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                onAvatarsAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
        set.start();
    }
    //endregion

    //region PUBLIC VIEW
    public void show()
    {
        ViewHelper.showViews(mFaceExploreLayout);
    }

    public void hide()
    {
        ViewHelper.removeViews(mFaceExploreLayout);
    }
    //endregion
}
