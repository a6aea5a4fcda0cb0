/*
 * Shows the account-creation screen: Facebook and LinkedIn sign-up, a profile area and name fields
 * that open a separate name entry screen, plus links to sign in, terms and privacy policy.
 * newInstance stores whether to show the back button in the arguments Bundle, and onCreateView
 * reads it back after inflating the layout and binding views with ButterKnife. Social sign-up goes
 * through AppPresenter callbacks. Success and error both remove the button spinners. Success
 * routes by the user's followed topics, and error shows a private-community alert for FORBIDDEN or
 * a plain error dialog.
 */
package com.syrino.android.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.LargeAlertDialog;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.ui.FieldEditText;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

public class SignUpFragment extends MBFragment
{
    //region Constants
    private static final String TAG = SignUpFragment.class.getSimpleName();
    //endregion

    //region Interface Fields
    @InjectView(R.id.linkedin_button_layout)  RelativeLayout mLinkedInLayout;
    @InjectView(R.id.fb_button_layout)        RelativeLayout mFbLayout;
    @InjectView(R.id.onboarding_progress_bar) ProgressBar    mProgressBar;
    @InjectView(R.id.first_name_edittext)     FieldEditText  mFirstNameEditText;
    @InjectView(R.id.last_name_edittext)      FieldEditText  mLastNameEditText;
    @InjectView(R.id.profile_layout)          RelativeLayout mProfileLayout;
    @InjectView(R.id.back_button)             ImageView      mBackButton;
    @InjectView(R.id.title_textview)          CustomTextView mTitleTextView;

    private ProgressBar fbProgressBar;
    private ProgressBar linkedInProgressBar;

    private View    rootView;
    /**
     * Read from the arguments in onCreateView on every view creation.
     */
    private boolean showBackButton;
    //endregion

    //region Lifecycle
    public SignUpFragment()
    {
        super();
    }

    /**
     * Keeping the flag in arguments rather than a field means it survives the framework recreating
     * the fragment through the no-arg constructor.
     */
    public static SignUpFragment newInstance(boolean showBackButton)
    {
        SignUpFragment fragment=  new SignUpFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("show_back_button", showBackButton);
        fragment.setArguments(arguments);
        return  fragment;
    }

    @Override
    public void onStart()
    {
        // Hides the keyboard each time the fragment starts, before the superclass runs.
        MBApplication.getMainActivity().hideKeyboard();
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Requires creation through newInstance; with the bare constructor getArguments() returns
        // null and this line throws.
        showBackButton = (Boolean) getArguments().getSerializable("show_back_button");
        rootView = inflater.inflate(R.layout.sign_up_fragment, container, false);
        ButterKnife.inject(this, rootView);

        GeneralViewPopulator.populateLoginButton(mFbLayout, R.color.fb_dark_blue, R.color.fb_light_blue, R.drawable.facebook_md, R.string.facebook);
        // The lookup is scoped to mFbLayout because both provider buttons contain a spinner with
        // the same id.
        fbProgressBar = (ProgressBar) mFbLayout.findViewById(R.id.login_progress_bar);
        ColorPainter.paintLoadingProgressBar(fbProgressBar, R.color.grey_4);

        GeneralViewPopulator.populateLoginButton(mLinkedInLayout, R.color.linkedin_dark, R.color.linkedin_light, R.drawable.linkedin_lg, R.string.linkedin);
        linkedInProgressBar = (ProgressBar) mLinkedInLayout.findViewById(R.id.login_progress_bar);
        ColorPainter.paintLoadingProgressBar(linkedInProgressBar, R.color.grey_4);

        // Fixed at 16, the same value SignInFragment uses when reached from sign-up.
        mProgressBar.setProgress(16);

        //region Popluate views
        mFirstNameEditText.setFocusable(false);
        // The name fields are not focusable, so no keyboard opens; a tap goes through
        // goToInputProfile to EnterNameFragment, where the names are entered.
        mFirstNameEditText.setCustomOnclickListener(this::onFirstNameClick);
        mLastNameEditText.setFocusable(false);
        mLastNameEditText.setCustomOnclickListener(this::onLastNameClick);
        // For example, newInstance(true) from the sign-in screen keeps the back button; false
        // removes it.
        if (showBackButton) {
            ViewHelper.showViews(mBackButton);
        } else {
            ViewHelper.removeViews(mBackButton);
        }
        mTitleTextView.setText(getString(R.string.create_an_account));
        MBApplication.getMainActivity().hideKeyboard();
        //endregion

        GeneralViewPopulator.populateSignUpProfileView(mProfileLayout);

        // Clears any cached first and last names each time the view is built, so the form starts
        // empty.
        AppModel.getInstance().getUser().clearCachedNames();
        // Reports a screen view named "Login" to analytics on each view creation.
        Analytics.sendGAScreen("Login");

        return rootView;
    }

    void onFirstNameClick(View v) {
        goToInputProfile();
    }

    void onLastNameClick(View v) {
        goToInputProfile();
    }

    @Override
    public View getView()
    {
        return rootView;
    }
    //endregion

    //region Click Intercepts
    @OnClick(R.id.profile_layout)
    protected void goToInputProfile()
    {
        MBApplication.getMainActivity().showFragment(new EnterNameFragment(), true);
    }
    
    void onFbSignUpSuccess()
    {
        navigateAfterSignUp();
    }

    void showFbProgress()
    {
        ViewHelper.showViews(fbProgressBar);
    }

    @OnClick(R.id.fb_button_layout)
    protected void signUpWithFb()
    {
        // Same Facebook flow as on sign-in: the spinner appears only when the presenter calls
        // showFbProgress.
        AppPresenter.fbSignUp(this, this::showFbProgress, this::onFbSignUpSuccess, this::onFbSignUpError);
    }

    void onFbSignUpError(CommandError error)
    {
        showSignUpError(error);
    }

    @OnClick(R.id.linkedin_button_layout)
    protected void signInWithLinkedIn()
    {
        // The spinner is shown up front because linkedInSignUp takes no progress callback.
        ViewHelper.showViews(linkedInProgressBar);
        AppPresenter.linkedInSignUp(this, this::onLinkedInSignUpSuccess, this::onLinkedInSignUpError);
    }

    void onLinkedInSignUpSuccess()
    {
        navigateAfterSignUp();
    }

    private void onLinkedInSignUpError(CommandError error)
    {
        showSignUpError(error);
    }
    //endregion

    //region Clicks
    @SuppressWarnings ("UnusedDeclaration")
    @OnClick(R.id.sign_in_button)
    protected void goToSignIn()
    {
        // The no-arg constructor leaves fromSignUp false, so the sign-in screen shows progress 32
        // and keeps its back button.
        MBApplication.getMainActivity().showFragment(new SignInFragment(), true);
    }

    @SuppressWarnings ("UnusedDeclaration")
    @OnClick(R.id.back_layout)
    protected void back()
    {
        MBApplication.getMainActivity().onBackPressed();
    }

    @SuppressWarnings ("UnusedDeclaration")
    @OnClick(R.id.terms_textview)
    protected void goToTerms()
    {
        // The URL comes from the app config, not from this layout.
        openUrl(AppModel.getInstance().getAppConfig().termsOfUseLink);
    }

    @SuppressWarnings ("UnusedDeclaration")
    @OnClick(R.id.policy_textview)
    protected void goToPrivacyPolicy()
    {
        openUrl(AppModel.getInstance().getAppConfig().privacyPolicyLink);
    }
    //endregion

    //region Helpers
    private void navigateAfterSignUp()
    {
        // Routes like sign-in. With no followed topics, a non-empty topics map leads to
        // TopicsFragment and an empty one to NotificationFragment; otherwise FeedLoadingFragment
        // is shown.
        ViewHelper.removeViews(fbProgressBar, linkedInProgressBar);
        if (AppModel.getInstance().getUser().getUserData().followedTopicIds.isEmpty()) {
            MBFragment fragment = (AppModel.getInstance().getTopicsMap().isEmpty() ? new NotificationFragment() : new TopicsFragment());
            MBApplication.getMainActivity().showFragment(fragment);
        } else {
            MBApplication.getMainActivity().showFragment(new FeedLoadingFragment());
        }
    }

    void showSignUpError(CommandError error)
    {
        ViewHelper.removeViews(fbProgressBar, linkedInProgressBar);
        // FORBIDDEN shows the current community's private-network alert, whose request-access
        // action opens the community link; any other status shows the error's message.
        if (error.getStatus() == HttpStatus.FORBIDDEN)
        {
            Community community = AppModel.getInstance().getCommunities().getCurrentCommunity();
            LargeAlertDialog alertDialog = new LargeAlertDialog()
                    .setTopLeftImage(R.drawable.lock_md)
                    .setLogoUrl(community.getLogoUrl())
                    .setTitle(community.getName())
                    .setAlertTitle(getString(R.string.private_network_title, community.getName()))
                    .setAlertDescription(community.getDescription())
                    .setLeftActionText(getString(R.string.cancel).toUpperCase())
                    .setRightActionText(getString(R.string.request_access).toUpperCase())
                    .setRightAction(() -> openCommunityLink(community));
            MBApplication.getMainActivity().showDialog(alertDialog);
        }
        else
        {
            ErrorDialog errorDialog = new ErrorDialog(error.getMessage());
            MBApplication.getMainActivity().showDialog(errorDialog);
        }
    }

    private void openUrl(String url)
    {
        MBApplication.getMainActivity().openUrlInBrowser(url);
    }

    static void openCommunityLink(Community community)
    {
        // Static so the alert's lambda captures only the community, not the fragment.
        MBApplication.getMainActivity().openUrlInBrowser(community.getData().communityLink);
    }
    //endregion
}
