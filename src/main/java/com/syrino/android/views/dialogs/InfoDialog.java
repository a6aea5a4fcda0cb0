/*
 * Shows a single message with an OK button that dismisses the dialog. The message is taken in the
 * constructor and written into the bound text view when onCreateView inflates info_dialog.
 * onCreateView also calls hideKeyboard on the main activity as the dialog appears.
 */
package com.syrino.android.views.dialogs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.views.ui.CustomTextView;

public class InfoDialog extends MBDialog
{
    private View rootView;
    /**
     * Starts empty so setText gets a non-null string when the no-argument constructor is used.
     */
    private String message = "";

    @InjectView(R.id.info_textview) CustomTextView mInfoTextView;

    public InfoDialog() {}

    @SuppressLint("ValidFragment")
    public InfoDialog(String message)
    {
        this.message = message;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.info_dialog, container, false);

        ButterKnife.inject(this, rootView);
        mInfoTextView.setText(message);

        MBApplication.getMainActivity().hideKeyboard();
        return rootView;
    }

    @OnClick(R.id.ok_button)
    protected void onClickOkButton()
    {
        dismiss();
    }
}
