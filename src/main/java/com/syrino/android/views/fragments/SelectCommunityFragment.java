/*
 * Shows the stored communities and the previously used one, and turns a tap on either into a
 * switch to that community. A tap calls loadCommunityDetail, which shows a loading dialog and
 * requests the community's detail. On success the detail becomes the current community and
 * CommunityHandler.loadCommunity runs, ending on MainFragment when ready or SignInFragment when
 * loading fails. A failed detail request only logs and closes the dialog, leaving this screen up.
 * The search icon opens AddCommunityFragment instead.
 */
package com.syrino.android.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Community;
import com.syrino.android.models.json.data.NetworkData;
import com.syrino.android.presenters.CommunityHandler;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SelectCommunityFragment extends MBFragment
{
    private static final String logTag = SelectCommunityFragment.class.getSimpleName();

    /**
     * Kept so getView can return the layout inflated in onCreateView.
     */
    private View rootView;

    @InjectView(R.id.community_listview)
    ListView mListView;

    @InjectView(R.id.previous_community_title)
    CustomTextView mPreviousCommunityTitle;

    @InjectView(R.id.previous_community_description)
    CustomTextView mPreviousCommunityDescritpion;

    @InjectView(R.id.previous_community_icon)
    AsyncCircularImageView mPreviousCommunityIcon;

    @InjectView(R.id.search_icon)
    ImageView mSearchIcon;

    private CommunityAdapter adapter;
    /**
     * The adapter reads this reference on every getCount and getView, so it must be assigned
     * before the adapter is set on the list.
     */
    private List<Community> communities;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.select_community_fragment, container, false);
        // Injection has to come before any @InjectView field is used below.
        ButterKnife.inject(this, rootView);

        // Loaded before setAdapter so the adapter never sees a null list.
        communities = AppModel.getInstance().getCommunities().getCommunitiesList();
        adapter = new CommunityAdapter();
        mListView.setAdapter(adapter);

        ColorPainter.paint(mSearchIcon, R.color.grey_4);

        // When there is no previous community, the title, description and icon keep whatever the
        // layout defines.
        Community previousCommunity = AppModel.getInstance().getCommunities().getPreviousCommunity();

        if (previousCommunity != null)
        {
            mPreviousCommunityTitle.setText(previousCommunity.getName());
            mPreviousCommunityDescritpion.setText(previousCommunity.getDescription());
            mPreviousCommunityIcon.load(previousCommunity.getLogoUrl());
        }

        MBApplication.getMainActivity().disableDrawer();
        return rootView;
    }

    /**
     * Returns the stored root rather than the framework's own reference: the layout inflated in
     * onCreateView, and null before that has run.
     */
    @Override
    public View getView()
    {
        return rootView;
    }

    @OnClick(R.id.previous_community_layout)
    protected void onClickPreviousCommunity()
    {
        // Reads the previous community again at click time instead of reusing the one displayed;
        // if it is null the tap does nothing and no dialog is shown.
        Community cached = AppModel.getInstance().getCommunities().getPreviousCommunity();
        if (cached == null)
        {
            return;
        }
        loadCommunityDetail(cached);
    }

    @OnClick(R.id.search_icon)
    protected void searchCommunity()
    {
        MBApplication.getMainActivity().showFragment(new AddCommunityFragment());
    }

    /**
     * The loading dialog opened here is closed by whichever step ends the flow:
     * onGetCommunityDetailFail, showMainScreen or showSignInScreen.
     */
    private void loadCommunityDetail(Community community)
    {
        LoadingDialog.show(MBApplication.getMainActivity());
        // The method references route the request's outcome to the package-private callbacks
        // below, which forward to the protected hooks.
        NetworkPresenter.getCommunityDetail(this, community.getId(),
                this::onCommunityDetailReceived, this::onCommunityDetailFailed);
    }

    void onCommunityDetailReceived(final NetworkData data)
    {
        onGetCommunityDetailSuccess(data);
    }

    final void onCommunityDetailFailed(final CommandError error)
    {
        onGetCommunityDetailFail(error);
    }

    protected void onGetCommunityDetailSuccess(final NetworkData data)
    {
        // The received detail is stored as the current community before
        // CommunityHandler.loadCommunity starts with the same data.
        AppModel.getInstance().getCommunities().setCurrentCommunity(data);

        CommunityHandler.loadCommunity(this, data, this::onCommunityReady, this::onCommunityLoadFailed);
    }

    final void onCommunityReady()
    {
        showMainScreen();
    }

    final void onCommunityLoadFailed(final CommandError error)
    {
        showSignInScreen(error);
    }

    protected void onGetCommunityDetailFail(final CommandError error)
    {
        // After a failed detail request the user stays on this list, with the log entry as the
        // only trace.
        Log.w(logTag, error);
        LoadingDialog.close();
    }

    private void showMainScreen()
    {
        LoadingDialog.close();
        MBApplication.getMainActivity().showFragment(new MainFragment(), true, true);
    }

    private void showSignInScreen(CommandError error)
    {
        LoadingDialog.close();
        MBApplication.getMainActivity().showFragment(new SignInFragment());
    }

    /**
     * One row per element of communities. getItem and getCommunityAt return the same element, and
     * every item id is 0.
     */
    class CommunityAdapter extends BaseAdapter
    {

        @Override
        public Object getItem(int position)
        {
            return getCommunityAt(position);
        }

        @Override
        public int getCount()
        {
            return communities.size();
        }

        public Community getCommunityAt(int index)
        {
            return communities.get(index);
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater vi = (LayoutInflater) MBApplication.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Holder holder;

            // A recycled row is reused only if it carries a Holder tag. Otherwise a fresh row is
            // inflated and its child views are looked up once and cached in a new Holder.
            if (convertView == null || convertView.getTag() == null)
            {
                convertView = vi.inflate(R.layout.community_list_item, parent, false);

                holder = new Holder();
                holder.communityTextView = (CustomTextView) convertView.findViewById(R.id.community_textview);
                holder.communityDescriptionTextView = (CustomTextView) convertView.findViewById(R.id.community_description);
                holder.communityIcon = (AsyncCircularImageView) convertView.findViewById(R.id.community_icon);
                convertView.setTag(holder);
            }
            else
            {
                holder = (Holder) convertView.getTag();
            }

            Community community = getCommunityAt(position);
            holder.communityTextView.setText(community.getName());

            // StringUtils.isBlank treats null, empty and whitespace-only text as blank, and such
            // descriptions remove the view. showViews is needed in the other branch because a
            // recycled row may have had the view removed. Example: a row first bound to a
            // community with description " " loses the view; when recycled for one with "About
            // us", the view is shown again and filled.
            if (StringUtils.isBlank(community.getDescription()))
            {
                ViewHelper.removeViews(holder.communityDescriptionTextView);
            }
            else
            {
                ViewHelper.showViews(holder.communityDescriptionTextView);
                holder.communityDescriptionTextView.setText(community.getDescription());
            }

            holder.communityIcon.load(community.getLogoUrl());

            holder.community = community;

            // The listener is replaced on every bind, so a recycled row opens the community it now
            // shows, not the one it was first built for.
            convertView.setOnClickListener(view -> onCommunityClicked(community, view));

            return convertView;
        }

        /**
         * Row taps go through the same loadCommunityDetail flow as the previous-community block;
         * the clicked view is not used.
         */
        final void onCommunityClicked(Community community, View view)
        {
            loadCommunityDetail(community);
        }

        /**
         * Caches a row's child views and the community it currently shows, stored as the row's
         * tag.
         */
        public class Holder
        {
            public CustomTextView communityTextView, communityDescriptionTextView;
            public AsyncCircularImageView communityIcon;

            public Community community;
        }

    }

}
