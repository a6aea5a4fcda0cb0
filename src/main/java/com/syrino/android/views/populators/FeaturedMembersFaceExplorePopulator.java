/*
 * Adapts the shared face-explore grid for the featured-members screen. It registers fourteen
 * avatar views, reports a fixed count of 11, and takes its initial and detail positions from
 * FaceExploreConfig. populate() runs the base populate and then asks the fragment to run
 * autoAdvanceTask after a delay of 5000. If the user has not picked an avatar by then, the task
 * selects the first avatar as if it were tapped. A selection opens the detail view together with
 * the join button and location image, and background taps do nothing.
 */
package com.syrino.android.views.populators;

import android.view.View;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.models.configs.FaceExploreConfig;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.views.fragments.FeaturedMembersFragment;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.List;

public class FeaturedMembersFaceExplorePopulator extends BaseFaceExplorePopulator
{
    private static final String logTag = FeaturedMembersFaceExplorePopulator.class.getSimpleName();

    private RelativeLayout joinUsButtonLayout;

    /**
     * Set by any selection, the automatic one included, so the delayed task does nothing once the
     * user has chosen and acts at most once.
     */
    private boolean hasSelection = false;

    private FeaturedMembersFragment fragment;

    public FeaturedMembersFaceExplorePopulator(RelativeLayout root, FeaturedMembersFragment fragment)
    {
        super(root);
        joinUsButtonLayout = (RelativeLayout)root.findViewById(R.id.join_us_button_layout);
        this.fragment = fragment;
    }

    /**
     * Passes a null member; handleAvatarOnclick here uses only the avatar view.
     */
    final void layoutInitialPositions()
    {
        if (hasSelection) {
            return;
        }

        handleAvatarOnclick(mAvatars.get(0), null);
    }

    /**
     * Kept as a field so the same Runnable is handed to runWithDelay on every populate.
     */
    private Runnable autoAdvanceTask = () -> layoutInitialPositions();

    @Override
    public void populate(MBFragment fragment, String imageUrl, List<MemberData> members)
    {
        super.populate(fragment, imageUrl, members);
        // Schedules the automatic first selection after a delay of 5000.
        this.fragment.runWithDelay(autoAdvanceTask, 5000);
    }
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
        mAvatars.add((AsyncCircularImageView) mFaceExploreLayout.findViewById(R.id.avatar_12));
        mAvatars.add((AsyncCircularImageView) mFaceExploreLayout.findViewById(R.id.avatar_13));
        mAvatars.add((AsyncCircularImageView) mFaceExploreLayout.findViewById(R.id.avatar_14));
    }

    @Override
    protected void populateCustomizedView(String imageUrl) {
        // imageUrl is not used here; the only customization is tinting the location image grey_5.
        ColorPainter.paint(mLocImageView, R.color.grey_5);
    }

    @Override
    protected int getCount(List<MemberData> members)
    {
        // Always 11, whatever the size of members.
        return 11;
    }

    @Override
    protected int[][] getInitialPositions(int count)
    {
        return FaceExploreConfig.getFeaturedMemberInitPositions();
    }

    @Override
    protected int[][] getDetailPositions(int count)
    {
        return FaceExploreConfig.getFeaturedMemberDetailPositions();
    }

    @Override
    protected void showInitViews()
    {
        // The initial state removes the join button, the detail layout and the location image;
        // showDetailViews brings the same three back.
        ViewHelper.removeViews(joinUsButtonLayout, mDetailLayout, mLocImageView);
    }

    @Override
    protected void showDetailViews()
    {
        ViewHelper.showViews(mDetailLayout, mLocImageView, joinUsButtonLayout);
    }

    @Override
    public void handleAvatarOnclick(AsyncCircularImageView avatar, MemberData member)
    {
        // Set before the same-avatar check, so tapping the current avatar again still counts as a
        // selection.
        hasSelection = true;

        if (avatar == mSelectedView) {
            // do nothing if user selects the same one again
            return;
        }

        mSelectedView = avatar;
        populateDetailView(mSelectedView);
    }

    @Override
    protected void handleBgOnClick(View view)
    {
        // Taps on the background are ignored on this screen.
        return;
    }
}
