/*
 * Binds the profile editor's views to the fragment's fields and wires their clicks to its methods,
 * following ButterKnife's Injector contract. inject looks up each view by id in source through the
 * Finder. It casts the view to the field's type, stores it on target, and attaches debounced click
 * listeners that call back into target. reset nulls the same fields once the views are gone.
 * inject must run after the layout is inflated, because every lookup is required.
 */
package com.syrino.android.views.fragments;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomEditText;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Works for ProfileEditFragment and its subclasses. The fields and handlers are reached through
 * package access, so this class must stay in the fragment's package.
 */
public class ProfileEditFragment$$ViewInjector<T extends ProfileEditFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the inflated root view. If an id is missing, findRequiredView fails with the quoted
   * description, so each id here must exist in the layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar view is both stored and clickable, and the same editAvatar handler is also wired
    // to plus_image_view further down.
    view = finder.findRequiredView(source, R.id.avatar_image_view, "field 'mAvatarImageView' and method 'editAvatar'");
    target.mAvatarImageView = finder.castView(view, R.id.avatar_image_view, "field 'mAvatarImageView'");
    // A debounced listener drops a second tap that lands before the first has been handled, so
    // editAvatar is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.editAvatar();
      }
    });
    // Both the profession tag and its placeholder text open addProfession. They are kept as plain
    // View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.profession_tag_layout, "field 'mProfessionView' and method 'addProfession'");
    target.mProfessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.addProfession();
      }
    });
    view = finder.findRequiredView(source, R.id.fill_profession_textview, "field 'mFillProfessionView' and method 'addProfession'");
    target.mFillProfessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.addProfession();
      }
    });
    // Fields without click handlers are only looked up and cast. castView fails if the view's
    // class does not match the field type.
    view = finder.findRequiredView(source, R.id.first_name_edittext, "field 'mFirstNameEditText'");
    target.mFirstNameEditText = finder.castView(view, R.id.first_name_edittext, "field 'mFirstNameEditText'");
    view = finder.findRequiredView(source, R.id.last_name_edittext, "field 'mLastNameEditText'");
    target.mLastNameEditText = finder.castView(view, R.id.last_name_edittext, "field 'mLastNameEditText'");
    view = finder.findRequiredView(source, R.id.location_edittext, "field 'mLocEditText'");
    target.mLocEditText = finder.castView(view, R.id.location_edittext, "field 'mLocEditText'");
    view = finder.findRequiredView(source, R.id.tagline_edittext, "field 'mTagLineEditText'");
    target.mTagLineEditText = finder.castView(view, R.id.tagline_edittext, "field 'mTagLineEditText'");
    view = finder.findRequiredView(source, R.id.topics_layout, "field 'mTopicsLayout'");
    target.mTopicsLayout = finder.castView(view, R.id.topics_layout, "field 'mTopicsLayout'");
    view = finder.findRequiredView(source, R.id.intro_edittext, "field 'mIntroEditText'");
    target.mIntroEditText = finder.castView(view, R.id.intro_edittext, "field 'mIntroEditText'");
    view = finder.findRequiredView(source, R.id.bg_imageview, "field 'mBgImageView'");
    target.mBgImageView = finder.castView(view, R.id.bg_imageview, "field 'mBgImageView'");
    view = finder.findRequiredView(source, R.id.fill_website_textview, "field 'mWebSiteEditText'");
    target.mWebSiteEditText = finder.castView(view, R.id.fill_website_textview, "field 'mWebSiteEditText'");
    view = finder.findRequiredView(source, R.id.bg_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.bg_scroll_view, "field 'mScrollView'");
    // Views bound only to methods are not stored, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.cancel_button, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.save_button, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.plus_image_view, "method 'editAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.editAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.cover_photo_textview, "method 'changeCoverPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeCoverPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.cover_photo_plus_image_view, "method 'changeCoverPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeCoverPhoto();
      }
    });
  }

  /**
   * Clears only the twelve view fields. The listeners stay on the views and go away with them.
   */
  @Override public void reset(T target) {
    target.mAvatarImageView = null;
    target.mProfessionView = null;
    target.mFillProfessionView = null;
    target.mFirstNameEditText = null;
    target.mLastNameEditText = null;
    target.mLocEditText = null;
    target.mTagLineEditText = null;
    target.mTopicsLayout = null;
    target.mIntroEditText = null;
    target.mBgImageView = null;
    target.mWebSiteEditText = null;
    target.mScrollView = null;
  }
}
