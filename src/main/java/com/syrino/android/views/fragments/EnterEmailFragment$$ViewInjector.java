/*
 * Binds the views of the email login layout to the fields of an EnterEmailFragment and routes taps
 * on them to its methods. inject runs once a layout exists, and reset clears the references
 * afterwards. inject finds each required view in the source by resource id, casts it to the
 * field's type and stores it on the target. For next_layout, create_account_button and back_layout
 * it also attaches a debouncing click listener that calls next, signUp or back. reset nulls every
 * field that inject set.
 */
package com.syrino.android.views.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.ui.FieldEditText;

public class EnterEmailFragment$$ViewInjector<T extends EnterEmailFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup carries a description string naming the member that needs the view, such as "field
   * 'mSpinner'". The lookups run in the order shown, and a required view that cannot be found
   * stops inject before the later assignments.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mNextButton = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.next_button, "field 'mNextButton'"), R.id.next_button, "field 'mNextButton'");
    target.mSpinner = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'mSpinner'"), R.id.progress_bar, "field 'mSpinner'");
    target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.onboarding_progress_bar, "field 'mProgressBar'"), R.id.onboarding_progress_bar, "field 'mProgressBar'");
    target.mBackButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.back_button, "field 'mBackButton'"), R.id.back_button, "field 'mBackButton'");
    target.mEmailEditText = (FieldEditText) finder.castView((View) finder.findRequiredView(source, R.id.email_edittext, "field 'mEmailEditText'"), R.id.email_edittext, "field 'mEmailEditText'");
    target.mTitleTextView = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.title_textview, "field 'mTitleTextView'"), R.id.title_textview, "field 'mTitleTextView'");
    // The found view is kept in a local so that one lookup serves both the mNextLayout field and
    // the click binding to next.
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
    view = (View) finder.findRequiredView(source, R.id.create_account_button, "field 'mCreateAccountButton' and method 'signUp'");
    target.mCreateAccountButton = (CustomTextView) finder.castView(view, R.id.create_account_button, "field 'mCreateAccountButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.signUp();
      }
    });
    // back_layout is bound only to the back method and is stored in no field, so reset has nothing
    // to clear for it.
    view = (View) finder.findRequiredView(source, R.id.back_layout, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.back();
      }
    });
  }

  /**
   * Clears the same eight fields inject assigned, leaving them null until the next inject.
   */
  @Override public void reset(T target) {
    target.mNextButton = null;
    target.mSpinner = null;
    target.mProgressBar = null;
    target.mBackButton = null;
    target.mEmailEditText = null;
    target.mTitleTextView = null;
    target.mNextLayout = null;
    target.mCreateAccountButton = null;
  }
}
