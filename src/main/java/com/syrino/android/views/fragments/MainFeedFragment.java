/*
 * Shows the main feed list with pull-to-refresh and reports scrolling to a parent MainFragment.
 * onCreateView binds the refresh layout, takes the recycler view and installs a scroll listener
 * that tracks feedAtTop. It then calls the base initialize and takes the feeds model from
 * AppModel. Pulling down triggers refreshFeedFromServer, while the fetchFeed override requests
 * more items. Both requests end in onGetFeedSuccess or onGetFeedError, which stop the refresh
 * spinner after the base class handling.
 */
package com.syrino.android.views.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrino.android.R;
import com.syrino.android.models.AppModel;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.views.ui.NestedRecyclerView;

public class MainFeedFragment extends BaseFeedFragment
{
  private final static String TAG = MainFeedFragment.class.getSimpleName();

  private View rootView;
  private boolean feedAtTop;
  private Handler handler = new Handler();

  @InjectView(R.id.pull_refresh_layout) SwipeRefreshLayout mRefreshLayout;

  private SwipeRefreshLayout.OnRefreshListener refreshListener = this::refreshFeedFromServer;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = inflater.inflate(R.layout.feed_fragment, container, false);
    ButterKnife.inject(this, rootView);

    mRecyclerView = (NestedRecyclerView) rootView.findViewById(R.id.recyclerview);

    // feedAtTop starts true, so the parent's first notification is the feed scrolling away from
    // the top rather than an extra "reached top" call.
    feedAtTop = true;
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
    {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy)
      {
        super.onScrolled(recyclerView, dx, dy);

        // Notifications go only to a MainFragment parent; when the fragment is hosted anywhere
        // else, the listener does nothing.
        Fragment parentFragment = getParentFragment();
        if (!(parentFragment instanceof MainFragment))
          return;

        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // feedAtTop makes the callbacks fire only on transitions. Scrolling from item 0 to item 3
        // calls feedScrolledAway once, and nothing more is sent until item 0 is first visible
        // again, when feedReachedTop fires.
        if (lm.findFirstVisibleItemPosition() == 0)
        {
          if (!feedAtTop)
          {
            ((MainFragment) parentFragment).feedReachedTop();
            feedAtTop = true;
          }
        }
        else if (feedAtTop)
        {
          feedAtTop = false;
          ((MainFragment) parentFragment).feedScrolledAway();
        }
      }
    });

    initialize();

    mFeeds = AppModel.getInstance().getFeeds();

    mRefreshLayout.setOnRefreshListener(refreshListener);

    Analytics.sendGAScreen("Feed");
    return rootView;
  }

  @Override public void onResume()
  {
    super.onResume();
    // The adapter is notified on every resume, so the list redraws from the feeds data each time
    // the fragment comes back.
    mRecyclerView.getAdapter().notifyDataSetChanged();
  }

  @Override protected void fetchFeed()
  {
    // The page size here is 10. The max position is read from AppModel at call time rather than
    // taken from mFeeds.
    AppPresenter.getFeed(
      this,
      this::handleFeedSuccess,
      this::handleFeedError,
      10,
      null,
      AppModel.getInstance().getFeeds().getMaxPosition()
    );
  }

  final void handleFeedSuccess()
  {
    onGetFeedSuccess();
  }

  final void handleFeedError(CommandError error)
  {
    onGetFeedError(error);
  }

  /**
   * This is the SwipeRefreshLayout listener. Success and error go through the same base handlers
   * as fetchFeed, so the spinner is stopped either way.
   */
  final void refreshFeedFromServer()
  {
    AppPresenter.refreshFeed(
      this,
      this::handleRefreshSuccess,
      this::handleRefreshError
    );
  }

  final void handleRefreshSuccess()
  {
    onGetFeedSuccess();
  }

  final void handleRefreshError(CommandError error)
  {
    onGetFeedError(error);
  }

  @Override protected void onGetFeedSuccess()
  {
    super.onGetFeedSuccess();

    // Without this, the pull-to-refresh spinner would keep showing after the load finishes.
    mRefreshLayout.setRefreshing(false);
  }

  @Override protected void onGetFeedError(CommandError error)
  {
    super.onGetFeedError(error);

    mRefreshLayout.setRefreshing(false);
  }

  @Override public void enableScroll(boolean enabled)
  {
    // enableScroll(false) passes true, which stops the recycler view's parents from intercepting
    // its touch events; enableScroll(true) lets them intercept again.
    mRecyclerView.requestDisallowInterceptTouchEvent(!enabled);
  }

  public View.OnClickListener getButtonOnClickListener()
  {
    return mOnButtonClickListener;
  }

  public void smoothScrollToTop()
  {
    // The animated scroll may not land exactly on the first item, so after 300 ms
    // finishScrollToTop jumps to position 0. runWithDelay skips that step if the fragment is no
    // longer resumed by then.
    mRecyclerView.smoothScrollToPosition(0);

    runWithDelay(this::finishScrollToTop, 300);
  }

  final void finishScrollToTop()
  {
    mRecyclerView.scrollToPosition(0);

    Fragment parentFragment = getParentFragment();
    // The scroll listener may already have reported the top during the animation; in that case
    // feedAtTop is true and the parent is not told twice.
    if (!feedAtTop && parentFragment instanceof MainFragment)
    {
      ((MainFragment) parentFragment).feedReachedTop();
      feedAtTop = true;
    }
  }

  public Boolean isScrolledToTop()
  {
    // canScrollVertically(-1) is false only when the list cannot move any further up, that is,
    // when it is at its top.
    return !mRecyclerView.canScrollVertically(-1);
  }
}
