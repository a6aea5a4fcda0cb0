/*
 * Lists topics page by page and lets the user follow or unfollow each one. The inner adapter
 * fetches pages of 20, wraps them as Topic rows, and draws each row's follow state from the user
 * model. A tap on a row's follow area finds the row through the view tag, sends a follow or
 * unfollow request, and marks the topic as updating until the reply arrives. A success updates the
 * user model and rebinds every row; a failure only clears the flag and the spinner. A tap
 * elsewhere on the row requests access to that topic.
 */
package com.syrino.android.views.fragments;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Topic;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.json.data.TopicData;
import com.syrino.android.models.utils.ImgixUtil;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class TopicsFollowFragment extends MBFragment
{
    private static final String TAG = TopicsFollowFragment.class.getSimpleName();
    private TopicsSelectAdapter     adapter;
    /**
     * Kept so getView can return it; it is null until onCreateView has run.
     */
    private View                    rootView;

    @InjectView(R.id.topics_listview)               RecyclerView mRecyclerView;
    @InjectView(R.id.empty_text_view)               CustomTextView mEmptyTextView;

    /**
     * One listener is shared by every row. The row is identified by the holder stored as the
     * follow view's tag.
     */
    private View.OnClickListener itemClickListener  = view -> onFollowClicked(view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.topics_follow_fragment, container, false);
        ButterKnife.inject(this, rootView);

        // The adapter starts empty; pages are requested through its fetchMoreItems override.
        adapter = new TopicsSelectAdapter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setAdapter(adapter);

        Analytics.sendGAScreen("Profile Topics");

        return rootView;
    }

    @Override
    public View getView()
    {
        return rootView;
    }

    private void updateEmptyView()
    {
        // Called after each successful page, so the empty text shows only when no topics at all
        // have loaded.
        mEmptyTextView.setVisibility(adapter.getItems().size() == 0
            ? View.VISIBLE
            : View.GONE);
    }

    /**
     * Drawn entirely from the user model, not the item, so a row changes only after the model is
     * updated and the row is rebound.
     */
    private void updateFollowState(final TopicsSelectAdapter.ViewHolder holder)
    {
        final Topic item = holder.topic;

        if (AppModel.getInstance().getUser().isTopicFollowed(item.topicData.id))
        {
            // The followed look is a filled shape painted grey_7 with grey_1 text and a filled
            // star. The cast below requires this drawable to be a GradientDrawable.
            holder.followLayout.setBackground(getResources().getDrawable(R.drawable.round_corner_rectangle_fill));
            ColorPainter.paint((GradientDrawable) holder.followLayout.getBackground(), R.color.grey_7);
            holder.followTextView.setText(R.string.following);
            holder.followTextView.setTextColor(getResources().getColor(R.color.grey_1));
            holder.followImageView.setImageResource(R.drawable.star_fill);
            ColorPainter.paint(holder.followImageView, R.color.grey_1);
        }
        else
        {
            holder.followTextView.setText(R.string.follow);
            holder.followTextView.setTextColor(getResources().getColor(R.color.grey_7));
            // Unfollowed rows use an outlined shape instead: a 1dp grey_7 stroke with grey_7 text
            // and an empty star.
            holder.followLayout.setBackground(getResources().getDrawable(R.drawable.round_corner_rectangle));
            GradientDrawable follow = (GradientDrawable) holder.followLayout.getBackground();
            follow.setStroke(ViewHelper.getDimen(R.dimen.pixel_1dp),
                getResources().getColor(R.color.grey_7));
            holder.followImageView.setImageResource(R.drawable.star);
            ColorPainter.paint(holder.followImageView, R.color.grey_7);
        }
    }

    void onFollowClicked(View action)
    {
        final TopicsSelectAdapter.ViewHolder holder = (TopicsSelectAdapter.ViewHolder) action.getTag();
        final Topic item = holder.topic;

        // isUpdating drops taps while a request for this topic is pending, so a double tap sends
        // only one request.
        if (!item.isUpdating)
        {
            if (AppModel.getInstance().getUser().isTopicFollowed(item.topicData.id))
            {
                unfollowTopic(holder);
            }
            else
            {
                followTopic(holder);
            }
        }
    }

    private void followTopic(final TopicsSelectAdapter.ViewHolder holder)
    {
        ViewHelper.showViews(holder.spinner);

        final Topic item = holder.topic;
        item.isUpdating = true;

        // The follow call takes a list, so the single id is wrapped in a one-element list.
        List<Integer> topicIds = new ArrayList<>(1);
        topicIds.add(item.topicData.id);
        NetworkPresenter.followTopics(this, topicIds,
            data -> onFollowSuccess(item, holder, data),
            error -> onFollowError(item, holder, error));
    }

    void onFollowSuccess(final Topic item, final TopicsSelectAdapter.ViewHolder holder, ListData data)
    {
        item.isUpdating = false;
        ViewHelper.removeViews(holder.spinner);
        // The reply's items are added to the followed set. Every row is then rebound, which
        // redraws this row through updateFollowState and hides the spinner, since the flag is now
        // false.
        AppModel.getInstance().getUser().addFollowedTopics(data.items);
        adapter.notifyDataSetChanged();
    }

    /**
     * The user model is left untouched, so the row keeps its previous follow look; only the flag
     * and the spinner are reset, and the message is logged.
     */
    static void onFollowError(final Topic item, final TopicsSelectAdapter.ViewHolder holder, CommandError error)
    {
        item.isUpdating = false;
        ViewHelper.removeViews(holder.spinner);
        Log.d(TAG, "error in follow topic " + error.getMessage());
    }

    private void unfollowTopic(final TopicsSelectAdapter.ViewHolder holder)
    {
        ViewHelper.showViews(holder.spinner);

        final Topic item = holder.topic;
        item.isUpdating = true;

        // Unlike follow, this call takes the bare id rather than a list.
        NetworkPresenter.unfollowTopic(this, item.topicData.id,
            result -> onUnfollowSuccess(item, holder, result),
            error -> onUnfollowError(item, holder, error));
    }

    void onUnfollowSuccess(final Topic item, final TopicsSelectAdapter.ViewHolder holder, Object result)
    {
        item.isUpdating = false;
        ViewHelper.removeViews(holder.spinner);
        // The id is removed from the user model before the rebind, so the row redraws as
        // unfollowed.
        AppModel.getInstance().getUser().removeFollowedTopic(item.topicData.id);
        adapter.notifyDataSetChanged();
    }

    /**
     * Mirrors the follow error: there is no model change, so the row keeps looking followed.
     */
    static void onUnfollowError(final Topic item, final TopicsSelectAdapter.ViewHolder holder, CommandError error)
    {
        item.isUpdating = false;
        ViewHelper.removeViews(holder.spinner);
        Log.d(TAG, "error in unfollow topic " + error.getMessage());
    }

    @OnClick(R.id.back_layout)
    protected void close()
    {
        MBApplication.getMainActivity().onBackPressed();
    }

    /**
     * Binds Topic rows on top of the paginated adapter. The base class's mItems holds the loaded
     * topics, and its page counter drives fetchMoreItems.
     */
    class TopicsSelectAdapter extends PaginatedRecyclerViewAdapter
    {
        private TopicsSelectAdapter()
        {
        }

        @Override
        public void onBindPaginatedViewHolder(PaginatedRecyclerViewAdapter.ViewHolder viewHolder, int position)
        {
            bindViewHolder((TopicsSelectAdapter.ViewHolder) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return inflateViewHolder(parent, viewType);
        }

        public ViewHolder inflateViewHolder(ViewGroup parent, int viewType)
        {
            Context context = parent.getContext();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.topics_list_item, parent, false);
            return new ViewHolder(view);
        }

        public void bindViewHolder(final ViewHolder holder, int position)
        {
            // The base class stores items untyped, so each one is cast back to the Topic created
            // in onTopicsFetched.
            final Topic item = (Topic) mItems.get(position);

            // Stored so the click handler and updateFollowState can reach the topic through the
            // holder.
            holder.topic = item;

            holder.topicTextView.setText(item.getTopicName());
            holder.contentView.setBackgroundColor(item.getBgColor());

            // Requests an image sized to the screen width and 120dp tall. Rows without one are
            // reset to transparent, so a recycled holder does not keep another topic's image.
            if (item.isBgImageAvailable())
            {
                final String bgImagePath = ImgixUtil.generateImagePath(
                    item.topicData.imageUrl,
                    MBApplication.getConfig().getScreenWidth(),
                    ViewHelper.getDimen(R.dimen.pixel_120dp));
                holder.bgImageView.load(bgImagePath, R.color.transparent);
            }
            else
            {
                holder.bgImageView.setImageResource(R.color.transparent);
            }

            updateFollowState(holder);
            // Spinner visibility follows the item's flag, so a recycled or rebound row shows a
            // spinner only while its own topic has a request pending.
            if (item.isUpdating)
            {
                ViewHelper.showViews(holder.spinner);
            }
            else
            {
                ViewHelper.removeViews(holder.spinner);
            }
            ColorPainter.paintLoadingProgressBar(holder.spinner, R.color.grey_7);

            // Set again on every bind because the holder's topic changes when the row is recycled.
            holder.followLayout.setTag(holder);
            holder.followLayout.setOnClickListener(itemClickListener);

            holder.contentView.setOnClickListener(view -> openTopic(item, view));
        }

        void openTopic(Topic topic, View view)
        {
            // The success action does nothing and failures are only logged, so this fragment
            // neither navigates nor updates itself after the call.
            AppPresenter.accessTopic(TopicsFollowFragment.this,
                topic.topicData.id,
                () -> doNothing(),
                error -> logFetchError(error));
        }

        public class ViewHolder extends PaginatedRecyclerViewAdapter.ViewHolder
        {
            public Topic topic;
            public View contentView;
            public CustomTextView topicTextView;
            public AsyncImageView bgImageView;
            public View followLayout;
            public ImageView followImageView;
            public CustomTextView followTextView;
            public ProgressBar spinner;
            /**
             * Exposed through getLoadingView and painted once here, since its colour never varies
             * per row.
             */
            public ProgressBar loadingView;

            public ViewHolder(View view)
            {
                super(view);

                this.contentView = view.findViewById(R.id.content_layout);
                this.topicTextView = (CustomTextView) view.findViewById(R.id.topic_textview);
                this.bgImageView = (AsyncImageView) view.findViewById(R.id.bg_imageview);
                this.followLayout = view.findViewById(R.id.follow_layout);
                this.followImageView = (ImageView) view.findViewById(R.id.follow_imageview);
                this.followTextView = (CustomTextView) view.findViewById(R.id.follow_textview);
                this.spinner = (ProgressBar) view.findViewById(R.id.spinner);
                this.loadingView = (ProgressBar) view.findViewById(R.id.progress_bar);
                ColorPainter.paintLoadingProgressBar(loadingView, R.color.grey_7);
            }

            @Override
            public View getLoadingView()
            {
                return loadingView;
            }

            @Override
            public View getContentView()
            {
                return contentView;
            }
        }

        static void doNothing() {}

        static void logFetchError(CommandError commandError)
        {
            Log.w(TAG, commandError);
        }

        @Override
        protected int getNumberPerPageForFetch()
        {
            // Also passed as the page size to getTopics below.
            return 20;
        }

        @Override
        protected void fetchMoreItems()
        {
            // getPage comes from the base class; each call asks for that page with up to 20
            // topics.
            NetworkPresenter.getTopics(
                TopicsFollowFragment.this,
                getPage(),
                getNumberPerPageForFetch(),
                listData -> onTopicsFetched(listData),
                error -> onTopicsFetchFailed(error));
        }

        final void onTopicsFetched(ListData listData)
        {
            List<Topic> topics = new ArrayList<>();

            // Wrap each received TopicData in a Topic
            for (Object topicData : listData.items)
            {
                topics.add(new Topic((TopicData) topicData));
            }

            // onFetchSuccess runs first so that updateEmptyView sees the new items. For example,
            // an empty first page leaves the size at 0 and shows the empty text.
            onFetchSuccess(topics);
            updateEmptyView();
        }

        final void onTopicsFetchFailed(CommandError commandError)
        {
            // The failure is left to the base class; the empty view is not updated here.
            onFetchFail(commandError);
        }
    }
}
