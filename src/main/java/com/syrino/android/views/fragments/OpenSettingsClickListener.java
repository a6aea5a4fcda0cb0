/*
 * Stateless click listener that passes the clicked view to the static
 * ProfileRecyclerViewAdapter.openSettings. getInstance always returns the same object, so no
 * adapter is needed.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener {
    private static final OpenSettingsClickListener INSTANCE = new OpenSettingsClickListener();

    private OpenSettingsClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override public void onClick(View v) {
        ProfileFragment.ProfileRecyclerViewAdapter.openSettings(v);
    }
}
