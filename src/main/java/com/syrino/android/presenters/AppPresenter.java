/*
 * Static presenter that turns screen requests into NetworkPresenter calls, applies the answers to
 * the AppModel singleton, and then calls back the view. Each public method wires lambdas to
 * package-level handler methods. A flow runs from the public entry point to a network call, then
 * to a handler that updates AppModel, SocketHandler subscriptions or the main activity's fragment
 * stack, and finally to the caller's Action0 or Action1. Startup runs fetchAppConfig, then the
 * user load, then initialFetch, which joins three parallel requests through the static
 * pendingRequests counter. Deep links are parsed by string offsets in handleDeepLink and shown
 * through openNotificationTarget and showDetailFragment, while avatar, cover and post images all
 * go through uploadImage.
 */
package com.syrino.android.presenters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;

import com.facebook.login.LoginResult;
import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.ChatEntity;
import com.syrino.android.models.data.DraftPost;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.FeedsContainer;
import com.syrino.android.models.data.MemberList;
import com.syrino.android.models.data.Post;
import com.syrino.android.models.data.ProfileInfo;
import com.syrino.android.models.data.SpaceInfo;
import com.syrino.android.models.data.Topic;
import com.syrino.android.models.data.UserConfig;
import com.syrino.android.models.json.body.AssetBody;
import com.syrino.android.models.json.data.AnnouncementData;
import com.syrino.android.models.json.data.AppConfigData;
import com.syrino.android.models.json.data.AssetData;
import com.syrino.android.models.json.data.CircleData;
import com.syrino.android.models.json.data.DiscoveryGroupData;
import com.syrino.android.models.json.data.EmbeddedLinkData;
import com.syrino.android.models.json.data.FeedData;
import com.syrino.android.models.json.data.IntroductionData;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.models.json.data.MessageData;
import com.syrino.android.models.json.data.NotificationData;
import com.syrino.android.models.json.data.PostData;
import com.syrino.android.models.json.data.SearchResultData;
import com.syrino.android.models.json.data.TopicData;
import com.syrino.android.models.json.data.UserData;
import com.syrino.android.models.json.data.UserTokenData;
import com.syrino.android.presenters.asset.AssetWriter;
import com.syrino.android.presenters.location.LocationTracker;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.HttpStatus;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.network.SocketHandler;
import com.syrino.android.presenters.utils.CommandUtil;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.LinkedInDialog;
import com.syrino.android.views.fragments.AmbassadorFragment;
import com.syrino.android.views.fragments.AnnouncementFragment;
import com.syrino.android.views.fragments.ErrorFragment;
import com.syrino.android.views.fragments.FeedDetailFragment;
import com.syrino.android.views.fragments.FilteredFeedFragment;
import com.syrino.android.views.fragments.GeneralMembersListFragment;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.fragments.MessageFragment;
import com.syrino.android.views.fragments.ProfileFragment;
import com.syrino.android.views.fragments.SpaceInfoFragment;
import com.syrino.android.views.fragments.SpaceMembersFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;

public class AppPresenter
{
    /**
     * Tag for most of this class's log lines; the featured-members location fallback logs under
     * its own tag.
     */
    private static final String logTag = AppPresenter.class.getSimpleName();
    /**
     * Count of initialFetch requests still unanswered. It is static, so every initialFetch call
     * shares it. initialFetch sets it to 3, and the notification, conversation and feed handlers
     * each decrement it; completion fires only on the decrement that reaches exactly 0.
     */
    private static int pendingRequests = 0;
    /**
     * Authentication
     */
    public static void fetchAppConfig(MBFragment refObj, Action1<Boolean> onCompleted, Action1<CommandError> onError) {
        String appToken = AppModel.getInstance().getAppToken();
        // Two continuations are built. The user-token one leads on to the user load and the
        // initial fetch; the app-token one ends once the config is stored.
        Action1<AppConfigData> getConfigWithUserTokenOnNext = data -> onUserConfigReceived(onError, refObj, onCompleted, data);
        Action1<AppConfigData> getConfigWithAppTokenOnNext = data -> onAppConfigWithAppToken(onError, refObj, onCompleted, data);
        // The local start time is saved before the request is sent, whichever branch runs below.
        MBApplication.getTimeKeeper().saveLocalStartTime();

        // The user token takes precedence when present, even if an app token is stored as well.
        if(AppModel.getInstance().userTokenAvailable()) {
            NetworkPresenter.getConfiguration(refObj, getConfigWithUserTokenOnNext, onError, CommandUtil.getUserAuth());
        } else if(appToken == null || appToken.isEmpty()) {
            NetworkPresenter.createTokenAndGetConfiguration(refObj, getConfigWithAppTokenOnNext, onError);
        } else {
            NetworkPresenter.getConfiguration(refObj, getConfigWithAppTokenOnNext, onError, CommandUtil.getAppAuth());
        }
    }

    /**
     * Handles the config loaded with the user token. A null config is reported as BAD_RESPONSE
     * with the connection error text and logged to the server with the current stack trace. So is
     * an empty or null network list in a build that does not support multiple communities. In both
     * error cases onCompleted is not called.
     */
    static void onUserConfigReceived(Action1<CommandError> onError,
                                             MBFragment refObj,
                                             Action1<Boolean> onCompleted,
                                             AppConfigData data) {
        if (data == null) {
            onError.call(new CommandError(CommandError.Code.BAD_RESPONSE,
                                          MBApplication.getResource().getString(R.string.connection_error)));
            Analytics.sendServerLog("empty_app_config", "getConfigWithUserTokenOnNext stacktrace= " + Arrays.toString(
                    Thread.currentThread().getStackTrace()));
        } else if (!MBApplication.getConfig().supportMultipleCommunities() && (data.networkDataList == null || data.networkDataList.isEmpty())) {
            onError.call(new CommandError(CommandError.Code.BAD_RESPONSE,
                    MBApplication.getResource().getString(R.string.connection_error)));
            Analytics.sendServerLog("empty_space_list", "getConfigWithUserTokenOnNext stacktrace= " + Arrays.toString(Thread.currentThread().getStackTrace()));
        } else {
            // The config is stored before the upgrade check, so a forced upgrade still leaves it
            // in AppModel.
            AppModel.getInstance().setAppConfig(data);

            // A forced upgrade replaces the rest of the flow with the upgrade screen; neither
            // onCompleted nor onError is called on this path.
            if (data.forceUpgrade) {
                showUpgradeScreen(refObj, data);
            } else {
                // Next step of the signed-in startup: load the user, then onUserDataLoaded starts
                // the initial fetch.
                NetworkPresenter.getUser(refObj, userData -> onUserDataLoaded(onCompleted, refObj, onError, userData), onError);
            }
        }
    }

    /**
     * Applies the fetched user, or restores the stored user data when the response is null, and
     * then starts the initial fetch. The fetch starts at page 0 with the main feed's min position
     * as its boundary. onCompleted(true) runs only after initialFetch completes; a feed error goes
     * to onError instead.
     */
    static void onUserDataLoaded(Action1<Boolean> onCompleted,
                                         MBFragment refObj,
                                         Action1<CommandError> onError,
                                         UserData data) {
        if (data == null) {
            AppModel.getInstance().getUser().restoreUserData();
        } else {
            AppModel.getInstance().getUser().setUserData(data);
        }
        // Presence is subscribed before the initial fetch is sent. The feed subscription is set up
        // right after the fetch is sent, without waiting for its answers.
        SocketHandler.getInstance().subscribePresence();

        int pageNo = 0;
        initialFetch(refObj, () -> callWithTrue(onCompleted), onError, pageNo, AppModel.getInstance().getFeeds().getMinPosition(), null);

        SocketHandler.getInstance().subscribeUserForFeed();
    }

    /**
     * Adapts the Boolean callback to the Action0 that initialFetch expects, passing true.
     */
    static void callWithTrue(Action1<Boolean> onCompleted) {
        onCompleted.call(true);
    }

    /**
     * Runs the same checks as onUserConfigReceived, but for a config loaded with the app token. On
     * success there is no user to load, so onCompleted gets false at once unless an upgrade is
     * forced.
     */
    static void onAppConfigWithAppToken(Action1<CommandError> onError,
                                                MBFragment refObj,
                                                Action1<Boolean> onCompleted,
                                                AppConfigData data) {
        if (data == null) {
            onError.call(new CommandError(CommandError.Code.BAD_RESPONSE, MBApplication.getResource().getString(R.string.connection_error)));
            Analytics.sendServerLog("empty_app_config", "getConfigWithAppTokenOnNext stacktrace= " + Arrays.toString(Thread.currentThread().getStackTrace()));
        } else if (!MBApplication.getConfig().supportMultipleCommunities() && (data.networkDataList == null || data.networkDataList.isEmpty())) {
            onError.call(new CommandError(CommandError.Code.BAD_RESPONSE,
                    MBApplication.getResource().getString(R.string.connection_error)));
            Analytics.sendServerLog("empty_space_list", "getConfigWithUserTokenOnNext stacktrace= " + Arrays.toString(Thread.currentThread().getStackTrace()));
        } else {
            AppModel.getInstance().setAppConfig(data);

            if (data.forceUpgrade) {
                showUpgradeScreen(refObj, data);
            } else {
                onCompleted.call(false);
            }
        }
    }

    /**
     * Shows an ErrorFragment with the config's boot message and a Play Store button whose action
     * opens the store page for the app.
     */
    private static void showUpgradeScreen(MBFragment refObj, AppConfigData data) {
        //User does not have the most up to date version, send her to the play store to update!
        MBApplication.getMainActivity().showFragment(
                ErrorFragment.newInstance(
                        data.bootMessage,
                        refObj.getResources().getString(R.string.play_store),
                        errorFragment -> openPlayStore(data, errorFragment)));
    }

    /**
     * Opens the store listing for the package named in the config. When that name is blank (null,
     * empty or whitespace per StringUtils.isBlank), it uses this app's own package. The market:
     * URI is tried first; if no installed activity handles it, the ActivityNotFoundException makes
     * it fall back to the web store page for the same package.
     */
    static void openPlayStore(AppConfigData data, MBFragment refObj) {
        final String appPackageName = StringUtils.isBlank(data.androidPackageName) ? MBApplication.getContext().getPackageName() : data.androidPackageName;
        try {
            MBApplication.getMainActivity().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            MBApplication.getMainActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Stores the location setting in LocationTracker, then loads featured members. With location
     * on, the member request waits until the fine-location request answers, whether with a fix or
     * an error, so members are still loaded when no location can be had. With location off the
     * request goes out at once.
     */
    public static void fetchFeaturedMembers(boolean isLocationEnabled, MBFragment refObj, Action1<ListData<MemberData>> onNext, Action1<CommandError> onError) {
        LocationTracker.getInstance().enableLocation(isLocationEnabled);

        if (isLocationEnabled) {
            LocationTracker.getInstance().requestFineLocation().subscribe(location -> onLocationFound(refObj, onNext, onError, location),
                                                                          throwable -> onLocationError(refObj, onNext, onError, throwable));
        } else {
            NetworkPresenter.getFeaturedMembers(refObj, onNext, onError);
        }
    }

    /**
     * The Location value itself is not passed to the member request; its arrival only triggers the
     * request.
     */
    static void onLocationFound(MBFragment refObj, Action1<ListData<MemberData>> onNext, Action1<CommandError> onError, Location location) {
        NetworkPresenter.getFeaturedMembers(refObj, onNext, onError);
    }

    /**
     * Logs the failure and still loads featured members, so a location error is not turned into a
     * call to onError.
     */
    static void onLocationError(MBFragment refObj, Action1<ListData<MemberData>> onNext, Action1<CommandError> onError, Throwable throwable) {
        Log.d("fetchFeaturedMembers", "can't get device location");
        Log.w("fetchFeaturedMembers", throwable);
        NetworkPresenter.getFeaturedMembers(refObj, onNext, onError);
    }

    /**
     * Loads only the first page of topics, page 1 with 30 items, into AppModel before onCompleted
     * runs.
     */
    public static void initialFetchTopics(MBFragment refObj, Action0 onCompleted, Action1<CommandError> onError) {
        int pageNo = 1;
        int pageSize = 30;
        NetworkPresenter.getTopics(refObj, pageNo, pageSize, data -> onTopicsFetched(onCompleted, data), onError);
    }

    /**
     * Hands the page's items to AppModel.setTopics and then signals completion; the raw ListData
     * means the items are not type-checked here.
     */
    static void onTopicsFetched(Action0 onCompleted, ListData topicListData) {
        AppModel.getInstance().setTopics(topicListData.items);

        onCompleted.call();
    }

    /**
     * Gets a user access token, then the user, then the topics, and onCompleted runs after the
     * topics are stored. When createUser is true and the token request fails with
     * EXPECTATION_FAIL, a new user is created instead. The flow then continues from that new user.
     */
    public static void fetchCurrentUserWithEmail(MBFragment refObj, Action0 onCompleted, Action1<CommandError> onError, boolean createUser) {
        NetworkPresenter.userAccessToken(refObj, data -> onUserTokenReceived(onError,
                        createUser,
                        refObj,
                        onCompleted,
                        data),
                                         commandError -> onUserTokenError(createUser,
                                                                          refObj,
                                                                          onCompleted,
                                                                          onError,
                                                                          commandError));
    }

    /**
     * The token is stored in AppModel before the user request is sent.
     */
    static void onUserTokenReceived(Action1<CommandError> onError,
                                            boolean createUser,
                                            MBFragment refObj,
                                            Action0 onCompleted,
                                            UserTokenData data) {
        AppModel.getInstance().setUserToken(data.tokenString);
        NetworkPresenter.getUser(refObj, userData -> onUserForEmailFetched(onError,
                        createUser,
                        refObj,
                        onCompleted,
                        userData),
                                 onError);
    }

    /**
     * A null user is reported as BAD_RESPONSE and logged with the createUser flag and the stack
     * trace. Otherwise the user is applied, presence is subscribed and the topics are loaded, and
     * topic success calls onCompleted.
     */
    static void onUserForEmailFetched(Action1<CommandError> onError,
                                              boolean createUser,
                                              MBFragment refObj,
                                              Action0 onCompleted,
                                              UserData data) {
        if (data == null) {
            onError.call(new CommandError(CommandError.Code.BAD_RESPONSE, MBApplication.getResource().getString(R.string.connection_error)));
            Analytics.sendServerLog("empty_user_data", "empty userData when fetchCurrentUserWithEmail  createUser = " + createUser + "   stacktrace= " + Arrays.toString(
                    Thread.currentThread().getStackTrace()));
        } else {
            AppModel.getInstance().getUser().setUserData(data);
            SocketHandler.getInstance().subscribePresence();
            initialFetchTopics(refObj, onCompleted, onError);
        }
    }

    /**
     * EXPECTATION_FAIL together with createUser is the only case that leads to sign-up through
     * createNewUser. Every other error, or that status with createUser false, goes to onError
     * unchanged.
     */
    static void onUserTokenError(boolean createUser, MBFragment refObj, Action0 onCompleted, Action1<CommandError> onError, CommandError commandError) {
        if (commandError.getStatus() == HttpStatus.EXPECTATION_FAIL && createUser) {
            NetworkPresenter.createNewUser(refObj, userData -> onSignUpUserFetched(refObj, onCompleted, onError, userData), onError);
        } else {
            onError.call(commandError);
        }
    }

    /**
     * Applies the newly created user and takes its user token from the same response. It then
     * clears any pending avatar bitmap before subscribing presence and loading topics.
     */
    static void onSignUpUserFetched(MBFragment refObj, Action0 onCompleted, Action1<CommandError> onError, UserData data) {
        AppModel.getInstance().getUser().setUserData(data);
        AppModel.getInstance().setUserToken(data.userToken);
        AppModel.getInstance().getUser().getConfig().avatarBmp = null;

        SocketHandler.getInstance().subscribePresence();
        initialFetchTopics(refObj, onCompleted, onError);
    }

    /**
     * User action
     */
    public static void fbSignUp(MBFragment refObj, Action0 onFbLoggedIn, Action0 getNextStepOnNext, Action1<CommandError> showErrorDialogOnError) {
        AppModel.getInstance().getUser().email = null;
        AppModel.getInstance().getUser().password = null;
        AppModel.getInstance().getUser().linkedInToken = null;
        AppModel.getInstance().getUser().linkedInExpiresIn = null;

        Action1<UserData> applyUserData = data -> applyUserData(getNextStepOnNext, data);
        FbPresenter.login(refObj).subscribe(loginResult -> onFbLoginSuccess(onFbLoggedIn, refObj, applyUserData, showErrorDialogOnError, loginResult),
                                            throwable -> onFbLoginError(showErrorDialogOnError, throwable));
    }

    /**
     * Stores the signed-up user, then moves the caller on to its next step.
     */
    static void applyUserData(Action0 getNextStepOnNext, UserData data) {
        AppModel.getInstance().getUser().setUserData(data);
        getNextStepOnNext.call();
    }

    /**
     * The caller is told about the Facebook login first. Then the Facebook access token is put on
     * the user, and only after that is the server sign-up requested.
     */
    static void onFbLoginSuccess(Action0 onFbLoggedIn,
                                         MBFragment refObj,
                                         Action1<UserData> applyUserData,
                                         Action1<CommandError> showErrorDialogOnError,
                                         LoginResult loginResult) {
        onFbLoggedIn.call();
        AppModel.getInstance().getUser().fbToken = loginResult.getAccessToken().getToken();
        NetworkPresenter.signUp(refObj, applyUserData, showErrorDialogOnError);
    }

    /**
     * Precondition: the login stream fails only with CommandError, because the throwable is cast
     * to it before being passed on.
     */
    static void onFbLoginError(Action1<CommandError> showErrorDialogOnError, Throwable throwable) {
        showErrorDialogOnError.call((CommandError) throwable);
    }

    /**
     * LinkedIn sign-up. It clears email, password and the Facebook token, then shows
     * LinkedInDialog. When the dialog is dismissed, its result intent decides whether the server
     * sign-up runs.
     */
    public static void linkedInSignUp(MBFragment refObj, Action0 getNextStepOnNext, Action1<CommandError> showErrorDialogOnError) {
        AppModel.getInstance().getUser().email = null;
        AppModel.getInstance().getUser().password = null;
        AppModel.getInstance().getUser().fbToken = null;

        Action1<UserData> applyUserData = data -> applyLinkedInUserData(getNextStepOnNext, data);
        LinkedInDialog userApprovalDialog = new LinkedInDialog();
        userApprovalDialog.setOnDismissListener(intent -> onLinkedInResult(refObj, applyUserData, showErrorDialogOnError, intent));

        MBApplication.getMainActivity().showDialog(userApprovalDialog);
    }

    /**
     * Same as applyUserData: store the user, then advance to the next step.
     */
    static void applyLinkedInUserData(Action0 getNextStepOnNext, UserData data) {
        AppModel.getInstance().getUser().setUserData(data);
        getNextStepOnNext.call();
    }

    /**
     * The intent's boolean extra "result" defaults to false. A dialog dismissed without setting it
     * therefore counts as a failed LinkedIn login and yields LINKEDIN_FAIL with the LinkedIn
     * failure text.
     */
    static void onLinkedInResult(MBFragment refObj,
                                         Action1<UserData> applyUserData,
                                         Action1<CommandError> showErrorDialogOnError,
                                         Intent intent) {
        if (intent.getBooleanExtra("result", false)) {
            NetworkPresenter.signUp(refObj, applyUserData, showErrorDialogOnError);
        } else {
            showErrorDialogOnError.call(new CommandError(CommandError.Code.LINKEDIN_FAIL,
                                                         MBApplication.getResource().getString(R.string.linkedin_login_fail)));
        }
    }

    /* Community */
    public static void getFeed(MBFragment refObj, Action0 onCompleted, Action1<CommandError> onError, int pageNo, String boundaryTS, String fetchType) {
        // Fetches one feed page with the given page number, boundary timestamp and fetch type, and
        // passes the items to AppModel.addFeeds before onCompleted.
        NetworkPresenter.getFeed(refObj, data -> onFeedsFetched(onCompleted, data), onError, pageNo, boundaryTS, fetchType);
    }

    /**
     * Uses addFeeds, whereas refreshFeed passes its page to reloadFeeds.
     */
    static void onFeedsFetched(Action0 onCompleted, ListData<FeedData> data) {
        AppModel.getInstance().addFeeds(data.items);
        onCompleted.call();
    }

    /**
     * Loads notifications, conversations and the first feed page in parallel. onCompleted runs
     * once all three have answered and the feed has succeeded, after any pending community switch
     * is finished. Notification and conversation errors are only logged; a feed error goes to
     * onError.
     */
    public static void initialFetch(MBFragment refObj, Action0 onCompleted, Action1<CommandError> onError, int pageNo, String boundaryTS, String fetchType) {
        // Wraps onCompleted so that any pending community switch is finished just before the
        // caller hears of completion.
        final Action0 finishCommunitySwitch = () -> finishCommunitySwitch(onCompleted);

        // notifications, conversations and feed each count down once
        pendingRequests = 3;
        // Shared countdown step for notification success and for both logged errors.
        final Action0 handleDone = () -> onRequestCompleted(finishCommunitySwitch);
        // a failed notification or conversation request is logged and counts down as answered
        final Action1<CommandError> logErrorOnError = error -> {
            onRequestFailed(error);
            handleDone.call();
        };

        // The three requests go out without waiting for one another, so their answers may arrive
        // in any order. Example: notifications fail (3 to 2), conversations arrive (2 to 1), the
        // feed arrives (1 to 0), and only then does finishCommunitySwitch run.
        getNotifications(refObj, handleDone, logErrorOnError);
        NetworkPresenter.getConversation(refObj, data -> onConversationFetched(finishCommunitySwitch, data), logErrorOnError);
        // A feed error goes straight to onError and does not decrement the counter, so after a
        // feed failure onCompleted is not called.
        getFeed(refObj, () -> onPendingDone(finishCommunitySwitch), onError, pageNo, boundaryTS, fetchType);
    }

    /**
     * In builds that support multiple communities, the pending switch in AppModel is finished
     * before onCompleted; in other builds onCompleted runs directly.
     */
    static void finishCommunitySwitch(Action0 onCompleted) {
        if (MBApplication.getConfig().supportMultipleCommunities()) {
            AppModel.getInstance().getCommunities().finishSwitchingCommunity();
        }
        onCompleted.call();
    }

    /**
     * Decrements the shared counter; the callback runs only on the call that brings it to exactly
     * 0.
     */
    static void onRequestCompleted(Action0 onCompleted) {
        pendingRequests--;
        if (pendingRequests == 0) {
            onCompleted.call();
        }
    }

    /**
     * Only logs the failed request; the caller is not told.
     */
    static void onRequestFailed(CommandError error) {
        Log.d(logTag, error.getMessage());
    }

    /**
     * Stores the conversations on the chat entity, then counts down by the same rule as
     * onRequestCompleted.
     */
    static void onConversationFetched(Action0 onCompleted, ListData data) {
        AppModel.getInstance().getChat().conversations = data.items;
        pendingRequests--;
        if (pendingRequests == 0) {
            onCompleted.call();
        }
    }

    /**
     * Countdown for feed success, by the same rule as onRequestCompleted.
     */
    static void onPendingDone(Action0 onCompleted) {
        pendingRequests--;
        if (pendingRequests == 0) {
            onCompleted.call();
        }
    }

    /**
     * Reloads only the conversation list into the chat entity, outside the initialFetch counter.
     */
    public static void fetchConversation(MBFragment refObj, Action0 onCompleted, Action1<CommandError> onError) {
        NetworkPresenter.getConversation(refObj, data -> onConversationsLoaded(onCompleted, data), onError);
    }

    static void onConversationsLoaded(Action0 onCompleted, ListData data) {
        AppModel.getInstance().getChat().conversations = data.items;
        onCompleted.call();
    }

    /**
     * Feed
     */
    public static void refreshFeed(MBFragment refObj, Action0 onCompleted, Action1<CommandError> onError) {
        // Marks the main feed as having more pages again, then reloads the user and the first feed
        // page. In parallel it reloads up to 100 notifications. onCompleted follows the feed
        // reload. Notification failures are only logged and never reach onError.
        AppModel.getInstance().getFeeds().moreFeeds = true;

        NetworkPresenter.getUser(refObj, data -> onRefreshUserData(onCompleted, refObj, onError, data), onError);

        //Load all notifications limited to 100
        NetworkPresenter.getNotifications(refObj, notifications -> onNotificationsLoaded(notifications), error -> logError(error), "1", "100");
    }

    /**
     * A null user keeps the current user data. The feed is reloaded either way, from page 0 with
     * the feed's min position as its boundary.
     */
    static void onRefreshUserData(Action0 onCompleted, MBFragment refObj, Action1<CommandError> onError, UserData data) {
        if (data != null) {
            AppModel.getInstance().getUser().setUserData(data);
        }
        NetworkPresenter.getFeed(refObj, feeds -> onFeedsReloaded(onCompleted, feeds), onError, 0, AppModel.getInstance().getFeeds().getMinPosition(), null);
    }

    /**
     * Passes the page to reloadFeeds, where onFeedsFetched uses addFeeds, then signals completion.
     */
    static void onFeedsReloaded(Action0 onCompleted, ListData<FeedData> data) {
        AppModel.getInstance().reloadFeeds(data.items);
        onCompleted.call();
    }

    /**
     * Stores the notifications loaded by refreshFeed; nothing is called back.
     */
    static void onNotificationsLoaded(ListData<NotificationData> notifications) {
        AppModel.getInstance().setNotifications(notifications.items);
    }

    /**
     * Error sink for refreshFeed's notification request; the error is logged as a warning and not
     * passed on.
     */
    static void logError(CommandError error) {
        Log.w(logTag, error);
    }

    /**
     * Loads one page of a member's feed into the given container rather than the main feed. The
     * lambda passes fetchType into onMemberFeedPage's first parameter. Whether the page replaces
     * or extends the container therefore depends on fetchType being null.
     */
    public static void getMemberFeed(MBFragment refObj,
                                     long memberId,
                                     FeedsContainer container,
                                     Action0 onCompleted,
                                     Action1<CommandError> onError,
                                     int pageSize,
                                     String boundaryTS,
                                     String fetchType) {
        NetworkPresenter.getMemberFeed(refObj,
                                       memberId,
                                       data -> onMemberFeedPage(fetchType, container, pageSize, onCompleted, data),
                                       onError,
                                       pageSize,
                                       boundaryTS,
                                       fetchType);
    }

    /**
     * The first parameter receives fetchType, as wired in getMemberFeed. Null means a fresh load
     * through reloadFeeds; any other value adds the page. A short page ends paging: with pageSize
     * 20 and 7 items returned, moreFeeds becomes false. A full page leaves moreFeeds as it was.
     * Precondition: data.items is not null.
     */
    static void onMemberFeedPage(String boundaryTS, FeedsContainer container, int pageSize, Action0 onCompleted, ListData<FeedData> data) {
        if (boundaryTS == null) {
            container.reloadFeeds(data.items);
        } else {
            container.addFeeds(data.items);
        }
        if (data.items.size() < pageSize) {
            container.moreFeeds = false;
        }
        onCompleted.call();
    }

    /**
     * Space-feed counterpart of getMemberFeed. contentType is passed through unchanged and may be
     * null, and fetchType again decides between reload and append.
     */
    public static void getSpaceFeed(MBFragment refObj,
                                    long spaceId,
                                    FeedsContainer container,
                                    Action0 onCompleted,
                                    Action1<CommandError> onError,
                                    int pageSize,
                                    String boundaryTS,
                                    String fetchType,
                                    Integer contentType) {
        NetworkPresenter.getSpaceFeed(refObj,
                                      spaceId,
                                      data -> onSpaceFeedPage(fetchType, container, pageSize, onCompleted, data),
                                      onError,
                                      pageSize,
                                      boundaryTS,
                                      fetchType,
                                      contentType);
    }

    /**
     * Same reload-or-append and end-of-pages rule as onMemberFeedPage. For example, with pageSize
     * 20, a page of 20 items keeps moreFeeds as it was and a page of 19 sets it false.
     */
    static void onSpaceFeedPage(String boundaryTS, FeedsContainer container, int pageSize, Action0 onCompleted, ListData<FeedData> data) {
        if (boundaryTS == null) {
            container.reloadFeeds(data.items);
        } else {
            container.addFeeds(data.items);
        }
        if (data.items.size() < pageSize) {
            container.moreFeeds = false;
        }
        onCompleted.call();
    }

    /**
     * Signs out of the community identified by tabId; which handler runs depends on whether that
     * is the current community.
     */
    public static void signOut(MBFragment refObj, int tabId, Action0 onNext, Action1<CommandError> onError) {
        // Signing out of another community than the current one drops only that community's token.
        if (tabId != AppModel.getInstance().getCommunities().getCurrentCommunity().getId()) {
            NetworkPresenter.signOut(refObj, tabId, data -> onOtherSignedOut(tabId, onNext), onError);
            return;
        }
        NetworkPresenter.signOut(refObj, tabId, data -> onSignedOut(onNext, data), onError);
    }

    /**
     * Only that other community's token is removed. Socket subscriptions and the rest of AppModel
     * stay as they are, so the current session continues.
     */
    static void onOtherSignedOut(int communityId, Action0 onNext) {
        AppModel.getInstance().removeUserToken(communityId);
        onNext.call();
    }

    /**
     * Sign-out of the current community. All socket subscriptions are dropped before AppModel is
     * cleaned up, then onNext runs; the response data is ignored.
     */
    static void onSignedOut(Action0 onNext, Object data) {
        SocketHandler.getInstance().unSubscribeAll();
        AppModel.getInstance().cleanUpWhenSignOut();
        onNext.call();
    }


    /**
     * Asks the server to blacklist the card's post, sending the id as a decimal string. The card
     * is removed from the main feed only after the server succeeds; on failure the card stays and
     * feedErrorHandler is called.
     */
    public static void blacklistPost(MBFragment obj,
                                     FeedCard card,
                                     Action0 feedBlacklistedHandler,
                                     Action1<CommandError> feedErrorHandler) {
        Action1<Object> handleCardIfBlacklisted = data -> onBlacklistedCardRemoved(card,
                                                                                   feedBlacklistedHandler,
                                                                                   data);
        NetworkPresenter.blacklistPost(obj, Long.toString(card.getPostId()), handleCardIfBlacklisted, feedErrorHandler);
    }

    static void onBlacklistedCardRemoved(FeedCard blacklistedCard,
                                                 Action0 feedBlacklistedHandler,
                                                 Object data) {
        AppModel.getInstance().getFeeds().removeCard(blacklistedCard);
        feedBlacklistedHandler.call();
    }

    /**
     * Same pattern as blacklistPost for deletion: the card leaves the main feed only once the
     * delete request succeeds.
     */
    public static void deletePost(MBFragment obj,
                                  FeedCard card,
                                  Action0 feedDeletedHandler,
                                  Action1<CommandError> feedDeleteErrorHandler) {
        Action1<Object> handleCardIfDeleted = data -> onDeletedCardRemoved(card,
                                                                           feedDeletedHandler,
                                                                           data);
        NetworkPresenter.deletePost(obj, Long.toString(card.getPostId()), handleCardIfDeleted, feedDeleteErrorHandler);
    }

    static void onDeletedCardRemoved(FeedCard deletedCard,
                                             Action0 feedDeletedHandler,
                                             Object data) {
        AppModel.getInstance().getFeeds().removeCard(deletedCard);
        feedDeletedHandler.call();
    }

    /**
     * Reloads the user. A null response becomes a BAD_RESPONSE error here, whereas
     * onRefreshUserData keeps the old data.
     */
    public static void getUser(MBFragment refObj, Action0 onNext, Action1<CommandError> onError) {
        NetworkPresenter.getUser(refObj, data -> onUserLoaded(onNext, onError, data), onError);
    }

    static void onUserLoaded(Action0 onNext, Action1<CommandError> onError, UserData data) {
        if (data != null) {
            AppModel.getInstance().getUser().setUserData(data);
            onNext.call();
        } else {
            onError.call(new CommandError(CommandError.Code.BAD_RESPONSE, MBApplication.getResource().getString(R.string.connection_error)));
        }
    }

    /**
     * Save User
     */
    public static void updateUser(MBFragment refObj,
                                  Action0 getUserWhenUpdatedOnNext,
                                  Action1<CommandError> closeSavingViewWhenUpdateOnError) {
        // Calls NetworkPresenter.updateUser. On success AppModel's updateUserData runs before the
        // callback. On failure updateUserConfig runs before the error is forwarded, so the local
        // user is touched before the caller hears either outcome.
        NetworkPresenter.updateUser(refObj,
                                    data -> onUserUpdated(getUserWhenUpdatedOnNext, data),
                                    error -> onUserUpdateError(closeSavingViewWhenUpdateOnError, error));
    }

    static void onUserUpdated(Action0 onNext, Object data) {
        AppModel.getInstance().getUser().updateUserData();
        onNext.call();
    }

    static void onUserUpdateError(Action1<CommandError> onError, CommandError baseError) {
        AppModel.getInstance().getUser().updateUserConfig();
        onError.call(baseError);
    }

    /**
     * Uploads the pending avatar bitmap with isToPublic false, records the new asset on the user
     * config, then saves the user through updateUser. A failure of either the upload or the update
     * ends in the same error callback.
     */
    public static void uploadAvatarImageAndUpdateUser(MBFragment refObj,
                                                      Action0 closeSavingViewWhenUpdateOnNext,
                                                      Action1<CommandError> closeSavingViewWhenUpdateOnError) {
        Action1<AssetData> updateAssetAndUpdateUserOnNext = assetData -> onAvatarUploadedAndUpdated(refObj,
                                                                                                    closeSavingViewWhenUpdateOnNext,
                                                                                                    closeSavingViewWhenUpdateOnError,
                                                                                                    assetData);

        uploadImage(refObj,
                    "avatar",
                    AppModel.getInstance().getUser().getConfig().avatarBmp,
                    false,
                    updateAssetAndUpdateUserOnNext,
                    closeSavingViewWhenUpdateOnError);
    }

    private static void onAvatarUploadedAndUpdated(MBFragment refObj,
                                                   Action0 closeSavingViewWhenUpdateOnNext,
                                                   Action1<CommandError> closeSavingViewWhenUpdateOnError,
                                                   AssetData assetData) {
        // The new asset id and URL replace the old ones and the bitmap reference is dropped; only
        // then is the user saved.
        UserConfig config = AppModel.getInstance().getUser().getConfig();
        config.avatarId = assetData.id;
        config.avatarUrl = assetData.assetUrl;
        config.avatarBmp = null;

        updateUser(refObj,
                   closeSavingViewWhenUpdateOnNext,
                   closeSavingViewWhenUpdateOnError);
    }

    /**
     * Uploads the avatar bitmap and records the asset id and URL. It neither saves the user nor
     * clears avatarBmp, which is left to the caller.
     */
    public static void uploadAvatarImage(MBFragment refObj,
                                         Action0 profileUpdatedHandler,
                                         Action1<CommandError> profileUpdateErrorHandler) {
        Action1<AssetData> avatarUploadedAction = assetData -> onAvatarUploaded(profileUpdatedHandler, assetData);

        uploadImage(refObj,
                    "avatar",
                    AppModel.getInstance().getUser().getConfig().avatarBmp,
                    false,
                    avatarUploadedAction,
                    profileUpdateErrorHandler);
    }

    static void onAvatarUploaded(Action0 profileUpdatedHandler, AssetData assetData) {
        UserConfig config = AppModel.getInstance().getUser().getConfig();
        config.avatarId = assetData.id;
        config.avatarUrl = assetData.assetUrl;

        profileUpdatedHandler.call();
    }

    public static void uploadCoverPhoto(MBFragment refObj,
                                        Action0 profileUpdatedHandler,
                                        Action1<CommandError> profileUpdateErrorHandler) {
        Action1<AssetData> coverUploadedAction = assetData -> onCoverUploaded(profileUpdatedHandler, assetData);

        uploadImage(refObj,
                    "user_cover",
                    AppModel.getInstance().getUser().getConfig().bgImageBmp,
                    false,
                    coverUploadedAction,
                    profileUpdateErrorHandler);
    }

    /**
     * Records the uploaded cover and clears both the cover bitmap and the canned background id, so
     * the uploaded image is the only background choice left on the config.
     */
    static void onCoverUploaded(Action0 profileUpdatedHandler, AssetData assetData) {
        UserConfig config = AppModel.getInstance().getUser().getConfig();
        config.bgImageAssetId = assetData.id;
        config.bgImageUrl = assetData.assetUrl;
        config.bgImageBmp = null;
        config.cannedBgImageId = null;

        profileUpdatedHandler.call();
    }

    /**
     * When the user's current introduction is empty, creates a new INTRODUCTION post. Otherwise it
     * updates the existing introduction post by its id, with type "introduction". Either way the
     * local UserData is updated before the callback runs.
     */
    public static void postIntroduction(MBFragment refObj,
                                        String introductionText,
                                        Action0 saveUserWhenIntroductionPostedOnNext,
                                        Action1<CommandError> showErrorDialogWhenIntroductionPostedOnError) {
        UserData user = AppModel.getInstance().getUser().getUserData();
        if (user.introduction.isEmpty()) {
            Action1<PostData> onIntroductionCreated = postData -> onIntroductionCreated(user,
                                                                                        saveUserWhenIntroductionPostedOnNext,
                                                                                        postData);

            DraftPost draftPost = new DraftPost();
            draftPost.text = introductionText;
            draftPost.type = Post.Type.INTRODUCTION;
            NetworkPresenter.post(refObj, draftPost, onIntroductionCreated, showErrorDialogWhenIntroductionPostedOnError);
        } else {
            Action1<Object> saveUserWhenIntroductionUpdatedOnNext = data -> onIntroductionUpdated(user,
                                                                                                  introductionText,
                                                                                                  saveUserWhenIntroductionPostedOnNext,
                                                                                                  data);
            NetworkPresenter.updatePost(refObj,
                                        user.introduction.id,
                                        introductionText,
                                        false,
                                        "introduction",
                                        saveUserWhenIntroductionUpdatedOnNext,
                                        showErrorDialogWhenIntroductionPostedOnError);
        }
    }

    /**
     * Creation path: a GA event is sent, and a new IntroductionData holding only the returned
     * post's text replaces user.introduction; its id is not filled in here.
     */
    static void onIntroductionCreated(UserData user,
                                              Action0 saveUserWhenIntroductionPostedOnNext,
                                              PostData postData) {
        Analytics.sendGAEvent("user_content_interaction",
                              "create_introduction",
                              null);
        final IntroductionData introduction = new IntroductionData();
        introduction.text = postData.text;
        user.introduction = introduction;

        saveUserWhenIntroductionPostedOnNext.call();
    }

    /**
     * Update path: the local text is set to the text that was sent, because the update's response
     * is not read.
     */
    static void onIntroductionUpdated(UserData user, String introductionText, Action0 saveUserWhenIntroductionPostedOnNext, Object data) {
        user.introduction.text = introductionText;
        saveUserWhenIntroductionPostedOnNext.call();
    }

    /**
     * Loads notification page 1 with up to 100 items and stores them in AppModel before onNext
     * runs.
     */
    public static void getNotifications(MBFragment refObj, Action0 onNext, Action1<CommandError> onError) {
        NetworkPresenter.getNotifications(refObj, data -> onNotificationsFetched(onNext, data), onError, "1", "100");
    }

    static void onNotificationsFetched(Action0 onNext, ListData<NotificationData> data) {
        AppModel.getInstance().setNotifications(data.items);
        onNext.call();
    }

    /**
     * Opens a bare link with no notification attached, so no read-marking happens.
     */
    public static void readNotification(final MBFragment obj, final String link, final Action0 onNext, final Action1<CommandError> onError) {
        AppPresenter.handleDeepLink(obj, link, null, onNext, onError);
    }

    /**
     * Opens a notification's link; an unread notification is marked read first.
     */
    public static void readNotification(final MBFragment obj, final NotificationData data, final Action0 onNext, final Action1<CommandError> onError) {
        AppPresenter.handleDeepLink(obj, data.link, data, onNext, onError);
    }

    /**
     * Parses a notification or deep link by string offsets, loads the target it names, and opens
     * it through openNotificationTarget. Any parse failure, such as a missing segment, a
     * non-numeric id or an out-of-range substring, is caught and reported as UNKNOWN with the
     * connection error text. Branch order matters: "comments" is tested before "posts", and the
     * near_you/top lists before other member links, because the later tests match the earlier
     * links too.
     */
    public static void handleDeepLink(final MBFragment obj, final String link, final NotificationData data, final Action0 onNext, final Action1<CommandError> onError) {
        try {
            // Any link containing "ambassador" opens the ambassador screen and skips the rest of
            // the parsing.
            if (link.contains("ambassador")) {
                AppPresenter.openNotificationTarget("ambassador", obj, link, data, onNext, onError);
                return;
            }

            // /networks paths are rewritten to /spaces, so one parser handles both forms.
            String newLink = (link.contains("/networks")) ? link.replace("/networks", "/spaces") : link;

            final String currentCommunityKey = "spaces";
            // Example: for "/spaces/12/posts/345?notification=1", "spaces" is at 1 and the slash
            // after the space id, searched from index 8, is at 10. So startIndex2 is 11,
            // "?notification" is at 20, and info becomes "posts/345".
            int startIndx = newLink.indexOf(currentCommunityKey);
            int startIndex1 = newLink.indexOf("/", startIndx + currentCommunityKey.length() + "/".length());
            int startIndex2 = startIndex1 + "/".length();
            int endIndex = newLink.indexOf("?notification");
            // When there is no "?notification", endIndex is -1, which is below startIndex2, so
            // info runs to the end of the link.
            if ((startIndex2 > endIndex)) {
                Log.d(logTag, "readNotification link no notification key word");
                endIndex = newLink.length();
            }

            String info = newLink.substring(startIndex2, endIndex);
            Log.d(logTag, "info = " + info);
            // Comment links also contain "posts", so this test must come first. For info
            // "posts/345/comments/9", "posts" is at 0 and the next slash from 6 is at 9, so postId
            // is "345". info, without the query, is passed on as the link so showDetailFragment
            // can read the comment id 9.
            if (info.contains("comments")) {
                final String key1 = "posts";

                int startIndex3 = info.indexOf(key1);
                int endIndex1 = info.indexOf("/", startIndex3 + key1.length() + "/".length());
                startIndex3 = startIndex3 + key1.length() + "/".length();
                final String postId = info.substring(startIndex3, endIndex1);

                final MBFragment refObj = obj;
                final String linkInfo = info;
                NetworkPresenter.getPost(refObj,
                                         postId,
                                         postData -> openPostFromDeepLink(refObj, linkInfo, data, onNext, onError, postData),
                                         onError);
            } else if (info.contains("posts")) {
                // Plain post link: everything after "posts/" is the id, so "posts/345" gives
                // "345". The full original link is passed on.
                final String key1 = "posts";
                int startIndex3 = key1.length() + "/".length();
                final String postId = info.substring(startIndex3);

                final MBFragment refObj = obj;
                final String deepLink = link;
                final NotificationData notificationData = data;
                NetworkPresenter.getPost(refObj,
                                         postId,
                                         postData -> openPostFromNotification(refObj, deepLink, notificationData, onNext, onError, postData),
                                         onError);
            } else if (info.contains("chat")) {
                // The member id is the text between the first and second slash of info, so
                // "chat/77/x" gives "77". With no second slash, substring throws and the catch
                // reports UNKNOWN.
                final String key2 = "/";

                int startIndex3 = info.indexOf(key2);
                int endIndex3 = info.indexOf("/", startIndex3 + key2.length());
                startIndex3 = startIndex3 + key2.length();

                final String memberId = info.substring(startIndex3, endIndex3);
                final MBFragment refObj = obj;
                final String deepLink = link;
                final NotificationData notificationData = data;
                NetworkPresenter.getMember(refObj,
                                           Long.parseLong(memberId),
                                           memberData -> openMemberFromDeepLink(refObj, deepLink, notificationData, onNext, onError, memberData),
                                           onError);
            } else if (info.contains("members/near_you") || info.contains("members/top")) {
                // The space id is taken from the full link, between "spaces/" and the slash before
                // info; for "/spaces/12/members/top" it is "12". The list opens directly with the
                // current community's name. There is no network call and no read-marking, and
                // onNext is not called on this path.
                final String currKey = "spaces";
                int startIndx3 = newLink.indexOf(currKey);
                startIndx3 = startIndx3 + currKey.length() + "/".length();
                int endIndx3 = startIndex2 - "/".length();
                String spaceId = newLink.substring(startIndx3, endIndx3);

                SpaceMembersFragment.MEMBER_LIST_TYPE type =
                        info.contains("members/near_you") ? SpaceMembersFragment.MEMBER_LIST_TYPE.NEAR_YOU : SpaceMembersFragment.MEMBER_LIST_TYPE.TOP;
                MBApplication.getMainActivity().showFragment(SpaceMembersFragment.newInstance(Integer.parseInt(spaceId),
                                                                                              AppModel.getInstance()
                                                                                                      .getCommunities()
                                                                                                      .getCurrentCommunity()
                                                                                                      .getName(),
                                                                                              type));
            } else if (info.contains("members/")) {
                // Generic member link: "members/55" gives member id 55, loaded before the profile
                // opens.
                final String key1 = "members";
                info = info.substring(key1.length() + "/".length());
                NetworkPresenter.getMember(obj,
                                           Long.parseLong(info),
                                           memberData -> openMemberFromNotification(obj, link, data, onNext, onError, memberData),
                                           onError);
            } else if (info.contains("notifications/")) {
                // The id lies between the first and second slash of info, so "notifications/8/x"
                // gives "8". The members for that notification are then loaded as the target.
                final String key1 = "/";
                final String key2 = "/";
                int startIndex3 = info.indexOf(key1);
                int endIndex3 = info.indexOf(key2, startIndex3 + key2.length());
                startIndex3 = startIndex3 + key2.length();
                final String notificationId = info.substring(startIndex3, endIndex3);
                final MBFragment refObj = obj;
                final String deepLink = link;
                final NotificationData notificationData = data;
                NetworkPresenter.getNotificationMembers(refObj,
                                                        notificationId,
                                                        target -> showDeepLinkTarget(refObj, deepLink, notificationData, onNext, onError, target),
                                                        onError);
            } else if (info.contains("spaces")) {
                // Space link inside info: "spaces/9" gives circle id 9.
                final String key = "spaces";
                int startIndex3 = key.length() + "/".length();
                final String circleId = info.substring(startIndex3);

                final MBFragment refObj = obj;
                final String deepLink = link;
                final NotificationData notificationData = data;
                NetworkPresenter.getCircle(refObj,
                                           Integer.parseInt(circleId),
                                           circleData -> openCircleFromDeepLink(refObj, deepLink, notificationData, onNext, onError, circleData),
                                           onError);
            } else if (info.contains("announcements")) {
                // Announcement link: "announcements/4" gives announcement id 4.
                final String key = "announcements";
                int startIndex3 = key.length() + "/".length();
                final String announcementId = info.substring(startIndex3);

                final MBFragment refObj = obj;
                final String deepLink = link;
                final NotificationData notificationData = data;
                NetworkPresenter.getAnnoucement(refObj,
                                                Integer.parseInt(announcementId),
                                                announcementData -> openAnnouncementFromDeepLink(refObj, deepLink, notificationData, onNext, onError, announcementData),
                                                onError);
            } else {
                // A link that matches no branch is reported as UNKNOWN with the connection error
                // text.
                Log.d(logTag, "readNotification unsupported link");
                onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.connection_error)));
            }
        } catch (Exception ex) {
            Log.e(logTag, "readNotification parse link error  ", ex);
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.connection_error)));
        }
    }

    /**
     * Each of these adapters only forwards the loaded object, as the target, to
     * openNotificationTarget; the link passed along decides how showDetailFragment reads it.
     */
    static void openPostFromDeepLink(MBFragment refObj, String link, NotificationData data, Action0 onNext, Action1<CommandError> onError, PostData postData) {
        openNotificationTarget(postData, refObj, link, data, onNext, onError);
    }

    static void openPostFromNotification(MBFragment refObj, String link, NotificationData data, Action0 onNext, Action1<CommandError> onError, PostData postData) {
        openNotificationTarget(postData, refObj, link, data, onNext, onError);
    }

    static void openMemberFromDeepLink(MBFragment refObj, String link, NotificationData data, Action0 onNext, Action1<CommandError> onError, MemberData memberData) {
        openNotificationTarget(memberData, refObj, link, data, onNext, onError);
    }

    static void openMemberFromNotification(MBFragment refObj, String link, NotificationData data, Action0 onNext, Action1<CommandError> onError, MemberData memberData) {
        openNotificationTarget(memberData, refObj, link, data, onNext, onError);
    }

    /**
     * The target is whatever getNotificationMembers returned; showDetailFragment handles it as
     * ListData and only logs any other type.
     */
    static void showDeepLinkTarget(MBFragment refObj, String link, NotificationData data, Action0 onNext, Action1<CommandError> onError, Object target) {
        openNotificationTarget(target, refObj, link, data, onNext, onError);
    }

    static void openCircleFromDeepLink(MBFragment refObj, String link, NotificationData data, Action0 onNext, Action1<CommandError> onError, CircleData circleData) {
        openNotificationTarget(circleData, refObj, link, data, onNext, onError);
    }

    static void openAnnouncementFromDeepLink(MBFragment refObj, String link, NotificationData data,
                                                     Action0 onNext, Action1<CommandError> onError, AnnouncementData announcementData) {
        openNotificationTarget(announcementData, refObj, link, data, onNext, onError);
    }

    /**
     * Shows the target at once when there is no notification or it is already read. Otherwise it
     * marks the notification read, reloads the notification list, and only then shows the target.
     * A failure of either request goes to onError, and the target is not shown.
     */
    private static void openNotificationTarget(Object target,
                                               MBFragment refObj,
                                               String link,
                                               NotificationData data,
                                               Action0 onNext,
                                               Action1<CommandError> onError) {
        // The response that reaches this action is the target itself, via onObjectResult;
        // onDetailShown uses the captured target.
        Action1 onTargetLoaded = response -> onDetailShown(target, link, data, onNext, response);
        if (data == null || data.isRead) {
            onTargetLoaded.call(target);
        } else {
            // mark the notification as read before opening its target
            Action1<Object> readNotification = readResult -> reloadNotifications(refObj, onTargetLoaded, target, onError, readResult);
            NetworkPresenter.readNotification(refObj, data.id, readNotification, onError);
        }
    }

    /**
     * Opens the detail screen for the target, then calls onNext, even when the target type was not
     * recognised.
     */
    static void onDetailShown(Object target,
                                      String link,
                                      NotificationData data,
                                      Action0 onNext,
                                      Object notificationData) {
        showDetailFragment(target, link, data);
        onNext.call();
    }

    /**
     * The read response is ignored. Notifications are reloaded, and after that the target is
     * handed to onNext.
     */
    static void reloadNotifications(MBFragment obj,
                                            Action1 onNext,
                                            Object target,
                                            Action1<CommandError> onError,
                                            Object responseData) {
        getNotifications(obj, () -> onObjectResult(onNext, target), onError);
    }

    static void onObjectResult(Action1 onNext, Object target) {
        onNext.call(target);
    }

    /**
     * Picks the screen by the runtime type of the target; types not listed are only logged.
     */
    private static void showDetailFragment(Object target, String link, NotificationData notificationData) {
        if (target instanceof PostData) {
            FeedData fData = new FeedData();
            fData.post = (PostData) target;
            FeedCard pCard = new FeedCard(fData);
            // Chooses the post screen by the link. With "comments/", the text after it is parsed
            // as the comment id, so "posts/345/comments/9" gives 9. "comments" without a slash
            // opens the post with a null id and true; otherwise the post opens with false. This
            // parse runs in a network callback, outside handleDeepLink's try block.
            FeedDetailFragment feedFragment = link.contains("comments")
                    ? link.contains("comments/")
                    ? FeedDetailFragment.newInstance(pCard,
                                                     Long.valueOf(
                                                             Long.parseLong(link.substring(link.indexOf("comments") + "comments".length() + "/".length()))), false)
                    : FeedDetailFragment.newInstance(pCard, null, true)
                    : FeedDetailFragment.newInstance(pCard, false);
            MBApplication.getMainActivity().showFragment(feedFragment);
        } else if (target instanceof MemberData) {
            MemberData data = (MemberData) target;
            // A link containing "chat" opens the conversation with the member; any other member
            // link opens the profile.
            if (link.contains("chat")) {
                //Chat screen
                MBApplication.getMainActivity().showFragment(MessageFragment.newInstance(data));
            } else {
                MBApplication.getMainActivity().showFragment(ProfileFragment.newInstance(new ProfileInfo(data)));
            }
        } else if (target instanceof ListData) {
            //List of member data
            List<MemberData> list = ((ListData<MemberData>) target).items;
            // ListData targets come from getNotificationMembers. The title is the notification
            // text, or empty when opened from a bare link.
            MBApplication.getMainActivity().showFragment(GeneralMembersListFragment.newInstance(new MemberList(list),
                                                                                                notificationData == null ? "" : notificationData.text));
        } else if (target instanceof String && "ambassador".equals(target)) {
            MBApplication.getMainActivity().showFragment(new AmbassadorFragment());
        } else if (target instanceof CircleData) {
            CircleData circleData = (CircleData) target;
            // Public spaces and spaces the user belongs to open their feed; others open the
            // space's info screen.
            if (circleData.isPublic || circleData.isMember) {
                MBApplication.getMainActivity().showFragment(FilteredFeedFragment.newInstance(new SpaceInfo(circleData)));
            } else {
                MBApplication.getMainActivity().showFragment(SpaceInfoFragment.newInstance(new SpaceInfo(circleData)));
            }
        } else if (target instanceof AnnouncementData) {
            MBApplication.getMainActivity().showFragment(AnnouncementFragment.newInstance((AnnouncementData) target));
        } else {
            Log.d(logTag, "invalid get notification detail return data");
        }
    }

    /**
     * Loads up to 50 messages with this member, starting from the chat entity's last message id,
     * and adds them to the chat entity.
     */
    public static void fetchMemberMessages(MBFragment refObj, long userId, Action0 messagesUpdated, Action1<CommandError> messagesUpdateError) {
        final int paginationSize = 50;
        ChatEntity chat = AppModel.getInstance().getChat();
        Action1<ListData<MessageData>> messagesFetchedHandler = data -> onMessagesLoaded(chat, messagesUpdated, data);

        NetworkPresenter.getMemberMessages(refObj,
                                           userId,
                                           chat.getLastMessageId(),
                                           paginationSize,
                                           messagesFetchedHandler,
                                           messagesUpdateError);
    }

    /**
     * Adds the page of messages to the chat, then notifies the caller.
     */
    static void onMessagesLoaded(ChatEntity chat, Action0 messagesUpdated, ListData<MessageData> data) {
        chat.addListOfMessages(data.items);
        messagesUpdated.call();
    }

    /**
     * Sends a chat message, and a "text" type goes out as a plain parameter map. Any other type
     * needs chat.imageBitmap; without it the send fails locally with GENERIC_CLIENT_ERROR. With
     * device storage, the bitmap is written to syrino/chat_image.jpg under external storage and
     * sent as multipart part "image_file". Without storage it is sent inside an AssetBody. The GA
     * event goes out before any of these checks, even for the local failure.
     */
    public static void sendMessage(MBFragment refObj, long userId, String contentType, String messageContent, Action0 sendMessageAction, Action1<CommandError> sendMessageErrorAction) {
        Analytics.sendGAEvent("user_content_interaction", "create_message", null);
        ChatEntity chat = AppModel.getInstance().getChat();
        Action1<MessageData> messagesUpdateHandler = data -> onMessageSent(chat, sendMessageAction, data);

        if (contentType.equals("text")) //send text message
        {
            Map<String, Object> params = new HashMap<>();
            params.put("type", contentType);
            params.put("text", messageContent);
            NetworkPresenter.sendMessage(refObj, userId, params, messagesUpdateHandler, sendMessageErrorAction);
        } else if (chat.imageBitmap == null) //not support other message type
        {
            sendMessageErrorAction.call(new CommandError(CommandError.Code.GENERIC_CLIENT_ERROR, MBApplication.getResource().getString(R.string.unsupport_file_type)));
        } else if (AssetWriter.hasDeviceStorage()) { //save bmp to file, and post the file
            // Fixed file name: every image message writes to this same path.
            final String IMAGE_FILE_URL = Environment.getExternalStorageDirectory() + "/syrino/chat_image.jpg";
            AssetWriter.saveBmpToDeviceStorage(chat.imageBitmap, IMAGE_FILE_URL);
            File imageFile = new File(IMAGE_FILE_URL);
            TypedFile typedImageFile = new TypedFile("image/jpg", imageFile);
            MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
            multipartTypedOutput.addPart("type", new TypedString(contentType));
            multipartTypedOutput.addPart("image_file", typedImageFile);
            // On success the temporary file is deleted before the message is recorded; on failure
            // the file is left in place.
            Action1<MessageData> fileMessageHandler = data -> onMessageSentCleanup(imageFile, messagesUpdateHandler, data);
            NetworkPresenter.sendMessageMultipart(refObj, userId, multipartTypedOutput, fileMessageHandler, sendMessageErrorAction);
        } else { //post the bitmap directly
            Map<String, Object> params = new HashMap<>();
            params.put("type", contentType);
            params.put("image", new AssetBody("image.jpg", chat.imageBitmap));
            NetworkPresenter.sendMessage(refObj, userId, params, messagesUpdateHandler, sendMessageErrorAction);
        }
    }

    /**
     * Records the sent message, then recycles the image bitmap if there is one. A recycled bitmap
     * can't be drawn again, so the field is nulled right after; for text messages it may already
     * be null.
     */
    static void onMessageSent(ChatEntity chatEntity, Action0 sendMessageAction, MessageData data) {
        chatEntity.addMessage(data);
        if (chatEntity.imageBitmap != null) {
            chatEntity.imageBitmap.recycle();
        }
        chatEntity.imageBitmap = null;
        sendMessageAction.call();
    }

    /**
     * Deletes the temporary image file, passes the message on to the handler that records it, then
     * asks the runtime for a garbage collection.
     */
    static void onMessageSentCleanup(File imageFile,
                                             Action1 sendMessageAction,
                                             MessageData data) {
        imageFile.delete();
        sendMessageAction.call(data);
        System.gc();
    }

    /**
     * Hands the caller both the result items and the query that produced them, so the caller knows
     * which query the results belong to.
     */
    static void onSearchResults(Action2 refObj, String query, ListData<SearchResultData> data) {
        refObj.call(data.items, query);
    }

    public static void search(final MBFragment obj, int page, int pageSize, final String query, final Action2<List<SearchResultData>, String> onNext, final Action1<CommandError> onError) {
        final Action1<ListData<SearchResultData>> transformer = data -> onSearchResults(onNext, query, data);
        NetworkPresenter.search(obj, page, pageSize, query, transformer, onError);
    }

    /**
     * Pass-through: the discovery data goes to the caller without touching AppModel.
     */
    public static void fetchDiscoveryContents(final MBFragment refObj, final int pageNo, final Action1<ListData<DiscoveryGroupData>> onNext, final Action1<CommandError> onError) {
        NetworkPresenter.fetchDiscoveryContents(refObj, pageNo, onNext, onError);
    }

    /**
     * Publishes the draft stored in AppModel, after a GA event is sent. Without an image the post
     * goes out at once; with one, the image is first uploaded with isToPublic true and its asset
     * id is set on the draft. On success the draft is reset and a local feed entry is placed at
     * the top of the main feed.
     */
    public static void post(MBFragment refObj,
                            Action1<FeedData> postToFeedWhenPostedSuccessHandler,
                            Action1<CommandError> errorHandler) {
        Analytics.sendGAEvent("user_content_interaction",
                              "create_tip",
                              null);

        DraftPost draftPost = AppModel.getInstance().getDraftPost();

        Action1<PostData> addFeedToFeedList =
                postData -> onPostCreated(draftPost,
                                          refObj,
                                          postToFeedWhenPostedSuccessHandler,
                                          postData);
        Action1<AssetData> post =
                asset -> onPostImageUploaded(draftPost, refObj, addFeedToFeedList, errorHandler, asset);

        if (!draftPost.isImageAvailable()) {
            // A null asset tells onPostImageUploaded to leave the draft's image id unchanged.
            post.call(null);
        } else {
            uploadImage(refObj,
                        "post",
                        draftPost.imageBmp,
                        true,
                        post,
                        errorHandler);
        }
    }

    /**
     * Resets the draft first, then builds the local feed entry from the returned post, the "you
     * posted" story text, the current server time and the user as member data. The entry is added
     * at the beginning of the main feed before the handler sees it.
     */
    static void onPostCreated(DraftPost draftPost, final MBFragment refObj, Action1<FeedData> postToFeedWhenPostedSuccessHandler, PostData postData) {
        draftPost.reset();

        FeedData feedData = new FeedData();
        feedData.post = postData;
        feedData.story = refObj.getString(R.string.you_posted);
        feedData.actionAt = MBApplication.getTimeKeeper().getCurrentServerTimeString();
        feedData.user = AppModel.getInstance().getUserInMemberData();

        AppModel.getInstance().getFeeds().addFeedAtBeginning(feedData);

        postToFeedWhenPostedSuccessHandler.call(feedData);
    }

    static void onPostImageUploaded(DraftPost draftPost,
                                            MBFragment refObj,
                                            Action1<PostData> addPostedCardToFeedList,
                                            Action1<CommandError> errorHandler,
                                            AssetData asset) {
        if (asset != null) {
            draftPost.imageId = asset.id;
        }

        NetworkPresenter.post(refObj, draftPost, addPostedCardToFeedList, errorHandler);
    }

    /**
     * Edits the draft's existing post. Unlike post, the upload decision uses isBitmapAvailable.
     * The draft is reset only after onUpdated has run.
     */
    public static void updatePost(MBFragment refObj,
                                  Action1<FeedData> onUpdated,
                                  Action1<CommandError> onError) {
        DraftPost draftPost = AppModel.getInstance().getDraftPost();
        Action1<PostData> handleFeedData = postData -> onPostUpdated(draftPost, onUpdated, postData);

        Action1<AssetData> updatePost =
                asset -> onPostUpdateImageUploaded(draftPost,
                                                   refObj,
                                                   handleFeedData,
                                                   onError,
                                                   asset);

        if (!draftPost.isBitmapAvailable()) {
            updatePost.call(null);
        } else {
            uploadImage(refObj, "post", draftPost.imageBmp, true, updatePost, onError);
        }
    }

    /**
     * The feed id and creator come from the draft, so they are read here before the draft is reset
     * at the end.
     */
    static void onPostUpdated(DraftPost draftPost, Action1<FeedData> onUpdated, PostData postData) {
        FeedData feedData = new FeedData();
        feedData.id = draftPost.getFeedId();
        feedData.post = postData;
        feedData.user = draftPost.getCreator();

        AppModel.getInstance().getFeeds().updateFeed(feedData);

        onUpdated.call(feedData);
        draftPost.reset();
    }

    /**
     * A null asset leaves the image id as it was before the update is sent.
     */
    static void onPostUpdateImageUploaded(DraftPost draftPost,
                                                  MBFragment refObj,
                                                  Action1<PostData> handleFeedData,
                                                  Action1<CommandError> onError,
                                                  AssetData asset) {
        if (asset != null) {
            draftPost.imageId = asset.id;
        }

        NetworkPresenter.updatePost(refObj, draftPost, handleFeedData, onError);
    }

    /**
     * Resolves the link preview for the draft's link. The link string comes back with the result,
     * so a late answer can be checked against the draft's current link.
     */
    public static void resolveEmbeddedLink(MBFragment refObj, Action1<String> onSuccess, Action2<String, CommandError> onError) {
        DraftPost draftPost = AppModel.getInstance().getDraftPost();
        final Action2<String, EmbeddedLinkData> onEmbeddedLinkNext = (link, linkData) -> onEmbeddedLinkResolved(draftPost, onSuccess, link, linkData);
        final Action2<String, CommandError> embeddedLinkErrorHandler = (link, error) -> onEmbeddedLinkError(onError, link, error);
        NetworkPresenter.resolveEmbeddedLink(refObj, draftPost.link, onEmbeddedLinkNext, embeddedLinkErrorHandler);
    }

    static void onEmbeddedLinkResolved(DraftPost draftPost,
                                               Action1<String> onSuccess,
                                               String link,
                                               EmbeddedLinkData linkData) {
        // only keep the result if the draft still points to the same link
        if (link.equals(draftPost.link)) {
            draftPost.linkData = linkData;
        }

        // onSuccess runs with the link whether or not the result was kept.
        onSuccess.call(link);
    }

    /**
     * Forwards the error together with the link it belongs to.
     */
    static void onEmbeddedLinkError(Action2<String, CommandError> onError, String link, CommandError error) {
        onError.call(link, error);
    }

    /**
     * Uploads a bitmap as an asset of the given type. With external storage the bitmap is written
     * to syrino/<type>.jpg, e.g. avatar.jpg, and sent as multipart part "asset_file". The file
     * is deleted only after a successful upload. Without storage the bitmap goes to uploadAsset
     * directly. Two uploads of the same type at once share one file.
     */
    private static void uploadImage(MBFragment refObj,
                                    String type,
                                    Bitmap bmp,
                                    boolean isToPublic,
                                    Action1<AssetData> updateAssetId,
                                    Action1<CommandError> errorHandler) {
        // A collection is requested before the bitmap is written or encoded.
        System.gc();
        if (AssetWriter.hasDeviceStorage()) {
            String IMAGE_FILE_URL = Environment.getExternalStorageDirectory() + "/syrino/" + type+".jpg";
            AssetWriter.saveBmpToDeviceStorage(bmp, IMAGE_FILE_URL);

            File imageFile = new File(IMAGE_FILE_URL);
            TypedFile typedImageFile = new TypedFile("image/jpg", imageFile);
            MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
            multipartTypedOutput.addPart("asset_file", typedImageFile);

            Action1<AssetData> onPostAssetUploaded = data -> onAssetUploaded(imageFile, updateAssetId, data);

            NetworkPresenter.uploadAssetMultipart(refObj, type, multipartTypedOutput, isToPublic, onPostAssetUploaded, errorHandler);
        } else {
            Action1<AssetData> onPostAssetUploaded = data -> onAssetUploadedNoFile(updateAssetId, data);

            // isToPublic is forwarded in both branches; post images use true, while avatars and
            // covers use false.
            NetworkPresenter.uploadAsset(refObj, type, bmp, isToPublic, onPostAssetUploaded, errorHandler);
        }
    }

    /**
     * Deletes the temporary file, passes the asset on, then requests a collection.
     */
    static void onAssetUploaded(File imageFile, Action1<AssetData> updateAssetId, AssetData data) {
        imageFile.delete();
        updateAssetId.call(data);
        System.gc();
    }

    /**
     * Storage-less path: there is no file to delete, so the asset is passed on before a collection
     * is requested.
     */
    static void onAssetUploadedNoFile(Action1<AssetData> updateAssetId, AssetData data) {
        updateAssetId.call(data);
        System.gc();
    }

    /**
     * Sends the given text as the "email" parameter; the response body is discarded, and
     * onCompleted runs on success.
     */
    public static void sendEmailForCommunities(MBFragment obj, String text, Action0 onCompleted, Action1<CommandError> onError) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", text);
        final Action1 rxActionOnCompleted = data -> onCompleted(onCompleted, data);
        NetworkPresenter.sendEmailForCommunities(obj,
                                                 params,
                                                 rxActionOnCompleted,
                                                 onError);
    }

    /**
     * Drops the response so that an Action0 can serve as the next handler.
     */
    static void onCompleted(final Action0 onCompleted, final Object data) {
        onCompleted.call();
    }

    /**
     * Loads a circle, then opens its feed or its info screen depending on access before calling
     * onAccessSuccess.
     */
    public static void accessCircle(MBFragment refObj, int circleId, Action0 onAccessSuccess, Action1<CommandError> onAccessError) {
        NetworkPresenter.getCircle(refObj, circleId, data -> onCircleAccessed(onAccessSuccess, data), onAccessError);
    }

    static void onCircleAccessed(Action0 onAccessSuccess, CircleData data) {
        if (data.isPublic || data.isMember) {
            MBApplication.getMainActivity().showFragment(FilteredFeedFragment.newInstance(new SpaceInfo(data)));
        } else {
            MBApplication.getMainActivity().showFragment(SpaceInfoFragment.newInstance(new SpaceInfo(data)));
        }

        onAccessSuccess.call();
    }

    /**
     * Loads a topic and opens it as a filtered feed, through a SpaceInfo built from a Topic,
     * before calling onAccessSuccess.
     */
    public static void accessTopic(MBFragment refObj, int topicId, Action0 onAccessSuccess, Action1<CommandError> onAccessError) {
        NetworkPresenter.getTopic(refObj, topicId, data -> onTopicAccessed(onAccessSuccess, data), onAccessError);
    }

    static void onTopicAccessed(Action0 onAccessSuccess, TopicData data) {
        MBApplication.getMainActivity().showFragment(FilteredFeedFragment.newInstance(new SpaceInfo(new Topic(data))));

        onAccessSuccess.call();
    }
}
