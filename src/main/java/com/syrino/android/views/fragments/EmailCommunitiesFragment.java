/*
 * Sends an email address to the server to ask for the list of available communities, showing a
 * spinner and then a "sent" state. newInstance stores the address in the arguments, and
 * onCreateView reads it back, tints the spinner and background, and calls
 * AppPresenter.sendEmailForCommunities. On success the loaded layout replaces the spinner, and
 * after two seconds the screen moves on to OnBoardingSearchCommunityFragment. On error an
 * ErrorDialog is shown and the views are left as they are.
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
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;

/**
 * The EmailCommunities fragment is the loading state for the animation giving a user a finished
 * state after sending off the email to get a list of available communities. This is the screen
 * after the EnterEmailForCommunitiesFragment.
 */
public class EmailCommunitiesFragment extends MBFragment
{
    private static String TAG = EmailCommunitiesFragment.class.getSimpleName();

    private View rootView;

    @InjectView(R.id.sent_textview) CustomTextView mSentTextView;
    @InjectView(R.id.progress_bar) ProgressBar mSendingSpinner;
    @InjectView(R.id.loaded_layout) RelativeLayout mLoadedLayout;
    @InjectView(R.id.loaded_bg) ImageView mLoadBg;

    /**
     * Filled from the arguments on each onCreateView; it is only used for the request made there.
     */
    private String email;

    public static EmailCommunitiesFragment newInstance(String email)
    {
        EmailCommunitiesFragment fragment = new EmailCommunitiesFragment();

        Bundle args = new Bundle();
        // The key "email" has to match the one read in onCreateView; a String can be stored this
        // way because it is Serializable.
        args.putSerializable("email", email);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        // This depends on the fragment having been built through newInstance; without arguments
        // getArguments returns null and this line fails.
        email = (String) args.getSerializable("email");

        rootView = inflater.inflate(R.layout.email_communities_fragment, container, false);
        ButterKnife.inject(this, rootView);

        // mutate gives this fragment its own copy of the drawable's state, so the colours set
        // below do not change other uses of the loading_circle resource.
        RotateDrawable rotateDrawable = (RotateDrawable) MBApplication.getContext()
                .getResources()
                .getDrawable(R.drawable.loading_circle)
                .mutate();
        GradientDrawable progressDrawable = (GradientDrawable) rotateDrawable.getDrawable();
        // The gradient runs from transparent to white, which gives the spinning ring a fading
        // tail.
        progressDrawable.setColors(new int[] {
                   getResources().getColor(android.R.color.transparent), // Transparent
                   getResources().getColor(R.color.white) // fill color
                       });

        mSendingSpinner.setIndeterminateDrawable(rotateDrawable);
        mLoadBg.setColorFilter(getResources().getColor(R.color.white));

        // The request goes out each time the view is created, so recreating the view sends the
        // email again.
        AppPresenter.sendEmailForCommunities(// request
                                             this,
                                             email,
                                             // show the sent state on success
                                             () -> showSentState(),
                                             // handle error
                                             (error) -> showError(error));
        return rootView;
    }

    /****************
     * PRIVATE METHODS
     *****************/
    void showSentState()
    {
        // The spinner is removed and the loaded layout and sent text are shown, so the two states
        // never appear together.
        ViewHelper.removeViews(mSendingSpinner);
        ViewHelper.showViews(mLoadedLayout, mSentTextView);
        // 2000 ms, so the sent state stays visible for two seconds before the next screen opens.
        runWithDelay(() -> {  goToOnBoardingSearch(); }, 2000);
    }

    static void goToOnBoardingSearch()
    {
        MBApplication.getMainActivity()
                     .showFragment(new OnBoardingSearchCommunityFragment(), false, true);
    }

    @Override
    public View getView()
    {
        return rootView;
    }

    void showError(CommandError error)
    {
        ErrorDialog dialog = new ErrorDialog(error.getMessage());
        MBApplication.getMainActivity().showDialog(dialog);
    }
}
