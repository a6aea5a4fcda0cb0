/*
 * Onboarding variant of the community search screen. It supplies its own layout id to the base
 * class and disables the main activity's drawer each time its view is created. A tap on the
 * not-found text opens a screen for entering an email.
 */
package com.syrino.android.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;

public class OnBoardingSearchCommunityFragment extends BaseSearchCommunityFragment
{
    private final static String logTag= OnBoardingSearchCommunityFragment.class.getSimpleName();

    public OnBoardingSearchCommunityFragment()
    {
        super();
    }

    @Override
    protected int getLayout()
    {
        return R.layout.on_boarding_search_community_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base call's returned view is discarded, and the inherited mView is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);

        MBApplication.getMainActivity().disableDrawer();

        return mView;
    }


    @OnClick(R.id.not_found_textview)
    protected void notFoundOnClick()
    {
        // Unlike the calls in NotificationFragment, this one passes no second argument to
        // showFragment.
        EnterEmailForCommunitiesFragment enterEmailForCommunitiesFragment= new EnterEmailForCommunitiesFragment();

        MBApplication.getMainActivity().showFragment(enterEmailForCommunitiesFragment);
    }
}
