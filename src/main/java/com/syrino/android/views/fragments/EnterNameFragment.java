/*
 * Runs the sign-up step that asks for a first and last name and keeps the entered values on the
 * shared user model. One TextWatcher serves both fields: it recomputes namesValid and clears each
 * field's error once that field has text. next either marks the empty fields or saves the names
 * and moves on to EnterEmailFragment with topicsOnSuccess true. saveNames writes the names to the
 * model both on next and whenever the fragment stops, and onResume copies non-blank stored names
 * back into the fields, so input is kept across the avatar or sign-in screens and back.
 */
package com.syrino.android.views.fragments;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.User;
import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.ui.FieldEditText;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import org.apache.commons.lang3.StringUtils;

public class EnterNameFragment extends MBFragment
{
    @InjectView(R.id.next_button) CustomTextView mNextButton;
    @InjectView(R.id.onboarding_progress_bar) ProgressBar mProgressBar;
    @InjectView(R.id.back_button) ImageView mBackButton;
    @InjectView(R.id.first_name_edittext) FieldEditText mFirstNameEditText;
    @InjectView(R.id.last_name_edittext) FieldEditText mLastNameEditText;
    @InjectView(R.id.profile_layout) RelativeLayout mProfileLayout;
    @InjectView(R.id.next_layout) FrameLayout mNextLayout;
    @InjectView(R.id.title_textview) CustomTextView mTitleTextView;

    private View rootView;
    /**
     * True only while both fields hold non-whitespace text; updateNextButton keeps it current and
     * next reads it.
     */
    private boolean namesValid = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.enter_name_fragment, container, false);
        ButterKnife.inject(this, rootView);
        // setup uses the injected fields, so it has to follow ButterKnife.inject.
        setup();

        return rootView;
    }

    private void setup()
    {
        //Setup fields
        mProgressBar.setProgress(32);
        mBackButton.setColorFilter(getResources().getColor(R.color.grey_4));
        mFirstNameEditText.addTextChangedListener(nameWatcher);
        mLastNameEditText.addTextChangedListener(nameWatcher);
        // Capitalises sentence starts as the user types; saveNames also capitalises the first
        // letter whatever the keyboard did.
        mFirstNameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        mLastNameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        mTitleTextView.setText(getString(R.string.create_an_account));

        GeneralViewPopulator.populateSignUpProfileView(mProfileLayout);
        ViewHelper.showViews(mNextLayout);

        // Focus and the keyboard are requested through runWithDelay instead of while the view is
        // still being built.
        runWithDelay(this::focusFirstName, 800);

        Analytics.sendGAScreen("User Info");
    }

    final void focusFirstName()
    {
        mFirstNameEditText.acquireFocus();
        MBApplication.getMainActivity().showKeyboard();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Restores what saveNames stored in onStop, skipping blank values. Setting the text fires
        // nameWatcher, which brings namesValid and the button colour up to date.
        User user = AppModel.getInstance().getUser();

        if(!StringUtils.isBlank(user.firstName)) {
            mFirstNameEditText.setText(user.firstName);
        }

        if(!StringUtils.isBlank(user.lastName)) {
            mLastNameEditText.setText(user.lastName);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        MBApplication.getMainActivity().hideKeyboard();
        // Saving here keeps typed names when the user leaves through back, the avatar screen or
        // sign-in without pressing next.
        saveNames();
    }

    private TextWatcher nameWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            // Because one watcher serves both fields, the edited field isn't known here, so both
            // fields are checked and each loses its error only once it holds non-blank text.
            updateNextButton();
            if (!mFirstNameEditText.getText().toString().trim().isEmpty())
                mFirstNameEditText.clearError();
            if (!mLastNameEditText.getText().toString().trim().isEmpty())
                mLastNameEditText.clearError();
        }
    };

    private void updateNextButton()
    {
        // Both trimmed names must be non-empty; for example "Ann" with "  " leaves namesValid
        // false and the button grey.
        if (!mFirstNameEditText.getText().toString().trim().isEmpty() && !mLastNameEditText.getText().toString().trim().isEmpty())
        {
            namesValid = true;
            mNextButton.setTextColor(getResources().getColor(R.color.grey_7));
        }
        else
        {
            namesValid = false;
            // Only this disabled branch repaints the button background, to grey_2; the enabled
            // branch changes just the text colour.
            ColorPainter.paint((GradientDrawable) mNextButton.getBackground(), R.color.grey_2);
            mNextButton.setTextColor(getResources().getColor(R.color.grey_4));
        }
    }

    @Override
    public View getView()
    {
        return rootView;
    }

    /**
     * While namesValid is false, raises an error on each blank field, on both if both are empty,
     * and stays on this screen. Otherwise it saves the names and opens EnterEmailFragment with
     * topicsOnSuccess true, passing true to showFragment.
     */
    @OnClick(R.id.next_layout)
    protected void next()
    {
        if (!namesValid)
        {
            if (mFirstNameEditText.getText().toString().trim().isEmpty())
                mFirstNameEditText.raiseError(getString(R.string.first_name_error));
            if (mLastNameEditText.getText().toString().trim().isEmpty())
                mLastNameEditText.raiseError(getString(R.string.last_name_error));
        }
        else
        {
            saveNames();
            MBApplication.getMainActivity().showFragment(new EnterEmailFragment(true), true);
        }
    }

    /**
     * Trims each name and passes it through StringUtil.capFirstLetter before storing it on the
     * shared user; next and onStop both call it.
     */
    private void saveNames()
    {
        User user = AppModel.getInstance().getUser();
        user.firstName = StringUtil.capFirstLetter(mFirstNameEditText.getText().toString().trim());
        user.lastName = StringUtil.capFirstLetter(mLastNameEditText.getText().toString().trim());
    }

    @OnClick(R.id.back_layout)
    protected void back()
    {
        // Hides the keyboard first, then delegates to the activity's back handling.
        MBApplication.getMainActivity().hideKeyboard();
        MBApplication.getMainActivity().onBackPressed();
    }

    @OnClick({R.id.avatar_image_view, R.id.plus_image_view})
    protected void avatarViewOnClick()
    {
        // Passes true to showFragment, as do next and goToSignIn below.
        MBApplication.getMainActivity().showFragment(new AvatarCameraFragment(), true);
    }

    @OnClick(R.id.sign_in_button)
    protected void goToSignIn()
    {
        MBApplication.getMainActivity().showFragment(new SignInFragment(), true);
    }
}
