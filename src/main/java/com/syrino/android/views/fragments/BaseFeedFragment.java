/*
 * Base for scrollable feed screens built on a RecyclerView: a subclass sets mView and
 * mRecyclerView, implements fetchFeed, and then calls initialize, which installs the adapter, a
 * layout manager whose smooth scrolls stop with the target at the top, and a scroll listener that
 * reports card impressions. The adapter shows an optional header at position 0, the cards held in
 * mFeeds, and a trailing loading card while more feeds exist. Binding that loading card starts
 * fetchFeed, and onGetFeedSuccess or onGetFeedError clears the loading flag so a later bind can
 * fetch again or show a retry button. Card buttons open a dialog whose result leads to dismissing,
 * deleting or editing the post; a dismiss or delete that succeeds removes the card and refreshes
 * the list.
 */
package com.syrino.android.views.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RotateDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.FeedsContainer;
import com.syrino.android.models.data.Post;
import com.syrino.android.models.data.SpaceInfo;
import com.syrino.android.models.data.Tag;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.impressions.ImpressionsTracker;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.DismissFeedConfirmDialog;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.FeedMoreDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.populators.BaseFeedPopulator;
import com.syrino.android.views.populators.FeedCardPopulator;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.ui.NestedRecyclerView;
import com.syrino.android.views.utils.ViewHelper;
import com.syrino.android.views.widgets.RecyclerViewHeader;
import com.syrino.android.views.widgets.SpaceDecoration;

public abstract class BaseFeedFragment extends MBFragment
{
    /**
     * Result codes read from the FeedMoreDialog RETURN_VALUE extra in handleDismissResult;
     * NO_ACTION is the default when the extra is absent and matches no branch, so nothing happens.
     */
    public static final int NO_ACTION = 0;
    public static final int DISMISS_POST = 1;
    public static final int DELETE_POST = 2;
    public static final int EDIT_POST = 3;

    private static final String TAG = BaseFeedFragment.class.getSimpleName();

    protected View mView;
    protected NestedRecyclerView mRecyclerView;
    protected RecyclerViewAdapter mAdapter;
    /**
     * Starts as an empty container so getItemCount works before the first fetch completes.
     */
    protected FeedsContainer mFeeds = new FeedsContainer();
    /**
     * Populator whose tip overlay was opened by a long press; it is cleared on the next ACTION_UP,
     * whether seen by the card or by the list.
     */
    protected FeedCardPopulator mCurrentFeedPopulator = null;
    /**
     * Keeps repeated binds of the loading card from calling fetchFeed again while a request is
     * running; set in onBindViewHolder, cleared by both fetch callbacks.
     */
    protected boolean mIsLoadingMore = false;
    /**
     * When true, the loading card shows a retry button instead of the spinner and starts no fetch.
     */
    protected boolean mIsLoadingFailed = false;
    protected boolean shouldRefreshFeed = true;
    /**
     * A non-null header takes adapter position 0 and shifts every card position up by one.
     */
    protected RecyclerViewHeader mHeader = null;

    /**
     * Together with mSpace, decides how a card's tag row is set up when bound: a space with no tag
     * passes the space info, and a space with a tag turns tag clicks off.
     */
    protected Tag mTag;
    protected SpaceInfo mSpace;

    /**
     * Handles the more and comment buttons; the clicked view's tag must hold the FeedCard.
     */
    protected View.OnClickListener mOnButtonClickListener = view -> handleCardButtonClick(view);
    /**
     * These card listeners read a FeedCardPopulator, not a FeedCard, from the touched view's tag.
     */
    private View.OnClickListener mCardClickListener = BaseFeedFragment::openPostDetail;
    private View.OnTouchListener mCardTouchListener = this::onCardTouch;
    private View.OnLongClickListener mCardLongClickListener = this::onCardLongClick;

    protected abstract void fetchFeed();

    protected void initialize()
    {
        initialize(true);
    }

    /**
     * Needs mRecyclerView already set; a second call would add another spacing decoration and
     * another scroll listener.
     */
    protected void initialize(boolean includeSpacing)
    {
        mAdapter = new RecyclerViewAdapter();

        RecyclerView.LayoutManager layoutManager = new SmoothScrollLinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        if (includeSpacing) {
            mRecyclerView.addItemDecoration(new SpaceDecoration(ViewHelper.getDimen(R.dimen.pixel_5dp)));
        }

        // Catches a finger lifted anywhere over the list, so a tip overlay opened by a long press
        // is hidden even if the release is off the card; returning false leaves scrolling and
        // clicks untouched.
        mRecyclerView.setOnTouchListener(this::onCardTouchReleased);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            // The direction is updated only on scroll-state changes, by comparing the first
            // visible position with the one seen at the previous change; for example, 4 then 7
            // means not scrolling up, while an unchanged position keeps the previous direction.
            private boolean isScrollingUp;
            private int lastFirstVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisiblePosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                if (firstVisiblePosition > lastFirstVisiblePosition) {
                    isScrollingUp = false;
                }
                else if (firstVisiblePosition < lastFirstVisiblePosition) {
                    isScrollingUp = true;
                }

                lastFirstVisiblePosition = firstVisiblePosition;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The screen height is passed on so the tracker can judge each card view against
                // the visible area.
                int screenHeight = MBApplication.getConfig().getScreenHeight();

                // The header (adapter position 0, when present) and the loading card are skipped;
                // card positions shift by one with a header, as in onBindViewHolder.
                // Child views are indexed from the first visible item, hence the subtraction.
                for (int relativeChildIndex = firstVisibleItem; relativeChildIndex <= lastVisibleItem; relativeChildIndex++)
                {
                    // Example: with a header and positions 0 to 3 visible, position 0 gives -1 and
                    // is skipped, and positions 1 to 3 give cards 0 to 2 with child views 1 to 3;
                    // the loading card's index equals getRawCount, so the bound check drops it.
                    int cardIndex = mHeader != null ? relativeChildIndex - 1 : relativeChildIndex;
                    if (cardIndex >= 0 && cardIndex < mAdapter.getRawCount()) {
                        FeedCard card = mAdapter.getItem(cardIndex);
                        View view = mRecyclerView.getChildAt(relativeChildIndex - firstVisibleItem);

                        if (card != null && view != null) {
                            ImpressionsTracker.getInstance().setImpressionForCard(card, view, isScrollingUp, screenHeight);
                        }
                    }
                }
            }
        });
    }

    private boolean onCardTouchReleased(View view, MotionEvent event)
    {
        if (mCurrentFeedPopulator != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mCurrentFeedPopulator.getTipViewPopulator().hideOverlay();
                mCurrentFeedPopulator = null;
            }
        }

        return false;
    }

    protected void setHeader(RecyclerViewHeader header)
    {
        mHeader = header;
    }

    void handleCardButtonClick(View view)
    {
        final FeedCard feedCard = ((FeedCard) view.getTag());

        switch (view.getId()) {
            case R.id.more_button_layout:
            {
                FeedMoreDialog dialog = FeedMoreDialog.newInstance(feedCard);
                    // The dialog hands back its result Intent when it closes, and that result is
                    // routed with the card it was opened for.
                    dialog.setOnDismissListener(data -> handleDismissResult(feedCard, data));
                    MBApplication.getMainActivity().showDialog(dialog);
            } break;
            case R.id.comment_button_layout:
            {
                MBApplication.getMainActivity().showFragment(FeedDetailFragment.newInstance(feedCard, true));
            } break;
            default:
                break;
        }
    }

    /**
     * Expects a non-null Intent, since the extra is read without a null check.
     */
    void handleDismissResult(FeedCard card, Intent data)
    {
        int result = data.getIntExtra(FeedMoreDialog.RETURN_VALUE, NO_ACTION);

        if (result == DISMISS_POST) {
            // Asks for confirmation only until the model reports that the user has confirmed once;
            // after that, the dismiss is sent straight away.
            if (AppModel.getInstance().getFeeds().isDissmissFeedConfirmed()) {
                dismissFeed(card);
            } else {
                DismissFeedConfirmDialog dialog = new DismissFeedConfirmDialog();
                dialog.setOnDismissListener(confirmData -> handleDismissConfirmResult(card, confirmData));
                MBApplication.getMainActivity().showDialog(dialog);
            }
        } else if (result == DELETE_POST) {
            deletePostWithLoading(card);
        } else if (result == EDIT_POST) {
            AppModel.getInstance().getDraftPost().updateWithFeedCard(card);
            // The draft post is filled from the card first, so the post screen opens with the
            // existing content; it also receives the whole feeds container.
            MBApplication.getMainActivity().showFragment(PostFragment.newInstance(mFeeds));
        }
    }

    void handleDismissConfirmResult(FeedCard card, final Intent data)
    {
        // Only a true "confirm_dismiss" extra records the confirmation and dismisses; a cancel or
        // a missing extra leaves the feed unchanged, so the question is asked again next time.
        boolean shouldDismissFeed = data.getBooleanExtra("confirm_dismiss", false);
        if (shouldDismissFeed) {
            AppModel.getInstance().getFeeds().confirmDismissFeed();
            dismissFeed(card);
        }
    }

    private void onDismissConfirmed(FeedCard feedCard)
    {
        removeCardFromFeed(feedCard);
    }

    /**
     * The post is blacklisted through the presenter; the card is removed only in the success
     * callback, while a failure shows an error dialog and keeps the card.
     */
    protected void dismissFeed(FeedCard feedCard)
    {
        AppPresenter.blacklistPost(this, feedCard, () -> onDismissConfirmed(feedCard), BaseFeedFragment::showErrorDialog);
    }

    static void showErrorDialog(CommandError error)
    {
        MBApplication.getMainActivity().showDialog(new ErrorDialog(error.getMessage()));
    }

    void deletePostWithLoading(FeedCard feedCard)
    {
        // The loading dialog opens before the request and is closed on both the success path and
        // the error path.
        LoadingDialog.show(getActivity());
        AppPresenter.deletePost(this, feedCard, () -> onPostDeleted(feedCard), BaseFeedFragment::showDeleteError);
    }

    private void onPostDeleted(FeedCard feedCard)
    {
        LoadingDialog.close();
        removeCardFromFeed(feedCard);
    }

    static void showDeleteError(CommandError error)
    {
        MBApplication.getMainActivity().showDialog(new ErrorDialog(error.getMessage()));
        LoadingDialog.close();
    }

    /**
     * Removal goes by card identity, not by position, so the whole list is refreshed instead of a
     * single item.
     */
    void removeCardFromFeed(FeedCard feedCard)
    {
        mAdapter.removeItem(feedCard);
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Returns the layout the subclass stored in mView rather than the fragment's framework view.
     */
    @Override
    public View getView()
    {
        return mView;
    }

    /**************************************** Listeners ***************************************/

    static void openPostDetail(View view)
    {
        FeedCardPopulator populator = (FeedCardPopulator) view.getTag();

        // PROMPT posts never open the detail screen, which repeats the PROMPT exclusion in
        // bindCardListeners; a post reporting isEmpty skips this check.
        if (!populator.getFeedCard().getPost().isEmpty() && populator.getFeedCard().getPost().getType() == Post.Type.PROMPT) {
            return;
        }

        Analytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_detail");
        MBApplication.getMainActivity().showFragment(FeedDetailFragment.newInstance(populator.getFeedCard(), false), 1);
    }

    /**
     * Hides the tip overlay on release and returns false, so the view's own click and long-click
     * handling still runs.
     */
    boolean onCardTouch(View view, MotionEvent event)
    {
        FeedCardPopulator populator = (FeedCardPopulator) view.getTag();

        switch (event.getAction())
        {
            case (MotionEvent.ACTION_UP):
                populator.getTipViewPopulator().hideOverlay();
                mCurrentFeedPopulator = null;
                break;
        }

        return false;
    }

    /**
     * Returning true consumes the long press, so lifting the finger afterwards does not also fire
     * the click that opens the detail screen.
     */
    boolean onCardLongClick(View view)
    {
        FeedCardPopulator populator = (FeedCardPopulator) view.getTag();
        populator.getTipViewPopulator().showOverlay();
        mCurrentFeedPopulator = populator;
        return true;
    }

    /***************************************** Card Adapter ***************************************/

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View itemView;

            if (viewType == 1) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_loading_card, parent, false);
            }
            else if (viewType == 3) {
                itemView = mHeader.inflate(LayoutInflater.from(parent.getContext()));
            }
            else {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_card, parent, false);
            }

            return new ViewHolder(itemView);
        }

        @TargetApi(21)
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            if (getItemViewType(position) == 1) {
                ProgressBar spinner = (ProgressBar) holder.itemView.findViewById(R.id.progress_bar);
                CustomTextView retry = (CustomTextView) holder.itemView.findViewById(R.id.retry_button);

                if (mIsLoadingFailed) {
                    ViewHelper.showViews(retry);
                    ViewHelper.removeViews(spinner);

                    retry.setOnClickListener(this::onRetryRequested);
                }
                else {
                    ViewHelper.showViews(spinner);
                    ViewHelper.removeViews(retry);

                    // Recolours the spinner's gradient from transparent to grey; this assumes its
                    // indeterminate drawable is a RotateDrawable wrapping a GradientDrawable.
                    GradientDrawable spinnerDrawable = ((GradientDrawable) ((RotateDrawable)spinner.getIndeterminateDrawable()).getDrawable());
                    spinnerDrawable.setColors(new int[] {MBApplication.getResource().getColor(android.R.color.transparent), MBApplication.getResource().getColor(R.color.grey_3)});

                    // The first bind of the loading card starts the fetch; later binds during the
                    // same load only redraw the card.
                    if (mIsLoadingMore == false) {
                        mIsLoadingMore = true;
                        fetchFeed();
                    }
                }
            }
            else if (getItemViewType(position) == 3) {
                mHeader.populate(holder.itemView);
            }
            else {
                // Converts the adapter position to a card index by removing the header slot.
                FeedCard feedCard = mFeeds.getFeed(mHeader != null ? position-1 : position);
                FeedCardPopulator populator = new FeedCardPopulator(holder.itemView, BaseFeedFragment.this);

                if (mSpace != null) {
                    if (mTag == null) {
                        populator.getTagPopulator().setSpaceInfo(mSpace);
                    } else {
                        populator.getTagPopulator().enableTagOnclick(false);
                    }
                }

                populator.populate(feedCard, BaseFeedPopulator.MODE_SIMPLE);
                bindCardListeners(populator, feedCard);
                // The populator is stored on the item view along with the listeners bound from it.
                holder.itemView.setTag(populator);
            }
        }

        /**
         * Clearing the failure flag and refreshing rebinds the loading card with the spinner;
         * because onGetFeedError already cleared mIsLoadingMore, that bind calls fetchFeed again.
         */
        void onRetryRequested(View v)
        {
            mIsLoadingFailed = false;
            notifyDataSetChanged();
        }

        /**
         * PROMPT cards get no listeners. Other cards that are not TIP posts with an image have
         * their touch and long-click listeners cleared, so a recycled view does not keep an
         * overlay handler from an earlier card.
         */
        private void bindCardListeners(FeedCardPopulator populator, FeedCard feedCard)
        {
            if (feedCard.getPost().getType() != Post.Type.PROMPT) {
                RelativeLayout parentLayout = populator.getParentLayout();

                parentLayout.setOnClickListener(mCardClickListener);

                if (feedCard.getPost().getType() == Post.Type.TIP && feedCard.isImageAvailable()) {
                    parentLayout.setOnTouchListener(mCardTouchListener);
                    parentLayout.setOnLongClickListener(mCardLongClickListener);
                }
                else {
                    parentLayout.setOnTouchListener(null);
                    parentLayout.setOnLongClickListener(null);
                }
            }
        }

        @Override
        public int getItemCount()
        {
            // Example: 10 cards, more feeds pending and a header give 12 items, with the header at
            // 0, cards at 1 to 10 and the loading card at 11.
            int feedCount = mFeeds.size();

            if (mFeeds.moreFeeds) {
                feedCount++; // Add 1 view for spinner
            }
            if (mHeader != null) {
                feedCount++;
            }

            return feedCount;
        }

        /**
         * Counts only cards; the header and loading card never make the adapter non-empty.
         */
        public boolean isEmpty()
        {
            return mFeeds.size() == 0;
        }

        /**
         * Card count without the header or loading slots; the scroll listener uses it to skip the
         * loading card.
         */
        public int getRawCount()
        {
            return mFeeds.size();
        }

        /**
         * Takes a card index, not an adapter position; callers subtract the header slot
         * themselves.
         */
        public FeedCard getItem(int position)
        {
            return mFeeds.getFeed(position);
        }

        @Override
        public int getItemViewType(int position)
        {
            // The loading check comes first, so with no cards, more feeds pending and no header,
            // position 0 is the loading card; with a header, position 1 is.
            if (mFeeds.moreFeeds && position == getItemCount()-1) {
                return 1;
            }
            else if (mHeader != null && position == 0) {
                return 3;
            }
            return 2;
        }

        public void removeItem(FeedCard feedCard)
        {
            mFeeds.removeCard(feedCard);
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            /**
             * Holds only the root view; binding looks up children on the item view each time.
             */
            public final View mView;

            public ViewHolder(View view)
            {
                super(view);
                mView = view;
            }
        }
    }

    /**
     * Null-safe refresh, usable before initialize has created the adapter.
     */
    void notifyAdapterChanged()
    {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    /**
     * Subclasses call this after mFeeds is updated; clearing the flags lets the next bind of the
     * loading card fetch the following page.
     */
    protected void onGetFeedSuccess()
    {
        mAdapter.notifyDataSetChanged();
        mIsLoadingMore = false;
        mIsLoadingFailed = false;
    }

    /**
     * Marks the load as failed, so the next bind of the loading card shows retry instead of
     * fetching again.
     */
    protected void onGetFeedError(CommandError error)
    {
        mIsLoadingMore = false;
        mIsLoadingFailed = true;

        Log.w(BaseFeedFragment.class.getSimpleName(), error);

        // Refresh the list so the loading card shows the retry button
        mHandler.post(this::notifyAdapterChanged);
    }

    /**************************************** Smooth Scrolling ***************************************/

    public class SmoothScrollLinearLayoutManager extends LinearLayoutManager
    {
        /**
         * Vertical and not reversed, matching the top-to-bottom order the adapter positions
         * assume.
         */
        public SmoothScrollLinearLayoutManager(Context context)
        {
            super(context, VERTICAL, false);
        }

        /**
         * Replaces the default scroller so that a smooth scroll stops with the target item aligned
         * to the top of the list.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
        {
            RecyclerView.SmoothScroller smoothScroller = new StartSnapSmoothScroller(recyclerView.getContext());

            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private class StartSnapSmoothScroller extends LinearSmoothScroller {

            public StartSnapSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Defers to the layout manager for the direction toward the target, as
                // LinearSmoothScroller needs a scroll vector for targets that are not laid out
                // yet.
                return SmoothScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        }
    }
}
