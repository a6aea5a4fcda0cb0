/*
 * Settings screen for changing the account email. onCreateView binds the views, borrows the save
 * button from a SettingContainerFragment host and prefills the stored email. A text watcher marks
 * the email as changed only when it is valid and differs from the stored value, and recolors the
 * save button to match. save writes the trimmed email into the user config, shows a loading dialog
 * and calls AppPresenter.updateUser. The success and error handlers clear the saving flag and
 * close the dialog, then either go back or show the error.
 */
package com.syrino.android.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.ui.CustomButton;
import com.syrino.android.views.ui.CustomEditText;
import com.syrino.android.views.utils.EditTextValidationUtil;
import com.syrino.android.views.utils.ViewHelper;

public class AccountFragment extends MBFragment
{

    private View rootView;
    @InjectView( R.id.change_email_layout ) RelativeLayout mChangeEmailLayout;
    @InjectView( R.id.email_edittext ) CustomEditText mEmailEditText;

    /**
     * Set only by updateSaveButtonState; save does nothing while this is false.
     */
    private boolean emailChanged = false;
    /**
     * Blocks a second updateUser call while one is in flight; only onSaveSuccess or onSaveError
     * clears it.
     */
    private boolean saving = false;
    /**
     * Taken from the hosting SettingContainerFragment rather than from this fragment's own layout.
     */
    private CustomButton saveButton;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        this.rootView = inflater.inflate( R.layout.account_fragment, container, false );
        ButterKnife.inject( this, rootView );
        GeneralViewPopulator.populateSettingItem( mChangeEmailLayout, R.string.change_email, R.drawable.email_24 );

        // The save button belongs to the container, so its clicks reach this fragment only when
        // that container is the current fragment.
        if ( MBApplication.getMainActivity().getCurrentFragment() instanceof SettingContainerFragment )
        {
            this.saveButton = ((SettingContainerFragment) MBApplication.getMainActivity().getCurrentFragment()).mSaveButton;
            this.saveButton.setOnClickListener( AccountClickListener.create( this ) );
        }

        // The watcher is attached before the stored email is set, so setText fires it once; the
        // text then equals the stored value, so the button starts grey and emailChanged starts
        // false.
        this.mEmailEditText.addTextChangedListener( this.emailWatcher );
        final String email = AppModel.getInstance().getUser().getConfig().email;
        // A null or empty stored email leaves the field blank.
        if ( !( email == null || email.length() == 0 ) )
            this.mEmailEditText.setText( email );

        Analytics.sendGAScreen( "Settings Account" );
        return rootView;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        MBApplication.getMainActivity().hideKeyboard();
    }

    private TextWatcher emailWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged( final CharSequence s, final int start, final int count, final int after ) {}

        @Override
        public void onTextChanged( final CharSequence s, final int start, final int before, final int count) {}

        @Override
        public void afterTextChanged( final Editable enteredText )
        {
            updateSaveButtonState();
        }
    };

    /**
     * Reveals the email field, focuses it and asks for the soft keyboard; SHOW_IMPLICIT makes this
     * a request the system may decline.
     */
    @OnClick( R.id.change_email_layout )
    protected void changeEmailOnClick()
    {
        ViewHelper.showViews( this.mEmailEditText );
        this.mEmailEditText.requestFocus();

        final InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
        imm.showSoftInput( this.mEmailEditText, InputMethodManager.SHOW_IMPLICIT );
    }

    /**
     * Reached through the listener installed on the container's save button in onCreateView.
     */
    void onSaveClicked( final View v )
    {
        this.save();
    }

    protected void save()
    {
        if ( this.emailChanged && !this.saving )
        {
            this.saving = true;
            LoadingDialog.show( this.getActivity() );
            // The model is written before the request, so updateUser carries the new value.
            AppModel.getInstance().getUser().getConfig().email = this.mEmailEditText.getText().toString().trim();
            AppPresenter.updateUser( this,
                                     AccountLogoutAction.create( this ),
                                     AccountErrorAction.of( this ) );
        }
    }

    final void onSaveSuccess()
    {
        this.saving = false;
        LoadingDialog.close();

        // Navigates back only while the settings container is still the current fragment.
        if ( MBApplication.getMainActivity().getCurrentFragment() instanceof SettingContainerFragment )
            ((SettingContainerFragment)MBApplication.getMainActivity().getCurrentFragment()).back();
    }

    void onSaveError( final CommandError e )
    {
        this.saving = false;
        LoadingDialog.close();
        // The entered text stays in the field, so the user can retry after dismissing the error.
        MBApplication.getMainActivity().showDialog( new ErrorDialog( e.getMessage() ));
    }

    //region: Helpers
    ///--------------

    private void updateSaveButtonState()
    {
        if ( EditTextValidationUtil.isEmailAddress( this.mEmailEditText, true, false )
         && !this.mEmailEditText.getText().toString().trim().equals( AppModel.getInstance().getUser().getConfig().email ) )
        {
            this.emailChanged = true;
            // Black marks the save as available; grey means a click on it will be ignored.
            this.saveButton.setTextColor( getResources().getColor( R.color.black ) );
        }
        else
        {
            this.emailChanged = false;
            this.saveButton.setTextColor( getResources().getColor( R.color.text_grey ) );
        }
    }

    //-------------
    //endregion
}
