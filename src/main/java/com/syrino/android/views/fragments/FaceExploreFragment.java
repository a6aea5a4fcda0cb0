/*
 * Full-screen face explorer: it inflates its layout, tints the back button white and lets
 * FeedFaceExplorePopulator fill the layout with the given title and members. The back button
 * forwards to the main activity's back handling.
 */
package com.syrino.android.views.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.views.populators.FeedFaceExplorePopulator;
import com.syrino.android.views.utils.ColorPainter;

import java.util.List;

@SuppressLint("ValidFragment")
public class FaceExploreFragment extends MBFragment
{

    private View rootView;
    private String title;
    /**
     * Set only by the two-argument constructor; when the fragment is built with the empty
     * constructor, title and members reach the populator as null.
     */
    private List<MemberData> members;

    @InjectView(R.id.back_button) ImageView mBackButton;
    @InjectView(R.id.face_explore_layout) RelativeLayout mFaceExploreLayout;

    public FaceExploreFragment() {}

    public FaceExploreFragment(String title, List<MemberData> members) {
        this.title = title;
        this.members = members;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.face_explore_fragment, container, false);
        ButterKnife.inject(this, rootView);

        ColorPainter.paint(mBackButton, R.color.white);

        // Runs on every view creation, so the layout is rebuilt from the stored title and members
        // each time.
        new FeedFaceExplorePopulator(mFaceExploreLayout).populate(this, title, members);

        return rootView;
    }

    /**
     * Delegates to the main activity, so leaving this screen follows the same back path as the
     * system back key.
     */
    @OnClick(R.id.back_button)
    protected void back()
    {
        MBApplication.getMainActivity().onBackPressed();
    }
}
