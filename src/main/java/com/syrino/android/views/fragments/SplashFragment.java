/*
 * Shows a spinning logo while the app configuration is fetched, then routes to the next screen.
 * onResume starts the fetch. A success goes through showNextScreen, which picks a screen from the
 * logged-in flag and the config. A failure goes through handleConnectionError, which either clears
 * the tokens and fetches once more, or shows a no-connection screen that gets a retry hook back
 * into this fragment.
 */
package com.syrino.android.views.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.impressions.ImpressionsTracker;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.populators.ProgressButtonViewPopulator;

import rx.functions.Action0;
import rx.functions.Action1;

public class SplashFragment extends MBFragment
{
    @InjectView(R.id.loading_layout)    RelativeLayout mLoadingLayout;

    /**
     * Guards handleConnectionError so the token-clearing refetch happens at most once; onResume
     * sets it back to false.
     */
    private boolean mTokenRetried;

    public SplashFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.splash_fragment, container, false);

        // Must run before mLoadingLayout is used below, since injection is what assigns it.
        ButterKnife.inject(this, rootView);

        int logoResId = R.drawable.logo;
        Bitmap logoIcon = BitmapFactory.decodeResource(getResources(), logoResId);
        // The dimension is truncated to whole pixels and used as the logo's circular size.
        int     size    = (int) getResources().getDimension(R.dimen.pixel_85dp);
        new ProgressButtonViewPopulator(mLoadingLayout)
            .setCircularImageBitmap(logoIcon)
            .setCircularImageSize(size)
            .setColor(getResources().getColor(R.color.app_main_color))
            .setClickable(false)
            .populate()
            .start();

        MBApplication.getMainActivity().hideKeyboard();
        MBApplication.getMainActivity().disableDrawer();

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resetting here gives each resume one fresh chance at the token refetch.
        mTokenRetried = false;
        AppPresenter.fetchAppConfig(this,
            loggedIn -> onConfigResult(loggedIn),
            error -> onConfigError(error));
    }

    void onConfigResult(Boolean loggedIn)
    {
        showNextScreen(loggedIn);
    }

    final void onConfigError(CommandError error)
    {
        handleConnectionError(error);
    }

    /*
     * When we no longer need callbacks from our network request, we should kill the request to cut
     * down on extra logic getting executed.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        clearAllSubscriptions();
    }

    /*
     * Logged-in users go to the main screen, everyone else into the onboarding flow.
     */
    private void showNextScreen(boolean logClient)
    {
        // The checks run in order. For example, with loggedIn false and multiple communities
        // supported, the community search is shown even if the intro video is enabled.
        if(logClient)
        {
            MBApplication.getMainActivity().showFragment(new MainFragment(), true, true);
        }
        else if (MBApplication.getConfig().supportMultipleCommunities())
        {
            MBApplication.getMainActivity().showFragment(new OnBoardingSearchCommunityFragment(), false , true);
        }
        else if (MBApplication.getConfig().ifPlayIntroVideo())
        {
            MBApplication.getMainActivity().showFragment(new IntroVideoFragment(), false , true);
        }
        else
        {
            MBApplication.getMainActivity().showFragment(new LocationFragment(), false, true);
        }

        // Runs after whichever screen was chosen, so messaging setup and impression tracking
        // resume on every path out of the splash.
        MBApplication.getMainActivity().initializeGCM();
        ImpressionsTracker.getInstance().resume();
    }

    private void handleConnectionError(CommandError error)
    {
        Log.w("SplashFragment", error.getMessage());

        // These statuses are treated as an outdated token. A retry that fails lands back here; the
        // tokens are cleared and the config fetched again only once per resume.
        if (!mTokenRetried && ((error.getStatus() == 401) || (error.getStatus() == 403) || (error.getStatus() == 498)))
        {
            mTokenRetried = true;
            //Token is outdated, clear it and fetch the config again
            AppModel.getInstance().clearAppToken();
            AppModel.getInstance().clearUserToken();

            // The refetch reports through onConfigReady and onConfigFailure, which behave like the
            // first fetch's callbacks. Because mTokenRetried is now true, its failure takes the
            // else branch.
            AppPresenter.fetchAppConfig(this,
                ready -> onConfigReady(ready),
                failure -> onConfigFailure(failure));
        }
        else
        {
            // The no-connection screen receives fetchConfigThen as its retry hook and supplies the
            // fragment, an action to run on success and its own error handler.
            NoConnectionFragment noConnectionFragment = new NoConnectionFragment(
                (fragment, doForResult, onError) -> fetchConfigThen(fragment, doForResult, onError));

            MBApplication.getMainActivity().showFragment(noConnectionFragment, false, true);
        }
    }

    void onConfigReady(Boolean ready)
    {
        showNextScreen(ready);
    }

    void onConfigFailure(CommandError error)
    {
        handleConnectionError(error);
    }

    /**
     * On success, the fetch runs doForResult before navigating. Failures go only to onError, so
     * they bypass handleConnectionError and its token refetch.
     */
    final void fetchConfigThen(MBFragment fragment, Action0 doForResult, Action1<CommandError> onError)
    {
        AppPresenter.fetchAppConfig(fragment,
            result -> runAndShowNext(doForResult, result),
            onError);
    }

    final void runAndShowNext(Action0 doForResult, Boolean result)
    {
        doForResult.call();
        showNextScreen(result);
    }
}
