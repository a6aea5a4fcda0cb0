/*
 * Adapts a UserTokenData callback into AppPresenter.onUserTokenReceived. create stores the four
 * values once, and every call passes them unchanged ahead of the delivered token data. The fields
 * and their order match UserDataHandler, so both can be built from the same caller arguments. They
 * differ only in payload type and target method.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.UserTokenData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Routes token data to onUserTokenReceived. The flag, fragment and both actions are captured at
 * creation in the order that method declares them.
 */
final class UserTokenHandler implements Action1<UserTokenData>
{
    private final Action1    successAction;
    /**
     * The flag is a primitive, so its value is copied at creation, and later changes to the
     * caller's variable do not reach this handler.
     */
    private final boolean    flag;
    private final MBFragment fragment;
    private final Action0    action;

    private UserTokenHandler(Action1 successAction, boolean flag, MBFragment fragment,
                             Action0 action)
    {
        this.successAction = successAction;
        this.flag = flag;
        this.fragment = fragment;
        this.action = action;
    }

    public static Action1<UserTokenData> create(Action1 successAction, boolean flag,
                                                MBFragment fragment, Action0 action)
    {
        return new UserTokenHandler(successAction, flag, fragment, action);
    }

    @Override
    public void call(UserTokenData data)
    {
        AppPresenter.onUserTokenReceived(successAction, flag, fragment, action, data);
    }
}
