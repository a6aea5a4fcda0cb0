/*
 * Binds the topics list and empty-text views into the fragment and routes clicks on the back
 * layout to close() through a debouncing click listener. If any of the three views is missing,
 * inject fails. reset nulls only the two fields and leaves the click listener attached to the back
 * view.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class TopicsFollowFragment$$ViewInjector<T extends TopicsFollowFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.topics_listview, "field 'mRecyclerView'"), R.id.topics_listview, "field 'mRecyclerView'");
        target.mEmptyTextView = finder.castView(finder.findRequiredView(source, R.id.empty_text_view, "field 'mEmptyTextView'"), R.id.empty_text_view, "field 'mEmptyTextView'");
        View view;
        view = finder.findRequiredView(source, R.id.back_layout, "method 'close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.close();
            }
        });
    }

    @Override public void reset(T target) {
        target.mRecyclerView = null;
        target.mEmptyTextView = null;
    }
}
