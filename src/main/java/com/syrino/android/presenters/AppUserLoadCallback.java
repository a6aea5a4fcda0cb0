/*
 * Delivers a loaded UserData to AppPresenter.onRefreshUserData, together with the completion
 * Action0, MBFragment and result Action1 captured at creation. Instances are immutable and are
 * built only through create, so one callback can handle repeated emissions with the same bindings.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.UserData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Same fields as AppConfigWithAppTokenCallback except that the first is an Action0; they are
 * forwarded to onRefreshUserData in creation order, with the UserData last.
 */
final class AppUserLoadCallback implements Action1
{
    private final Action0 action;
    private final MBFragment fragment;
    private final Action1 callback;

    public static Action1 create(Action0 action,
                                 MBFragment fragment,
                                 Action1 callback)
    {
        return new AppUserLoadCallback(
            action,
            fragment,
            callback
        );
    }

    private AppUserLoadCallback(Action0 action,
                                MBFragment fragment,
                                Action1 callback)
    {

        this.action = action;
        this.fragment = fragment;
        this.callback = callback;

    }

    @Override
    public void call(Object obj)
    {
        // The cast requires a UserData or null. Any other emitted type throws ClassCastException
        // before onRefreshUserData is reached.
        AppPresenter.onRefreshUserData(
            action,
            fragment,
            callback,
            (UserData) obj
        );
    }
}
