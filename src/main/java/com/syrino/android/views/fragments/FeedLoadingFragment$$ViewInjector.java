/*
 * Binds the five view fields of a FeedLoadingFragment to views found by id in a given source, and
 * clears them again. inject looks up each view through the Finder, casts it to the field's type
 * and stores it on the target. reset sets the same five fields back to null, so the target holds
 * no view references after teardown. The quoted field name passed with each lookup is the label
 * used in the Finder's error message.
 */
package com.syrino.android.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.syrino.android.R;
import com.syrino.android.views.ui.CustomTextView;

// Target is usually: com.syrino.android.views.fragments.FeedLoadingFragment
@SuppressWarnings("unchecked")
public class FeedLoadingFragment$$ViewInjector<T extends com.syrino.android.views.fragments.FeedLoadingFragment > implements ButterKnife.Injector<T > {
  /**
   * Every view is fetched with findRequiredView, so a layout that lacks any of these five ids
   * fails here instead of leaving a field null for later code.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.onboarding_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.onboarding_progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.name_textview, "field 'mNameTextView'");
    target.mNameTextView = (CustomTextView) finder.castView(view, R.id.name_textview, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mFeedProgressBar'");
    target.mFeedProgressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'mFeedProgressBar'");
    view = finder.findRequiredView(source, R.id.loaded_layout, "field 'mLoadedLayout'");
    target.mLoadedLayout = (RelativeLayout) finder.castView(view, R.id.loaded_layout, "field 'mLoadedLayout'");
    view = finder.findRequiredView(source, R.id.loaded_bg, "field 'mLoadBg'");
    target.mLoadBg = (ImageView) finder.castView(view, R.id.loaded_bg, "field 'mLoadBg'");
  }

  /**
   * Clears exactly the fields that inject assigned and nothing else.
   */
  @Override public void reset(T target) {
    target.mProgressBar = null;
    target.mNameTextView = null;
    target.mFeedProgressBar = null;
    target.mLoadedLayout = null;
    target.mLoadBg = null;
  }
}
