/*
 * Shows the info screen for the current community: it inflates the layout, binds views through
 * ButterKnife, fills the network settings item and loads a background image sized to the screen.
 * The click handlers go back, start an invite, open the ambassador screen or open the members
 * list. Each handler reads what it needs from the application and model singletons when it runs,
 * and keeps no state of its own beyond the inflated view.
 */
package com.syrino.android.views.fragments;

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
import com.syrino.android.models.data.Community;
import com.syrino.android.models.utils.ImgixUtil;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.utils.ViewHelper;

public class CommunityInfoFragment extends MBFragment
{
    private View rootView;
    @InjectView(R.id.community_layout) RelativeLayout mCommunityLayout;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.community_fragment, container, false);
        // Injection has to follow the inflate, because the next line and the image lookup both use
        // mCommunityLayout.
        ButterKnife.inject(this, rootView);

        GeneralViewPopulator.populateNetworkSettingItem(mCommunityLayout, true, true);

        // The community is read once here, only to build the image URL; goToMembersList reads it
        // again when the user taps.
        Community currentCommunity = AppModel.getInstance().getCommunities().getCurrentCommunity();

        // The image view is found inside mCommunityLayout, so it has to be part of the layout that
        // populateNetworkSettingItem fills.
        AsyncImageView communityImageView = (AsyncImageView) mCommunityLayout.findViewById(R.id.network_image_view);
        int height = ViewHelper.getDimen(R.dimen.pixel_200dp);
        // The image is requested at full screen width and the pixel value of the 200dp dimension,
        // so the URL from ImgixUtil asks for an image that fits the view; a 1080-pixel-wide
        // screen, for example, gets a width of 1080.
        int width = MBApplication.getConfig().getScreenWidth();
        communityImageView.load(ImgixUtil.generateImagePath(
                                    currentCommunity.getData().backgroundImageUrl, width, height),
                                R.color.transparent);

        return rootView;
    }

    @OnClick(R.id.back_layout) protected void back()
    {
        // Back is sent to the main activity, so it follows that activity's own back-stack
        // handling.
        MBApplication.getMainActivity().onBackPressed();
    }

    @OnClick(R.id.invite_layout) protected void invite()
    {
        ExternalServiceHelper.invite(this, null);
    }

    @OnClick(R.id.ambassador_layout) protected void ambassadorInvite()
    {
        MBApplication.getMainActivity().showFragment(new AmbassadorFragment());
    }

    @OnClick({R.id.members_text_view, R.id.network_member_count_text_view})
    protected void goToMembersList()
    {
        // Reading the community at click time means the member list opens for whichever community
        // is current at that moment, and its id and name are passed to the new fragment.
        Community currentCommunity = AppModel.getInstance().getCommunities().getCurrentCommunity();
        MBApplication.getMainActivity()
                     .showFragment(SpaceMembersFragment.newInstance(currentCommunity.getId(),
                                                                    currentCommunity.getName()));
    }
}
