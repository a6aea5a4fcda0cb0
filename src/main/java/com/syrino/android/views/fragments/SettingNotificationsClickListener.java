/*
 * Click listener bound to one SettingFragment. Each click forwards the clicked view to that
 * fragment's onNotificationsClicked, and each call to create builds a separate listener instance.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class SettingNotificationsClickListener implements View.OnClickListener {
    private final SettingFragment fragment;

    private SettingNotificationsClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SettingFragment fragment) {
        return new SettingNotificationsClickListener(fragment);
    }

    @Override public void onClick(View v) {
        fragment.onNotificationsClicked(v);
    }
}
