/*
 * Asks whether to turn on notifications. Each of its two buttons sets NotificationHandler's
 * enabled flag, false for later and true for notify, and then dismisses the dialog; onCreateView
 * inflates the layout and attaches the click bindings.
 */
package com.syrino.android.views.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.presenters.network.NotificationHandler;

public class PostNotificationDialog extends MBDialog
{
    private static final String TAG = PostNotificationDialog.class.getSimpleName();

    private View rootView;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.post_notification_dialog, container, false);
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @OnClick(R.id.later_button) protected void turnOff()
    {
        // Choosing later still records an explicit false rather than leaving the setting
        // untouched.
        NotificationHandler.getInstance().enableNotification(false);
        this.dismiss();
    }

    @OnClick(R.id.notify_button) protected void turnOn()
    {
        NotificationHandler.getInstance().enableNotification(true);
        this.dismiss();
    }
}
