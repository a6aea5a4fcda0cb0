/*
 * Shows the sign-in screen with email, Facebook and LinkedIn buttons, plus a sign-up link and a
 * back control. onCreateView inflates the layout, lets ButterKnife bind the fields and clicks,
 * styles each provider button and caches the spinner inside each social button. Facebook and
 * LinkedIn sign-in go through AppPresenter with callbacks. Success and error both remove those
 * spinners. Success picks the next fragment from the user's followed topics and the topics map.
 * Error shows either a private-community alert for FORBIDDEN or a plain error dialog. The
 * fromSignUp flag, set only by the second constructor, changes the progress value and whether the
 * back button stays.
 */
package com.syrino.android.views.fragments;

import android.annotation.SuppressLint;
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
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.HttpStatus;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.LargeAlertDialog;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.populators.ProgressButtonViewPopulator;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

public class SignInFragment extends MBFragment
{
    //region Interface Elements
    @InjectView(R.id.email_button_layout)     RelativeLayout mEmailButtonLayout;
    @InjectView(R.id.fb_button_layout)        RelativeLayout mFbLayout;
    @InjectView(R.id.linkedin_button_layout)  RelativeLayout mLinkedInLayout;
    @InjectView(R.id.onboarding_progress_bar) ProgressBar    mProgressBar;
    @InjectView(R.id.back_button)             ImageView      mBackButton;
    @InjectView(R.id.title_textview)          CustomTextView mTitleTextView;
    @InjectView(R.id.sign_up_button)          CustomTextView mSignUpButton;

    /**
     * Spinner inside the Facebook button, found in onCreateView. showFbProgress shows it, and
     * navigateAfterSignIn and showSignInError remove it.
     */
    private ProgressBar fbProgressBar;
    private ProgressBar linkedInProgressBar;

    private ProgressButtonViewPopulator emailButtonPopulator;

    private View    rootView;
    /**
     * Set only by the one-argument constructor; the no-arg constructor, which the framework uses
     * when it recreates a fragment, leaves it false.
     */
    private boolean fromSignUp;
    //endregion

    //region Lifecycle
    public SignInFragment()
    {
        super();
    }

    /**
     * Lint flags fragments with non-default constructors; this one passes state through a field
     * instead of an arguments Bundle.
     */
    @SuppressLint ("ValidFragment")
    public SignInFragment(boolean isFromSignUp)
    {
        super();
        this.fromSignUp = isFromSignUp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.sign_in_fragment, container, false);
        // Must run after inflate and before any m* field is used, since it fills those fields and
        // attaches the click handlers.
        ButterKnife.inject(this, rootView);

        // The email button is drawn with its progress bar hidden; email sign-in opens another
        // screen instead of waiting here.
        this.emailButtonPopulator = new ProgressButtonViewPopulator(mEmailButtonLayout)
                .setColorId(R.color.grey_7)
                .setImageDrawable(getResources().getDrawable(R.drawable.email_fill))
                .setImageColorId(R.color.background_grey)
                .showProgressBar(false)
                .populate();

        GeneralViewPopulator.populateLoginButton(mFbLayout, R.color.fb_dark_blue, R.color.fb_light_blue, R.drawable.facebook_md, R.string.facebook);

        // Searching inside mFbLayout keeps this spinner apart from the LinkedIn one, which uses
        // the same id in its own button.
        fbProgressBar = (ProgressBar) mFbLayout.findViewById(R.id.login_progress_bar);
        ColorPainter.paintLoadingProgressBar(fbProgressBar, R.color.grey_4);

        GeneralViewPopulator.populateLoginButton(mLinkedInLayout, R.color.linkedin_dark, R.color.linkedin_light, R.drawable.linkedin_lg, R.string.linkedin);
        linkedInProgressBar = (ProgressBar) mLinkedInLayout.findViewById(R.id.login_progress_bar);
        ColorPainter.paintLoadingProgressBar(linkedInProgressBar, R.color.grey_4);

        // For example, arriving from sign-up gives 16 and removes the back button; otherwise it is
        // 32 and the button is tinted grey_4.
        mProgressBar.setProgress(this.fromSignUp ? 16 : 32);

        if (this.fromSignUp) {
            ViewHelper.removeViews(mBackButton);
        } else {
            mBackButton.setColorFilter(getResources().getColor(R.color.grey_4));
        }

        mTitleTextView.setText(getString(R.string.log_in_use));

        MBApplication.getMainActivity().hideKeyboard();

        // A private current community removes the sign-up link, leaving only sign-in routes.
        if (AppModel.getInstance().getCommunities().getCurrentCommunity().isPrivate())
        {
            ViewHelper.removeViews(mSignUpButton);
        }

        return rootView;
    }

    /**
     * Returns the view cached in onCreateView rather than the superclass result.
     */
    @Override
    public View getView()
    {
        return rootView;
    }
    //endregion

    //region Click Intercepts
    @OnClick (R.id.email_button_layout)
    protected void signInWithEmail()
    {
        MBApplication.getMainActivity().showFragment(new EnterEmailFragment(false));
    }

    void onFbSignInSuccess()
    {
        navigateAfterSignIn();
    }

    void showFbProgress()
    {
        ViewHelper.showViews(fbProgressBar);
    }

    @OnClick (R.id.fb_button_layout)
    protected void signInWithFb()
    {
        // The Facebook spinner is shown only when the presenter calls showFbProgress; the
        // callbacks are, in order, progress, success and error.
        AppPresenter.fbSignUp(this, this::showFbProgress, this::onFbSignInSuccess, this::onFbSignInError);
    }

    void onFbSignInError(CommandError error)
    {
        showSignInError(error);
    }

    @OnClick (R.id.linkedin_button_layout)
    protected void signInWithLinkedIn()
    {
        // The LinkedIn spinner is shown before the call, since linkedInSignUp takes no progress
        // callback.
        ViewHelper.showViews(linkedInProgressBar);
        AppPresenter.linkedInSignUp(this, this::onLinkedInSignInSuccess, this::onLinkedInSignInError);
    }

    void onLinkedInSignInSuccess()
    {
        navigateAfterSignIn();
    }

    private void onLinkedInSignInError(CommandError error)
    {
        showSignInError(error);
    }

    @OnClick (R.id.back_layout)
    protected void back()
    {
        MBApplication.getMainActivity().hideKeyboard();
        MBApplication.getMainActivity().onBackPressed();
    }
    //endregion

    //region Clicks
    @SuppressWarnings ("UnusedDeclaration")
    @OnClick(R.id.sign_up_button)
    protected void signUp()
    {
        MBApplication.getMainActivity().showFragment(SignUpFragment.newInstance(true));
    }
    //endregion

    //region Helpers
    private void navigateAfterSignIn()
    {
        // Both spinners are removed whichever provider ran.
        ViewHelper.removeViews(fbProgressBar, linkedInProgressBar);
        // With no followed topics, a non-empty topics map leads to TopicsFragment and an empty one
        // to NotificationFragment; with at least one followed topic, FeedLoadingFragment is shown.
        if (AppModel.getInstance().getUser().getUserData().followedTopicIds.isEmpty()) {
            MBFragment fragment = (AppModel.getInstance().getTopicsMap().isEmpty() ? new NotificationFragment() : new TopicsFragment());
            MBApplication.getMainActivity().showFragment(fragment);
        } else {
            MBApplication.getMainActivity().showFragment(new FeedLoadingFragment());
        }
    }

    void showSignInError(CommandError error)
    {
        ViewHelper.removeViews(fbProgressBar, linkedInProgressBar);
        // FORBIDDEN is read as the current community being private. The alert's right action opens
        // the community link, and the left action only gets its text here.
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
            // Any other status shows the error's own message.
            ErrorDialog errorDialog = new ErrorDialog(error.getMessage());
            MBApplication.getMainActivity().showDialog(errorDialog);
        }
    }

    static void openCommunityLink(Community community)
    {
        // Static because it needs only the community and the main activity, so the dialog's lambda
        // holds no reference to the fragment's views.
        MBApplication.getMainActivity().openUrlInBrowser(community.getData().communityLink);
    }
    //endregion
}
