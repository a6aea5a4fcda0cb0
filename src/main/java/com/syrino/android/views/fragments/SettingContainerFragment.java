/*
 * Hosts the settings pages in its own setting_fragment_container, under a title bar with a back
 * button and a save button. onCreateView places SettingFragment, the settings list, in that
 * container. The list calls showAccountSettings, showNotificationSettings or showFeedbackSettings.
 * Each shows its page in the same container and sets the title, and the account and notification
 * pages also show the save button.
 */
package com.syrino.android.views.fragments;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.views.ui.CustomButton;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;

public class SettingContainerFragment extends MBFragment
{
    private View rootView;

    @InjectView(R.id.title_text_view)
    CustomTextView mTitleTextView;

    @InjectView(R.id.save_button)
    CustomButton mSaveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_setting_container, container, false);
        ButterKnife.inject(this, rootView);

        // Two separate transactions: an empty MBFragment is added first, then replace removes
        // whatever the container holds and adds SettingFragment. Both commits run asynchronously,
        // in order.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.setting_fragment_container, new MBFragment()).commit();

        SettingFragment settingFragment = new SettingFragment();
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.setting_fragment_container, settingFragment).commit();

        return rootView;
    }

    @OnClick(R.id.setting_back_button)
    void back()
    {
        MBApplication.getMainActivity().hideKeyboard();
        MBApplication.getMainActivity().onBackPressed();
    }

    void showAccountSettings()
    {
        showSettingPage(new AccountFragment(), R.string.account, true);
    }

    void showNotificationSettings()
    {
        showSettingPage(new NotificationSettingFragment(), R.string.notifications, true);
    }

    void showFeedbackSettings()
    {
        showSettingPage(new InfoFragment(), R.string.feedback_and_info, false);
    }

    /**
     * The save button is only ever shown here, never hidden; SettingFragment removes it again when
     * its own view is created. The title text is resolved from the string resource on each call.
     */
    private void showSettingPage(Fragment fragment, @StringRes int titleStringRes, boolean withSaveButton)
    {
        MBApplication.getMainActivity().showFragment(fragment, true, false, 1, R.id.setting_fragment_container);

        if (withSaveButton)
        {
            ViewHelper.showViews(mSaveButton);
        }

        mTitleTextView.setText(getResources().getString(titleStringRes));
    }
}
