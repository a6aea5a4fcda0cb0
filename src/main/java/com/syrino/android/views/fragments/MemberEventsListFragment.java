/*
 * Shows a paginated list of one member's upcoming events under that member's avatar and name.
 * newInstance stores the ProfileInfo in the arguments and onCreateView reads it back, binds the
 * adapter and adds a parallax header titled with the RSVP string. The inner adapter fetches pages
 * of 10 through NetworkPresenter, turns each PostData into a Post, and after each successful fetch
 * shows or hides the empty-list text.
 */
package com.syrino.android.views.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.data.Post;
import com.syrino.android.models.data.ProfileInfo;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.json.data.PostData;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.views.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.views.holders.EventViewHolder;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;
import com.syrino.android.views.widgets.HeaderDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemberEventsListFragment extends MBFragment
{
    private static final String TAG = MemberEventsListFragment.class.getSimpleName();

    @InjectView(R.id.recyclerview) RecyclerView mRecyclerView;
    @InjectView(R.id.avatar_imageview) AsyncCircularImageView mAvatarImageView;
    @InjectView(R.id.title_textview) CustomTextView mTitleTextView;
    @InjectView(R.id.empty_textview) CustomTextView mEmptyListText;

    /**
     * Created with the fragment, so it outlives view recreation.
     */
    private MemberEventsListAdapter adapter = new MemberEventsListAdapter();
    /**
     * Handed to the adapter in onCreateView; onEventsLoaded builds its own list and does not add
     * to this one.
     */
    private List<Post> posts = new ArrayList<>();
    private ProfileInfo profileInfo;

    /**
     * The fragment must be created here, since onCreateView reads "profile_info" from the
     * arguments; ProfileInfo must be Serializable for putSerializable.
     */
    public static MemberEventsListFragment newInstance(ProfileInfo profileInfo)
    {
        MemberEventsListFragment instance = new MemberEventsListFragment();
        Bundle args = new Bundle();
        args.putSerializable("profile_info", profileInfo);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.member_events_list_fragment, container, false);
        ButterKnife.inject(this, rootView);

        // getArguments is null for an instance not made by newInstance, and this line would then
        // fail.
        profileInfo = (ProfileInfo) getArguments().getSerializable("profile_info");

        mAvatarImageView.load(profileInfo.getAvatarUrl());
        mTitleTextView.setText(profileInfo.getName());

        adapter.setItems(posts);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setAdapter(adapter);

        int topMargin = ViewHelper.getDimen(R.dimen.pixel_neg_2dp);
        int bottomMargin = ViewHelper.getDimen(R.dimen.pixel_4dp);
        HeaderDecoration headerDecoration = HeaderDecoration.with(mRecyclerView)
                .inflate(R.layout.list_title_header)
                .setTopMargin(topMargin)
                .setBottomMargin(bottomMargin)
                .parallax(0.6F)
                .build();
        CustomTextView titleTextView = (CustomTextView)headerDecoration.getView().findViewById(R.id.title_textview);
        titleTextView.setText(getString(R.string.event_rsvps));
        mRecyclerView.addItemDecoration(headerDecoration);

        // The empty text stays hidden until the first successful fetch decides through
        // updateEmptyState.
        ViewHelper.removeViews(mEmptyListText);

        return rootView;
    }

    /**
     * Reads the adapter's items, not the posts field, so it reflects what fetching has loaded.
     */
    private void updateEmptyState()
    {
        if(adapter.getItems().isEmpty())
        {
            ViewHelper.showViews(mEmptyListText);
        }
        else
        {
            ViewHelper.removeViews(mEmptyListText);
        }
    }

    @OnClick(R.id.back_button)
    protected void back()
    {
        MBApplication.getMainActivity().onBackPressed();
    }

    /**
     * An inner class so it can read profileInfo and call updateEmptyState on the enclosing
     * fragment; its private constructor lets only this fragment create it.
     */
    class MemberEventsListAdapter extends PaginatedRecyclerViewAdapter
    {
        private MemberEventsListAdapter()
        {
        }

        @Override
        public void onBindPaginatedViewHolder(ViewHolder holder, int position)
        {
            bindEventViewHolder((EventViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return createEventViewHolder(parent, viewType);
        }

        /**
         * updateEmptyState runs after the base class has handled each fetched batch.
         */
        @Override
        protected void onFetchSuccess(List extraObjects)
        {
            super.onFetchSuccess(extraObjects);
            updateEmptyState();
        }

        public EventViewHolder createEventViewHolder(ViewGroup parent, int viewType)
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_item, parent, false);
            return new EventViewHolder(itemView);
        }

        public void bindEventViewHolder(EventViewHolder holder, int position)
        {
            // The cast to Post holds because onEventsLoaded passes only Post objects.
            GeneralViewPopulator.populateEventListItemView(holder, (Post) mItems.get(position), MemberEventsListFragment.this);
        }

        @Override
        protected int getNumberPerPageForFetch()
        {
            // Page size for every request; fetchMoreItems sends it with the page number from
            // getPage.
            return 10;
        }

        @Override
        protected void fetchMoreItems()
        {
            // Results arrive through onEventsLoaded on success or onEventsError on failure.
            NetworkPresenter.getMemberUpcomingEvents(MemberEventsListFragment.this, profileInfo.getId(), getPage(), getNumberPerPageForFetch(),
                                                     this::onEventsLoaded, this::onEventsError);
        }

        void onEventsLoaded(ListData response)
        {
            List<Post> posts = new ArrayList<>();
            // Each item is cast to PostData, so any other type in the response throws
            // ClassCastException.
            for(Iterator iterator = response.items.iterator(); iterator.hasNext();)
            {
                PostData e = (PostData) iterator.next();
                posts.add(new Post(e));
            }
            onFetchSuccess(posts);
        }

        /**
         * Passes the error to the base class's failure handling; updateEmptyState does not run on
         * this path.
         */
        void onEventsError(CommandError commandError)
        {
            onFetchFail(commandError);
        }
    }
}
