/*
 * Binds the user data and action that AppPresenter.onIntroductionCreated needs, and on each call
 * forwards them together with the emitted value cast to PostData.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.PostData;
import com.syrino.android.models.json.data.UserData;

import rx.functions.Action0;
import rx.functions.Action1;

final class PostDataCallback implements Action1 {
    private final UserData userData;
    private final Action0 action;

    private PostDataCallback(UserData userData, Action0 action) {
        this.userData = userData;
        this.action = action;
    }

    public static Action1 create(UserData userData, Action0 action) {
        return new PostDataCallback(userData, action);
    }

    @Override
    public void call(Object object) {
        AppPresenter.onIntroductionCreated(userData, action, (PostData)object);
    }
}
