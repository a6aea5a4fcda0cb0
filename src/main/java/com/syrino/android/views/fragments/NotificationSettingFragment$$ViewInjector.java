/*
 * Finds the settings list container and the email option flow layout in the inflated view and
 * stores them on NotificationSettingFragment; reset nulls both. No click listeners are set here,
 * because that fragment attaches its own in onCreateView.
 */
package com.syrino.android.views.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.syrino.android.R;

import org.apmem.tools.layouts.FlowLayout;

public class NotificationSettingFragment$$ViewInjector<T extends NotificationSettingFragment> implements ButterKnife.Injector<T> {

 @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if either id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.setting_items_layout, "field 'mSettingsLayout'");
    target.mSettingsLayout = finder.castView(view, R.id.setting_items_layout, "field 'mSettingsLayout'");
    view = finder.findRequiredView(source, R.id.email_setting_layout, "field 'mEmailSettingLayout'");
    target.mEmailSettingLayout = finder.castView(view, R.id.email_setting_layout, "field 'mEmailSettingLayout'");
  }

 @Override public void reset(T target) {
    target.mSettingsLayout = null;
    target.mEmailSettingLayout = null;
  }
}
