/*
 * Shows a no-connection screen whose single try-again button runs a retry action supplied by the
 * caller. onCreateView inflates the layout, binds the button and styles it through a
 * ProgressButtonViewPopulator. A click puts the populator into its loading state and passes this
 * fragment, a success callback and an error callback to the action. An error stops the loading
 * state so the button can be pressed again, while success only logs.
 */
package com.syrino.android.views.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.populators.ProgressButtonViewPopulator;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action3;

public class NoConnectionFragment extends MBFragment
{
    private static String logTag = NoConnectionFragment.class.getSimpleName();

    @InjectView (R.id.try_again_button_layout)
    RelativeLayout                      mTryAgainButton;

    private View                        rootView;
    private ProgressButtonViewPopulator tryAgainPopulator;
    /**
     * Called with this fragment, a success callback and an error callback; it stays null when the
     * no-argument constructor is used.
     */
    private Action3<MBFragment, Action0, Action1<CommandError>> retryAction;

    @SuppressLint ("ValidFragment") public NoConnectionFragment(Action3<MBFragment, Action0, Action1<CommandError>> retryAction)
    {
        this.retryAction = retryAction;
    }

    public NoConnectionFragment()
    {}

    @Override
    public View getView()
    {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.no_connection_fragment, container, false);
        ButterKnife.inject(this, rootView);

        tryAgainPopulator = new ProgressButtonViewPopulator(mTryAgainButton).setColorId(R.color.white)
                                                                            .setTextStringId(R.string.try_again)
                                                                            .setTextColorId(R.color.black)
                                                                            .populate();

        return rootView;
    }

    @OnClick (R.id.try_again_button_layout)
    protected void turnOnLocationLater()
    {
        // Clicks are ignored while the button is loading, so a second retry cannot start before
        // the first one reports back.
        if (tryAgainPopulator.isLoading()) { return; }

        tryAgainPopulator.start();

        if (retryAction != null) {
            // The success callback only logs and leaves the loader running.
            Action0 success = NoConnectionFragment::onRetrySucceeded;
            Action1<CommandError> error = this::onRetryFailed;
            retryAction.call(this, success, error);
        } else {
            // With no action, the loader starts and stops at once, so the click has no other
            // visible effect.
            tryAgainPopulator.stop();
        }
    }

    static void onRetrySucceeded()
    {
        Log.d(logTag, "retry succeed");
    }

    final void onRetryFailed(CommandError error)
    {
        Log.w(NoConnectionFragment.class.getSimpleName(), error);
        tryAgainPopulator.stop();
    }
}
