/*
 * Checked-change listener that passes the button and its new state to updateCircleNotification on
 * the SpaceInfoFragment passed to create.
 */
package com.syrino.android.views.fragments;

import android.widget.CompoundButton;

final class SpaceInfoCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final SpaceInfoFragment fragment;

    private SpaceInfoCheckedChangeListener(SpaceInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static CompoundButton.OnCheckedChangeListener create(SpaceInfoFragment fragment) {
        return new SpaceInfoCheckedChangeListener(fragment);
    }

    /**
     * Android also calls this when setChecked changes the state from code, not only on a tap, so
     * the fragment sees those changes too.
     */
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.updateCircleNotification(buttonView, isChecked);
    }
}
