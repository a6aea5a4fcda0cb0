/*
 * Sends each backend request of the app through one static method per endpoint, with no state of
 * its own. Each method builds an Observable from CommandExecutor.getCommandService(), wraps it in
 * a new Command and hands over the fragment (or a SubscriptionHandler) and the caller's callbacks.
 * Most methods first check that AppModel has a current community and, if so, put its id in the
 * request path. Auth comes from CommandUtil: initial auth to create an app token, app auth before
 * login and user auth after it. Two chains store a token in AppModel before the next request reads
 * it: app token then configuration, and user token then current user.
 */
package com.syrino.android.presenters.network;

import android.graphics.Bitmap;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.configs.Config;
import com.syrino.android.models.data.DraftPost;
import com.syrino.android.models.data.Event;
import com.syrino.android.models.data.Member;
import com.syrino.android.models.data.Post;
import com.syrino.android.models.json.body.CommentBody;
import com.syrino.android.models.json.body.EventLogBody;
import com.syrino.android.models.json.body.FollowTopicsBody;
import com.syrino.android.models.json.body.ImageUploadBody;
import com.syrino.android.models.json.body.MemberBody;
import com.syrino.android.models.json.body.ServerLogBody;
import com.syrino.android.models.json.body.UserAccessTokenBody;
import com.syrino.android.models.json.body.UserBody;
import com.syrino.android.models.json.body.UserConfigBody;
import com.syrino.android.models.json.body.UserInfoBody;
import com.syrino.android.models.json.data.AnnouncementData;
import com.syrino.android.models.json.data.AnswerData;
import com.syrino.android.models.json.data.AppConfigData;
import com.syrino.android.models.json.data.AppTokenData;
import com.syrino.android.models.json.data.AssetData;
import com.syrino.android.models.json.data.CheerData;
import com.syrino.android.models.json.data.ChoiceData;
import com.syrino.android.models.json.data.CircleData;
import com.syrino.android.models.json.data.CircleRequestData;
import com.syrino.android.models.json.data.CommentData;
import com.syrino.android.models.json.data.ConversationData;
import com.syrino.android.models.json.data.DiscoveryGroupData;
import com.syrino.android.models.json.data.EmbeddedLinkData;
import com.syrino.android.models.json.data.FeedData;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.models.json.data.MessageData;
import com.syrino.android.models.json.data.NetworkData;
import com.syrino.android.models.json.data.NotificationData;
import com.syrino.android.models.json.data.PostData;
import com.syrino.android.models.json.data.ProfessionData;
import com.syrino.android.models.json.data.SearchResultData;
import com.syrino.android.models.json.data.TopicData;
import com.syrino.android.models.json.data.UserData;
import com.syrino.android.models.json.data.UserTokenData;
import com.syrino.android.presenters.utils.CommandUtil;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.views.fragments.MBFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import retrofit.mime.MultipartTypedOutput;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Action2;

/**
 * Every method is static and reads shared singletons (AppModel, CommandExecutor, MBApplication),
 * so results depend on which community and tokens are stored in AppModel at call time, not on any
 * instance of this class.
 */
public class NetworkPresenter
{
    /**
     * Passes the list straight to the shared CommandExecutor instance. This class keeps nothing
     * itself, so what the value changes is decided by the executor.
     */
    public static <T> void setExpectedResult(List<T> expectedResult)
    {
        CommandExecutor.getInstance().setExpectedResult(expectedResult);
    }

    /**
     * Uses the initial auth, the only credential this class uses before an app token exists, with
     * an empty UserInfoBody. The token is only passed to onSuccess; unlike
     * buildConfigurationRequest, this method does not store it in AppModel, so later app-auth
     * calls keep using whatever token is already stored.
     */
    public static void createApplicationToken(MBFragment mbFragment, Action1<AppTokenData> onSuccess, Action1<CommandError> onError)
    {
        Command<AppTokenData> command = new Command<>();

        Observable<AppTokenData> observable = CommandExecutor.getCommandService().createApplicationToken(CommandUtil.getInitialAuth(), new UserInfoBody());

        command.send(mbFragment, observable, onSuccess, onError);
    }

    /**
     * Sends the caller's map unchanged with app auth. There is no community check and no community
     * id in the request, so this works before a community is chosen.
     */
    public static void updateInstallation(MBFragment mbFragment, Map<String, Object> body, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        Command<Object> command = new Command<>();

        Observable<Object> observable = CommandExecutor.getCommandService().installation(CommandUtil.getAppAuth(), body);

        command.send(mbFragment, observable, onSuccess, onError);
    }

    /**
     * Same shape as updateInstallation: the caller builds the whole body, app auth is used, and no
     * current community is needed.
     */
    public static void sendEmailForCommunities(MBFragment mbFragment, Map<String, Object> body, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        Command<Object> command = new Command<>();

        Observable<Object> observable = CommandExecutor.getCommandService().sendEmailForCommunities(CommandUtil.getAppAuth(), body);

        command.send(mbFragment, observable, onSuccess, onError);
    }

    /**
     * The first attempt passes the caller's string to the service as it is. The retry path never
     * reuses that string, because it builds its own configuration request from a newly created
     * token.
     */
    public static void getConfiguration(MBFragment mbFragment, Action1<AppConfigData> onSuccess, Action1<CommandError> onError, String id)
    {
        Command<AppConfigData> command = new Command<>();

        Observable<AppConfigData> observable = CommandExecutor.getCommandService().getConfiguration(id);

        // The retry observable comes from buildConfigurationRequest(), so the retry asks for a
        // fresh app token before it fetches the configuration again.
        command.sendWithRetry(mbFragment, observable, onSuccess, onError, buildConfigurationRequest(), Command.RETRY_WHEN_UNAUZ);
    }

    public static void createTokenAndGetConfiguration(MBFragment mbFragment, Action1<AppConfigData> onSuccess, Action1<CommandError> onError)
    {
        Command<AppConfigData> command = new Command<>();
        // Calls buildConfigurationRequest twice, so the first attempt and the retry are two
        // separate chains. Each one creates its own app token before it asks for the
        // configuration, and an unauthorized failure repeats the whole token-plus-config sequence.
        command.sendWithRetry(mbFragment, buildConfigurationRequest(), onSuccess, onError, buildConfigurationRequest(), Command.RETRY_WHEN_UNAUZ);
    }

    /**
     * Chains two requests: the configuration request is only built inside flatMap, after the token
     * has arrived and been stored. That order is what makes CommandUtil.getAppAuth() in
     * initAppSession read the new token rather than an older one.
     */
    private static Observable<AppConfigData> buildConfigurationRequest()
    {
        Observable<AppTokenData> appTokenObservable = CommandExecutor.getCommandService().createApplicationToken(CommandUtil.getInitialAuth(), new UserInfoBody());
        return appTokenObservable.flatMap(appToken -> initAppSession(appToken));
    }

    /**
     * Has two side effects before it returns the configuration request: it saves the token in
     * AppModel and records the local start time on the time keeper. The raw Observable return type
     * lets flatMap's result be assigned to Observable<AppConfigData> through an unchecked
     * conversion.
     */
    static Observable initAppSession(AppTokenData data)
    {
        // Must run before getAppAuth() below; with the calls swapped, the configuration request
        // would carry the previous app token.
        AppModel.getInstance().setAppToken(data.tokenString);
        MBApplication.getTimeKeeper().saveLocalStartTime();
        return CommandExecutor.getCommandService().getConfiguration(CommandUtil.getAppAuth());
    }

    /**
     * Uses app auth, not user auth, so featured members can be fetched before a user has logged
     * in, as long as a current community is set.
     */
    public static void getFeaturedMembers(MBFragment mbFragment, Action1<ListData<MemberData>> onSuccess, Action1<CommandError> onError)
    {
        // The guard used by most methods in this class: with no current community there is no id
        // for the path. onError is then called at once on the calling thread with Code.UNKNOWN and
        // the restart_app text, no request is sent, and onError must therefore not be null.
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        new Command<ListData<MemberData>>().send(mbFragment,
                CommandExecutor.getCommandService()
                   .getFeaturedMembers(AppModel.getInstance().getCommunities().getCurrentCommunity().getId(), CommandUtil.getAppAuth()),
                onSuccess, onError);
    }

    /**
     * page and perPage go to the service unchanged; app auth is used, so a login is not needed.
     */
    public static void getTopics(MBFragment mbFragment, int page, int perPage, Action1<ListData<TopicData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        new Command<ListData<TopicData>>().send(mbFragment,
                CommandExecutor.getCommandService()
                   .getTopics(AppModel.getInstance().getCommunities().getCurrentCommunity().getId(), CommandUtil.getAppAuth(), page, perPage),
                onSuccess, onError);
    }

    /**
     * Fetches one topic of the current community by its id, with app auth.
     */
    public static void getTopic(MBFragment mbFragment, int topicId, Action1<TopicData> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        new Command<TopicData>().send(mbFragment,
                CommandExecutor.getCommandService()
                   .getTopic(AppModel.getInstance().getCommunities().getCurrentCommunity().getId(), topicId, CommandUtil.getAppAuth()),
                onSuccess, onError);
    }

    /**
     * Asks for a user token with app auth and an empty UserAccessTokenBody. The token is only
     * passed to onSuccess; signUp is the method that also stores it and loads the user.
     */
    public static void userAccessToken(MBFragment mbFragment, Action1<UserTokenData> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        new Command<UserTokenData>().send(mbFragment,
                CommandExecutor.getCommandService()
                   .userAccessToken(AppModel.getInstance().getCommunities().getCurrentCommunity().getId(), CommandUtil.getAppAuth(), new UserAccessTokenBody()),
                onSuccess, onError);
    }

    /**
     * Creates the user with app auth and an empty UserBody. The returned UserData goes to
     * onSuccess and is not stored in AppModel here.
     */
    public static void createNewUser(MBFragment mbFragment, Action1<UserData> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int commId = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        Observable<UserData> observable = CommandExecutor.getCommandService().createNewUser(commId, CommandUtil.getAppAuth(), new UserBody());
        new Command<UserData>().send(mbFragment,observable,onSuccess,onError);
    }

    /**
     * Needs a stored user token, since CommandUtil.getUserAuth() builds the header from it; signUp
     * stores one through loginWithUserToken.
     */
    public static void getUser(MBFragment mbFragment, Action1<UserData> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<UserData>().send(mbFragment,
                CommandExecutor.getCommandService().currentUser(id, CommandUtil.getUserAuth()),
                onSuccess, onError);
    }

    /**
     * memberId is a long in the path, next to the current community id.
     */
    public static void getMember(MBFragment mbFragment, long memberId, Action1<MemberData> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<MemberData>().send(mbFragment,
                CommandExecutor.getCommandService().getMember(id, memberId, CommandUtil.getUserAuth()),
                onSuccess, onError);
    }

    /**
     * The body is built from AppModel's user config when this method runs. Any config change must
     * therefore be made on the model before the call, and AppModel must hold a user at that point.
     */
    public static void updateUser(MBFragment mbFragment, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<Object>().send(mbFragment,
                CommandExecutor.getCommandService()
                   .updateUser(id, CommandUtil.getUserAuth(), new UserConfigBody(AppModel.getInstance().getUser().getConfig())),
                onSuccess, onError);
    }

    /**
     * The whole id list goes in one FollowTopicsBody, and the response is a topic list rather than
     * a plain acknowledgement.
     */
    public static void followTopics(MBFragment mbFragment, List<Integer> topicIds, Action1<ListData<TopicData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<TopicData>>().send(mbFragment,
                CommandExecutor.getCommandService().followTopics(id, CommandUtil.getUserAuth(), new FollowTopicsBody(topicIds)),
                onSuccess, onError);
    }

    /**
     * Removes a single topic per call; the topic id is in the path and there is no body.
     */
    public static void unfollowTopic(MBFragment mbFragment, int topicId, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<Object>().send(mbFragment,
                CommandExecutor.getCommandService().unFollowTopic(id, topicId, CommandUtil.getUserAuth()),
                onSuccess, onError);
    }

    /**
     * The current community id is passed as both of the first two path values. A page of 0 becomes
     * null, which Retrofit leaves out of the query: page 0 sends no page value and page 3 sends
     * "3".
     */
    public static void getFeed(MBFragment mbFragment, Action1<ListData<FeedData>> onSuccess, Action1<CommandError> onError, int page, String filter, String sort)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int commId = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        // The caller's onSuccess is wrapped, so the paging flag in AppModel is updated before the
        // caller sees the data. The page number captured here is the count that updateFeedHasMore
        // compares the item count against.
        Action1<ListData<FeedData>> onSuccessWithPaging = data -> updateFeedHasMore(page, onSuccess, data);

        Command<ListData<FeedData>> command = new Command<>();

        Observable<ListData<FeedData>> observable = CommandExecutor.getCommandService()
                                                                   .getFeed(commId, commId, CommandUtil.getUserAuth(), page == 0 ? null : Integer.toString(page), filter, sort);

        command.send(mbFragment, observable, onSuccessWithPaging, onError);
    }

    /**
     * Sets AppModel's moreFeeds to false when the list is empty or has fewer items than
     * perPageCount. For example, a count of 2 with 1 item gives false, and a count of 2 with 5
     * items leaves the flag alone. It never sets the flag to true, and onSuccess is called in both
     * cases.
     */
    static void updateFeedHasMore(int perPageCount, Action1<ListData<FeedData>> onSuccess, ListData<FeedData> data)
    {
        // isEmpty() is checked first, so items.size() is only read when the list is not empty.
        if (data.isEmpty() || data.items.size() < perPageCount)
        {
            AppModel.getInstance().getFeeds().moreFeeds = false;
        }

        onSuccess.call(data);
    }

    /**
     * Uses the same page-to-null rule as getFeed but passes onSuccess unwrapped, so moreFeeds is
     * only changed by getFeed.
     */
    public static void getMemberFeed(MBFragment mbFragment, long memberId, Action1<ListData<FeedData>> onSuccess, Action1<CommandError> onError, int page, String filter, String sort)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<FeedData>>().send(mbFragment,
                CommandExecutor.getCommandService()
                   .getMemberFeed(id, memberId, CommandUtil.getUserAuth(), page == 0 ? null : Integer.toString(page), filter, sort),
                onSuccess, onError);
    }

    /**
     * Same paging rule as getFeed, plus an optional topic filter that is sent as a list.
     */
    public static void getSpaceFeed(MBFragment mbFragment, long spaceId, Action1<ListData<FeedData>> onSuccess, Action1<CommandError> onError, int page, String filter, String sort, Integer topicId)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();
        // Stays null when topicId is null, which sends no topic filter; otherwise it becomes a
        // one-element list, so topicId 7 gives [7].
        List<Integer> topicIds = null;

        if (topicId != null)
        {
            topicIds = new ArrayList<>();
            topicIds.add(topicId);
        }

        new Command<ListData<FeedData>>().send(mbFragment,
                CommandExecutor.getCommandService()
                   .getSpaceFeed(id, spaceId, CommandUtil.getUserAuth(), page == 0 ? null : Integer.toString(page), filter, sort, topicIds),
                onSuccess, onError);
    }

    /**
     * filter and sort are passed through unchanged; this request has no paging parameters.
     */
    public static void getNotifications(MBFragment mbFragment, Action1<ListData<NotificationData>> onSuccess, Action1<CommandError> onError, String filter, String sort)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<NotificationData>>().send(mbFragment,
                CommandExecutor.getCommandService().getNotifications(id, CommandUtil.getUserAuth(), filter, sort),
                onSuccess, onError);
    }

    /**
     * Logs the user in as one chain: a user token is requested with app auth, then
     * loginWithUserToken stores it and fetches the current user. onSuccess receives only the final
     * UserData, and a failure at either step goes to onError.
     */
    public static void signUp(MBFragment mbFragment, Action1<UserData> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int commId = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();
        // commId is read once before the chain and captured by the lambda, so the current-user
        // request targets the community that was current when signUp was called.
        Observable<UserData> accessTokenObservable = CommandExecutor.getCommandService()
                                             .userAccessToken(AppModel.getInstance().getCommunities().getCurrentCommunity().getId(), CommandUtil.getAppAuth(), new UserAccessTokenBody())
                                             .flatMap(userToken -> loginWithUserToken(commId, userToken));

        new Command<UserData>().send(mbFragment, accessTokenObservable, onSuccess, onError);
    }

    /**
     * Has side effects before it returns the request: it stores the user token and subscribes to
     * presence through the SocketHandler singleton. Both happen before the user fetch completes
     * and whatever its outcome; the returned request then uses user auth built from the token
     * stored just before.
     */
    static Observable loginWithUserToken(int id, UserTokenData userToken)
    {
        // Must run before getUserAuth() below; otherwise the current-user request would carry the
        // previous user token.
        AppModel.getInstance().setUserToken(userToken.tokenString);
        SocketHandler socketHandler = SocketHandler.getInstance();
        socketHandler.subscribePresence();

        return CommandExecutor.getCommandService().currentUser(id, CommandUtil.getUserAuth());
    }

    /**
     * Reads the current community id directly, without the isCommunityMissing guard the other
     * community calls use. It sends app auth with an empty UserAccessTokenBody.
     */
    public static void sendConfirmationEmail(MBFragment mbFragment, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        new Command<Object>().send(mbFragment,
                CommandExecutor.getCommandService()
                   .sendConfirmationEmail(AppModel.getInstance().getCommunities().getCurrentCommunity().getId(), CommandUtil.getAppAuth(), new UserAccessTokenBody()),
                onSuccess, onError);
    }

    /**
     * Uses the community id passed in, not the current one, with that community's user token. This
     * method has no community guard.
     */
    public static void signOut(MBFragment mbFragment, int communityId, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        // Builds the header itself as "Bearer " plus the token AppModel stores for that community,
        // instead of going through CommandUtil. It calls the two-argument userAccessToken service
        // method, which takes no body.
        new Command<Object>().send(mbFragment,
                CommandExecutor.getCommandService().userAccessToken(communityId, "Bearer " + AppModel.getInstance().getUserToken(communityId)),
                onSuccess, onError);
    }

    /**
     * postId is a String here, while the cheer methods take a long. An empty Object is sent as the
     * body.
     */
    public static void blacklistPost(MBFragment mbFragment, String postId, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<Object>().send(mbFragment,
                CommandExecutor.getCommandService().blacklistPost(id, postId, CommandUtil.getUserAuth(), new Object()),
                onSuccess, onError);
    }

    /**
     * postId goes in the path as a String, and the request has no body.
     */
    public static void deletePost(MBFragment mbFragment, String postId, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<Object>().send(mbFragment,
                CommandExecutor.getCommandService().deletePost(id, postId, CommandUtil.getUserAuth()),
                onSuccess, onError);
    }

    /**
     * An empty Object is sent as the body; the response is the resulting CheerData.
     */
    public static void cheerPost(MBFragment mbFragment, long postId, Action1<CheerData> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<CheerData>().send(mbFragment,
                CommandExecutor.getCommandService().cheerPost(id, postId, CommandUtil.getUserAuth(), new Object()),
                onSuccess, onError);
    }

    /**
     * Counterpart of cheerPost with the same path values but no body; the result is untyped.
     */
    public static void unCheerPost(MBFragment mbFragment, long postId, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<Object>().send(mbFragment,
                CommandExecutor.getCommandService().unCheerPost(id, postId, CommandUtil.getUserAuth()),
                onSuccess, onError);
    }

    /**
     * The three optional ids are passed as given, and null values are left out of the request. The
     * page size always comes from Config.COMMENT_COUNT_PER_FETCH, not from the caller.
     */
    public static void getComments(MBFragment mbFragment, long postId, Long firstId, Long secondId, Long thirdId, Action1<ListData<CommentData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<CommentData>>().send(mbFragment,
                CommandExecutor.getCommandService().getComments(id, postId, CommandUtil.getUserAuth(), firstId, secondId, thirdId, Config.COMMENT_COUNT_PER_FETCH),
                onSuccess, onError);
    }

    /**
     * Despite the path value being a notification id, this is a paged list: page comes from the
     * caller and the page size from Config.CHEER_COUNT_PER_FETCH.
     */
    public static void getCheers(MBFragment mbFragment, long notificationId, int page, Action1<ListData<CheerData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<CheerData>>().send(mbFragment,
                CommandExecutor.getCommandService().getCheers(id, notificationId, CommandUtil.getUserAuth(), page, Config.CHEER_COUNT_PER_FETCH),
                onSuccess, onError);
    }

    /**
     * Both the post id and the comment id go in the path, and an empty Object is the body.
     */
    public static void cheerComment(MBFragment mbFragment, long postId, long commentId, Action1<CheerData> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<CheerData>().send(mbFragment,
                CommandExecutor.getCommandService().cheerComment(id, postId, commentId, CommandUtil.getUserAuth(), new Object()),
                onSuccess, onError);
    }

    /**
     * Counterpart of cheerComment with the same path values and no body.
     */
    public static void unCheerComment(MBFragment mbFragment, long postId, long commentId, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<Object>().send(mbFragment,
                CommandExecutor.getCommandService().unCheerComment(id, postId, commentId, CommandUtil.getUserAuth()),
                onSuccess, onError);
    }

    /**
     * The caller's CommentBody is sent unchanged, and the created comment comes back as
     * CommentData.
     */
    public static void postComment(MBFragment mbFragment, long postId, CommentBody draftComment, Action1<CommentData> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<CommentData>().send(mbFragment,
                CommandExecutor.getCommandService().postComment(id, postId, CommandUtil.getUserAuth(), draftComment),
                onSuccess, onError);
    }

    public static void answerPoll(MBFragment mbFragment, long pollId, ChoiceData choiceData, Action1<AnswerData> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        // The body is assembled here from the chosen ChoiceData: its id as choice_id and its value
        // as value.
        Map<String, Object> body = new HashMap<>();
        body.put("choice_id", choiceData.id);
        // saw_poll_results is always sent as true, whatever the caller knows.
        body.put("saw_poll_results", true);
        body.put("value", choiceData.value);

        new Command<AnswerData>().send(mbFragment,
                CommandExecutor.getCommandService().answerPoll(id, pollId, CommandUtil.getUserAuth(), body),
                onSuccess, onError);
    }

    /**
     * Built with Command.Priority.LOW instead of the default constructor. It always uses user auth
     * and needs no current community.
     */
    public static void sendEventLog(MBFragment mbFragment, EventLogBody body, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        new Command<>(Command.Priority.LOW).send(mbFragment, CommandExecutor.getCommandService().sendEventLog(CommandUtil.getUserAuth(), body), onSuccess, onError);
    }

    public static void sendServerLog(MBFragment mbFragment, ServerLogBody body, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        // StringUtils.isEmpty is true for null and for "", so app auth is used until a user token
        // has been stored and user auth after that. This lets server logs be sent before login;
        // the command has LOW priority.
        new Command<>(Command.Priority.LOW).send(mbFragment, CommandExecutor.getCommandService().sendServerLog(StringUtils.isEmpty(AppModel.getInstance().getUserToken()) ? CommandUtil.getAppAuth() : CommandUtil.getUserAuth(), body), onSuccess, onError);
    }

    /**
     * The member id goes in the body as a String inside MemberBody, while unFollowUser puts the
     * same id in the path as a long.
     */
    public static void followUser(MBFragment mbFragment, long memberId, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<Object>().send(mbFragment,
                CommandExecutor.getCommandService().followUser(id, CommandUtil.getUserAuth(), new MemberBody(Long.toString(memberId))),
                onSuccess, onError);
    }

    public static void unFollowUser(MBFragment mbFragment, long memberId, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<Object>().send(mbFragment,
                CommandExecutor.getCommandService().unFollowUser(id, memberId, CommandUtil.getUserAuth()),
                onSuccess, onError);
    }

    /**
     * query, page and perPage go to the service unchanged.
     */
    public static void getProfessions(MBFragment mbFragment, int page, int perPage, String query, Action1<ListData<ProfessionData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<ProfessionData>>().send(mbFragment,
                CommandExecutor.getCommandService().getProfessions(id, CommandUtil.getUserAuth(), page, perPage, query),
                onSuccess, onError);
    }

    /**
     * Needs no current community. The bitmap and flags are wrapped in an ImageUploadBody, and the
     * service call sends it with user auth.
     */
    public static void uploadAsset(MBFragment mbFragment, String name, Bitmap bitmap, boolean isPublic, Action1<AssetData> onSuccess, Action1<CommandError> onError)
    {
        new Command<AssetData>().send(mbFragment,
                CommandExecutor.getCommandService().uploadAsset(CommandUtil.getUserAuth(), new ImageUploadBody(name, bitmap, isPublic)),
                onSuccess, onError);
    }

    public static void uploadAssetMultipart(MBFragment mbFragment, String name, MultipartTypedOutput out, boolean isPublic, Action1<AssetData> onSuccess, Action1<CommandError> onError)
    {
        // Arguments go to the service in the order out, isPublic, name, followed by a fixed true;
        // none is checked here.
        Observable<AssetData> observable =
            CommandExecutor.getCommandService()
                                           .uploadAssetMultipart(CommandUtil.getUserAuth(),
                                                                 out,
                                                                 isPublic,
                                                                 name,
                                                                 true);

        new Command<AssetData>().send(mbFragment,
                                      observable, onSuccess, onError);
    }

    /**
     * The request body comes from buildDraftPostMap, so the draft's fields follow the rules
     * written there.
     */
    public static void post(MBFragment mbFragment, DraftPost post,  Action1<PostData> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        Map<String, Object> body = buildDraftPostMap(post);

        new Command<PostData>().send(mbFragment,
                CommandExecutor.getCommandService().post(id, CommandUtil.getUserAuth(), body),
                onSuccess, onError);
    }

    /**
     * Uses the same body builder as post, but sends it to the update endpoint with the draft's own
     * post id in the path.
     */
    public static void updatePost(MBFragment mbFragment, DraftPost post,  Action1<PostData> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        Map<String, Object> body = buildDraftPostMap(post);

        new Command<PostData>().send(mbFragment,
                CommandExecutor.getCommandService().updatePost(id, post.getPostId(), CommandUtil.getUserAuth(), body),
                onSuccess, onError);
    }

    /**
     * Turns a draft into the request map. text and embedded_link_id are added only when present,
     * and type is always added. For an INTRODUCTION draft nothing else is added. For any other
     * type, background_image_id, tags and notify_all_members follow the rules below.
     */
    private static Map<String, Object> buildDraftPostMap(DraftPost post)
    {
        Map<String, Object> body = new HashMap<>();
        String finalText = post.getFinalText();
        // Empty or null text is left out of the map rather than sent as an empty value.
        if (!StringUtils.isEmpty(finalText))
        {
            body.put("text", finalText);
        }

        if (post.linkData != null)
        {
            body.put("embedded_link_id", post.linkData.id);
        }

        body.put("type", post.type.toString());

        if (post.type != Post.Type.INTRODUCTION)
        {
            // A nonzero image id is checked first, so a new image id wins over the deletion flags
            // in the next branch.
            if (post.imageId != 0L)
            {
                body.put("background_image_id", post.imageId);
            }
            else if (!post.isImageAvailable() && post.isUpdate() && post.isDeletedImg())
            {
                body.put("background_image_id", "");
            }

            // The list holds the circle id first and the topic id second, and a zero id is
            // skipped. For example, circleId 4 with topicId 9 gives [4, 9], and circleId 0 with
            // topicId 9 gives [9].
            if (post.circleId != 0 || post.topicId != 0)
            {
                List<Integer> tagsList = new ArrayList<>();
                if (post.circleId != 0)
                {
                    tagsList.add(post.circleId);
                }

                if (post.topicId != 0)
                {
                    tagsList.add(post.topicId);
                }

                body.put("tags", tagsList);
            }

            // Runs after the tags block, so a deleted topic replaces any list built above with an
            // empty one, even when circleId is nonzero.
            if (post.isDeletedTopic())
            {
                body.put("tags", new ArrayList<>());
            }

            // Added for every type except INTRODUCTION, so the flag cannot be sent for an
            // introduction.
            body.put("notify_all_members", post.notifyAllMemebers);
        }

        return body;
    }

    /**
     * Unlike the draft-based overload, this one puts the post id in the body as well as the path.
     * text is sent even when it is empty or null, and isNew is sent as notify_all_members with no
     * other draft rules applied.
     */
    public static void updatePost(MBFragment mbFragment, int postId, String text, boolean isNew, String type, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        Map<String, Object> body = new HashMap<>();
        body.put("text", text);
        body.put("type", type);
        body.put("id", postId);
        body.put("notify_all_members", isNew);

        new Command<PostData>().send(mbFragment,
                CommandExecutor.getCommandService().updatePost(id, postId, CommandUtil.getUserAuth(), body),
                onSuccess, onError);
    }

    /**
     * postId is a String path value.
     */
    public static void getPost(MBFragment mbFragment, String postId, Action1<PostData> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<PostData>().send(mbFragment,
                CommandExecutor.getCommandService().getPost(id, postId, CommandUtil.getUserAuth()),
                onSuccess, onError);
    }

    /**
     * Sends an empty Object as the body; the result is untyped.
     */
    public static void markAllnotificationsAsRead(MBFragment mbFragment, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<Object>().send(mbFragment,
                CommandExecutor.getCommandService().markAllNotificationAsRead(id, CommandUtil.getUserAuth(), new Object()),
                onSuccess, onError);
    }

    /**
     * The notification id is a String in the path, and an empty Object is the body.
     */
    public static void readNotification(MBFragment mbFragment, String notificationId, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<Object>().send(mbFragment,
                CommandExecutor.getCommandService().readNotification(id, notificationId, CommandUtil.getUserAuth(), new Object()),
                onSuccess, onError);
    }

    /**
     * Lists the topics of any member by id, paged by the caller's page and perPage.
     */
    public static void getMemberTopics(MBFragment mbFragment, long memberId, int page, int perPage, Action1<ListData<TopicData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<TopicData>>().send(mbFragment,
                CommandExecutor.getCommandService().getMemberTopics(id, memberId, CommandUtil.getUserAuth(), page, perPage),
                onSuccess, onError);
    }

    /**
     * Paged like getMemberTopics; the member id sets the point the list is taken from.
     */
    public static void getNearbyMember(MBFragment mbFragment, long memberId, int page, int perPage, Action1<ListData<MemberData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<MemberData>>().send(mbFragment,
                CommandExecutor.getCommandService().getNearbyMembers(id, memberId, CommandUtil.getUserAuth(), page, perPage),
                onSuccess, onError);
    }

    /**
     * Takes no member id, so the list is built for the user behind the user token.
     */
    public static void getReferredMembers(MBFragment mbFragment, int page, int perPage, Action1<ListData<MemberData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<MemberData>>().send(mbFragment,
                CommandExecutor.getCommandService().getReferredMembers(id, CommandUtil.getUserAuth(), page, perPage),
                onSuccess, onError);
    }

    /**
     * Same parameters as getFollowingMembers, but a different service method.
     */
    public static void getFollowedMembers(MBFragment mbFragment, long memberId, int page, int perPage, Action1<ListData<MemberData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<MemberData>>().send(mbFragment,
                CommandExecutor.getCommandService().getFollowedMembers(id, memberId, CommandUtil.getUserAuth(), page, perPage),
                onSuccess, onError);
    }

    /**
     * Same parameters as getFollowedMembers, but a different service method.
     */
    public static void getFollowingMembers(MBFragment mbFragment, long memberId, int page, int perPage, Action1<ListData<MemberData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<MemberData>>().send(mbFragment,
                CommandExecutor.getCommandService().getFollowingMembers(id, memberId, CommandUtil.getUserAuth(), page, perPage),
                onSuccess, onError);
    }

    /**
     * A messageId of 0 is turned into null and left out, so 0 asks for the default starting point.
     * Any other value is boxed and sent; limit is passed as given.
     */
    public static void getMemberMessages(MBFragment mbFragment, long memberId, long messageId, int limit, Action1<ListData<MessageData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<MessageData>>().send(mbFragment,
                CommandExecutor.getCommandService().getMemberMessages(id, memberId, CommandUtil.getUserAuth(), messageId == 0L ? null : messageId, limit),
                onSuccess, onError);
    }

    /**
     * Lists the user's conversations in the current community, with no paging.
     */
    public static void getConversation(MBFragment mbFragment, Action1<ListData<ConversationData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<ConversationData>>().send(mbFragment,
                CommandExecutor.getCommandService().getConversations(id, CommandUtil.getUserAuth()),
                onSuccess, onError);
    }

    /**
     * An empty Object is sent as the body, and the member id in the path picks the conversation.
     */
    public static void markMessagesRead(MBFragment mbFragment, long memberId, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<Object>().send(mbFragment,
                CommandExecutor.getCommandService().markMessagesRead(id, memberId, CommandUtil.getUserAuth(), new Object()),
                onSuccess, onError);
    }

    /**
     * The caller builds the message map, and it is sent unchanged.
     */
    public static void sendMessage(MBFragment mbFragment, long memberId, Map<String, Object> body, Action1<MessageData> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<MessageData>().send(mbFragment,
                CommandExecutor.getCommandService().sendMessage(id, memberId, CommandUtil.getUserAuth(), body),
                onSuccess, onError);
    }

    /**
     * The multipart output is sent as built by the caller, under the same community guard as the
     * plain sendMessage.
     */
    public static void sendMessageMultipart(MBFragment mbFragment, long memberId, MultipartTypedOutput out, Action1<MessageData> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<MessageData>().send(mbFragment,
                CommandExecutor.getCommandService().sendMessageMultipart(id, memberId, CommandUtil.getUserAuth(), out),
                onSuccess, onError);
    }

    /**
     * page, perPage and the query string go to the service unchanged.
     */
    public static void search(MBFragment mbFragment, int page, int perPage, String queryString, Action1<ListData<SearchResultData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<SearchResultData>>().send(mbFragment,
                CommandExecutor.getCommandService().search(id, CommandUtil.getUserAuth(), page, perPage, queryString),
                onSuccess, onError);
    }

    /**
     * Only a page number is sent; the page size is left to the server.
     */
    public static void fetchDiscoveryContents(MBFragment mbFragment, int page, Action1<ListData<DiscoveryGroupData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<DiscoveryGroupData>>().send(mbFragment,
                CommandExecutor.getCommandService().fetchDiscoveryContents(id, CommandUtil.getUserAuth(), page),
                onSuccess, onError);
    }

    /**
     * The notification id is a String in the path, and the response type is a member list.
     */
    public static void getNotificationMembers(MBFragment mbFragment, String notificationId, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<MemberData>>().send(mbFragment,
                CommandExecutor.getCommandService().getNotificationMembers(id, notificationId, CommandUtil.getUserAuth()),
                onSuccess, onError);
    }

    /**
     * Needs no current community and uses app auth, so communities can be listed before one is
     * chosen. query goes to the service as given.
     */
    public static void getCommunities(MBFragment mbFragment, String query, Action1<ListData<NetworkData>> onSuccess, Action1<CommandError> onError)
    {
        new Command<ListData<NetworkData>>().send(mbFragment,
                CommandExecutor.getCommandService().getCommunities(CommandUtil.getAppAuth(), query),
                onSuccess, onError);
    }

    /**
     * id here is the community to look up, taken from the argument rather than AppModel's current
     * community.
     */
    public static void getCommunityDetail(MBFragment mbFragment, int id, Action1<NetworkData> onSuccess, Action1<CommandError> onError)
    {
        new Command<NetworkData>().send(mbFragment,
                CommandExecutor.getCommandService().getCommunityDetail(id, CommandUtil.getAppAuth()),
                onSuccess, onError);
    }

    /**
     * Both callbacks are wrapped so that each receives the original text along with its result or
     * error, which lets the caller tell which text a response belongs to. The text is sent
     * unchanged as url, with user auth and no community guard.
     */
    public static void resolveEmbeddedLink(MBFragment mbFragment, String text, Action2<String, EmbeddedLinkData> onSuccess, Action2<String, CommandError> onError)
    {
        Map<String, Object> body = new HashMap<>();
        body.put("url", text);

        Action1<EmbeddedLinkData> onSuccessWrapper = embeddedLinkData -> notifyLinkResolved(onSuccess, text, embeddedLinkData);
        Action1<CommandError> onErrorWrapper = commandError -> notifyLinkFailed(onError, text, commandError);

        new Command<EmbeddedLinkData>().send(mbFragment,
                CommandExecutor.getCommandService().resolveEmbeddedLink(CommandUtil.getUserAuth(), body),
                onSuccessWrapper, onErrorWrapper);
    }

    /**
     * Puts the text back in front of the resolved link data before calling the caller's callback.
     */
    static void notifyLinkResolved(Action2<String, EmbeddedLinkData> onSuccess, String text, EmbeddedLinkData embeddedLinkData)
    {
        onSuccess.call(text, embeddedLinkData);
    }

    /**
     * Error counterpart of notifyLinkResolved, pairing the same text with the CommandError.
     */
    static void notifyLinkFailed(Action2<String, CommandError> onError, String text, CommandError commandError)
    {
        onError.call(text, commandError);
    }

    /**
     * Calls getCurrentCommunity() without a null check, so the guard relies on an object always
     * being there and on its isEmpty() to report that no community is chosen.
     */
    private static boolean isCommunityMissing()
    {
        return AppModel.getInstance().getCommunities().getCurrentCommunity().isEmpty();
    }

    /**
     * Lists the circles of the current community with user auth.
     */
    public static void getCircles(MBFragment mbFragment, Action1<ListData<CircleData>> onSuccess, final Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<CircleData>>().send(mbFragment,
                CommandExecutor.getCommandService().getCircles(id, CommandUtil.getUserAuth()),
                onSuccess, onError);
    }

    /**
     * topicId may be null, in which case it is left out of the request.
     */
    public static void getSpaceMembersNearYou(MBFragment mbFragment, long spaceId, int page, int perPage, Integer topicId, Action1<ListData<MemberData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<MemberData>>().send(mbFragment,
                CommandExecutor.getCommandService().getSpaceMembersNearYou(id, spaceId, CommandUtil.getUserAuth(), page, perPage, topicId),
                onSuccess, onError);
    }

    /**
     * Same parameters as getSpaceNearMembersNearYou, but a different service method.
     */
    public static void getSpaceTopMembers(MBFragment mbFragment, long spaceId, int page, int perPage, Integer topicId, Action1<ListData<MemberData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<MemberData>>().send(mbFragment,
                CommandExecutor.getCommandService().getSpaceTopMembers(id, spaceId, CommandUtil.getUserAuth(), page, perPage, topicId),
                onSuccess, onError);
    }

    /**
     * Same parameters as getSpaceTopMembers, but a different service method.
     */
    public static void getSpaceNewMembers(MBFragment mbFragment, long spaceId, int page, int perPage, Integer topicId, Action1<ListData<MemberData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<MemberData>>().send(mbFragment,
                CommandExecutor.getCommandService().getSpaceNewMembers(id, spaceId, CommandUtil.getUserAuth(), page, perPage, topicId),
                onSuccess, onError);
    }

    /**
     * The space id is in the path and an empty Object is the body; the response describes the
     * request that was created.
     */
    public static void requestInviteForCircle(MBFragment mbFragment, long spaceId, Action1<CircleRequestData> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<CircleRequestData>().send(mbFragment,
                CommandExecutor.getCommandService().requestInviteForCircle(id, spaceId, CommandUtil.getUserAuth(), new Object()),
                onSuccess, onError);
    }

    /**
     * Paged list of circles for the user behind the user token; no member id is needed.
     */
    public static void getCurrentUserCircles(MBFragment mbFragment, int page, int perPage, Action1<ListData<CircleData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<CircleData>>().send(mbFragment,
                CommandExecutor.getCommandService().getCurrentUserCircles(id, CommandUtil.getUserAuth(), page, perPage),
                onSuccess, onError);
    }

    /**
     * Same paging as getCurrentUserCircles, but for the member id given.
     */
    public static void getMemberCircles(MBFragment mbFragment, long memberId, int page, int perPage, Action1<ListData<CircleData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<CircleData>>().send(mbFragment,
                CommandExecutor.getCommandService().getMemberCircles(id, memberId, CommandUtil.getUserAuth(), page, perPage),
                onSuccess, onError);
    }

    /**
     * Paged list of topics for the user behind the user token.
     */
    public static void getCurrentUserTopics(MBFragment mbFragment, int page, int perPage, Action1<ListData<TopicData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<TopicData>>().send(mbFragment,
                CommandExecutor.getCommandService().getCurrentUserTopics(id, CommandUtil.getUserAuth(), page, perPage),
                onSuccess, onError);
    }

    /**
     * The space id goes in the body under space_id, not in the path as in leaveCircle.
     */
    public static void joinCircle(MBFragment mbFragment, long spaceId, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        Map<String, Object> params = new HashMap<>();
        params.put("space_id", spaceId);

        new Command<Object>().send(mbFragment,
                CommandExecutor.getCommandService().joinCircle(id, CommandUtil.getUserAuth(), params),
                onSuccess, onError);
    }

    /**
     * No paging; topicId may be null, and it is then left out.
     */
    public static void getSpacePresenceMembers(MBFragment mbFragment, long spaceId, Integer topicId, Action1<ListData<MemberData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<MemberData>>().send(mbFragment,
                CommandExecutor.getCommandService().getSpacePresenceMembers(id, spaceId, CommandUtil.getUserAuth(), topicId),
                onSuccess, onError);
    }

    /**
     * id is the circle id from the caller; the community id comes from AppModel, kept apart as
     * commId.
     */
    public static void getCircle(MBFragment mbFragment, int id, Action1<CircleData> onSuccess,final Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int commId = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<CircleData>().send(mbFragment,
                CommandExecutor.getCommandService().getCircle(commId, id, CommandUtil.getUserAuth()),
                onSuccess, onError);
    }

    /**
     * The space id is in the path and there is no body.
     */
    public static void leaveCircle(MBFragment mbFragment, int spaceId, Action1<Object> onSuccess,final Action1<CommandError> onError)
    {
        if(isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN,MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<Object>().send(mbFragment,
                CommandExecutor.getCommandService().leaveCircle(id, spaceId, CommandUtil.getUserAuth()),
                onSuccess, onError);
    }

    /**
     * Sends only receive_notifications through the general updateSpace endpoint, so no other space
     * field is part of this request.
     */
    public static void updateCircleNotification(MBFragment mbFragment, int spaceId, boolean notificationStatus,Action1<Object> onSuccess,final Action1<CommandError> onError)
    {
        if(isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN,MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("receive_notifications", notificationStatus);

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<Object>().send(mbFragment,
                CommandExecutor.getCommandService().updateSpace(id, spaceId, CommandUtil.getUserAuth(), params),
                onSuccess, onError);
    }

    /**
     * spaceId is a String here and is passed through unchanged. The search results are converted
     * to Member objects before onSuccess sees them.
     */
    public static void getMembersForMention(MBFragment mbFragment, int page, int perPage, String spaceId, final Action1<List<Member>> onSuccess, Action1<CommandError> onError)
    {
        if(isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN,MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        // The wrapper turns the search response into a member list, so the caller never receives
        // the raw ListData.
        Action1<ListData<SearchResultData>> onListDataSuccess = data -> toMemberList(onSuccess, data);

        int commId = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        Command<ListData<SearchResultData>> command = new Command<>();

        Observable<ListData<SearchResultData>> observable = CommandExecutor.getCommandService().getMembersForMention(commId, CommandUtil.getUserAuth(), page, perPage, spaceId);

        command.send(mbFragment, observable, onListDataSuccess, onError);
    }

    /**
     * Wraps each result's user field in a Member and keeps the response order. A response with no
     * items gives an empty list, and items.items must not be null.
     */
    static void toMemberList(Action1<List<Member>> onSuccess, ListData<SearchResultData> items)
    {
        List<Member> members = new ArrayList<>();

        for (SearchResultData resultData : items.items)
        {
            members.add(new Member(resultData.user));
        }

        onSuccess.call(members);
    }

    /**
     * The whole id list is sent under user_ids, and the response is a member list.
     */
    public static void validateMemberIdsForMention(MBFragment mbFragment, int spaceId, List<Long> memberIds,Action1<ListData<MemberData>> onSuccess,final Action1<CommandError> onError)
    {
        if(isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN,MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int commId = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        Map<String, Object> params = new HashMap<>();
        params.put("user_ids", memberIds);

        new Command<ListData<MemberData>>().send(mbFragment,
                CommandExecutor.getCommandService().validateMemberIdsForMention(commId,spaceId,CommandUtil.getUserAuth(),params),
                onSuccess, onError);
    }

    /**
     * Takes a SubscriptionHandler instead of a fragment, so it can be used where no MBFragment is
     * at hand.
     */
    public static void replyRsvp(SubscriptionHandler subscriptionHandler, long postId, Event.Response rsvpResponse, Action1<Object> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        Map<String, Object> params = new HashMap<>();
        // status is whatever the response's toString() returns, lower-cased before sending.
        params.put("status", rsvpResponse.toString().toLowerCase());

        new Command<Object>().send(subscriptionHandler,
                CommandExecutor.getCommandService().replyRsvp(id, postId, CommandUtil.getUserAuth(), params),
                onSuccess, onError);
    }

    /**
     * Paged list of a member's upcoming events, returned as PostData items.
     */
    public static void getMemberUpcomingEvents(MBFragment mbFragment, long memberId, int page, int perPage, final Action1<ListData<PostData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<PostData>>().send(mbFragment,
                CommandExecutor.getCommandService().getMemberUpcomingEvents(id, memberId, CommandUtil.getUserAuth(), page, perPage),
                onSuccess, onError);
    }

    /**
     * Takes the space id as an int, unlike the long used by the space member lists.
     */
    public static void getSpaceNearbyEvents(MBFragment mbFragment, int spaceId, int page, int perPage, final Action1<ListData<PostData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<PostData>>().send(mbFragment,
                CommandExecutor.getCommandService().getSpaceNearbyEvents(id, spaceId, CommandUtil.getUserAuth(), page, perPage),
                onSuccess, onError);
    }

    /**
     * Same parameters as getSpaceNearbyEvents, but a different service method.
     */
    public static void getSpaceUpcomingEvents(MBFragment mbFragment, int spaceId, int page, int perPage, final Action1<ListData<PostData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<PostData>>().send(mbFragment,
                CommandExecutor.getCommandService().getSpaceUpcomingEvents(id, spaceId, CommandUtil.getUserAuth(), page, perPage),
                onSuccess, onError);
    }

    /**
     * Same parameters as getSpaceUpcomingEvents, but a different service method.
     */
    public static void getSpacePastEvents(MBFragment mbFragment, int spaceId, int page, int perPage, final Action1<ListData<PostData>> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<ListData<PostData>>().send(mbFragment,
                CommandExecutor.getCommandService().getSpacePastEvents(id, spaceId, CommandUtil.getUserAuth(), page, perPage),
                onSuccess, onError);
    }

    /**
     * Fetches one announcement of the current community by id, with user auth.
     */
    public static void getAnnoucement(MBFragment mbFragment, int announcementId, Action1<AnnouncementData> onSuccess, Action1<CommandError> onError)
    {
        if (isCommunityMissing())
        {
            onError.call(new CommandError(CommandError.Code.UNKNOWN, MBApplication.getResource().getString(R.string.restart_app)));
            return;
        }

        int id = AppModel.getInstance().getCommunities().getCurrentCommunity().getId();

        new Command<AnnouncementData>().send(mbFragment,
                CommandExecutor.getCommandService().getAnnouncement(id, announcementId, CommandUtil.getUserAuth()),
                onSuccess, onError);
    }
}
