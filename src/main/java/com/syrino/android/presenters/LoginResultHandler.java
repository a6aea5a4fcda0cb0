/*
 * Adapts the Facebook SDK's LoginResult callback into a static AppPresenter call. create builds an
 * instance once. Every call then forwards the zero-argument action, the fragment and both
 * one-argument actions, and the login result always comes last.
 */
package com.syrino.android.presenters;

import com.facebook.login.LoginResult;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Receives a Facebook login result and hands it to onFbLoginSuccess. The action, fragment and both
 * callbacks are fixed when the handler is created.
 */
final class LoginResultHandler implements Action1<LoginResult>
{
    /**
     * Here action takes no argument, while successAction and errorAction each take one. They are
     * passed on in the order in which create received them.
     */
    private final Action0    action;
    private final MBFragment fragment;
    private final Action1    successAction;
    private final Action1    errorAction;

    private LoginResultHandler(Action0 action, MBFragment fragment, Action1 successAction,
                               Action1 errorAction)
    {
        this.action = action;
        this.fragment = fragment;
        this.successAction = successAction;
        this.errorAction = errorAction;
    }

    public static Action1<LoginResult> create(Action0 action, MBFragment fragment,
                                              Action1 successAction, Action1 errorAction)
    {
        return new LoginResultHandler(action, fragment, successAction, errorAction);
    }

    @Override
    public void call(LoginResult loginResult)
    {
        AppPresenter.onFbLoginSuccess(action, fragment, successAction, errorAction, loginResult);
    }
}
