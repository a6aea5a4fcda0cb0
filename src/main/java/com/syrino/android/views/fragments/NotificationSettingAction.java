/*
 * Zero-argument Rx action holding one NotificationSettingFragment; each run calls its
 * onSaveSucceeded with no value, so it fits a callback that carries no data.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class NotificationSettingAction implements Action0
{
    private final NotificationSettingFragment fragment;

    private NotificationSettingAction(NotificationSettingFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action0 create(NotificationSettingFragment value)
    {
        return new NotificationSettingAction(value);
    }

    @Override
    public void call()
    {
        fragment.onSaveSucceeded();
    }

}
