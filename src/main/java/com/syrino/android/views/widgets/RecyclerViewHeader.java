package com.syrino.android.views.widgets;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A header row at the top of a list: inflate creates its view and populate fills it on each bind.
 */
public interface RecyclerViewHeader
{
    View inflate(LayoutInflater inflater);

    void populate(View view);
}
