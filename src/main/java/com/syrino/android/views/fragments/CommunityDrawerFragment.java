/*
 * Drives the drawer panel. Its header shows the current community's logo, image, title, subtitle
 * and member count, and its list shows the other communities, with a settings button and an
 * add-network footer. onCreateView builds the list with its header, footer and adapter.
 * onActivityCreated registers drawer callbacks. Drawer opening, drawer closing and onResume each
 * refresh the header and rebuild the list. The rebuild leaves out the current community and hides
 * the footer once nine or more others remain.
 */
package com.syrino.android.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Community;
import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.views.adapters.CommunityDrawerAdapter;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;

import java.util.List;

public class CommunityDrawerFragment extends MBFragment
{
    private View rootView;

    @InjectView( R.id.community_list )
    ListView mCommunityList;

    @InjectView( R.id.community_logo )
    AsyncCircularImageView mCommunityLogo;

    @InjectView( R.id.community_image )
    AsyncImageView mCommunityImage;

    @InjectView( R.id.community_title )
    CustomTextView mCommunityTitle;

    @InjectView( R.id.community_subtitle )
    CustomTextView mCommunitySubtitle;

    @InjectView( R.id.community_count )
    CustomTextView mCommunityCount;

    /**
     * The same list object is given to the adapter; updateCommunityList edits it in place so the
     * adapter sees the changes.
     */
    private List<Community>         communities;
    private CommunityDrawerAdapter  adapter;
    private View                    footerView;
    /**
     * Tracks whether footerView is attached, so it is never added or removed twice.
     */
    private boolean                 footerAdded;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        rootView = inflater.inflate( R.layout.community_drawer_fragment, container, false );
        ButterKnife.inject( this, rootView );

        ImageView settingsImageView = (ImageView) rootView.findViewById( R.id.community_settings );
        settingsImageView.setOnClickListener( view -> openSettings( view ) );

        ColorPainter.paint( settingsImageView, R.color.white_alpha80 );
        // The header and footer are attached before setAdapter, which older ListView versions
        // require. The false argument makes the header unselectable.
        View headerView = inflater.inflate( R.layout.community_drawer_header, null, false );
        mCommunityList.addHeaderView( headerView, null, false );

        footerView = inflater.inflate( R.layout.community_drawer_footer, null, false );
        ColorPainter.paint( (ImageView)footerView.findViewById( R.id.add_network_icon ), R.color.grey_4 );
        footerView.setOnClickListener( view -> openAddCommunity( view ) );
        // The footer is selectable so its click listener receives taps.
        mCommunityList.addFooterView( footerView, null, true );
        footerAdded = true;

        communities = AppModel.getInstance().getCommunities().getCommunitiesList();

        adapter = new CommunityDrawerAdapter( this ,getActivity(), communities );
        mCommunityList.setAdapter( adapter );

        // Setting a listener makes the root clickable, so taps on empty areas of the panel are
        // consumed here even though the handler does nothing.
        rootView.setOnClickListener( view -> onRootClicked( view ) );

        return rootView;
    }

    static void openSettings( View view )
    {
        // The drawer is closed before the new screen is shown.
        MBApplication.getMainActivity().closeDrawer( true );
        MBApplication.getMainActivity().showFragment( new SettingContainerFragment() );
    }

    static void openAddCommunity( View view )
    {
        MBApplication.getMainActivity().closeDrawer( true );
        MBApplication.getMainActivity().showFragment( new AddCommunityFragment(), true, false );
    }

    static void onRootClicked( View view )
    {
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );

        MBApplication.getMainActivity().setDrawerEventListener( new MainActivity.DrawerEventListener()
        {
            @Override
            public void onDrawerOpened()
            {
                // Opening the drawer scrolls to the top, and closing it clears the adapter's
                // selection. Both then reload the header and the list from the model.
                mCommunityList.smoothScrollToPosition( 0 );
                updateCurrentCommunity();
                updateCommunityList();
            }

            @Override
            public void onDrawerClosed()
            {
                adapter.resetSelection();
                updateCurrentCommunity();
                updateCommunityList();
            }
        } );
    }

    @Override
    public void onResume()
    {
        super.onResume();
        updateCurrentCommunity();
        updateCommunityList();
    }

    private void updateCurrentCommunity()
    {
        Community community = AppModel.getInstance().getCommunities().getCurrentCommunity();

        // An empty current community leaves the header showing its previous values.
        if (!community.isEmpty())
        {
            mCommunityLogo.load( community.getLogoUrl(), R.drawable.grey_rectangle );
            mCommunityImage.load(community.getImageUrl());
            mCommunityTitle.setText( community.getName() );
            mCommunitySubtitle.setText( community.getSubtitle() );
            mCommunityCount.setText( StringUtil.minifyNumber( community.getMemberCount() ) );
        }
    }

    private void updateCommunityList()
    {
        // Rebuilds from the model and then removes the current community by equality; if it is not
        // in the list, nothing is removed. For example, 10 communities including the current one
        // leave 9 rows.
        communities.clear();
        communities.addAll( AppModel.getInstance().getCommunities().getCommunitiesList() );
        communities.remove( AppModel.getInstance().getCommunities().getCurrentCommunity() );
        adapter.notifyDataSetChanged();

        // Nine or more other communities hide the add-network footer, and fewer show it. For
        // example, 8 rows keep the footer and 9 rows remove it.
        if ( communities != null && communities.size() >= 9 )
        {
            if ( footerAdded )
            {
                footerAdded = false;
                mCommunityList.removeFooterView( footerView );
            }
        }
        else
        {
            if ( !footerAdded )
            {
                footerAdded = true;
                mCommunityList.addFooterView( footerView );
            }
        }
    }

}
