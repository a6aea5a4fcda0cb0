package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

/**
 * Casts the argument to CommandError, which throws ClassCastException for any other type, then
 * calls onSaveFailed on the captured fragment.
 */
final class NotificationSettingErrorAction implements Action1
{
    private final NotificationSettingFragment fragment;

    private NotificationSettingErrorAction(NotificationSettingFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(NotificationSettingFragment value)
    {
        return new NotificationSettingErrorAction(value);
    }

    @Override
    public void call(Object arg)
    {
        fragment.onSaveFailed((CommandError) arg);
    }
}
