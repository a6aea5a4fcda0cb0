/*
 * Stateless, shared click listener with the same target as OpenAmbassadorClickListener: it passes
 * the clicked view to the static ProfileRecyclerViewAdapter.openAmbassador, and getInstance always
 * returns one instance.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class OpenAmbassadorInfoClickListener implements View.OnClickListener {
    private static final OpenAmbassadorInfoClickListener INSTANCE = new OpenAmbassadorInfoClickListener();

    private OpenAmbassadorInfoClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override public void onClick(View v) {
        ProfileFragment.ProfileRecyclerViewAdapter.openAmbassador(v);
    }
}
