/*
 * Turns a UserData callback into a static AppPresenter call that carries the context stored at
 * creation. The four stored values are passed in the order create receives them: the success
 * action first and the zero-argument action last. The delivered data is appended after them.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.UserData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The boolean flag is fixed at creation and cannot change between calls. It is passed with the
 * fragment and actions to onUserForEmailFetched.
 */
final class UserDataHandler implements Action1<UserData>
{
    /**
     * Here successAction takes one argument and action takes none. Both are kept so that the
     * target method receives each one as a separate parameter.
     */
    private final Action1    successAction;
    private final boolean    flag;
    private final MBFragment fragment;
    private final Action0    action;

    private UserDataHandler(Action1 successAction, boolean flag, MBFragment fragment, Action0 action)
    {
        this.successAction = successAction;
        this.flag = flag;
        this.fragment = fragment;
        this.action = action;
    }

    public static Action1<UserData> create(Action1 successAction, boolean flag,
                                           MBFragment fragment, Action0 action)
    {
        return new UserDataHandler(successAction, flag, fragment, action);
    }

    @Override
    public void call(UserData data)
    {
        AppPresenter.onUserForEmailFetched(successAction, flag, fragment, action, data);
    }
}
