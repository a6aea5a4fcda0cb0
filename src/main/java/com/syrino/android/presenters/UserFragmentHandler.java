package com.syrino.android.presenters;

import com.syrino.android.models.json.data.UserData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Routes the signed-up user data to onSignUpUserFetched. The fragment, action and success action
 * are captured once and passed with the received data.
 */
final class UserFragmentHandler implements Action1<UserData>
{
    private final MBFragment fragment;
    private final Action0    action;
    private final Action1    successAction;

    private UserFragmentHandler(MBFragment fragment, Action0 action, Action1 successAction)
    {
        this.fragment = fragment;
        this.action = action;
        this.successAction = successAction;
    }

    public static Action1<UserData> create(MBFragment fragment, Action0 action,
                                           Action1 successAction)
    {
        return new UserFragmentHandler(fragment, action, successAction);
    }

    @Override
    public void call(UserData data)
    {
        AppPresenter.onSignUpUserFetched(fragment, action, successAction, data);
    }
}
