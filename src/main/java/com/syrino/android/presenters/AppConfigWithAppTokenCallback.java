/*
 * Captures two Action1 callbacks and an MBFragment, and forwards them to
 * AppPresenter.onAppConfigWithAppToken whenever an AppConfigData value arrives. The fields are
 * final and set once by the private constructor, so each instance keeps one fixed binding that can
 * be reused across emissions.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.AppConfigData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action1;

final class AppConfigWithAppTokenCallback implements Action1
{
    private final Action1 action;
    private final MBFragment fragment;
    private final Action1 callback;

    public static Action1 create(Action1 action,
                                 MBFragment fragment,
                                 Action1 callback)
    {
        return new AppConfigWithAppTokenCallback(
            action,
            fragment,
            callback
        );
    }

    private AppConfigWithAppTokenCallback(Action1 action,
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
        // Arguments go in this order: action, fragment, callback, then the cast value. A value
        // that is not an AppConfigData fails the cast with ClassCastException.
        AppPresenter.onAppConfigWithAppToken(
            action,
            fragment,
            callback,
            (AppConfigData) obj
        );
    }
}
