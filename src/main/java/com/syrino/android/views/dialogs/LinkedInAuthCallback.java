package com.syrino.android.views.dialogs;

import com.syrino.android.presenters.network.CommandError;

/**
 * The two outcomes of the LinkedIn token exchange that LinkedInPresenter.login reports.
 */
public interface LinkedInAuthCallback
{
    void onAuthorizationSuccess();

    void onLoginFailure(CommandError error);
}
