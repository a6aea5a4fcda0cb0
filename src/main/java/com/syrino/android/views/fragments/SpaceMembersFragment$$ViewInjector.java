/*
 * Binds the views of SpaceMembersFragment's inflated layout to its fields and wires its back
 * button, through a ButterKnife Finder that looks up each id in the source object. inject must run
 * after the layout exists, and reset drops the field references afterwards.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class SpaceMembersFragment$$ViewInjector<T extends com.syrino.android.views.fragments.SpaceMembersFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails if the id is absent, and the quoted description names the field
    // in that error; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.title_textview, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.title_textview, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tab_layout, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tags_scroll_view, "field 'mTagsScrollView'");
    target.mTagsScrollView = finder.castView(view, R.id.tags_scroll_view, "field 'mTagsScrollView'");
    view = finder.findRequiredView(source, R.id.tags_layout, "field 'mTagsLayout'");
    target.mTagsLayout = finder.castView(view, R.id.tags_layout, "field 'mTagsLayout'");
    view = finder.findRequiredView(source, R.id.back_button, "method 'back'");
    // The back button is not kept in a field, only given this listener, which ignores rapid repeat
    // clicks before calling back().
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.back();
        }
      });
  }

  /**
   * Nulls only the five view fields; the back button's listener stays on the view.
   */
  @Override public void reset(T target) {
    target.mTitleTextView = null;
    target.mTabs = null;
    target.mViewPager = null;
    target.mTagsScrollView = null;
    target.mTagsLayout = null;
  }
}
