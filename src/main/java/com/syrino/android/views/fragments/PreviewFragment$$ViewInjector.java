/*
 * Binds PreviewFragment's views and click handlers from its inflated layout. inject looks up each
 * required view by id, casts it into the matching field and attaches debounced click listeners.
 * reset clears the three view fields again.
 */
package com.syrino.android.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;
import com.syrino.android.views.ui.CustomTextView;

public class PreviewFragment$$ViewInjector<T extends PreviewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this one view fills mBackButton
    // and also triggers onBack.
    view = (View) finder.findRequiredView(source, R.id.back_button, "field 'mBackButton' and method 'onBack'");
    target.mBackButton = (ImageView) finder.castView(view, R.id.back_button, "field 'mBackButton'");
    // The debouncing listener collapses a burst of quick taps into one call, so a double tap does
    // not pop the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onBack();
      }
    });

    view = (View) finder.findRequiredView(source, R.id.post_button, "field 'mPostButton' and method 'onClickPost'");
    target.mPostButton = (CustomTextView) finder.castView(view, R.id.post_button, "field 'mPostButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickPost();
      }
    });

    // The card layout only fills a field; it gets no click listener.
    target.mCardLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.card_layout, "field 'mCardLayout'"), R.id.card_layout, "field 'mCardLayout'");

    // main_layout is never stored in a field. It exists only so that a tap on the background also
    // runs onBack.
    view = (View) finder.findRequiredView(source, R.id.main_layout, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onBack();
      }
    });

  }

  /**
   * Only the fields are cleared; listeners already set on the views stay attached.
   */
  @Override public void reset(T target) {
    target.mBackButton = null;
    target.mPostButton = null;
    target.mCardLayout = null;
  }
}
