package com.syrino.android.views.fragments;

import android.widget.CompoundButton;

import com.syrino.android.models.json.data.UserData;

/**
 * Binds one NotificationSettingData to a toggle and captures no fragment. Every change passes that
 * data, the button and the new state to the static setNotificationValue.
 */
final class NotificationSettingCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    private final UserData.NotificationSettingData data;

    private NotificationSettingCheckedListener(UserData.NotificationSettingData data)
    {
        this.data = data;
    }

    public static CompoundButton.OnCheckedChangeListener create(UserData.NotificationSettingData value)
    {
        return new NotificationSettingCheckedListener(value);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        NotificationSettingFragment.setNotificationValue(data, button, isChecked);
    }

}
