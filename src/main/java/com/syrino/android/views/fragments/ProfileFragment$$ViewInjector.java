/*
 * Binds ProfileFragment's seven view fields and two click handlers from a layout source. Each view
 * is looked up by id as required, cast to its field's type and stored on the target. The edit and
 * back buttons get debounced listeners that call edit() and close(). reset nulls the seven fields
 * again but does not touch the listeners on the views.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class ProfileFragment$$ViewInjector<T extends com.syrino.android.views.fragments.ProfileFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView gets the view by id from source; the quoted text names the field or method
    // it serves, for the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.bg_imageview, "field 'mBgImageView'");
    target.mBgImageView = finder.castView(view, R.id.bg_imageview, "field 'mBgImageView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    // The edit button serves both a field and a click method, so this one lookup feeds both the
    // cast and the listener below.
    view = finder.findRequiredView(source, R.id.edit_button, "field 'mEditButton' and method 'edit'");
    target.mEditButton = finder.castView(view, R.id.edit_button, "field 'mEditButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.edit();
      }
    });
    view = finder.findRequiredView(source, R.id.small_profile_layout, "field 'mSmallProfileLayout'");
    target.mSmallProfileLayout = finder.castView(view, R.id.small_profile_layout, "field 'mSmallProfileLayout'");
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'mUserNameTextView'");
    target.mUserNameTextView = finder.castView(view, R.id.name_text_view, "field 'mUserNameTextView'");
    view = finder.findRequiredView(source, R.id.avatar_placeholder, "field 'mAvatarPlaceholder'");
    target.mAvatarPlaceholder = finder.castView(view, R.id.avatar_placeholder, "field 'mAvatarPlaceholder'");
    view = finder.findRequiredView(source, R.id.avatar_image_view, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.avatar_image_view, "field 'mAvatarImageView'");
    // The back button has no field; it is looked up only to attach the close() listener.
    view = finder.findRequiredView(source, R.id.back_button, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.close();
      }
    });
  }

  /**
   * Clears only the fields, so the fragment must not use these views after reset until inject runs
   * again.
   */
  @Override public void reset(T target) {
    target.mBgImageView = null;
    target.mRecyclerView = null;
    target.mEditButton = null;
    target.mSmallProfileLayout = null;
    target.mUserNameTextView = null;
    target.mAvatarPlaceholder = null;
    target.mAvatarImageView = null;
  }
}
