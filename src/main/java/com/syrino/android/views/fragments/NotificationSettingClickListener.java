package com.syrino.android.views.fragments;

import android.view.View;

/**
 * Sends clicks to onEmailOptionClicked on the captured fragment. It is separate from the
 * listener that calls onSaveClicked.
 */
final class NotificationSettingClickListener implements View.OnClickListener
{
    private final NotificationSettingFragment fragment;

    private NotificationSettingClickListener(NotificationSettingFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(NotificationSettingFragment value)
    {
        return new NotificationSettingClickListener(value);
    }

    @Override
    public void onClick(View arg)
    {
        fragment.onEmailOptionClicked(arg);
    }
}
