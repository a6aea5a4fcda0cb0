/*
 * Shows the discovery screen for the current community. onCreateView inflates and binds the
 * layout, fills the community header, and then either requests discovery groups or reuses the ones
 * it already holds. A successful request lands in onDiscoveryLoaded, which keeps the list in
 * discoveryGroups and passes it to the adapter through showDiscoveryGroups; a failure goes to
 * showFetchError. Both paths hide the progress bar that was shown when the request started.
 * Because discoveryGroups lives on the fragment and not on the view, a view that is created again
 * shows the cached groups without a new request.
 */
package com.syrino.android.views.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Community;
import com.syrino.android.models.json.data.DiscoveryGroupData;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.adapters.DiscoveryAdapter;
import com.syrino.android.views.ui.AnimatedRecyclerView;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.List;

public class SearchFragment extends MBFragment
{
    private static final String TAG = SearchFragment.class.getSimpleName();

    private View rootView;
    private DiscoveryAdapter adapter;

    @InjectView(R.id.space_logo_image_view)
    AsyncCircularImageView mSpaceImageView;

    @InjectView(R.id.space_title_textview)
    CustomTextView mSpaceTitleTextView;

    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @InjectView(R.id.discovery_recycler_view)
    AnimatedRecyclerView mDiscoveryRecyclerView;

    /**
     * Null until the first successful load, and kept across view re-creation of the same fragment
     * instance, which is what lets onCreateView skip the request.
     */
    private List<DiscoveryGroupData> discoveryGroups;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.search_fragment, container, false);
        // Binding must happen before the lines below touch mDiscoveryRecyclerView,
        // mSpaceTitleTextView and the other injected fields.
        ButterKnife.inject(this, rootView);

        adapter = new DiscoveryAdapter(this);

        mDiscoveryRecyclerView.setLayoutManager(new LinearLayoutManager(mDiscoveryRecyclerView.getContext()));
        mDiscoveryRecyclerView.setAdapter(adapter);
        mDiscoveryRecyclerView.setNestedScrollingEnabled(false);

        Community currentCommunity = AppModel.getInstance().getCommunities().getCurrentCommunity();
        mSpaceTitleTextView.setText(currentCommunity.getName());
        mSpaceImageView.load(currentCommunity.getLogoUrl());

        ColorPainter.paintLoadingProgressBar(mProgressBar, R.color.grey_5);

        // An empty list counts as not loaded, so a request that returned no groups is made again
        // each time the view is created.
        if (discoveryGroups == null || discoveryGroups.isEmpty())
        {
            ViewHelper.showViews(mProgressBar);
            AppPresenter.fetchDiscoveryContents(this, 10, listData -> onDiscoveryLoaded(listData), error -> onDiscoveryError(error));
        }
        else
        {
            showDiscoveryGroups(discoveryGroups);
        }

        return rootView;
    }

    // ----------------------------------
    // Events
    // ----------------------------------

    @OnClick(R.id.search_button)
    protected void openSearch()
    {
        MBApplication.getMainActivity().showFragment(new SearchAllFragment(), 0);
    }

    @OnClick(R.id.space_layout)
    protected void openCommunity()
    {
        MBApplication.getMainActivity().showFragment(new CommunityInfoFragment(), 1);
    }

    // ----------------------------------
    // Asynch
    // ----------------------------------

    void onDiscoveryLoaded(ListData listData)
    {
        discoveryGroups = listData.items;
        showDiscoveryGroups(listData.items);
    }

    /*package*/ final void onDiscoveryError(CommandError error)
    {
        showFetchError(error);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Rebinds all rows on each resume, so they redraw from current data after another screen
        // was shown over this one.
        adapter.notifyDataSetChanged();
    }

    // ----------------------------------
    // Result
    // ----------------------------------

    private void showDiscoveryGroups(List<DiscoveryGroupData> data)
    {
        adapter.setResultList(data);
        adapter.notifyDataSetChanged();
        ViewHelper.removeViews(mProgressBar);
    }

    // ----------------------------------
    // Errors
    // ----------------------------------

    private void showFetchError(CommandError error)
    {
        // The failure is only logged: the progress bar goes away and no message is shown to the
        // user.
        ViewHelper.removeViews(mProgressBar);
        Log.d(TAG, error.getMessage());
    }
}
