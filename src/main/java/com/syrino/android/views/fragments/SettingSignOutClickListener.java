/*
 * Click listener bound to one SettingFragment. Each click forwards the clicked view to that
 * fragment's onSignOutClicked, and each call to create builds a new listener.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class SettingSignOutClickListener implements View.OnClickListener {
    private final SettingFragment fragment;

    private SettingSignOutClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SettingFragment fragment) {
        return new SettingSignOutClickListener(fragment);
    }

    @Override public void onClick(View v) {
        fragment.onSignOutClicked(v);
    }
}
