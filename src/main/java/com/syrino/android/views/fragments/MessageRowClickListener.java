package com.syrino.android.views.fragments;

import android.view.View;

import com.syrino.android.models.data.MessageRow;

/**
 * The row is fixed at creation. Every click passes that same row and the clicked view to
 * openMemberProfile.
 */
final class MessageRowClickListener implements View.OnClickListener
{
    private final MessageRow row;

    private MessageRowClickListener(MessageRow row)
    {
        this.row = row;
    }

    public static View.OnClickListener create(MessageRow value)
    {
        return new MessageRowClickListener(value);
    }

    @Override
    public void onClick(View view) {
        MessageFragment.RecyclerViewAdapter.openMemberProfile(row, view);
    }
}
