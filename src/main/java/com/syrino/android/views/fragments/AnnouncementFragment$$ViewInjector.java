/*
 * Binds an AnnouncementFragment's views by looking up each required id in the source, casting it,
 * and storing it on the target. It also routes clicks on the back layout to goBack through a
 * debouncing listener. reset clears only the three view fields, so the click listener stays
 * attached to its view.
 */
package com.syrino.android.views.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;
import com.syrino.android.views.ui.CustomTextView;

public class AnnouncementFragment$$ViewInjector<T extends AnnouncementFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mBackButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.back_button, "field 'mBackButton'"), R.id.back_button, "field 'mBackButton'");
    target.mTitleTextView = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.title_textview, "field 'mTitleTextView'"), R.id.title_textview, "field 'mTitleTextView'");
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'"), R.id.recyclerview, "field 'mRecyclerView'");
    View view;
    // The back layout is looked up only to attach its click handler and is never stored on the
    // target, so reset has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.back_layout, "method 'goBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goBack();
        }
      });
  }

  @Override public void reset(T target) {
    target.mBackButton = null;
    target.mTitleTextView = null;
    target.mRecyclerView = null;
  }
}
