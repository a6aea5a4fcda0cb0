/*
 * Click listener that passes the clicked View to onSaveClicked on the captured fragment; it is
 * separate from NotificationSettingClickListener, which sends clicks to onEmailOptionClicked
 * instead.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class NotificationSettingViewClickListener implements View.OnClickListener
{
    private final NotificationSettingFragment fragment;

    private NotificationSettingViewClickListener(NotificationSettingFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(NotificationSettingFragment value)
    {
        return new NotificationSettingViewClickListener(value);
    }

    @Override
    public void onClick(View view) {
        fragment.onSaveClicked(view);
    }
}
