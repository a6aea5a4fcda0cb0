/*
 * Asks for the user's email before communities are sent to it. onCreateView fills the field with
 * any stored user email, and after 800 ms focuses the field and shows the keyboard. A text watcher
 * keeps hasEmailText and the next button's colour in step with the field and hides the error on
 * each edit. next checks the address: a valid one opens EmailCommunitiesFragment with the trimmed
 * address, and an invalid one shows an error. The keyboard is hidden whenever the fragment stops.
 */
package com.syrino.android.views.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.ui.CustomEditText;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.EditTextValidationUtil;
import com.syrino.android.views.utils.ViewHelper;

/**
 * Asks the user for their e-mail so the communities available to them can be sent there.
 */
public class EnterEmailForCommunitiesFragment extends MBFragment
{
    private View rootView;

    @InjectView(R.id.next_button) CustomTextView mNextButton;
    @InjectView(R.id.progress_bar) ProgressBar mSpinner;

    @InjectView(R.id.back_button) ImageView mBackButton;

    @InjectView(R.id.email_icon) ImageView mEmailIcon;
    @InjectView(R.id.email_edittext) CustomEditText mEmailEditText;

    @InjectView(R.id.error_textview) CustomTextView mErrorTextView;


    /**
     * True exactly when the trimmed field text is non-empty; only updateNextButton changes it, so
     * it always reflects the last edit.
     */
    private boolean hasEmailText = false;

    /**
     * Only afterTextChanged does any work; it runs after every edit, including text set from code.
     */
    private TextWatcher emailWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            updateNextButton();
            // Any edit hides the invalid-email message, so the message is only seen until the user
            // changes the text.
            ViewHelper.removeViews(mErrorTextView);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.enter_email_for_communities_fragment,
                                    container,
                                    false);
        ButterKnife.inject(this, rootView);

        mBackButton.setColorFilter(getResources().getColor(R.color.grey_4));

        // The watcher is added before the prefill below, so setText runs it, and a stored email
        // turns next on straight away.
        mEmailEditText.addTextChangedListener(emailWatcher);
        mEmailIcon.setColorFilter(getResources().getColor(R.color.grey_4));

        String email = AppModel.getInstance().getUser().email;
        // With a null or empty stored email the field stays blank, and hasEmailText stays false,
        // so next keeps ignoring taps.
        if (email != null && email.length() != 0)
        {
            mEmailEditText.setText(email);
        }

        // The 800 ms delay defers focusing the field and showing the keyboard until after the view
        // is created.
        runWithDelay(() -> focusEmailField(), 800);

        GeneralViewPopulator.populateSpinner(mSpinner, R.color.grey_7);

        Analytics.sendGAScreen("Email Login");

        return rootView;
    }

    @Override
    public View getView()
    {
        return rootView;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        MBApplication.getMainActivity().hideKeyboard();
    }

    @OnClick(R.id.back_layout) protected void back()
    {
        MBApplication.getMainActivity().onBackPressed();
    }

    @OnClick(R.id.next_layout) protected void next()
    {
        // Whitespace-only input counts as empty; for example "   " trims to "", and the tap is
        // ignored.
        if (!hasEmailText)
        {
            return;
        }

        if (EditTextValidationUtil.isEmailAddress(mEmailEditText, true, false))
        {
            MBApplication.getMainActivity().hideKeyboard();
            MBApplication.getMainActivity()
                         .showFragment(EmailCommunitiesFragment.newInstance(
                                 mEmailEditText.getText().toString().trim()));
        }
        else
        {
            // The error stays visible until the next edit, when the watcher removes it.
            mErrorTextView.setText(getResources().getString(R.string.invalid_email));
            ViewHelper.showViews(mErrorTextView);
        }
    }

    final void focusEmailField()
    {
        mEmailEditText.requestFocus();
        MBApplication.getMainActivity().showKeyboard();
    }

    private void updateNextButton()
    {
        // Trimming means spaces alone leave the button grey_4; any other character turns it grey_7
        // and lets next run.
        if (!mEmailEditText.getText().toString().trim().isEmpty())
        {
            hasEmailText = true;
            mNextButton.setTextColor(getResources().getColor(R.color.grey_7));
        }
        else
        {
            hasEmailText = false;
            mNextButton.setTextColor(getResources().getColor(R.color.grey_4));
        }
    }
}
