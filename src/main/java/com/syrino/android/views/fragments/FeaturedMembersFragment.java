/*
 * Shows the featured-members face discovery screen with a join button. onCreateView styles the
 * button through ProgressButtonViewPopulator, fills the root layout with the given members and
 * reports a screen view to analytics. Tapping join opens sign-in or sign-up, depending on whether
 * the current community is private.
 */
package com.syrino.android.views.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.views.populators.FeaturedMembersFaceExplorePopulator;
import com.syrino.android.views.populators.ProgressButtonViewPopulator;

import java.util.List;

@SuppressLint("ValidFragment")
public class FeaturedMembersFragment extends MBFragment
{
    private static String TAG = FeaturedMembersFragment.class.getSimpleName();

    private View rootView;
    /**
     * Set only by the one-argument constructor; the empty constructor leaves it null.
     */
    private List<MemberData> members;
    private ProgressButtonViewPopulator joinButtonPopulator;

    @InjectView(R.id.join_us_button_layout) RelativeLayout mJoinUsButton;

    public FeaturedMembersFragment() {}

    public FeaturedMembersFragment(List<MemberData> members) {
        this.members = members;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.featured_members_fragment, container, false);
        ButterKnife.inject(this, rootView);

        // The setters chain, populate() ends the chain, and its result is kept in
        // joinButtonPopulator.
        joinButtonPopulator = new ProgressButtonViewPopulator(mJoinUsButton)
                .setColorId(R.color.grey_7)
                .setTextStringId(R.string.join_us)
                .setTextColorId(R.color.grey_4)
                .populate();

        // The cast requires the layout's root to be a RelativeLayout. The title is null because
        // this screen passes none, and the fragment is given both as a constructor argument and as
        // populate's first argument.
        new FeaturedMembersFaceExplorePopulator((RelativeLayout) rootView, this).populate(this, null, members);

        // Sent on each view creation, so coming back to this screen reports it again.
        Analytics.sendGAScreen("Face Discovery");

        return rootView;
    }

    @OnClick(R.id.join_us_button_layout)
    protected void joinUsOnClick()
    {
        // The current community is read at click time, so if it changes before the tap, the
        // destination changes with it.
        if (AppModel.getInstance().getCommunities().getCurrentCommunity().isPrivate())
        {
            // private communities go to SignInFragment
            MBApplication.getMainActivity().showFragment(new SignInFragment(), false, true);
        }
        else
        {
            // public communities go to SignUpFragment
            MBApplication.getMainActivity().showFragment(SignUpFragment.newInstance(false), false, true);
        }
    }
}
