/*
 * Shows the settings list and routes each tap. The account, notifications and feedback rows reach
 * the hosting SettingContainerFragment, looked up as the main activity's current fragment, and do
 * nothing when another fragment is current. Sign out shows a loading dialog and removes the
 * current community through CommunityHandler. Static callbacks then pick the next screen from the
 * app config and the community list, or show an error dialog. Creating the view also removes the
 * container's save button, which setting pages may have shown.
 */
package com.syrino.android.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.presenters.CommunityHandler;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.utils.ViewHelper;

public class SettingFragment extends MBFragment
{
    private View rootView;

    @InjectView(R.id.account_layout)
    RelativeLayout mAccountLayout;
    @InjectView(R.id.notifications_layout)
    RelativeLayout mNotificationsLayout;
    @InjectView(R.id.feedback_info_layout)
    RelativeLayout mFeedbackInfoLayout;
    @InjectView(R.id.sign_out_layout)
    RelativeLayout mSignOutLayout;
    @InjectView(R.id.network_layout)
    RelativeLayout mNetworkLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.setting_fragment, container, false);
        ButterKnife.inject(this, rootView);

        // Must follow injection because it configures the injected layouts.
        setupSettingItems();
        Analytics.sendGAScreen("Settings");

        // Only when the container is the current fragment; otherwise its save button is left as it
        // is.
        if (MBApplication.getMainActivity().getCurrentFragment() instanceof SettingContainerFragment)
        {
            SettingContainerFragment parentFragment = (SettingContainerFragment) MBApplication.getMainActivity().getCurrentFragment();
            ViewHelper.removeViews(parentFragment.mSaveButton);
        }
        return rootView;
    }

    private void setupSettingItems()
    {
        GeneralViewPopulator.populateSettingItem(mAccountLayout, R.string.account, R.drawable.accnt_24);
        mAccountLayout.setOnClickListener(this::onAccountClicked);

        GeneralViewPopulator.populateSettingItem(mNotificationsLayout, R.string.notifications, R.drawable.note_menu_24);
        mNotificationsLayout.setOnClickListener(this::onNotificationsClicked);

        GeneralViewPopulator.populateSettingItem(mFeedbackInfoLayout, R.string.feedback_and_info, R.drawable.info_24);
        mFeedbackInfoLayout.setOnClickListener(this::onFeedbackInfoClicked);

        GeneralViewPopulator.populateSettingItem(mSignOutLayout, R.string.sign_out, R.drawable.out_24);
        mSignOutLayout.setOnClickListener(this::onSignOutClicked);

        // The network row is only populated, with both flags false, and gets no click listener
        // here.
        GeneralViewPopulator.populateNetworkSettingItem(mNetworkLayout, false, false);
    }

    /**
     * These handlers take the clicked view to fit View.OnClickListener and ignore it.
     */
    final void onAccountClicked(final View view)
    {
        openAccountSettings();
    }

    final void onNotificationsClicked(final View view)
    {
        openNotificationSettings();
    }

    void onFeedbackInfoClicked(final View view)
    {
        openFeedbackSettings();
    }

    final void onSignOutClicked(final View view)
    {
        signOut();
    }

    @OnClick(R.id.invite_layout)
    protected void invite()
    {
        ExternalServiceHelper.invite(this, null);
    }

    private void openAccountSettings()
    {
        // The container is looked up on each tap rather than kept, so the call applies only while
        // it is still the current fragment.
        if (MBApplication.getMainActivity().getCurrentFragment() instanceof SettingContainerFragment)
        {
            ((SettingContainerFragment) MBApplication.getMainActivity().getCurrentFragment()).showAccountSettings();
        }
    }

    private void openNotificationSettings()
    {
        if (MBApplication.getMainActivity().getCurrentFragment() instanceof SettingContainerFragment)
        {
            ((SettingContainerFragment) MBApplication.getMainActivity().getCurrentFragment()).showNotificationSettings();
        }
    }

    private void openFeedbackSettings()
    {
        if (MBApplication.getMainActivity().getCurrentFragment() instanceof SettingContainerFragment)
        {
            ((SettingContainerFragment) MBApplication.getMainActivity().getCurrentFragment()).showFeedbackSettings();
        }
    }

    /**
     * There must be a current community here: getCurrentCommunity().getId() runs right after the
     * dialog is shown, and a null would throw before the dialog could be closed.
     */
    private void signOut()
    {
        LoadingDialog.show(getActivity());
        // Static method references capture no fragment instance, so the callbacks do not depend on
        // this view still existing.
        CommunityHandler.removeCommunity(this, AppModel.getInstance().getCommunities().getCurrentCommunity().getId(),
                SettingFragment::navigateAfterSignOut, SettingFragment::showSignOutError);
    }

    /**
     * Three-way choice. If the config does not support multiple communities, SignInFragment(true)
     * is shown. Otherwise an empty community list leads to OnBoardingSearchCommunityFragment, and
     * a non-empty one to SelectCommunityFragment. Example: supportMultipleCommunities true and
     * isCommunitiesEmpty false gives SelectCommunityFragment.
     */
    static void navigateAfterSignOut()
    {
        // The dialog is closed first on both outcomes, so it is not left over the next screen or
        // the error dialog.
        LoadingDialog.close();
        if (!MBApplication.getConfig().supportMultipleCommunities())
        {
            MBApplication.getMainActivity().showFragment(new SignInFragment(true), false, true);
        }
        else if (AppModel.getInstance().getCommunities().isCommunitiesEmpty())
        {
            MBApplication.getMainActivity().showFragment(new OnBoardingSearchCommunityFragment(), false, true);
        }
        else
        {
            MBApplication.getMainActivity().showFragment(new SelectCommunityFragment(), false, true);
        }
    }

    static void showSignOutError(CommandError error)
    {
        LoadingDialog.close();
        // The error's message is shown as it is in an ErrorDialog, and the user stays on the
        // settings list.
        MBApplication.getMainActivity().showDialog(new ErrorDialog(error.getMessage()));
    }
}
