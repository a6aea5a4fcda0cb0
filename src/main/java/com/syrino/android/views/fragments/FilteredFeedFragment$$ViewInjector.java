/*
 * Binds the views of a FilteredFeedFragment to its fields and wires four of them to its click
 * handlers. inject() looks up each view by id in the given source and casts it to its field's
 * type. For back, action, info and post, it also attaches a listener that calls the matching
 * fragment method. reset() later clears the same fields.
 */
package com.syrino.android.views.fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;

// Generated code from Butter Knife. Do not modify!
public class FilteredFeedFragment$$ViewInjector<T extends com.syrino.android.views.fragments.FilteredFeedFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so an id missing from the inflated layout fails at once with the
   * quoted field description rather than leaving a null field. The views are assigned in layout
   * order, but no field depends on another.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mTopBarLayout = finder.castView(finder.findRequiredView(source, R.id.top_bar_layout, "field 'mTopBarLayout'"), R.id.top_bar_layout, "field 'mTopBarLayout'");
    // A single lookup serves both the field and the listener, so the view variable is reused for
    // each button that also has a click method.
    view = finder.findRequiredView(source, R.id.back_button, "field 'mBackButton' and method 'back'");
    target.mBackButton = finder.castView(view, R.id.back_button, "field 'mBackButton'");
    // The debouncing listener drops a further click that arrives before the current one has
    // finished posting, so a quick double tap on back fires back() only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.back();
        }
      });
    target.mTitleTextView = finder.castView(finder.findRequiredView(source, R.id.title_textview, "field 'mTitleTextView'"), R.id.title_textview, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.action_button, "field 'mActionButton' and method 'clickOnActionButton'");
    target.mActionButton = finder.castView(view, R.id.action_button, "field 'mActionButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickOnActionButton();
        }
      });
    view = finder.findRequiredView(source, R.id.info_button, "field 'mInfoButton' and method 'goToInfo'");
    target.mInfoButton = finder.castView(view, R.id.info_button, "field 'mInfoButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.goToInfo();
        }
      });
    target.mEmptyFeedTextView = finder.castView(finder.findRequiredView(source, R.id.empty_text_view, "field 'mEmptyFeedTextView'"), R.id.empty_text_view, "field 'mEmptyFeedTextView'");
    target.mTagsScrollView = finder.castView(finder.findRequiredView(source, R.id.tags_scroll_view, "field 'mTagsScrollView'"), R.id.tags_scroll_view, "field 'mTagsScrollView'");
    target.mTagsLayout = finder.castView(finder.findRequiredView(source, R.id.tags_layout, "field 'mTagsLayout'"), R.id.tags_layout, "field 'mTagsLayout'");
    view = finder.findRequiredView(source, R.id.post_button, "field 'mPostButton' and method 'createPost'");
    target.mPostButton = finder.castView(view, R.id.post_button, "field 'mPostButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.createPost();
        }
      });
    target.mSmallLogoLayout = finder.castView(finder.findRequiredView(source, R.id.small_logo_layout, "field 'mSmallLogoLayout'"), R.id.small_logo_layout, "field 'mSmallLogoLayout'");
    target.mSmallLogoImageView = finder.castView(finder.findRequiredView(source, R.id.small_logo_imageview, "field 'mSmallLogoImageView'"), R.id.small_logo_imageview, "field 'mSmallLogoImageView'");
    target.mSmallTitleTextView = finder.castView(finder.findRequiredView(source, R.id.small_title_textview, "field 'mSmallTitleTextView'"), R.id.small_title_textview, "field 'mSmallTitleTextView'");
    target.mPrivateTagLayout = finder.castView(finder.findRequiredView(source, R.id.private_label_layout, "field 'mPrivateTagLayout'"), R.id.private_label_layout, "field 'mPrivateTagLayout'");
    target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.pull_refresh_layout, "field 'mRefreshLayout'"), R.id.pull_refresh_layout, "field 'mRefreshLayout'");
  }

  /**
   * Sets to null all fourteen fields that inject() filled, so the fragment stops referencing the
   * old view hierarchy. The listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mTopBarLayout = null;
    target.mBackButton = null;
    target.mTitleTextView = null;
    target.mActionButton = null;
    target.mInfoButton = null;
    target.mEmptyFeedTextView = null;
    target.mTagsScrollView = null;
    target.mTagsLayout = null;
    target.mPostButton = null;
    target.mSmallLogoLayout = null;
    target.mSmallLogoImageView = null;
    target.mSmallTitleTextView = null;
    target.mPrivateTagLayout = null;
    target.mRefreshLayout = null;
  }
}
