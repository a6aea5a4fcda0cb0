/*
 * Runs a search screen that lists mixed results (topics, segments, circles, events and other
 * posts) in a paged RecyclerView. Each edit that yields a new trimmed query clears the shared
 * SearchEntity and asks AppPresenter for a first page. Binding the trailing loading row then
 * requests the next page through performSearch, and the searching flag keeps that to one request
 * at a time. Responses are kept only if they still match the text in the box; paging failures are
 * retried, then the loading row becomes a Try again button. Tapping a result opens the screen for
 * its type.
 */
package com.syrino.android.views.fragments;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.Post;
import com.syrino.android.models.data.ProfileInfo;
import com.syrino.android.models.data.SearchEntity;
import com.syrino.android.models.data.SearchResult;
import com.syrino.android.models.data.SpaceInfo;
import com.syrino.android.models.data.Topic;
import com.syrino.android.models.json.data.FeedData;
import com.syrino.android.models.json.data.SearchResultData;
import com.syrino.android.models.json.data.TopicData;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.holders.CirclePrivateTagViewHolder;
import com.syrino.android.views.populators.EventDateLabelPopulator;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.populators.TagPopulator;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomEditText;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchAllFragment extends MBFragment {
    private static final String logTag = SearchAllFragment.class.getSimpleName();

    /**
     * Created in onCreateView; it reads every row from searchEntity, so it must be notified after
     * each change to that entity.
     */
    RecyclerViewAdapter adapter;
    /**
     * Last trimmed query the text watcher searched for; it starts null, so the first text change
     * always starts a search, even for an empty box.
     */
    String lastQuery;

    @InjectView(R.id.recyclerview) RecyclerView mRecyclerView;
    @InjectView(R.id.search_edittext) CustomEditText mEditText;
    @InjectView(R.id.no_result_textview) CustomTextView mNoResultTextView;
    @InjectView(R.id.progress_bar) ProgressBar mProgressBar;

    /**
     * Shared results and paging state: cleared on a new query, appended to by onSearchResults,
     * read by the adapter for row count and content, and asked for the page to request.
     */
    SearchEntity searchEntity = new SearchEntity();
    /**
     * True only while a request started by performSearch is pending, since the text watcher's
     * first-page search never sets it. It blocks duplicate paging calls and tells onSearchError
     * whether the failed call was a paging one.
     */
    boolean searching = false;
    /**
     * Paging retries left; onSearchError retries while this is above -1. Starting from 3, it
     * retries at 3, 2, 1 and 0 and gives up on the fifth failure. Reset to 3 whenever the loading
     * row starts a new page or Try again is tapped.
     */
    private int retriesLeft = 3;
    /**
     * When true, the loading row shows Try again instead of a spinner and stops asking for more
     * results.
     */
    boolean searchFailed = false;

    /**
     * Kept so getView can return the inflated root.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned view to parent.
        rootView = inflater.inflate(R.layout.search_all_fragment, parent, false);

        // Must run before any of the injected fields below are used.
        ButterKnife.inject(this, rootView);

        ColorPainter.paintLoadingProgressBar(mProgressBar, R.color.text_dark_grey);

        this.adapter = new RecyclerViewAdapter();
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.mRecyclerView.getContext()));
        this.mRecyclerView.setAdapter(this.adapter);

        // Registered after the adapter exists, because the watcher calls notifyDataSetChanged on
        // it.
        mEditText.addTextChangedListener(textWatcher);

        // The search box is focused and the keyboard shown 200 ms after creation, not during it.
        runWithDelay(() -> focusAndShowKeyboard(), 200);

        Analytics.sendGAScreen("Search");

        return rootView;
    }

    final void focusAndShowKeyboard() {
        mEditText.requestFocus();
        MBApplication.getMainActivity().showKeyboard();
    }

    @Override
    public void onStop() {
        super.onStop();

        MBApplication.getMainActivity().hideKeyboard();
        // Clearing the flag stops performSearch from being blocked by a request that was started
        // before the fragment stopped.
        this.searching = false;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @OnClick(R.id.cancel_button)
    protected void close() {
        // Leaves the screen as if Back were pressed on the main activity.
        MBApplication.getMainActivity().onBackPressed();
    }

    /**
     * Each row is either the loading row or a result whose layout depends on its type; all data
     * comes from searchEntity.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter {

        private RecyclerViewAdapter() {}

        @Override
        @TargetApi(21)
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only ever creates the inner ViewHolder.
            bindViewHolder( (ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored: every row inflates search_all_item, and binding shows or
            // removes parts of it.
            return newViewHolder(parent, viewType);
        }

        public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_all_item, parent, false);
            return new ViewHolder(view);
        }

        @TargetApi(21)
        public void bindViewHolder(final ViewHolder holder, final int position) {
            SearchResult searchResult = searchEntity.getSearchResult(position);
            // type 1 is the loading row at the end of the list
            if (searchResult.getType() == SearchResult.TYPE_LOADING) {
                // Loading row: the loading part replaces the content part.
                ViewHelper.showViews(holder.loadingLayout);
                ViewHelper.removeViews(holder.contentLayout);
                if (searchFailed) {
                    ViewHelper.showViews(holder.tryAgainButton);
                    ViewHelper.removeViews(holder.progressBar);
                    // A tap resets the failure state and asks for the page again.
                    holder.tryAgainButton.setOnClickListener((view) -> onRetryClicked(view));
                } else {
                    ViewHelper.showViews(holder.progressBar);
                    ViewHelper.removeViews(holder.tryAgainButton);
                    ColorPainter.paintLoadingProgressBar(holder.progressBar, R.color.text_dark_grey);
                    // Binding the loading row is what fetches the next page once the user scrolls
                    // to it. Retries start again at 3 for each new page, and performSearch does
                    // nothing while a page request is pending, so repeated binds start only one
                    // request.
                    retriesLeft = 3;
                    performSearch();
                }
            } else {
                ViewHelper.showViews(holder.contentLayout);
                // Holders are recycled, so every type-specific layout and the private label are
                // removed first; each branch below shows only what its type needs.
                ViewHelper.removeViews(holder.loadingLayout,
                    holder.topicLayout,
                    holder.postLayout,
                    holder.eventLayout,
                    holder.privateLabelLayout);

                // Only the first row carries the results header text.
                if (position == 0) {
                    ViewHelper.showViews(holder.searchResultText);
                } else {
                    ViewHelper.removeViews(holder.searchResultText);
                }

                if (searchResult.getType() == SearchResult.TYPE_TOPIC) {
                    ViewHelper.showViews(holder.topicLayout);
                    TopicData topic = searchResult.getTopic();
                    TagPopulator.populate(holder.typeTagLayout, getResources(), searchResult.getTagText().toUpperCase(), true, false, 0);

                    if (!StringUtils.isBlank(topic.color)) {
                        holder.topicLayout.setBackgroundColor(ViewHelper.parseColor(topic.color));
                    } else {
                        // Without a topic color, a fresh copy of the layout's original background
                        // is restored, because an earlier bind may have replaced it with a plain
                        // color.
                        holder.topicLayout.setBackground(holder.topicBackgroundState == null ? null : holder.topicBackgroundState.newDrawable());
                    }

                    if (!StringUtils.isBlank(topic.imageUrl)) {
                        // The dark overlay is shown and hidden together with the image.
                        ViewHelper.showViews(holder.topicImageView, holder.topicDarkView);
                        holder.topicImageView.load(topic.imageUrl);
                    } else {
                        ViewHelper.removeViews(holder.topicImageView, holder.topicDarkView);
                    }

                    holder.topicTextView.setTag(searchResult);
                    holder.topicTextView.setOnClickListener(resultClickListener);
                    holder.topicTextView.setTextAsHtml(topic.name);

                } else if (searchResult.getType() == SearchResult.TYPE_SEGMENT) {
                    ViewHelper.showViews(holder.topicLayout);
                    TagPopulator.populate(holder.typeTagLayout, getResources(), searchResult.getTagText().toUpperCase(), true, false, 0);
                    // Segments always get a grey background and no image.
                    holder.topicLayout.setBackgroundColor(ViewHelper.getColor(R.color.grey_2));
                    ViewHelper.removeViews(holder.topicImageView, holder.topicDarkView);

                    holder.topicTextView.setTag(searchResult);
                    holder.topicTextView.setOnClickListener(resultClickListener);
                    holder.topicTextView.setTextAsHtml(searchResult.getTitleText());

                } else if (searchResult.getType() == SearchResult.TYPE_CIRCLE) {
                    ViewHelper.showViews(holder.postLayout);
                    TagPopulator.populate(holder.typeTagLayout, getResources(), searchResult.getTagText().toUpperCase(), true, false, 0);

                    ViewHelper.showViews(holder.avatarImageView);
                    ViewHelper.removeViews(holder.iconImageView);
                    ViewHelper.removeViews(holder.placeholderImageView);
                    holder.avatarImageView.load(searchResult.getCircle().avatarUrl, R.color.grey_5);
                    // This cast needs the image container's background to be a ColorDrawable.
                    // Resetting it to transparent keeps a color left by an earlier post row from
                    // showing behind the avatar.
                    ColorPainter.paintColor((ColorDrawable) holder.imageContainer.getBackground(), Color.TRANSPARENT);

                    ViewHelper.showViews(holder.titleTextView);
                    ViewHelper.removeViews(holder.detailTextView);

                    holder.titleTextView.setTag(searchResult);
                    holder.titleTextView.setOnClickListener(resultClickListener);
                    holder.titleTextView.setTextAsHtml(searchResult.getCircle().name);

                    // The private label was removed above, so public circles need no else branch.
                    if (!searchResult.getCircle().isPublic) {
                        ViewHelper.showViews(holder.privateLabelLayout);
                        GeneralViewPopulator.populateCirclePrivateTag(searchResult.getCircle(), holder.privateTagViewHolder, false);
                    }
                } else if (searchResult.getType() == SearchResult.TYPE_POST &&
                    searchResult.getPost().getType() == Post.Type.EVENT) {
                    // Event posts use a separate layout with a date pile and a time text instead
                    // of the post image and detail.
                    ViewHelper.showViews(holder.eventLayout);
                    TagPopulator.populate(holder.typeTagLayout, getResources(), searchResult.getTagText().toUpperCase(), true, false, 0);
                    holder.eventDatePilePopulator.populate(SearchAllFragment.this, searchResult.getPost().getEvent(), false);
                    holder.eventTitleTextView.setTag(searchResult);
                    holder.eventTitleTextView.setOnClickListener(resultClickListener);
                    holder.eventTitleTextView.setTextAsHtml(searchResult.getTitleText());
                    holder.eventTimeTextView.setText(searchResult.getPost().getEvent().getSimpleEventTime());
                } else {
                    // Every other type, including plain posts and members, falls through to the
                    // generic post layout.
                    ViewHelper.showViews(holder.postLayout);
                    TagPopulator.populate(holder.typeTagLayout, getResources(), searchResult.getTagText().toUpperCase(), true, false, 0);
                    if (searchResult.shouldShowAvatar()) {
                        ViewHelper.showViews(holder.avatarImageView);
                        ViewHelper.removeViews(holder.iconImageView);
                        ViewHelper.removeViews(holder.placeholderImageView);
                        holder.avatarImageView.load(searchResult.getAvatarUrl());
                        ColorPainter.paintColor((ColorDrawable) holder.imageContainer.getBackground(), Color.TRANSPARENT);
                    } else {
                        ViewHelper.removeViews(holder.avatarImageView);

                        // Default placeholder: the article glyph tinted grey_1 on a grey_7
                        // background. A poll swaps the glyph, and a topic color replaces the
                        // background and tints the glyph grey_7. So a poll in a colored topic
                        // shows the poll glyph in grey_7 on the topic color.
                        int placeholderRes = R.drawable.article_placeholder;
                        int placeholderColor = MBApplication.getResource().getColor(R.color.grey_7);
                        int placeholderTintRes = R.color.grey_1;
                        if (searchResult.getPost() != null && searchResult.getPost().getType() == Post.Type.POLL) {
                            placeholderRes = R.drawable.poll_placeholder;
                        }
                        if (!StringUtils.isBlank(searchResult.getTopicColor())) {
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot parse.
                            placeholderColor = Color.parseColor(searchResult.getTopicColor());
                            placeholderTintRes = R.color.grey_7;
                        }
                        String imageUrl = searchResult.getImageUrl();
                        // An image URL takes the place of the placeholder; the container's
                        // background color is painted in both cases.
                        if (!StringUtils.isBlank(imageUrl)) {
                            ViewHelper.showViews(holder.iconImageView);
                            ViewHelper.removeViews(holder.placeholderImageView);
                            holder.iconImageView.load(imageUrl);
                        } else {
                            ViewHelper.showViews(holder.placeholderImageView);
                            ViewHelper.removeViews(holder.iconImageView);
                            holder.placeholderImageView.setImageResource(placeholderRes);
                            ColorPainter.paint(holder.placeholderImageView, placeholderTintRes);
                        }
                        ColorPainter.paintColor((ColorDrawable) holder.imageContainer.getBackground(), placeholderColor);
                    }

                    if (!StringUtils.isBlank(searchResult.getTitleText())) {
                        ViewHelper.showViews(holder.titleTextView);
                        holder.titleTextView.setTag(searchResult);
                        holder.titleTextView.setOnClickListener(resultClickListener);
                        holder.titleTextView.setTextAsHtml(searchResult.getTitleText());
                        // With a title, the detail gets back the max lines read from the layout;
                        // without one it gets three lines.
                        holder.detailTextView.setMaxLines(holder.detailMaxLines);
                    } else {
                        ViewHelper.removeViews(holder.titleTextView);
                        holder.detailTextView.setMaxLines(3);
                    }

                    // Detail is shown on every generic post row, even when its text is empty.
                    ViewHelper.showViews(holder.detailTextView);
                    holder.detailTextView.setTag(searchResult);
                    holder.detailTextView.setOnClickListener(resultClickListener);
                    holder.detailTextView.setTextAsHtml(searchResult.getDetailText());
                }

                // The whole row is a click target too; onResultClicked reads the result back from
                // this tag.
                holder.contentLayout.setTag(searchResult);
                holder.contentLayout.setOnClickListener(resultClickListener);
            }
        }

        /**
         * notifyDataSetChanged rebinds the loading row on a later layout pass. So the direct
         * performSearch call below starts the request first, and the rebind's own call is skipped
         * by the searching guard.
         */
        final void onRetryClicked(View view) {
            retriesLeft = 3;
            searchFailed = false;
            SearchAllFragment.this.adapter.notifyDataSetChanged();
            performSearch();
        }

        @Override
        public int getItemCount() {
            // The count comes straight from searchEntity, so the loading row is shown only if it
            // is one of the entity's entries.
            return searchEntity.getSize();
        }

        /**
         * Looks up each part of the item layout once per holder, so binding only toggles and fills
         * them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View view;
            public final View loadingLayout;
            public final View contentLayout;
            public final RelativeLayout topicLayout;
            public final AsyncImageView topicImageView;
            public final View topicDarkView;
            public final CustomTextView topicTextView;
            public final RelativeLayout postLayout;
            public final CustomTextView searchResultText;
            public final RelativeLayout typeTagLayout;
            public final LinearLayout imageContainer;
            public final AsyncCircularImageView avatarImageView;
            public final AsyncImageView iconImageView;
            public final ImageView placeholderImageView;
            public final CustomTextView titleTextView;
            public final CustomTextView detailTextView;
            public final ProgressBar progressBar;
            public final CustomTextView tryAgainButton;
            public final LinearLayout privateLabelLayout;
            public final CirclePrivateTagViewHolder privateTagViewHolder;
            public final RelativeLayout eventLayout;
            public final EventDateLabelPopulator eventDatePilePopulator;
            public final CustomTextView eventTitleTextView;
            public final CustomTextView eventTimeTextView;
            /**
             * Captured at creation, before any bind calls setBackgroundColor, so the topic
             * layout's original background can be restored later; null when the layout has none.
             */
            public final Drawable.ConstantState topicBackgroundState;
            /**
             * The detail's max lines from the layout, restored on rows that have a title.
             */
            public final int detailMaxLines;

            public ViewHolder(View view) {
                super(view);

                this.view = view;
                this.loadingLayout = this.view.findViewById(R.id.loading_layout);
                this.contentLayout = this.view.findViewById(R.id.content_layout);
                this.topicLayout = (RelativeLayout) this.view.findViewById(R.id.search_topic_layout);
                this.topicImageView = (AsyncImageView) this.view.findViewById(R.id.search_topic_image_view);
                this.topicDarkView = this.view.findViewById(R.id.search_topic_dark_view);
                this.topicTextView = (CustomTextView) this.view.findViewById(R.id.search_topic_title_text_view);
                this.postLayout = (RelativeLayout) this.view.findViewById(R.id.search_post_layout);
                this.searchResultText = (CustomTextView) this.view.findViewById(R.id.search_results_textview);
                this.typeTagLayout = (RelativeLayout) this.view.findViewById(R.id.type_tag_layout);
                this.imageContainer = (LinearLayout) this.view.findViewById(R.id.image_container);
                this.avatarImageView = (AsyncCircularImageView) this.view.findViewById(R.id.avatar_imageview);
                this.iconImageView = (AsyncImageView) this.view.findViewById(R.id.icon_imageview);
                this.placeholderImageView = (ImageView) this.view.findViewById(R.id.placeholder_imageview);
                this.titleTextView = (CustomTextView) this.view.findViewById(R.id.title_textview);
                this.detailTextView = (CustomTextView) this.view.findViewById(R.id.detail_textview);
                this.progressBar = (ProgressBar) this.view.findViewById(R.id.progress_bar);
                this.tryAgainButton = (CustomTextView) this.view.findViewById(R.id.try_again_button);
                this.privateLabelLayout = (LinearLayout) view.findViewById(R.id.private_label_layout);
                // Wraps the private label layout so circle rows can fill it through
                // GeneralViewPopulator.
                this.privateTagViewHolder = new CirclePrivateTagViewHolder(privateLabelLayout);
                this.eventLayout = (RelativeLayout) view.findViewById(R.id.search_event_layout);
                this.eventDatePilePopulator = new EventDateLabelPopulator((FrameLayout) view.findViewById(R.id.event_date_pile));
                this.eventTitleTextView = (CustomTextView) view.findViewById(R.id.event_title_textview);
                this.eventTimeTextView = (CustomTextView) view.findViewById(R.id.event_time_textview);
                this.topicBackgroundState = this.topicLayout.getBackground() == null ? null : this.topicLayout.getBackground().getConstantState();
                this.detailMaxLines = this.detailTextView.getMaxLines();
            }
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no-op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // no-op
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads the box itself and trims it, so an edit that leaves the trimmed text
            // unchanged, such as adding a trailing space, starts no search.
            String query = mEditText.getText().toString().trim();
            if (!query.equals(lastQuery)) {
                lastQuery = query;
                // A new query discards earlier results and resets both flags before its first page
                // is requested.
                searchEntity.clear();
                searching = false;
                searchFailed = false;
                adapter.notifyDataSetChanged();
                setProgressVisible(true);
                // Asks for the page that searchEntity reports after clear, NUM_PER_PAGE results at
                // a time; unlike performSearch, it leaves searching unchanged.
                AppPresenter.search(SearchAllFragment.this, searchEntity.getPage(), SearchEntity.NUM_PER_PAGE, query, (results, resultQuery) -> onResults(results, resultQuery), (error) -> onError(error));
            }
        }

        // Both callbacks go straight to the fragment's shared handlers.
        final void onResults(List<SearchResultData> results, String query) {
            onSearchResults(results, query);
        }

        final void onError(CommandError error) {
            onSearchError(error);
        }
    };

    private void setProgressVisible(boolean visible) {
        if (visible) {
            ViewHelper.showViews(mProgressBar);
        } else {
            ViewHelper.removeViews(mProgressBar);
        }
    }

    final void onSearchError(CommandError error) {
        // Only failures while a paging request is pending are retried; a first-page failure from
        // the text watcher arrives with searching false unless a paging call is also pending.
        if (searching && retriesLeft > -1) {
            retriesLeft--;
            // Cleared before retrying, because performSearch does nothing while it is true.
            searching = false;
            performSearch();
        } else {
            if (searching) {
                // With retries used up, the loading row is rebound to show Try again.
                searchFailed = true;
                adapter.notifyDataSetChanged();
            }
            searching = false;
        }
        ViewHelper.showViews(mNoResultTextView);
        setProgressVisible(false);
        Log.d(logTag, error.getMessage());
    }

    final void onSearchResults(List<SearchResultData> results, String query) {
        // Cleared for every response, stale or not, so the next page can be requested.
        searching = false;
        String currentQuery = mEditText.getText().toString().trim();
        // A response whose query no longer matches the box is dropped, e.g. results for "ca" that
        // arrive after the user has typed "cat".
        if (currentQuery.equals(query)) {
            searchEntity.addListOfResults(results);
            adapter.notifyDataSetChanged();

            if (results.isEmpty()) {
                ViewHelper.showViews(mNoResultTextView);
            } else {
                ViewHelper.removeViews(mNoResultTextView);
            }
            setProgressVisible(false);
        }
    }

    /**
     * Requests the page searchEntity reports for the current trimmed text, 10 results at a time,
     * and does nothing while another paging request is pending.
     */
    private void performSearch() {
        if (!searching) {
            searching = true;
            AppPresenter.search(this,
                searchEntity.getPage(),
                10,
                this.mEditText.getText().toString().trim(),
                (results, query) -> handleSearchResults(results, query),
                (error) -> onSearchFailed(error));
        }
    }

    final void handleSearchResults(List<SearchResultData> result, String lastQuery) {
        onSearchResults(result, lastQuery);
    }

    final void onSearchFailed(CommandError error) {
        onSearchError(error);
    }

    /**
     * Shared by every clickable part of a row; each part carries its SearchResult as the view tag.
     */
    private View.OnClickListener resultClickListener = (view) -> onResultClicked(view);

    void onResultClicked(View view) {
        SearchResult searchResult = (SearchResult) view.getTag();
        // Dispatch is by result type; event posts have TYPE_POST and open the post detail like any
        // other post.
        if (searchResult.getType() == SearchResult.TYPE_MEMBER) {
            MBApplication.getMainActivity().showFragment(ProfileFragment.newInstance(new ProfileInfo(searchResult.getUser())));
        } else if (searchResult.getType() == SearchResult.TYPE_POST) {
            // The post detail screen takes a FeedCard, so the post data is wrapped in a new
            // FeedData first.
            FeedData feedData = new FeedData();
            feedData.post = searchResult.getPost().postData;
            FeedCard feedCard = new FeedCard(feedData);
            MBApplication.getMainActivity().showFragment(FeedDetailFragment.newInstance(feedCard, false));
        } else if (searchResult.getType() == SearchResult.TYPE_TOPIC) {
            MBApplication.getMainActivity().showFragment(FilteredFeedFragment.newInstance(new SpaceInfo(new Topic(searchResult.getTopic()))));
        } else if (searchResult.getType() == SearchResult.TYPE_CIRCLE) {
            // A loading dialog stays up while AppPresenter.accessCircle runs; both of its
            // callbacks close it.
            LoadingDialog.show(getActivity());
            AppPresenter.accessCircle(this, searchResult.getCircle().id, () -> closeLoadingDialog(), (error) -> dismissLoadingOnError(error));
        } else if (searchResult.getType() == SearchResult.TYPE_SEGMENT) {
            MBApplication.getMainActivity().showFragment(FilteredFeedFragment.newInstance(new SpaceInfo(searchResult.getSegment())));
        } else {
            Log.d(logTag, "unsupported search result type");
        }
    }

    /**
     * Static, because closing the dialog needs no fragment state.
     */
    static void closeLoadingDialog() {
        LoadingDialog.close();
    }

    static void dismissLoadingOnError(CommandError commandError) {
        LoadingDialog.close();
    }

    /**
     * Hands a search page, or its error, to the fragment's own handlers.
     */
    final class SearchCallback {
        void onSearchResults(List<SearchResultData> results, String query) {
            // Results passed here go through the same stale-query check as any other response.
            SearchAllFragment.this.onSearchResults(results, query);
        }

        void onSearchError(CommandError error) {
            SearchAllFragment.this.onSearchError(error);
        }
    }
}
