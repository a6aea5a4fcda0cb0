/*
 * Holds the user on an email-confirmation screen until the server reports the email as confirmed.
 * Creating the view sets up a progress button, subscribes to the installation socket channel
 * through ConfirmEmailInstallationListener and logs a screen view. The user is checked again
 * through AppPresenter.fetchCurrentUserWithEmail on three paths: the confirm button, a return to
 * the fragment after it was stopped, and a socket event. Every path ends in navigateToFeed on
 * success or in showError on failure. The resumeRequested flag links onStop to onResume, so the
 * first resume after creation does not fetch.
 */
package com.syrino.android.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.syrino.android.presenters.network.SocketHandler;
import com.syrino.android.views.dialogs.InfoDialog;
import com.syrino.android.views.dialogs.LargeAlertDialog;
import com.syrino.android.views.populators.ProgressButtonViewPopulator;

public class ConfirmEmailFragment extends MBFragment
{
    /**
     * TAG is package-visible so that ConfirmEmailInstallationListener can log under the same tag.
     */
    static String TAG = ConfirmEmailFragment.class.getSimpleName();

    private View rootView;
    @InjectView(R.id.confirmed_button_layout) RelativeLayout mConfirmedButtonLayout;

    private ProgressButtonViewPopulator confirmButtonPopulator;
    /**
     * Stays false until the first onStop, so the onResume that follows onCreateView never triggers
     * a fetch.
     */
    private boolean resumeRequested = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.confirm_email_fragment, container, false);
        ButterKnife.inject(this, rootView);

        // The populator wraps the button layout; start, stop and isLoading are used later to
        // switch its loading state around each request.
        confirmButtonPopulator = new ProgressButtonViewPopulator(mConfirmedButtonLayout).setColorId(
                R.color.white).setTextStringId(R.string.im_in).setTextColorId(R.color.background_black)
                .populate();


        /** Subscribe to the private Pusher channel */
        SocketHandler.getInstance().subscribeInstallation(new ConfirmEmailInstallationListener(this));

        Analytics.sendGAScreen("Email Verification");

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Check the e-mail again once the fragment comes back after being stopped
        if (resumeRequested)
        {
            // The spinner starts before the request, and both outcomes stop it: navigateToFeed on
            // success, showError on failure.
            confirmButtonPopulator.start();
            AppPresenter.fetchCurrentUserWithEmail(this,
                                                   () -> navigateToFeed(),
                                                   (error) -> showError(error),
                                                   false);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // The flag is never cleared, so every resume after the first stop checks the user again,
        // for example after coming back from a mail app.
        resumeRequested = true;
    }

    @Override
    public View getView()
    {
        // Returns the stored inflated root rather than the base class's view.
        return rootView;
    }

    /****************
     * ANNOTATED METHODS
     *****************/
    @OnClick(R.id.different_email_button) protected void enterDifferentEmail()
    {
        // The installation subscription is dropped before leaving, so a later socket event no
        // longer triggers a fetch for this screen.
        SocketHandler.getInstance().unSubscribe(SocketHandler.INSTALLATION);
        MBApplication.getMainActivity().popToFragment(EnterEmailFragment.class.getSimpleName());
    }

    @OnClick(R.id.confirmed_button_layout) protected void confirmedEmail()
    {
        // While a request is in progress, further taps are ignored, so a second fetch cannot
        // overlap the first.
        if (confirmButtonPopulator.isLoading()) return;

        confirmButtonPopulator.start();
        AppPresenter.fetchCurrentUserWithEmail(// request
                                               this,
                                               // show the feed on success
                                               () -> navigateToFeed(),
                                               // handle error
                                               (error) -> handleError(error),
                                               false);
    }

    /****************
     * HELPER METHODS
     *****************/
    final void navigateToFeed()
    {
        // Stopping the spinner first leaves the button in its normal state if this screen is shown
        // again.
        confirmButtonPopulator.stop();
        MBApplication.getMainActivity().showFragment(new FeedLoadingFragment());
    }

    void handleError(CommandError error)
    {
        showError(error);
    }

    final void showError(CommandError error)
    {
        // The spinner is stopped on every error path, before either dialog is shown.
        confirmButtonPopulator.stop();

        // A FORBIDDEN status means the community is private. A request-access dialog is shown with
        // the community's logo, name and description, and the method returns early, so the plain
        // info dialog is not shown as well.
        if (error.getStatus() == HttpStatus.FORBIDDEN)
        {
            Community community = AppModel.getInstance().getCommunities().getCurrentCommunity();
            LargeAlertDialog private_dialog = new LargeAlertDialog().setTopLeftImage(R.drawable.lock_md)
                    .setLogoUrl(community.getLogoUrl())
                    .setTitle(community.getName())
                    .setAlertTitle(getString(R.string.private_network_title,
                                             community.getName()))
                    .setAlertDescription(community.getDescription())
                    .setLeftActionText(getString(R.string.cancel).toUpperCase())
                    .setRightActionText(getString(R.string.request_access).toUpperCase())
                    .setRightAction(() -> openCommunityLink(community));
            MBApplication.getMainActivity().showDialog(private_dialog);
            return;
        }
        // Other statuses show the server's message, except PRECONDITION_FAIL, which is replaced by
        // the local email-not-confirmed string.
        String error_message = error.getMessage();
        if (error.getStatus() == HttpStatus.PRECONDITION_FAIL)
        {
            error_message = MBApplication.getResource().getString(R.string.email_not_confirmed);
        }
        InfoDialog dialog = new InfoDialog(error_message);
        MBApplication.getMainActivity().showDialog(dialog);
    }

    /**
     * Static and driven only by its argument, so the dialog action depends on no fragment state.
     */
    static void openCommunityLink(Community community)
    {
        MBApplication.getMainActivity().openUrlInBrowser(community.getData().communityLink);
    }
}
