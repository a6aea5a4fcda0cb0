/*
 * Handles feed interactions on cards, comments, polls, follows and RSVPs. Each public method sends
 * one NetworkPresenter request, passing a callback object built from its inputs and the caller's
 * errorAction. Response handling lives in the package-private on* methods, which update the card,
 * comment or AppModel user before running the caller's action. Posting a comment that contains a
 * URL resolves the link first, and both postResolvedComment and postCommentFallback end by posting
 * the comment.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Comment;
import com.syrino.android.models.data.Event;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.Post;
import com.syrino.android.models.json.body.CommentBody;
import com.syrino.android.models.json.data.AnswerData;
import com.syrino.android.models.json.data.CheerData;
import com.syrino.android.models.json.data.ChoiceData;
import com.syrino.android.models.json.data.CommentData;
import com.syrino.android.models.json.data.EmbeddedLinkData;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.json.data.UserData;
import com.syrino.android.models.utils.HtmlUtil;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.views.fragments.MBFragment;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;

public class FeedPresenter {

    //region Cheers
    public static void cheerPost(MBFragment fragment, FeedCard card, Action0 action, Action1<CommandError> errorAction) {
        Action1 callback = FeedCheerCallback.create(card, action);
        NetworkPresenter.cheerPost(fragment, card.getPostId(), callback, errorAction);
    }

    static void onCheerPostSuccess(FeedCard card, Action0 action, CheerData responseData) {
        // The user's cheer record and the card are both updated before action runs, so the caller
        // sees the new state.
        AppModel.getInstance().getUser().cheerPost(card);

        card.hasCheered = true;
        card.addMyCheer(responseData);

        action.call();
    }

    public static void unCheerPost(MBFragment fragment, FeedCard card, Action0 action, Action1<CommandError> errorAction) {
        Action1 callback = FeedUnCheerCallback.create(card, action);
        NetworkPresenter.unCheerPost(fragment, card.getPostId(), callback, errorAction);
    }

    static void onUnCheerPostSuccess(FeedCard card, Action0 action, Object object) {
        AppModel.getInstance().getUser().unCheerPost(card);

        card.hasCheered = false;
        // Removes the cheer recorded under the current user's id from the card's list.
        card.removeMyCheer(AppModel.getInstance().getUser().getUserData().id);

        action.call();
    }

    public static void initialFetchCheers(MBFragment fragment, FeedCard card, Action0 action, Action1<CommandError> errorAction) {
        Action1 callback = FeedListUpdateCallback.create(card, action);
        // Requests page 1 only.
        NetworkPresenter.getCheers(fragment, card.getPostId(), 1, callback, errorAction);
    }

    static void onCheersReset(FeedCard card, Action0 action, ListData data) {
        // Existing cheers are cleared first, so a refetch replaces the list instead of appending
        // to it.
        card.clearCheers();
        card.addCheers(data.items);

        action.call();
    }

    public static void fetchMoreCheers(MBFragment fragment, FeedCard card, Action1<List<CheerData>> action, Action1<CommandError> errorAction) {
        Action1 callback = FeedListResultCallback.create(card, action);
        // The page counter moves only in onMoreCheersLoaded, after the new cheers have been added.
        NetworkPresenter.getCheers(fragment, card.getPostId(), card.getNextCheerPage(), callback, errorAction);
    }

    static void onMoreCheersLoaded(FeedCard card, Action1 action, ListData data) {
        card.addCheers(data.items);
        card.increaseNextCheerPage();

        // The caller gets only the newly loaded page of cheers, not the whole list.
        action.call(data.items);
    }
    //endregion

    //region Comment
    public static void initialFetchComments(MBFragment fragment, FeedCard card, Long firstCommentId, Action0 action, Action1<CommandError> errorAction) {
        Action1 callback = FeedListCallback.create(card, action);
        // Only firstCommentId bounds this request, since gtId and ltId are null; onCommentPosted
        // passes null for it when refetching.
        NetworkPresenter.getComments(fragment, card.getPostId(), firstCommentId, null, null, callback, errorAction);
    }

    static void onCommentsLoaded(FeedCard card, Action0 action, ListData data) {
        // Replaces the card's comments and sets both more-flags from the response counts; for
        // example totalCountBefore 0 and totalCountAfter 4 mean nothing more above and more below.
        card.resetComments(data.items);
        card.hasMoreCommentsOnBottom = data.totalCountAfter != 0;
        card.hasMoreCommentsOnTop = data.totalCountBefore != 0;

        action.call();
    }

    public static void fetchMoreComments(MBFragment fragment, FeedCard card, boolean isFetchingMoreTopComments, Action1<Integer> action, Action1<CommandError> errorAction) {
        Action1 callback = FeedFlaggedListCallback.create(card, isFetchingMoreTopComments, action);
        Long gtId = null;
        Long ltId = null;

        // Exactly one bound is set: a top fetch sends the id of getLastCommentOnTop as gtId, and a
        // bottom fetch sends the id of getLastCommentOnBottom as ltId.
        if (isFetchingMoreTopComments) {
            gtId = card.getLastCommentOnTop().getCommentData().id;
        } else {
            ltId = card.getLastCommentOnBottom().getCommentData().id;
        }

        NetworkPresenter.getComments(fragment, card.getPostId(), null, gtId, ltId, callback, errorAction);
    }

    static void onMoreCommentsLoaded(FeedCard card, boolean fetchedMoreTopComments, Action1 action, ListData data) {
        card.addComments(data.items, fetchedMoreTopComments);

        // Only the flag for the side that was fetched is updated; the other side's flag keeps its
        // value.
        if (fetchedMoreTopComments) {
            card.hasMoreCommentsOnTop = data.totalCountBefore != 0;
        } else {
            card.hasMoreCommentsOnBottom = data.totalCountAfter !=0;
        }

        int newCommentsCount = data.items.size();
        // The caller gets the new item count plus 2, so 5 loaded comments report 7 and an empty
        // page reports 2.
        action.call(newCommentsCount + 2);
    }

    public static void cheerComment(MBFragment fragment, FeedCard card, Comment comment, Action0 action, Action1<CommandError> errorAction) {
        Action1 callback = CommentCheerCallback.create(comment, action);
        NetworkPresenter.cheerComment(fragment, card.getPostId(), comment.getCommentData().id, callback, errorAction);
    }

    static void onCommentCheerSuccess(Comment comment, Action0 action, CheerData responseData) {
        AppModel.getInstance().getUser().cheerComment(comment);

        comment.hasCheered = true;
        comment.addMyCheer();

        action.call();
    }

    public static void unCheerComment(MBFragment fragment, FeedCard card, Comment comment, Action0 action, Action1<CommandError> errorAction) {
        Action1 callback = CommentCallback.create(comment, action);
        NetworkPresenter.unCheerComment(fragment, card.getPostId(), comment.getCommentData().id, callback, errorAction);
    }

    static void onCommentUnCheerSuccess(Comment comment, Action0 action, Object object) {
        AppModel.getInstance().getUser().unCheerComment(comment);

        comment.hasCheered = false;
        comment.removeMyCheer();

        action.call();
    }

    public static void postComment(final MBFragment fragment, final FeedCard card, final String message, final Action0 action, final Action1<CommandError> errorAction) {
        // The analytics event is sent before any request, so it is recorded even if posting fails.
        Analytics.sendGAEvent("user_content_interaction", "create_comment", Long.toString(card.getPostId()));
        Action1<CommentData> callback = FeedCommentDataCallback.create(card, fragment, action, errorAction);

        // Messages with no URL are posted directly; any URL sends the message through link
        // resolution first.
        if (HtmlUtil.findUrlsInString(message).isEmpty()) {
            CommentBody commentBody = new CommentBody(message);
            NetworkPresenter.postComment(fragment, card.getPostId(), commentBody, callback, errorAction);
        } else {
            Action2<String, EmbeddedLinkData> presenterCallback =
                    FeedEmbeddedLinkHandler.create(message, fragment, card, callback, errorAction);


            // errorAction is not handed to resolveEmbeddedLink; resolution failures go to this
            // handler, which is built with the same message and callback.
            Action2<String, CommandError> retryCallback = FeedCommandErrorHandler.create(fragment, card, message, callback, errorAction);
            NetworkPresenter.resolveEmbeddedLink(fragment, message, presenterCallback, retryCallback);
        }
    }

    static void onCommentPosted(FeedCard card, MBFragment fragment, final Action0 action, Action1 errorAction, final CommentData commentData) {
        // When the card has more comments below, the new comment is not appended locally; the
        // comment list is refetched with no bounds instead.
        if (card.hasMoreCommentToFetchOnBottom()) {
            FeedPresenter.initialFetchComments(fragment, card, null, action, errorAction);
        } else {
            card.addMyComment(commentData);
            action.call();
        }
    }

    static void postResolvedComment(String message, MBFragment fragment, FeedCard card, Action1 action, Action1 errorAction, String url, EmbeddedLinkData embeddedLinkData) {
        CommentBody commentBody;

        // A null or empty resolution result posts the plain message; otherwise the embedded link's
        // id is attached.
        if (embeddedLinkData == null || embeddedLinkData.isEmpty()) {
            commentBody = new CommentBody(message);
        } else {
            commentBody = new CommentBody(message, embeddedLinkData.id);
        }

        NetworkPresenter.postComment(fragment, card.getPostId(), commentBody, action, errorAction);
    }

    static void postCommentFallback(MBFragment fragment, FeedCard card, String message, Action1 action, Action1 errorAction, String url, CommandError error) {
        // url and error are ignored, and the message is posted without any embedded link.
        Log.d("postComment", "can't resolve link");
        CommentBody commentBody = new CommentBody(message);
        NetworkPresenter.postComment(fragment, card.getPostId(), commentBody, action, errorAction);
    }
    //endregion

    //region Poll
    public static void answerPoll(final MBFragment fragment, final FeedCard card, ChoiceData choice, Action1<ChoiceData> action, Action1<CommandError> errorAction) {
        Analytics.sendGAEvent("user_content_interaction", "create_answer", Long.toString(card.getPostId()));
        Action1 callback = FeedAnswerCallback.create(card, action);
        NetworkPresenter.answerPoll(fragment, card.getPostId(), choice, callback, errorAction);
    }

    static void onPollAnswered(FeedCard card, Action1 action, AnswerData answerData) {
        UserData.UserAnswerData answerMapData = new UserData.UserAnswerData();

        answerMapData.choiceId = answerData.choice.id;
        answerMapData.postId = card.getPostId();
        // A choice value of 0 is stored as null, while any other value is kept as is, for example
        // 3 stays 3.
        answerMapData.value = answerData.choice.value == 0 ? null : answerData.choice.value;

        // The answer goes into the card's choices and into the user's answered-post map keyed by
        // post id, replacing any earlier entry for that post, and poll results are switched on
        // before action receives the choice.
        card.getChoices().updateChoice(answerData.choice);
        AppModel.getInstance().getUser().answeredPostMap.put(answerMapData.postId, answerMapData);
        card.feedData.post.showPollResults = true;

        action.call(answerData.choice);
    }
    //endregion

    //region Follow
    public static void followUser(MBFragment fragment, long followerId, Action0 action, Action1<CommandError> errorAction) {
        NetworkPresenter.followUser(fragment, followerId,
                FeedItemCallback.create(followerId, action), errorAction);
    }

    static void onUserFollowed(final long followerId, final Action0 action, Object object) {
        // Only the local follow record changes; the response object is ignored.
        AppModel.getInstance().getUser().followUser(followerId);
        action.call();
    }

    public static void unFollowUser(MBFragment fragment, long followerId, Action0 action, Action1<CommandError> errorAction) {
        NetworkPresenter.unFollowUser(fragment, followerId,
                FeedIdCallback.create(followerId, action), errorAction);
    }

    static void onUserUnfollowed(final long followerId, final Action0 action, Object object) {
        AppModel.getInstance().getUser().unFollowUser(followerId);
        action.call();
    }
    //endregion

    //region rsvp
    public static void replyRsvp(SubscriptionHandler handler, final Post post, final Event.Response response, final Action0 action, Action1<CommandError> errorAction) {
        Action1 callback = FeedPostResponseCallback.create(post, response, action);
        NetworkPresenter.replyRsvp(handler, post.postData.id, response, callback, errorAction);
    }

    static void onRsvpReplied(final Post post, final Event.Response response, final Action0 action, Object object) {
        // The post's event and the user's rsvps map, keyed by post id, both take the response, and
        // the map stores its string form.
        post.getEvent().setRespone(response);
        AppModel.getInstance().getUser().getUserData().rsvpsMap.put(post.postData.id, response.toString());
        action.call();
    }
    //endregion
}
