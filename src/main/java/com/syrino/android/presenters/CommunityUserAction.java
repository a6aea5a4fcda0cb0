package com.syrino.android.presenters;

import com.syrino.android.models.json.data.UserData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Binds an MBFragment, an Action0 and an Action1 when created. On each emission it casts the value
 * to UserData and forwards everything to CommunityHandler.onUserLoaded.
 */
final class CommunityUserAction implements Action1
{

    private final MBFragment fragment;
    private final Action0 action;
    private final Action1 callback;

    public static Action1 create(MBFragment fragment, Action0 action, Action1 callback)
    {
        return new CommunityUserAction(fragment, action, callback);
    }

    private CommunityUserAction(MBFragment fragment, Action0 action, Action1 callback)
    {
        this.fragment = fragment;
        this.action = action;
        this.callback = callback;

    }

    @Override
    public void call(Object obj)
    {
        // The fragment comes first here, unlike the App callbacks that put the action first. A
        // value that is neither a UserData nor null fails the cast.
        CommunityHandler.onUserLoaded(fragment, action, callback, (UserData) obj);
    }
}
