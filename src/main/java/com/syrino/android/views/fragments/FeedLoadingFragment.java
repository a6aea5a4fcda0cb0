/*
 * Shows a loading screen that greets the user by first name and, when a user token is available,
 * starts the initial data fetch and subscribes the user to the feed socket. onCreateView inflates
 * and binds the layout, tints the spinner and background, then passes this fragment's
 * onFetchSuccess and onFetchError to AppPresenter.initialFetch. On success the spinner is swapped
 * for the loaded layout and the main activity is asked to show MainFragment. On failure an
 * ErrorDialog shows the error's message. Without a token no fetch starts, so nothing here moves
 * the screen past its loading state.
 */
package com.syrino.android.views.fragments;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.SocketHandler;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.ui.CustomTextView;

public class FeedLoadingFragment extends MBFragment
{
    /**
     * Not used by any code shown.
     */
    private static String TAG = FeedLoadingFragment.class.getSimpleName();

    @InjectView(R.id.progress_bar)           ProgressBar mFeedProgressBar;
    @InjectView(R.id.onboarding_progress_bar) ProgressBar mProgressBar;
    @InjectView(R.id.name_textview)         CustomTextView mNameTextView;

    @InjectView(R.id.loaded_layout)         RelativeLayout mLoadedLayout;
    @InjectView(R.id.loaded_bg)             ImageView mLoadBg;

    /**
     * Kept from onCreateView so that getView can return it.
     */
    private View rootView;

    /* -------------------------------------------------- */
    /* Lifecycle */
    /* -------------------------------------------------- */

    private static int DELAY = 300;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.feed_loading_fragment, container, false);
        ButterKnife.inject(this, rootView);

        // mutate() gives this drawable its own state, so the colour change below does not alter
        // other users of loading_circle.
        RotateDrawable rd = (RotateDrawable)MBApplication.getContext().getResources().getDrawable(R.drawable.loading_circle).mutate();
        GradientDrawable gd = (GradientDrawable)rd.getDrawable();
        // The ring's gradient runs from fully transparent to white.
        gd.setColors(new int[]{ getResources().getColor(android.R.color.transparent), getResources().getColor(R.color.white) });
        mFeedProgressBar.setIndeterminateDrawable(rd);

        mLoadBg.setColorFilter(getResources().getColor(R.color.white));

        mProgressBar.setProgress(100);

        // The greeting is set only when user data exists; otherwise the text view keeps its text
        // from the layout.
        if (AppModel.getInstance().getUser().getUserData() != null)
        {
            mNameTextView.setText(AppModel.getInstance().getUser().getUserData().firstName);
        }

        // The fetch and the socket subscription both depend on a stored user token.
        if(AppModel.getInstance().userTokenAvailable()) {
            // Success and failure come back through the two method references on this fragment.
            AppPresenter.initialFetch(this,
                    this::onFetchSuccess,
                    this::onFetchError,
                    10,
                    null,
                    null);
            SocketHandler.getInstance().subscribeUserForFeed();
        }

        // Log screen view to Analytics.
        Analytics.sendGAScreen("Welcome");

        return rootView;
    }

    final void onFetchSuccess()
    {
        showMainFragment();
    }

    final void onFetchError(CommandError error)
    {
        showErrorDialog(error);
    }

    /**
     * Returns the view kept from onCreateView, so it is null if called before that method has run.
     */
    @Override
    public View getView()
    {
        return rootView;
    }

    /* -------------------------------------------------- */
    /* Helpers */
    /* -------------------------------------------------- */

    private void showMainFragment()
    {
        // Hides the feed spinner and shows the loaded layout before the main fragment is shown.
        mFeedProgressBar.setVisibility(View.GONE);
        mLoadedLayout.setVisibility(View.VISIBLE);
        MainFragment mainFragment = new MainFragment();
        MBApplication.getMainActivity().showFragment(mainFragment, true, true);
    }

    private void showErrorDialog(CommandError error)
    {
        // Only the error's message reaches the user; the dialog offers no retry.
        ErrorDialog dialog = new ErrorDialog(error.getMessage());
        MBApplication.getMainActivity().showDialog(dialog);
    }
}
