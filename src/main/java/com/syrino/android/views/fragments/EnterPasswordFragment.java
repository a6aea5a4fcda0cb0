/*
 * Runs the password step of sign-in. The typed password is stored on the current user, the user is
 * fetched, and the flow moves on to feed loading or handles the failure. Typing drives
 * refreshNextButton, which sets nextEnabled; that flag is the only gate for next(), which the
 * keyboard's Done action can also reach. Failures branch by HTTP status into an inline
 * wrong-password error, a confirmation-email request or an error dialog. wrongPasswordCount is
 * shared state: after three 401 replies it swaps the forgot button for a send-link button, and
 * every confirmation-email path uses it to pick which spinner to show and later remove.
 */
package com.syrino.android.views.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.HttpStatus;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.ui.FieldEditText;
import com.syrino.android.views.utils.ViewHelper;

public class EnterPasswordFragment extends MBFragment
{
    private static final String TAG = EnterPasswordFragment.class.getSimpleName();
    @InjectView(R.id.title_textview) CustomTextView mTitleTextView;
    @InjectView(R.id.next_button) CustomTextView mNextButton;
    @InjectView(R.id.next_layout) FrameLayout mNextLayout;
    @InjectView(R.id.onboarding_progress_bar) ProgressBar mProgressBar;
    @InjectView(R.id.back_button) ImageView mBackButton;
    @InjectView(R.id.pw_edittext) FieldEditText mPwEditText;
    @InjectView(R.id.progress_bar) ProgressBar mPwSpinner;
    @InjectView(R.id.forgot_spinner) ProgressBar mForgotSpinner;
    @InjectView(R.id.send_link_spinner) ProgressBar mSendLinkSpinner;
    @InjectView(R.id.forgot_button) CustomTextView mForgotButton;
    @InjectView(R.id.send_link_button) CustomTextView mSendLinkButton;
    private View rootView;

    /**
     * Tracks whether the password field is non-empty; refreshNextButton is its only writer and
     * next() its only reader.
     */
    private boolean nextEnabled = false;
    /**
     * Counts 401 replies since the view was last created. The value 3 is the threshold both for
     * swapping the buttons and for choosing spinners.
     */
    private int wrongPasswordCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.enter_password_fragment, container, false);
        ButterKnife.inject(this, rootView);

        mProgressBar.setProgress(80);

        mBackButton.setColorFilter(getResources().getColor(R.color.grey_4));

        mPwEditText.addTextChangedListener(passwordWatcher);
        mTitleTextView.setText(getString(R.string.enter_password));

        // Focus and keyboard are deferred by 800 ms through runWithDelay rather than run here,
        // before this method has returned the view.
        this.runWithDelay(this::focusPasswordAndShowKeyboard, 800);
        GeneralViewPopulator.populateSpinner(mPwSpinner, R.color.grey_7);
        GeneralViewPopulator.populateSpinner(mForgotSpinner, R.color.grey_7);
        GeneralViewPopulator.populateSpinner(mSendLinkSpinner, R.color.orange);

        ViewHelper.showViews(mNextLayout);

        // Sets the initial enabled state and text colour, since the watcher only fires on later
        // edits.
        refreshNextButton();
        // Reset on each view creation, so a rebuilt screen starts again on the forgot-button path.
        wrongPasswordCount = 0;
        mPwEditText.setOnEditorActionListener(this::onEditorAction);
        Analytics.sendGAScreen("User Password");
        return rootView;
    }

    final void focusPasswordAndShowKeyboard()
    {
        mPwEditText.acquireFocus();
        MBApplication.getMainActivity().showKeyboard();
    }

    /**
     * Only IME_ACTION_DONE triggers next(), and any other action id is ignored. It returns false
     * in every case, so the event is not reported as consumed and the editor's default handling
     * still runs.
     */
    final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean finished = false;
        switch (actionId)
        {
            case EditorInfo.IME_ACTION_DONE:
                finished = true;
                break;
        }
        if (finished)
        {
            next();
        }
        return false;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Hides the keyboard when the fragment stops, since it may still be open from the delayed
        // focus in onCreateView.
        MBApplication.getMainActivity().hideKeyboard();
    }

    private TextWatcher passwordWatcher = new TextWatcher()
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
            refreshNextButton();
            // Any edit clears a shown wrong-password error, so the error disappears as soon as the
            // user types again.
            mPwEditText.clearError();
        }
    };

    /**
     * An empty field, for example after deleting the last character, disables next and uses
     * grey_4. One or more characters enables it and uses grey_7.
     */
    private void refreshNextButton()
    {
        if (!mPwEditText.getText().toString().isEmpty())
        {
            nextEnabled = true;
            mNextButton.setTextColor(getResources().getColor(R.color.grey_7));
        }
        else
        {
            nextEnabled = false;
            mNextButton.setTextColor(getResources().getColor(R.color.grey_4));
        }
    }

    /**
     * Returns the view kept from onCreateView, or null before onCreateView has run.
     */
    @Override
    public View getView()
    {
        return rootView;
    }

    /**
     * Does nothing while nextEnabled is false. Otherwise it writes the password onto the user held
     * by AppModel before calling fetchCurrentUserWithEmail. The spinner shown here is removed by
     * whichever callback runs.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.next_layout)
    protected void next()
    {
        if (nextEnabled)
        {
            MBApplication.getMainActivity().hideKeyboard();

            ViewHelper.showViews(mPwSpinner);

            AppModel.getInstance().getUser().password = mPwEditText.getText().toString();

            AppPresenter.fetchCurrentUserWithEmail(
                    this,
                    this::onUserFetched,
                    this::onUserFetchFailed,
                    false);
        }
    }

    final void onUserFetched()
    {
        showFeedLoading();
    }

    final void onUserFetchFailed(CommandError error)
    {
        onPasswordCheckFailed(error);
    }

    private void showFeedLoading()
    {
        ViewHelper.removeViews(mPwSpinner);
        MBApplication.getMainActivity().showFragment(new FeedLoadingFragment());
    }

    /**
     * HTTP 412 (email not confirmed) sends the confirmation email through the send link path,
     * which then shows the confirm email screen. HTTP 401 counts as a wrong password. Any other
     * status shows its message in a dialog. The spinner is removed first in every branch.
     */
    private void onPasswordCheckFailed(CommandError error)
    {
        ViewHelper.removeViews(mPwSpinner);
        if (error.getStatus() == HttpStatus.PRECONDITION_FAIL)
        {
            sendEmailConfirm();
        }
        else if (error.getStatus() == HttpStatus.UNAUTHORIZED)
        {
            wrongPasswordCount++;
            mPwEditText.raiseError(getString(R.string.wrong_password));

            // Equality means this fires only on the third 401. Replies one and two just show the
            // error, reply three swaps the buttons, and a fourth leaves them as they are.
            if (wrongPasswordCount == 3)
            {
                ViewHelper.removeViews(mForgotButton);
                ViewHelper.showViews(mSendLinkButton);
            }
        }
        else
        {
            ErrorDialog dialog = new ErrorDialog(error.getMessage());
            MBApplication.getMainActivity().showDialog(dialog);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.back_layout)
    protected void back()
    {
        MBApplication.getMainActivity().onBackPressed();
    }

    /**
     * Picks the spinner from wrongPasswordCount, not from the tapped view: below 3 the forgot
     * spinner, from 3 on the send-link spinner. The 412 branch of onPasswordCheckFailed also lands
     * here, so a 412 on the first try shows the forgot spinner.
     */
    @SuppressWarnings("unused")
    @OnClick({R.id.forgot_button, R.id.send_link_button})
    protected void sendEmailConfirm()
    {
        if (wrongPasswordCount < 3)
        {
            ViewHelper.showViews(mForgotSpinner);
        }
        else
        {
            ViewHelper.showViews(mSendLinkSpinner);
        }

        NetworkPresenter.sendConfirmationEmail(
                this,
                this::onConfirmationSent,
                this::onConfirmationFailed);
    }

    /**
     * The result value is ignored; only success matters.
     */
    void onConfirmationSent(Object result)
    {
        showConfirmEmail();
    }

    final void onConfirmationFailed(CommandError error)
    {
        showConfirmationError(error);
    }

    /**
     * Uses the same count test as sendEmailConfirm, so the spinner removed is the one shown there,
     * then opens ConfirmEmailFragment.
     */
    private void showConfirmEmail()
    {
        if (wrongPasswordCount < 3)
        {
            ViewHelper.removeViews(mForgotSpinner);
        }
        else
        {
            ViewHelper.removeViews(mSendLinkSpinner);
        }
        MBApplication.getMainActivity().showFragment(new ConfirmEmailFragment());
    }

    /**
     * Makes the same spinner choice as showConfirmEmail, then shows the message in a dialog while
     * the user stays on this screen.
     */
    private void showConfirmationError(CommandError error)
    {
        if (wrongPasswordCount < 3)
        {
            ViewHelper.removeViews(mForgotSpinner);
        }
        else
        {
            ViewHelper.removeViews(mSendLinkSpinner);
        }
        ErrorDialog dialog = new ErrorDialog(error.getMessage());
        MBApplication.getMainActivity().showDialog(dialog);
    }
}
