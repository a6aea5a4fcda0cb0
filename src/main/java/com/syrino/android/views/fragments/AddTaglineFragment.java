/*
 * Screen for editing the profile tagline. A text watcher turns the save button white and sets
 * hasText only for non-blank input. save writes the trimmed text into the user config's shortBio,
 * then either calls AppPresenter.updateUser behind a loading dialog or simply closes when
 * mSaveOnServer is false. On success any prompt advances to PROFILE_DISPLAY and the screen closes.
 * On error the loading dialog closes and the message is shown.
 */
package com.syrino.android.views.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Prompt;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.ui.CustomEditText;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;

public class AddTaglineFragment extends PromptFragment
{
    private static final String TAG = AddTaglineFragment.class.getSimpleName();

    @InjectView( R.id.tagline_edittext ) CustomEditText mEditText;
    @InjectView( R.id.cancel_button ) ImageView mCancelIcon;
    @InjectView( R.id.save_button ) CustomTextView mSaveButton;
    private View rootView;


    /**
     * Kept in sync by textWatcher; save ignores clicks while this is false.
     */
    private boolean hasText = false;
    /**
     * Blocks repeat updateUser calls while one is pending; only the two result handlers clear it.
     */
    private boolean saving = false;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        this.rootView = inflater.inflate( R.layout.add_tagline_fragment, container, false );
        ButterKnife.inject( this, this.rootView );
        this.mEditText.addTextChangedListener( this.textWatcher );
        // Grey until the watcher sees non-blank text.
        this.mSaveButton.setTextColor( getResources().getColor( R.color.icon_feed_grey ) );
        ColorPainter.paint( this.mCancelIcon, R.color.white );
        return this.rootView;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        MBApplication.getMainActivity().hideKeyboard();
    }

    /**
     * Returns the root inflated in onCreateView, which is null until that method has run.
     */
    @Override
    public View getView()
    {
        return this.rootView;
    }

    @OnClick( R.id.cancel_button )
    protected void close()
    {
        MBApplication.getMainActivity().onBackPressed();
    }

    @OnClick( R.id.save_button )
    protected void save()
    {
        if ( this.hasText && !this.saving )
        {
            this.saving = true;
            // Written before the branch, so the close-only path still keeps the new tagline in the
            // model and the server path sends it through updateUser.
            AppModel.getInstance().getUser().getConfig().shortBio = this.mEditText.getText().toString().trim();
            if ( this.mSaveOnServer )
            {
                LoadingDialog.show( this.getActivity() );
                AppPresenter.updateUser( this,
                                         AddTaglineAction.create( this ),
                                         AddTaglineErrorHandler.create( this ));
            }
            else
            {
                this.close();
            }
        }
    }

    final void onTaglineSaved()
    {
        this.saving = false;
        LoadingDialog.close();
        // Only a prompt that is set is advanced to PROFILE_DISPLAY before the screen closes.
        if ( this.mPrompt != null )
            this.mPrompt.updateType( Prompt.Type.PROFILE_DISPLAY );
        this.close();
    }

    final void onTaglineSaveError( final CommandError e )
    {
        this.saving = false;
        // The model already holds the new shortBio; only the flag and the loading dialog are reset
        // here.
        LoadingDialog.close();
        Log.d( TAG, "update tagline failed" );
        MBApplication.getMainActivity().showDialog( new ErrorDialog( e.getMessage() ));
    }

    //region: Helpers
    ///--------------

    private TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged( final CharSequence s, final int start, final int count, final int after ) {}

        @Override
        public void onTextChanged( final CharSequence s, final int start, final int before, final int count) {}

        @Override
        public void afterTextChanged( final Editable enteredText )
        {
            // Example: '  ' trims to empty, so hasText stays false and save ignores the click,
            // while ' hi ' enables saving.
            if ( !mEditText.getText().toString().trim().isEmpty() )
            {
                mSaveButton.setTextColor( getResources().getColor( R.color.white ));
                hasText = true;
            }
            else
            {
                mSaveButton.setTextColor( getResources().getColor( R.color.icon_feed_grey ));
                hasText = false;
            }
        }
    };

    //-------------
    //endregion
}
