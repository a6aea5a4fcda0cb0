/*
 * ButterKnife injector for CoverPhotoDialog that fills mPhotoList and mLibraryIcon and binds
 * cancel_button to cancel() and photo_library_layout to goToPhotoLibray() with debouncing
 * listeners. reset clears only those two fields, since the two click targets are never stored.
 */
package com.syrino.android.views.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class CoverPhotoDialog$$ViewInjector<T extends CoverPhotoDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mPhotoList = finder.castView((View) finder.findRequiredView(source, R.id.photos_list, "field 'mPhotoList'"), R.id.photos_list, "field 'mPhotoList'");
    target.mLibraryIcon = finder.castView((View) finder.findRequiredView(source, R.id.library_icon, "field 'mLibraryIcon'"), R.id.library_icon, "field 'mLibraryIcon'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
    // The method name must match the dialog's declared spelling exactly; renaming either one alone
    // breaks this call at compile time.
    view = (View) finder.findRequiredView(source, R.id.photo_library_layout, "method 'goToPhotoLibray'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToPhotoLibray();
      }
    });
  }

  @Override public void reset(T target) {
    target.mPhotoList = null;
    target.mLibraryIcon = null;
  }
}
