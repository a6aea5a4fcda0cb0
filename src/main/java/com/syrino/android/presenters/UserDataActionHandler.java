/*
 * Binds one Action0 so that a UserData result can be handed to AppPresenter with it. The data is
 * passed after the action, and every call on one instance reuses the same action.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.UserData;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Forwards user data and the captured action to applyLinkedInUserData.
 */
final class UserDataActionHandler implements Action1<UserData>
{
    private final Action0 action;

    private UserDataActionHandler(Action0 action)
    {
        this.action = action;
    }

    public static Action1<UserData> create(Action0 action)
    {
        return new UserDataActionHandler(action);
    }

    @Override
    public void call(UserData data)
    {
        AppPresenter.applyLinkedInUserData(action, data);
    }
}
