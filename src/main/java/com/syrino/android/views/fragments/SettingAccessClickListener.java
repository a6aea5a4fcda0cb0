/*
 * Click listener bound to one SettingFragment. Each click forwards the clicked view to that
 * fragment's onFeedbackInfoClicked, and each call to create builds a new listener.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class SettingAccessClickListener implements View.OnClickListener {
    private final SettingFragment fragment;

    private SettingAccessClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SettingFragment fragment) {
        return new SettingAccessClickListener(fragment);
    }

    @Override public void onClick(View v) {
        fragment.onFeedbackInfoClicked(v);
    }
}
