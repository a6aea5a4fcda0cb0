/*
 * Shows one paginated list of events, chosen by a list type and a space id passed in through the
 * argument bundle. newInstance writes both arguments, and onCreateView reads them back, inflates
 * the layout, injects the views and attaches an EventsAdapter. The adapter asks for pages of ten
 * and calls the NetworkPresenter request that matches the list type. It converts each returned
 * PostData into a Post and appends it, after which the empty message is shown or hidden from the
 * adapter's item count. Failed requests go to the base adapter's onFetchFail.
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

import com.syrino.android.R;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Post;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.json.data.PostData;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.views.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.views.holders.EventViewHolder;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.ui.NestedRecyclerView;
import com.syrino.android.views.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class EventsListFragment extends MBFragment
{
    private static final String TAG = EventsListFragment.class.getSimpleName();

    @InjectView(R.id.recyclerview) NestedRecyclerView mRecyclerView;
    @InjectView(R.id.empty_textview) CustomTextView mEmptyListText;

    /**
     * Kept so getView can return the inflated root.
     */
    private View rootView;
    private EventsAdapter adapter;
    /**
     * Only the NEAR_YOU and UPCOMING requests use this; YOURS sends the signed-in user's id
     * instead.
     */
    private int spaceId;
    private EventsFragment.EVENTS_LIST_TYPE listType;

    /**
     * Packs both values into the argument bundle, where onCreateView expects them under these
     * exact keys.
     */
    public static EventsListFragment newInstance(EventsFragment.EVENTS_LIST_TYPE listType, int spaceId)
    {
        EventsListFragment fragment = new EventsListFragment();

        Bundle args = new Bundle();
        args.putSerializable("events_list_type", listType);
        // The int is boxed to an Integer here, which is why onCreateView casts the serializable
        // back to Integer.
        args.putSerializable("space_id", spaceId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Arguments are read here rather than in onCreate, so they must have been set, as
        // newInstance does, before the view is created.
        spaceId = (Integer) getArguments().getSerializable("space_id");
        listType = (EventsFragment.EVENTS_LIST_TYPE) getArguments().getSerializable("events_list_type");
        rootView = inflater.inflate(R.layout.events_list_fragment, container, false);
        // Injection has to come before the adapter setup below, since it fills mRecyclerView and
        // mEmptyListText.
        ButterKnife.inject(this, rootView);

        adapter = new EventsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setAdapter(adapter);

        int emptyStringId;

        // Picks the message shown when the list is empty; any type outside the three listed falls
        // back to the YOURS message.
        switch (listType)
        {
            case YOURS:
                emptyStringId = R.string.no_events_yours;
                break;
            case NEAR_YOU:
                emptyStringId = R.string.no_events_near_you;
                break;
            case UPCOMING:
                emptyStringId = R.string.no_events_upcoming;
                break;
            default:
                emptyStringId = R.string.no_events_yours;
        }

        // The text is set once here, and its visibility is switched later by updateEmptyState.
        mEmptyListText.setText(getString(emptyStringId));

        return rootView;
    }

    /**
     * Returns the root saved in onCreateView, so the result is null until onCreateView has run.
     */
    @Override
    public View getView()
    {
        return rootView;
    }

    /**
     * Runs after each successful page. With no items the empty text goes to ViewHelper.showViews,
     * otherwise to ViewHelper.removeViews; for example, a first page that returns zero posts
     * leaves the list empty and shows the message.
     */
    private void updateEmptyState()
    {
        if (adapter.getItems().isEmpty()) {
            ViewHelper.showViews(mEmptyListText);
        } else {
            ViewHelper.removeViews(mEmptyListText);
        }
    }

    /**
     * Inner adapter that reads the fragment's listType and spaceId when fetching and reports each
     * request's result back through onFetchSuccess or onFetchFail.
     */
    class EventsAdapter extends PaginatedRecyclerViewAdapter
    {
        private EventsAdapter() {}

        @Override
        public void onBindPaginatedViewHolder(PaginatedRecyclerViewAdapter.ViewHolder holder, int position)
        {
            // Holders created by this adapter are always EventViewHolder instances, so the cast
            // relies on every bound holder coming from onCreateViewHolder.
            bindEventViewHolder((EventViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return createEventViewHolder(parent, viewType);
        }

        public EventViewHolder createEventViewHolder(ViewGroup parent, int viewType)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_item, parent, false);
            return new EventViewHolder(v);
        }

        public void bindEventViewHolder(EventViewHolder v, int position)
        {
            // The cast to Post holds because addPostItems converts every fetched PostData into a
            // Post before adding it.
            GeneralViewPopulator.populateEventListItemView(v, (Post) mItems.get(position), EventsListFragment.this);
        }

        @Override protected int getNumberPerPageForFetch()
        {
            // Page size used for every request; fetchMoreItems passes this same value as the
            // per-page count.
            return 10;
        }

        @Override protected void onFetchSuccess(List items)
        {
            // The base class has to store the items first so that updateEmptyState sees the new
            // count.
            super.onFetchSuccess(items);
            updateEmptyState();
        }

        @Override
        protected void fetchMoreItems()
        {
            // Each type calls a different request with the same page and page-size values; YOURS
            // is keyed by the current user's id, the other two by spaceId.
            switch (listType)
            {
                case YOURS:
                    NetworkPresenter.getMemberUpcomingEvents(EventsListFragment.this,
                            AppModel.getInstance().getUser().getUserData().id,
                            getPage(),
                            getNumberPerPageForFetch(),
                            data -> onYoursFetched(data),
                            error -> reportYoursFetchError(error)
                    );
                    break;
                case NEAR_YOU:
                    NetworkPresenter.getSpaceNearbyEvents(EventsListFragment.this,
                            spaceId,
                            getPage(),
                            getNumberPerPageForFetch(),
                            data -> onNearbyFetched(data),
                            error -> reportFetchError(error)
                    );
                    break;
                case UPCOMING:
                    NetworkPresenter.getSpaceUpcomingEvents(EventsListFragment.this,
                            spaceId,
                            getPage(),
                            getNumberPerPageForFetch(),
                            data -> onUpcomingFetched(data),
                            error -> reportUpcomingFetchError(error)
                    );
                    break;
            }

        }

        /**
         * All three success callbacks share addPostItems, so every list type is handled
         * identically once its data arrives.
         */
        void onYoursFetched(ListData listData)
        {
            addPostItems(listData);
        }

        final void onNearbyFetched(ListData listData)
        {
            addPostItems(listData);
        }

        void onUpcomingFetched(ListData listData)
        {
            addPostItems(listData);
        }

        /**
         * Wraps each PostData in a Post, keeping their order, then hands the whole batch to
         * onFetchSuccess. An empty items list still reaches onFetchSuccess, which then shows the
         * empty message if nothing was loaded before.
         */
        private void addPostItems(ListData<PostData> listData)
        {
            List<Post> posts = new ArrayList<>();

            for (PostData data : listData.items)
            {
                posts.add(new Post(data));
            }

            onFetchSuccess(posts);
        }

        /**
         * The three error callbacks all forward to onFetchFail; updateEmptyState is not called on
         * failure, so the empty text keeps its previous state.
         */
        void reportFetchError(CommandError error)
        {
            onFetchFail(error);
        }

        void reportYoursFetchError(CommandError error)
        {
            onFetchFail(error);
        }

        void reportUpcomingFetchError(CommandError error)
        {
            onFetchFail(error);
        }
    }
}
