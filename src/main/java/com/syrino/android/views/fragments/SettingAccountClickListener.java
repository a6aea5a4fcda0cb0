/*
 * Click listener bound to one SettingFragment. Each click forwards the clicked view to that
 * fragment's onAccountClicked, and each call to create builds a new listener.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class SettingAccountClickListener implements View.OnClickListener {
    private final SettingFragment fragment;

    private SettingAccountClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SettingFragment fragment) {
        return new SettingAccountClickListener(fragment);
    }

    @Override public void onClick(View v) {
        fragment.onAccountClicked(v);
    }
}
