package com.syrino.android.presenters;

import com.syrino.android.models.json.data.NetworkData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Unlike the other handlers, this routes to CommunityHandler rather than AppPresenter. It passes
 * the fragment, action and success action with the received data to onCommunityDetailLoaded.
 */
final class NetworkDataHandler implements Action1<NetworkData>
{
    private final MBFragment fragment;
    private final Action0    action;
    private final Action1    successAction;

    private NetworkDataHandler(MBFragment fragment, Action0 action, Action1 successAction)
    {
        this.fragment = fragment;
        this.action = action;
        this.successAction = successAction;
    }

    public static Action1<NetworkData> create(MBFragment fragment, Action0 action,
                                              Action1 successAction)
    {
        return new NetworkDataHandler(fragment, action, successAction);
    }

    @Override
    public void call(NetworkData data)
    {
        CommunityHandler.onCommunityDetailLoaded(fragment, action, successAction, data);
    }
}
