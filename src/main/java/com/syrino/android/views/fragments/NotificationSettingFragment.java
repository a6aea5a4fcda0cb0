/*
 * Builds an editable notification settings screen from the current user's config. It shows one
 * selectable chip per email option in a flow layout, one switch row per notification setting, and
 * then a description block. Chip taps and switch toggles write straight into the config's setting
 * objects, and the Save button taken from an enclosing SettingContainerFragment sends them through
 * AppPresenter.updateUser behind a loading dialog. On success the dialog closes and the container
 * goes back; on failure an ErrorDialog appears. When the fragment is destroyed, resetConfig is
 * called on the user.
 */
package com.syrino.android.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.json.data.UserData;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.ui.CustomButton;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apmem.tools.layouts.FlowLayout;

public class NotificationSettingFragment extends MBFragment
{
    @InjectView (R.id.setting_items_layout)
    LinearLayout mSettingsLayout;
    @InjectView (R.id.email_setting_layout)
    FlowLayout   mEmailSettingLayout;

    private View      rootView;
    private CustomButton saveButton;

    /**
     * Taken from the user's config; the switches write into its elements.
     */
    private List<UserData.NotificationSettingData> notificationSettings;
    /**
     * Only the first entry of the config's email settings list is used; if that list is null or
     * empty this stays null and no chips are built.
     */
    private UserData.EmailSettingsData             emailSettings;

    /**
     * enableSaveButton sets this to true during onCreateView and nothing sets it back, so in
     * practice only the saving flag holds save back.
     */
    private boolean dirty = false;
    /**
     * Blocks a second updateUser while one is pending; both callbacks clear it.
     */
    private boolean saving = false;

    /**
     * Lets refreshEmailOptions find each chip from the same option objects it iterates over in
     * emailSettings.options.
     */
    private Map<UserData.EmailOptionData, LinearLayout> emailOptionLayouts = new HashMap<>();

    /**
     * One listener is shared by all chips; each chip's option is read back from its tag.
     */
    private View.OnClickListener emailOptionClickListener = this::onEmailOptionClicked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.notification_setting_fragment, container, false);
        ButterKnife.inject(this, rootView);

        // The save button belongs to the container; when any other fragment is current, saveButton
        // stays null and this screen has no way to trigger save.
        if (MBApplication.getMainActivity().getCurrentFragment() instanceof SettingContainerFragment) {
            SettingContainerFragment settingContainerFragment= (SettingContainerFragment) MBApplication.getMainActivity().getCurrentFragment();

            saveButton = settingContainerFragment.mSaveButton;

            saveButton.setOnClickListener(this::onSaveClicked);
        }

        List<UserData.EmailSettingsData> emailSettings = AppModel.getInstance().getUser().getConfig().emailSettings;

        if (emailSettings != null && !emailSettings.isEmpty()) {
            this.emailSettings = AppModel.getInstance().getUser().getConfig().emailSettings.get(0);

            for (UserData.EmailOptionData data : this.emailSettings.options) {
                // Inflated with no parent, so the chip gets its layout params from addView, which
                // is why the margin step must come after addView.
                LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.text_with_round_corner_bg, null, false);
                ((CustomTextView) itemView.findViewById(R.id.item_text_view)).setText(data.label);

                emailOptionLayouts.put(data, itemView);

                itemView.setTag(data);

                itemView.setOnClickListener(emailOptionClickListener);

                mEmailSettingLayout.addView(itemView);

                FlowLayout.LayoutParams params = (FlowLayout.LayoutParams) itemView.getLayoutParams();

                // Puts 7dp margins on both sides and 10dp below each chip by editing in place the
                // params that addView assigned.
                params.setMargins(ViewHelper.getDimen(R.dimen.pixel_7dp), 0, ViewHelper.getDimen(R.dimen.pixel_7dp), ViewHelper.getDimen(R.dimen.pixel_10dp));
            }

            String selectedOption = this.emailSettings.value;

            // Without a stored value the last option is shown as selected
            if (StringUtils.isBlank(selectedOption)) {
                // With options A, B and C and a blank value, C is highlighted while
                // emailSettings.value itself stays blank until a chip is tapped; this step needs
                // at least one option.
                selectedOption = this.emailSettings.options.get(this.emailSettings.options.size() - 1).value;
            }

            refreshEmailOptions(selectedOption);
        }

        notificationSettings = AppModel.getInstance().getUser().getConfig().notificationSettings;

        // A null list adds no switch rows; the description block below is added either way.
        if (notificationSettings != null) {
            for (UserData.NotificationSettingData notificationSetting : notificationSettings) {
                RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.setting_item_switch_layout, null, false);

                bindNotificationSetting(itemView, notificationSetting);

                mSettingsLayout.addView(itemView);
            }
        }

        RelativeLayout notificationsDescriptionLayout = (RelativeLayout) inflater.inflate(R.layout.setting_notification_description_layout, null, false);

        mSettingsLayout.addView(notificationsDescriptionLayout);

        // Called unconditionally, so saving is allowed and the button turns grey_2 as soon as the
        // screen opens, before any edit.
        enableSaveButton();

        Analytics.sendGAScreen("Settings Notifications");

        return rootView;
    }

    final void onSaveClicked(View view)
    {
        save();
    }

    @Override
    public void onStop() {
        super.onStop();
        MBApplication.getMainActivity().hideKeyboard();
    }
    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, whether or not a save succeeded.
        AppModel.getInstance().getUser().resetConfig();
        super.onDestroy();
    }

    void onEmailOptionClicked(View view)
    {
        UserData.EmailOptionData data = (UserData.EmailOptionData) view.getTag();

        // Changes only the in-memory email settings; nothing is sent until save runs.
        emailSettings.value = data.value;

        refreshEmailOptions(data.value);
    }

    protected void save()
    {
        // Returns early while a save is pending, and otherwise marks one as pending before the
        // dialog opens.
        if (!dirty || saving) {
            return;
        } else {
            saving = true;
        }

        LoadingDialog.show(getActivity());
        // Each callback clears saving and closes the loading dialog, so a later press can save
        // again.
        AppPresenter.updateUser(this, this::onSaveSucceeded, this::onSaveFailed);
    }

    final void onSaveSucceeded()
    {
        saving = false;
        LoadingDialog.close();

        if (MBApplication.getMainActivity().getCurrentFragment() instanceof SettingContainerFragment) {
            SettingContainerFragment settingContainerFragment= (SettingContainerFragment) MBApplication.getMainActivity().getCurrentFragment();
            settingContainerFragment.back();
        }
    }

    /**
     * Leaves the screen and the edits in place so the user can press Save again.
     */
    void onSaveFailed(CommandError error)
    {
        saving = false;
        LoadingDialog.close();
        MBApplication.getMainActivity().showDialog(new ErrorDialog(error.getMessage()));
    }

    private void bindNotificationSetting(RelativeLayout itemView, UserData.NotificationSettingData data)
    {
        CustomTextView customTextView = (CustomTextView) itemView.findViewById(R.id.item_text_view);
        customTextView.setText(data.label);

        Switch switchView = (Switch) itemView.findViewById(R.id.switch_view);

        itemView.setTag(data);

        // Shows the value the config holds when the row is built; later toggles write back through
        // setNotificationValue.
        switchView.setChecked(data.value);
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> setNotificationValue(data, buttonView, isChecked));
    }

    /**
     * Stores the switch state on the setting object the row was built from.
     */
    static void setNotificationValue(UserData.NotificationSettingData data, CompoundButton buttonView, boolean isChecked)
    {
        data.value = isChecked;
    }

    private void refreshEmailOptions(String value)
    {
        // Highlights the option whose value equals the argument and restyles the others as
        // unselected, so a value that matches no option leaves every chip unselected.
        for (UserData.EmailOptionData data : emailSettings.options) {

            LinearLayout layout = emailOptionLayouts.get(data);

            if (data.value.equals(value)) {
                layout.setBackground(getResources().getDrawable(R.drawable.round_corner_rectangle_fill));

                CustomTextView customTextView = (CustomTextView) layout.findViewById(R.id.item_text_view);

                customTextView.setTextColor(getResources().getColor(R.color.grey_2));
            } else {
                layout.setBackground(getResources().getDrawable(R.drawable.round_corner_rectangle));

                CustomTextView customTextView = (CustomTextView) layout.findViewById(R.id.item_text_view);

                customTextView.setTextColor(getResources().getColor(R.color.grey_4));
            }
        }
    }

    /**
     * Marks the screen as changed and, if the container's button was found, recolours its text to
     * grey_2.
     */
    private void enableSaveButton()
    {
        dirty = true;

        if (saveButton != null) {
            saveButton.setTextColor(getResources().getColor(R.color.grey_2));
        }
    }
}
