/*
 * Screen for writing a profile introduction. A text watcher enables the save button only while the
 * trimmed text is non-empty. save then either posts the trimmed text through
 * AppPresenter.postIntroduction behind a loading dialog, or just closes when mSaveOnServer is
 * false. The success handler clears the saving flag, moves any prompt to PROFILE_COMPLETE and
 * closes. The error handler clears the flag and shows the message.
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
import com.syrino.android.models.data.Prompt;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.ui.CustomEditText;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;

public class AddIntroFragment extends PromptFragment
{
    private static final String TAG = AddIntroFragment.class.getSimpleName();

    @InjectView( R.id.intro_edittext ) CustomEditText mEditText;
    @InjectView( R.id.cancel_button ) ImageView mCancelIcon;
    @InjectView( R.id.save_button ) CustomTextView mSaveButton;
    private View rootView;

    /**
     * Kept in sync by textWatcher; save ignores clicks while this is false.
     */
    private boolean hasText = false;
    /**
     * Set when a save starts and cleared by both result handlers, which blocks a second post while
     * one is pending; the close-only path leaves it set.
     */
    private boolean saving = false;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        this.rootView = inflater.inflate( R.layout.add_intro_fragment, container, false );
        ButterKnife.inject( this, this.rootView );
        this.mEditText.addTextChangedListener( this.textWatcher );
        // Starts grey because the field starts empty and hasText starts false.
        this.mSaveButton.setTextColor( getResources().getColor( R.color.icon_feed_grey ) );
        ColorPainter.paint( this.mCancelIcon, R.color.white );
        Analytics.sendGAScreen( "Profile Introduction" );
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

            // mSaveOnServer and mPrompt come from PromptFragment. On the close-only path the text
            // is not stored anywhere by this class.
            if ( this.mSaveOnServer )
            {
                LoadingDialog.show( this.getActivity() );
                AppPresenter.postIntroduction( this, this.mEditText.getText().toString().trim(),
                                               AddIntroAction.create( this ),
                                               AddIntroErrorAction.create( this ));
            }
            else
            {
                this.close();
            }
        }
    }

    final void onIntroSaved()
    {
        this.saving = false;
        LoadingDialog.close();
        // mPrompt is optional; when it is present, it moves to PROFILE_COMPLETE before the screen
        // closes.
        if ( this.mPrompt != null )
            this.mPrompt.updateType( Prompt.Type.PROFILE_COMPLETE );
        this.close();
    }

    final void onIntroSaveError( final CommandError e )
    {
        this.saving = false;
        LoadingDialog.close();
        Log.d( TAG, "post intro failed" );
        // The screen stays open with its text intact, so the user can tap save again.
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
            // Whitespace-only input counts as empty: '   ' leaves hasText false and the button
            // grey, while ' hi ' turns the button white.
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
