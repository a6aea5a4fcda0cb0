/*
 * Binds the info screen's views and click handlers onto an InfoFragment. inject looks up each
 * required view by id in the source, stores three of them in the fragment's fields and attaches
 * debounced click listeners that call the fragment's handler methods. reset sets those fields back
 * to null. ButterKnife.inject in the fragment's onCreateView is what runs inject, so the fields
 * are only usable after that call.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.syrino.android.R;

public class InfoFragment$$ViewInjector<T extends InfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field or method so the error points to the binding that needed it.
    view = finder.findRequiredView(source, R.id.version_textview, "field 'mVersionTextView'");
    target.mVersionTextView = finder.castView(view, R.id.version_textview, "field 'mVersionTextView'");
    target.mExternalPolicyLine = finder.findRequiredView(source, R.id.external_policy_line, "field 'mExternalPolicyLine'");
    // One lookup serves both the field and the click handler, so the same view object is cast into
    // the field and also gets the listener.
    view = finder.findRequiredView(source, R.id.external_policy_textview, "field 'mExternalPolicyTextView' and method 'goExternalPolicy'");
    target.mExternalPolicyTextView = finder.castView(view, R.id.external_policy_textview, "field 'mExternalPolicyTextView'");
    // DebouncingOnClickListener ignores a rapid repeat tap, so a double tap calls goExternalPolicy
    // only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.goExternalPolicy();
      }
    });
    // The remaining four views are bound only for their click listeners; no field keeps a
    // reference to them.
    view = finder.findRequiredView(source, R.id.report_problem_textview, "method 'reportProblem'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.reportProblem();
        }
      });
    view = finder.findRequiredView(source, R.id.help_center_textview, "method 'helpCenter'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.helpCenter();
        }
      });
    view = finder.findRequiredView(source, R.id.terms_textview, "method 'terms'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.terms();
        }
      });
    view = finder.findRequiredView(source, R.id.privacy_textview, "method 'privacy'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.privacy();
        }
      });
  }

  /**
   * Only the three stored fields are cleared here; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.mVersionTextView = null;
    target.mExternalPolicyLine = null;
    target.mExternalPolicyTextView = null;
  }
}
