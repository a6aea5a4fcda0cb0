/*
 * Binds the search screen's layout to a SearchFragment. Four views are looked up by id, cast and
 * stored in the target's fields, and two views get click listeners that call openSearch and
 * openCommunity. inject must run before those fields are read. reset clears only the fields and
 * leaves both listeners on their views.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class SearchFragment$$ViewInjector<T extends SearchFragment> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView throws instead of returning null when the id is missing from source,
        // and the quoted description names the field in that error.
        view = finder.findRequiredView(source, R.id.space_logo_image_view, "field 'mSpaceImageView'");
        target.mSpaceImageView = finder.castView(view, R.id.space_logo_image_view, "field 'mSpaceImageView'");
        view = finder.findRequiredView(source, R.id.space_title_textview, "field 'mSpaceTitleTextView'");
        target.mSpaceTitleTextView = finder.castView(view, R.id.space_title_textview, "field 'mSpaceTitleTextView'");
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.discovery_recycler_view, "field 'mDiscoveryRecyclerView'");
        target.mDiscoveryRecyclerView = finder.castView(view, R.id.discovery_recycler_view, "field 'mDiscoveryRecyclerView'");
        view = finder.findRequiredView(source, R.id.search_button, "method 'openSearch'");
        // The debouncing listener drops clicks that arrive before the previous one has been
        // handled, so a fast double tap does not call openSearch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View clickedView
            ) {
                target.openSearch();
            }
        });
        view = finder.findRequiredView(source, R.id.space_layout, "method 'openCommunity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View clickedView
            ) {
                target.openCommunity();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mSpaceImageView = null;
        target.mSpaceTitleTextView = null;
        target.mProgressBar = null;
        target.mDiscoveryRecyclerView = null;
    }
}
