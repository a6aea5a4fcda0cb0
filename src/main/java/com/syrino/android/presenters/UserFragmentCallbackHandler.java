package com.syrino.android.presenters;

import com.syrino.android.models.json.data.UserData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action1;

/**
 * Routes user data to onUserDataLoaded. The success action comes first and the error action
 * after the fragment, matching that method's parameter order.
 */
final class UserFragmentCallbackHandler implements Action1<UserData>
{
    private final Action1    successAction;
    private final MBFragment fragment;
    private final Action1    errorAction;

    private UserFragmentCallbackHandler(Action1 successAction, MBFragment fragment,
                                        Action1 errorAction)
    {
        this.successAction = successAction;
        this.fragment = fragment;
        this.errorAction = errorAction;
    }

    public static Action1<UserData> create(Action1 successAction, MBFragment fragment,
                                           Action1 errorAction)
    {
        return new UserFragmentCallbackHandler(successAction, fragment, errorAction);
    }

    @Override
    public void call(UserData userData)
    {
        AppPresenter.onUserDataLoaded(successAction, fragment, errorAction, userData);
    }
}
