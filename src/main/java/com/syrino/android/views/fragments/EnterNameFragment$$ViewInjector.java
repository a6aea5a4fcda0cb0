/*
 * Binds the views of the name-entry layout to the fields of an EnterNameFragment and routes taps
 * on them to its methods. inject runs once the layout exists, and reset clears the references.
 * Each required view is found in the source by resource id, cast to its field's type and stored on
 * the target. Five views get debouncing click listeners: next_layout calls next, back_layout calls
 * back, avatar_image_view and plus_image_view both call avatarViewOnClick, and sign_in_button
 * calls goToSignIn. Of those five, only next_layout is also kept in a field.
 */
package com.syrino.android.views.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.ui.FieldEditText;

public class EnterNameFragment$$ViewInjector<T extends EnterNameFragment> implements ButterKnife.Injector<T> {
  /**
   * Assignments and listener attachments run in the order shown, and a required view that cannot
   * be found stops inject before the later steps.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mNextButton = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.next_button, "field 'mNextButton'"), R.id.next_button, "field 'mNextButton'");
    target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.onboarding_progress_bar, "field 'mProgressBar'"), R.id.onboarding_progress_bar, "field 'mProgressBar'");
    target.mBackButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.back_button, "field 'mBackButton'"), R.id.back_button, "field 'mBackButton'");
    target.mFirstNameEditText = (FieldEditText) finder.castView((View) finder.findRequiredView(source, R.id.first_name_edittext, "field 'mFirstNameEditText'"), R.id.first_name_edittext, "field 'mFirstNameEditText'");
    target.mLastNameEditText = (FieldEditText) finder.castView((View) finder.findRequiredView(source, R.id.last_name_edittext, "field 'mLastNameEditText'"), R.id.last_name_edittext, "field 'mLastNameEditText'");
    target.mProfileLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.profile_layout, "field 'mProfileLayout'"), R.id.profile_layout, "field 'mProfileLayout'");
    // The view is held in the local so that one lookup serves both mNextLayout and the listener
    // that calls next.
    view = (View) finder.findRequiredView(source, R.id.next_layout, "field 'mNextLayout' and method 'next'");
    target.mNextLayout = (FrameLayout) finder.castView(view, R.id.next_layout, "field 'mNextLayout'");
    // The debouncing listener drops clicks that follow too quickly after an accepted one, so a
    // fast double tap calls next only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.next();
      }
    });
    target.mTitleTextView = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.title_textview, "field 'mTitleTextView'"), R.id.title_textview, "field 'mTitleTextView'");
    view = (View) finder.findRequiredView(source, R.id.back_layout, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.back();
      }
    });
    // The avatar image and the plus icon below share one handler, so a tap on either runs
    // avatarViewOnClick.
    view = (View) finder.findRequiredView(source, R.id.avatar_image_view, "method 'avatarViewOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.avatarViewOnClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.plus_image_view, "method 'avatarViewOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.avatarViewOnClick();
      }
    });
    // sign_in_button only gets a listener; no field is assigned for it.
    view = (View) finder.findRequiredView(source, R.id.sign_in_button, "method 'goToSignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.goToSignIn();
      }
    });
  }

  /**
   * Nulls the eight fields inject assigned. The four listener-only views have no field to clear.
   */
  @Override public void reset(T target) {
    target.mNextButton = null;
    target.mProgressBar = null;
    target.mBackButton = null;
    target.mFirstNameEditText = null;
    target.mLastNameEditText = null;
    target.mProfileLayout = null;
    target.mNextLayout = null;
    target.mTitleTextView = null;
  }
}
