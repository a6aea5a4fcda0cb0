/*
 * Binds user data, a name and an action for AppPresenter.onIntroductionUpdated, and forwards each
 * emitted value without a cast, so a value of any type reaches that method as an Object.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.UserData;

import rx.functions.Action0;
import rx.functions.Action1;

final class UserActionCallback implements Action1 {
    private final UserData userData;
    private final String name;
    private final Action0 action;

    private UserActionCallback(UserData userData, String name, Action0 action) {
        this.userData = userData;
        this.name = name;
        this.action = action;
    }

    public static Action1 create(UserData userData, String name, Action0 action) {
        return new UserActionCallback(userData, name, action);
    }

    @Override
    public void call(Object object) {
        AppPresenter.onIntroductionUpdated(userData, name, action, object);
    }
}
