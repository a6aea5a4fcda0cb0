/*
 * Drives switching, reloading and removing communities. A switch starts either from a community
 * id, which fetches the community detail first, or from NetworkData directly. Socket subscriptions
 * are then dropped, the communities model is marked as switching, the app model is reset and the
 * user is fetched, and onUserLoaded resubscribes the sockets around the initial feed fetch. reload
 * later commits or cancels that pending switch.
 */
package com.syrino.android.presenters;

import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.json.data.NetworkData;
import com.syrino.android.models.json.data.UserData;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.network.SocketHandler;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action0;
import rx.functions.Action1;

public class CommunityHandler {
    private static final String tag = CommunityHandler.class.getSimpleName();

    public static void startSwitchingCommunity(MBFragment fragment, int communityId, Action0 action, Action1<CommandError> errorAction) {
        // Success goes through NetworkDataHandler with the caller's action and errorAction, while
        // a failed detail load is handed to the shared CommunityErrorAction instance instead of
        // errorAction.
        NetworkPresenter.getCommunityDetail(fragment, communityId,
                NetworkDataHandler.create(fragment, action, errorAction),
                CommunityErrorAction.getInstance());
    }

    static void onCommunityDetailLoaded(MBFragment fragment, Action0 action, Action1 errorAction, NetworkData data) {
        startSwitchingCommunity(fragment, data, action, errorAction);
    }

    static void onCommunityDetailError(CommandError error) {
        LoadingDialog.close();
        Log.d(tag, "get community detail fail");
        MBApplication.getMainActivity().showDialog(new ErrorDialog(error.getMessage()));
    }

    public static void startSwitchingCommunity(MBFragment fragment, NetworkData data, Action0 action, Action1<CommandError> errorAction) {
        // Socket subscriptions are dropped before the model switches and are only set up again
        // once the user has loaded, in onUserLoaded.
        SocketHandler.getInstance().unSubscribeAll();

        AppModel.getInstance().getCommunities().startSwitchingCommunity(data);
        loadCommunity(fragment, data, action, errorAction);
    }

    public static void loadCommunity(MBFragment fragment, NetworkData data, Action0 action, Action1<CommandError> errorAction) {
        // The reset runs before the user request is sent, so the user data applied later in
        // onUserLoaded is not cleared by it.
        AppModel.getInstance().reset();

        NetworkPresenter.getUser(fragment, CommunityUserAction.create(fragment, action, errorAction), errorAction);
    }

    static void onUserLoaded(final MBFragment fragment, final Action0 action, Action1 errorAction, final UserData userData) {
        SocketHandler.getInstance().subscribePresence();

        if (userData == null) {
            // A null response falls back to restoreUserData rather than leaving the user unset.
            AppModel.getInstance().getUser().restoreUserData();
        } else {
            AppModel.getInstance().getUser().setUserData(userData);
        }

        AppPresenter.initialFetch(fragment, action, errorAction, 0, AppModel.getInstance().getFeeds().getMinPosition(), null);

        SocketHandler.getInstance().subscribeUserForFeed();
    }

    public static void reload() {
        if (MBApplication.getConfig().supportMultipleCommunities()) {
            // A switch that is still pending is cancelled and the model reverted from its cache;
            // otherwise the switch is committed and the cache cleared. Without multiple-community
            // support reload does nothing.
            if (AppModel.getInstance().getCommunities().isSwitchingInProgress()) {
                AppModel.getInstance().getCommunities().cancelSwitching();
                AppModel.getInstance().revertFromCache();
            } else {
                AppModel.getInstance().getCommunities().finishSwitchingCommunity();
                AppModel.getInstance().clearCache();
            }
        }
    }

    //region Community Removal
    public static void removeCommunity(MBFragment fragment, int communityId, Action0 action, Action1<CommandError> errorAction) {
        AppPresenter.signOut(fragment, communityId,
                CommunityIdAction.create(communityId, action), errorAction);
    }

    static void onCommunityRemoved(final int communityId, Action0 action) {
        // The action runs whether or not the community list was changed.
        if (MBApplication.getConfig().supportMultipleCommunities()) {
            AppModel.getInstance().getCommunities().removeCommunity(communityId);
        }

        action.call();
    }
    //endregion
}
