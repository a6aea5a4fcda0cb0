/*
 * Shows the step that asks whether to turn on notifications, with two styled buttons and a
 * progress bar fixed at 80. Each time the view is created it also sets AppModel's
 * needSendConvention flag and reports the screen to analytics. Either button records the choice
 * with NotificationHandler and then asks the main activity to show a new FeedLoadingFragment, so
 * the two handlers differ only in the flag they pass.
 */
package com.syrino.android.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.NotificationHandler;
import com.syrino.android.views.populators.ProgressButtonViewPopulator;

public class NotificationFragment extends MBFragment
{
    @InjectView (R.id.maybe_later_button_layout)
    RelativeLayout mLaterButtonLayout;
    @InjectView (R.id.okay_button_layout)
    RelativeLayout mOkayLayout;
    @InjectView (R.id.onboarding_progress_bar)
    ProgressBar mProgressBar;

    private View rootView;

    /**
     * Kept after styling, but this class never starts or stops either populator, so the buttons
     * show no loading state here.
     */
    ProgressButtonViewPopulator laterButtonPopulator;
    ProgressButtonViewPopulator okayButtonPopulator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.notification_fragment, container, false);
        ButterKnife.inject(this, rootView);

        laterButtonPopulator = new ProgressButtonViewPopulator(mLaterButtonLayout).setColorId(R.color.white)
                                                                                          .setTextStringId(R.string.maybe_later)
                                                                                          .setTextColorId(R.color.background_grey)
                                                                                          .populate();

        okayButtonPopulator = new ProgressButtonViewPopulator(mOkayLayout).setColorId(R.color.white)
                                                                                          .setTextStringId(R.string.okay)
                                                                                          .setTextColorId(R.color.background_grey)
                                                                                          .populate();

        mProgressBar.setProgress(80);

        // Set each time the view is created, whichever button is pressed later; this class never
        // clears it.
        AppModel.getInstance().needSendConvention = true;

        Analytics.sendGAScreen("Notification");

        return rootView;
    }

    @Override
    public View getView()
    {
        return rootView;
    }

    @OnClick(R.id.maybe_later_button_layout)
    protected void turnOnLocationLater()
    {
        // false records the decline; both handlers pass false as showFragment's second argument,
        // so navigation is the same either way.
        NotificationHandler.getInstance().enableNotification(false);
        FeedLoadingFragment feedLoadingFragment= new FeedLoadingFragment();
        MBApplication.getMainActivity().showFragment(feedLoadingFragment, false);
    }

    @OnClick(R.id.okay_button_layout)
    protected void turnOnLocation()
    {
        // true records the acceptance; everything else matches the other handler.
        NotificationHandler.getInstance().enableNotification(true);
        FeedLoadingFragment feedLoadingFragment= new FeedLoadingFragment();
        MBApplication.getMainActivity().showFragment(feedLoadingFragment, false);
    }
}
