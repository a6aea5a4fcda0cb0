/*
 * Base RecyclerView adapter that loads items page by page. While more pages may exist it reports
 * one extra row; binding that row shows the holder's loading view and calls fetch, which bumps the
 * page, sets loading and asks the subclass through fetchMoreItems. The subclass answers via
 * onFetchSuccess or onFetchFail, which clear loading, decide whether paging goes on and refresh
 * the list, success also appending the batch.
 */
package com.syrino.android.views.adapters;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.views.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class PaginatedRecyclerViewAdapter<T, VH extends PaginatedRecyclerViewAdapter.ViewHolder>
        extends RecyclerView.Adapter<VH>
{
    private boolean hasMoreItems = true;
    private boolean loading = false;
    /**
     * Incremented before each fetch, so from 0 the first request sees page 1; after
     * setInitialPage(2) the next one sees page 3.
     */
    private int     page    = 0;

    protected List<T> mItems = new ArrayList<T>();

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(VH holder, int position)
    {
        // The extra last row shows the loading view and triggers the next page
        if (hasMoreItems && position == getItemCount() - 1) {
            ViewHelper.removeViews(holder.getContentView());
            ViewHelper.showViews(holder.getLoadingView());
            // The last row can be rebound several times before results arrive; the flag keeps a
            // single request in flight.
            if (!loading) {
                fetch();
            }
        } else {
            // Both views are reset on every bind because a recycled holder may still show the
            // loading state.
            ViewHelper.removeViews(holder.getLoadingView());
            ViewHelper.showViews(holder.getContentView());
            onBindPaginatedViewHolder(holder, position);
        }
    }

    public abstract void onBindPaginatedViewHolder(VH holder, int position);

    public static abstract class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewHolder(View itemView)
        {
            super(itemView);
        }

        public abstract View getContentView();
        public abstract View getLoadingView();
    }

    @Override
    public int getItemCount()
    {
        // With 20 items and more to come this is 21, and index 20 is the loading row.
        return hasMoreItems ? mItems.size() + 1 : mItems.size();
    }

    public boolean isLoading()
    {
        return loading;
    }

    protected void fetch()
    {
        page++;
        loading = true;
        fetchMoreItems();
    }

    protected abstract int  getNumberPerPageForFetch();
    protected abstract void fetchMoreItems();

    protected void onFetchSuccess(List<T> items)
    {
        loading = false;
        if (items != null) {
            // With 20 per page, a batch of 20 keeps paging; 7 or an empty list stops it.
            hasMoreItems = items.size() >= getNumberPerPageForFetch();
            mItems.addAll(items);
            notifyDataSetChanged();
        } else {
            // A null list stops paging and leaves mItems unchanged; the refresh drops the loading
            // row.
            hasMoreItems = false;
            notifyDataSetChanged();
        }
    }

    protected void onFetchFail(CommandError error)
    {
        loading = false;
        // The error is not inspected; paging stays off until reset.
        hasMoreItems = false;
        notifyDataSetChanged();
    }

    protected void setInitialPage(int initialPage)
    {
        page = initialPage;
    }

    protected int getPage()
    {
        return page;
    }

    protected void resetPage()
    {
        page = 0;
    }

    protected void reset()
    {
        // Leaves mItems and the view untouched; callers wanting an empty list must clear it and
        // notify.
        hasMoreItems = true;
        loading = false;
        resetPage();
    }

    public List<T> getItems()
    {
        return mItems;
    }

    public void setItems(List<T> mItems)
    {
        this.mItems = mItems;
    }
}
