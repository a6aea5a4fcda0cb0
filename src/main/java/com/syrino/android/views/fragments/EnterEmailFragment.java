/*
 * Runs the login step that asks for an email address. The user types an address; next validates
 * it, stores it on the shared user model and asks AppPresenter to fetch the matching account, with
 * callbacks into onLoginSucceeded or onFetchFailed. Success moves on to topics, notifications or
 * the feed. A failure is sorted by HTTP status into one of five outcomes: sending a confirmation
 * email, flagging an unknown address, asking for a password, offering access to a private
 * community, or showing an error dialog. A TextWatcher keeps nextEnabled in step with whether the
 * field holds non-blank text, and the view fields can be used only after onCreateView has injected
 * them.
 */
package com.syrino.android.views.fragments;

import android.annotation.SuppressLint;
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
import com.syrino.android.models.data.Community;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.HttpStatus;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.LargeAlertDialog;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.ui.FieldEditText;
import com.syrino.android.views.utils.EditTextValidationUtil;
import com.syrino.android.views.utils.ViewHelper;

public class EnterEmailFragment extends MBFragment
{
    @InjectView(R.id.next_button) CustomTextView mNextButton;
    @InjectView(R.id.progress_bar) ProgressBar mSpinner;
    @InjectView(R.id.onboarding_progress_bar) ProgressBar mProgressBar;
    @InjectView(R.id.back_button) ImageView mBackButton;
    @InjectView(R.id.email_edittext) FieldEditText mEmailEditText;
    @InjectView(R.id.title_textview) CustomTextView mTitleTextView;
    @InjectView(R.id.next_layout) FrameLayout mNextLayout;
    @InjectView(R.id.create_account_button) CustomTextView mCreateAccountButton;

    private View rootView;
    /**
     * True only while the email field holds non-whitespace text; updateNextButton sets it and next
     * checks it before doing anything.
     */
    private boolean nextEnabled = false;
    /**
     * Decides where a successful login leads and is also passed to fetchCurrentUserWithEmail. Only
     * the constructor that takes an argument sets it; the no-argument constructor leaves it false.
     */
    private boolean topicsOnSuccess = false;

    public EnterEmailFragment()
    {
    }

    /**
     * The lint check is suppressed because state arrives through a constructor instead of
     * arguments.
     */
    @SuppressLint("ValidFragment")
    public EnterEmailFragment(boolean topicsOnSuccess)
    {
        this.topicsOnSuccess = topicsOnSuccess;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.enter_email_fragment, container, false);
        // Fills the @InjectView fields and the click bindings from the inflated layout; every use
        // of those fields below depends on this running first.
        ButterKnife.inject(this, rootView);

        //Setup fields
        mProgressBar.setProgress(48);
        // Greys the back arrow with grey_4, the same colour updateNextButton gives a disabled next
        // button.
        mBackButton.setColorFilter(getResources().getColor(R.color.grey_4));
        mEmailEditText.addTextChangedListener(emailWatcher);
        mTitleTextView.setText(getString(R.string.log_in));
        ViewHelper.showViews(mNextLayout);

        // Focus and the soft keyboard are requested through runWithDelay instead of while the view
        // is still being built.
        runWithDelay(() -> focusEmailField(), 800);
        // Sets nextEnabled and the button colour for the field's starting content, since the
        // watcher fires only on later edits.
        updateNextButton();

        GeneralViewPopulator.populateSpinner(mSpinner, R.color.grey_7);

        // Pressing Done on the keyboard goes through the same next path as tapping the button.
        mEmailEditText.setOnEditorActionListener(this::onEditorAction);

        Analytics.sendGAScreen("Email Login");
        return rootView;
    }

    final void focusEmailField()
    {
        mEmailEditText.acquireFocus();
        MBApplication.getMainActivity().showKeyboard();
    }

    /**
     * Returns false, so the action is not reported as consumed and the editor's default handling
     * still runs after next.
     */
    final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
    {
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            next();
        }
        return false;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Hides the keyboard whenever the fragment stops, which also covers leaving through back
        // or through navigation started from another branch.
        MBApplication.getMainActivity().hideKeyboard();
    }

    private TextWatcher emailWatcher = new TextWatcher()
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
            // After each edit, recomputes nextEnabled and clears any error raised for the earlier
            // text, so an invalid-email message goes away as soon as the user types.
            updateNextButton();
            mEmailEditText.clearError();
        }
    };

    private void updateNextButton()
    {
        // Trimming makes whitespace-only input such as "  " count as empty and keeps next
        // disabled; the address format is checked only in next.
        if (!mEmailEditText.getText().toString().trim().isEmpty())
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

    @Override
    public View getView()
    {
        return rootView;
    }

    /**
     * Does nothing while nextEnabled is false. Otherwise it validates the address: an invalid one
     * raises an error on the field and stops there, and a valid one hides the keyboard, shows the
     * spinner, updates the user model and starts the fetch.
     */
    @OnClick(R.id.next_layout)
    protected void next()
    {
        if (nextEnabled)
        {
            if (!EditTextValidationUtil.isEmailAddress(mEmailEditText.getEditText(), true, false))
            {
                mEmailEditText.raiseError(getString(R.string.invalid_email));
            }
            else
            {
                MBApplication.getMainActivity().hideKeyboard();
                ViewHelper.showViews(mSpinner);
                // The stored password is cleared before the new email is saved, so the user model
                // holds only the address when the fetch starts.
                AppModel.getInstance().getUser().password = null;
                AppModel.getInstance().getUser().email = mEmailEditText.getText().toString().trim();

                // Both callbacks come back into this fragment, and topicsOnSuccess is handed to
                // the presenter as well as read later in navigateAfterLogin.
                AppPresenter.fetchCurrentUserWithEmail(this,
                        this::onLoginSucceeded, this::onFetchFailed, this.topicsOnSuccess);
            }
        }
    }

    final void onLoginSucceeded()
    {
        navigateAfterLogin();
    }

    final void onFetchFailed(CommandError error)
    {
        handleLoginError(error);
    }

    /**
     * Removes the spinner, then uses topicsOnSuccess to pick the next screen. When it is true, an
     * empty topics map leads to NotificationFragment and a non-empty one to TopicsFragment; when
     * it is false, the next screen is FeedLoadingFragment.
     */
    private void navigateAfterLogin()
    {
        ViewHelper.removeViews(mSpinner);
        if (this.topicsOnSuccess)
        {
            MBFragment fragment = AppModel.getInstance().getTopicsMap().isEmpty()
                    ? new NotificationFragment()
                    : new TopicsFragment();
            MBApplication.getMainActivity().showFragment(fragment);
        }
        else
        {
            MBApplication.getMainActivity().showFragment(new FeedLoadingFragment());
        }
    }

    /**
     * Each status gets one branch. Every branch except PRECONDITION_FAIL removes the spinner at
     * once; that branch leaves it showing until the confirmation request ends in
     * onConfirmationSent or onConfirmationFailed, both of which remove it.
     */
    private void handleLoginError(CommandError error)
    {
        if (error.getStatus() == HttpStatus.PRECONDITION_FAIL)
        {
            NetworkPresenter.sendConfirmationEmail(this, this::onConfirmationSent, this::onConfirmationFailed);
        }
        else if (error.getStatus() == HttpStatus.EXPECTATION_FAIL)
        {
            //This is an invalid email
            ViewHelper.removeViews(mSpinner);
            mEmailEditText.raiseError(getString(R.string.email_no_match));
            // Reveals the create-account button, whose tap runs signUp.
            ViewHelper.showViews(mCreateAccountButton);
        }
        else if (error.getStatus() == HttpStatus.UNAUTHORIZED)
        {
            //A password is required
            ViewHelper.removeViews(mSpinner);
            MBApplication.getMainActivity().showFragment(new EnterPasswordFragment());
        }
        else if (error.getStatus() == HttpStatus.FORBIDDEN)
        {
            //This is a private network and the user has no access to it
            ViewHelper.removeViews(mSpinner);
            // Kept in a local so the right-action lambda below can capture it, since a lambda may
            // only use effectively final locals.
            Community currentCommunity = AppModel.getInstance().getCommunities().getCurrentCommunity();
            LargeAlertDialog dialog = new LargeAlertDialog()
                    .setTopLeftImage(R.drawable.lock_md)
                    .setLogoUrl(currentCommunity.getLogoUrl())
                    .setTitle(currentCommunity.getName())
                    .setAlertTitle(getString(R.string.private_network_title, currentCommunity.getName()))
                    .setAlertDescription(currentCommunity.getDescription())
                    .setLeftActionText(getString(R.string.cancel).toUpperCase())
                    .setRightActionText(getString(R.string.request_access).toUpperCase())
                    .setRightAction(() -> openCommunityLink(currentCommunity));
            MBApplication.getMainActivity().showDialog(dialog);
        }
        else {
            ViewHelper.removeViews(mSpinner);
            // Any other status shows the error's own message in a dialog and leaves the user on
            // this screen.
            ErrorDialog dialog = new ErrorDialog(error.getMessage());
            MBApplication.getMainActivity().showDialog(dialog);
        }
    }

    /**
     * The result object is not read; a successful send alone leads to the confirm-email screen.
     */
    void onConfirmationSent(Object result)
    {
        showConfirmEmailScreen();
    }

    final void onConfirmationFailed(CommandError error)
    {
        showConfirmationError(error);
    }

    /**
     * Static because it needs nothing but the community passed in; it opens that community's link
     * in the browser.
     */
    static void openCommunityLink(Community community)
    {
        MBApplication.getMainActivity().openUrlInBrowser(community.getData().communityLink);
    }

    private void showConfirmEmailScreen()
    {
        ViewHelper.removeViews(mSpinner);
        // Removes the onboarding progress bar as well as the spinner before showing
        // ConfirmEmailFragment.
        ViewHelper.removeViews(mProgressBar);
        MBApplication.getMainActivity().showFragment(new ConfirmEmailFragment());
    }

    private void showConfirmationError(CommandError error)
    {
        ViewHelper.removeViews(mSpinner);
        ErrorDialog dialog = new ErrorDialog(error.getMessage());
        MBApplication.getMainActivity().showDialog(dialog);
    }

    @OnClick(R.id.back_layout)
    protected void back()
    {
        // Delegates to the activity's back handling; onStop hides the keyboard once this fragment
        // stops.
        MBApplication.getMainActivity().onBackPressed();
    }


    @OnClick(R.id.create_account_button)
    protected void signUp()
    {
        // A private community leads to SignInFragment, and a public one leads to SignUpFragment
        // created with true.
        if (AppModel.getInstance().getCommunities().getCurrentCommunity().isPrivate())
        {
            MBApplication.getMainActivity().showFragment(new SignInFragment());
        }
        else
        {
            MBApplication.getMainActivity().showFragment(SignUpFragment.newInstance(true));
        }
    }
}
