/*
 * Binds the intro fragment's video view into mVideoView and makes a tap on it call goNext, so
 * touching the video skips it; reset clears the field again.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.syrino.android.R;

public class IntroVideoFragment$$ViewInjector<T extends IntroVideoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one lookup is used both for the stored field and as the click target.
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView' and method 'goNext'");
    target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.goNext();
      }
    });
  }

  @Override public void reset(T target) {
    target.mVideoView = null;
  }
}
