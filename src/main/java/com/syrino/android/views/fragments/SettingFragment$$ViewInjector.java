/*
 * Binds SettingFragment's five setting rows (account, notifications, feedback and info, sign out,
 * network) to RelativeLayout fields. It also attaches a debouncing click listener on invite_layout
 * that calls invite. Each lookup uses findRequiredView and then castView, so a missing id, or a
 * view that is not a RelativeLayout, aborts injection with the quoted field description.
 */
package com.syrino.android.views.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class SettingFragment$$ViewInjector<T extends SettingFragment>
        implements ButterKnife.Injector<T>
{
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        target.mAccountLayout = finder.castView(
                finder.<View>findRequiredView(source, R.id.account_layout, "field 'mAccountLayout'"),
                R.id.account_layout, "field 'mAccountLayout'");
        target.mNotificationsLayout = finder.castView(finder.<View>findRequiredView(source,
                R.id.notifications_layout, "field 'mNotificationsLayout'"),
                R.id.notifications_layout, "field 'mNotificationsLayout'");
        target.mFeedbackInfoLayout = finder.castView(finder.<View>findRequiredView(source,
                R.id.feedback_info_layout, "field 'mFeedbackInfoLayout'"),
                R.id.feedback_info_layout, "field 'mFeedbackInfoLayout'");
        target.mSignOutLayout = finder.castView(
                finder.<View>findRequiredView(source, R.id.sign_out_layout, "field 'mSignOutLayout'"),
                R.id.sign_out_layout, "field 'mSignOutLayout'");
        target.mNetworkLayout = finder.castView(
                finder.<View>findRequiredView(source, R.id.network_layout, "field 'mNetworkLayout'"),
                R.id.network_layout, "field 'mNetworkLayout'");
        View view;
        // invite_layout is only a click target and has no field; a quick double tap calls invite
        // once.
        view = finder.<View>findRequiredView(source, R.id.invite_layout, "method 'invite'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View clickedView)
            {
                target.invite();
            }
        });
    }

    /**
     * Clears the five fields but leaves the invite listener on its view, still holding the target.
     */
    @Override public void reset(T target)
    {
        target.mAccountLayout = null;
        target.mNotificationsLayout = null;
        target.mFeedbackInfoLayout = null;
        target.mSignOutLayout = null;
        target.mNetworkLayout = null;
    }
}
