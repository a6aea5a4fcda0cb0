/*
 * Declares the backend's REST API as a Retrofit interface, and Retrofit generates the
 * implementation at runtime from the annotations. Each method maps one HTTP verb and path to a
 * call that returns an RxJava Observable, and the request is made when that Observable is
 * subscribed to. Every method takes the raw Authorization header value from the caller, so token
 * handling lives outside this interface. Most paths sit under /networks/{network_id}. The
 * exceptions are app tokens, installation, assets, embedded links, analytics and logging. Lists
 * come back wrapped in ListData and are paged by page/per_page, by min/max position strings or by
 * id cursors.
 */
package com.syrino.android.presenters.network;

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

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.MultipartTypedOutput;

import rx.Observable;

public interface CommandService
{
    /**
     * The answer body is a free-form map that is serialized as the JSON request body, so the
     * caller decides its keys. Here the post id is a long, while blacklistPost, deletePost and
     * getPost take it as a String for the same {post_id} segment.
     */
    @POST("/networks/{network_id}/posts/{post_id}/answers")
    Observable<AnswerData> answerPoll(@Path("network_id") int networkId,
                                      @Path("post_id") long postId,
                                      @Header("Authorization") String token,
                                      @Body Map<String, Object> body);

    /**
     * Takes any Object as the body. The Observable<Object> result means the response is not mapped
     * to a model class, so callers mainly see success or an error.
     */
    @POST("/networks/{network_id}/posts/{post_id}/blacklist")
    Observable<Object> blacklistPost(@Path("network_id") int networkId,
                                     @Path("post_id") String postId,
                                     @Header("Authorization") String token,
                                     @Body Object body);

    /**
     * Cheering a comment is a POST to its cheers collection. unCheerComment reverses it with a
     * DELETE on the literal segment "you" instead of a cheer id.
     */
    @POST("/networks/{network_id}/posts/{post_id}/comments/{comment_id}/cheers")
    Observable<CheerData> cheerComment(@Path("network_id") int networkId,
                                       @Path("post_id") long postId,
                                       @Path("comment_id") long commentId,
                                       @Header("Authorization") String token,
                                       @Body Object object);

    /**
     * Post-level counterpart of cheerComment. It is undone by unCheerPost through the same path
     * plus "/you".
     */
    @POST("/networks/{network_id}/posts/{post_id}/cheers")
    Observable<CheerData> cheerPost(@Path("network_id") int networkId,
                                    @Path("post_id") long postId,
                                    @Header("Authorization") String token,
                                    @Body Object object);

    /**
     * Not scoped to a network, so it can run before any network id is known. It exchanges user
     * info for an AppTokenData.
     */
    @POST("/app_access_tokens")
    Observable<AppTokenData> createApplicationToken(@Header("Authorization") String token,
                                                    @Body UserInfoBody userInfoBody);

    /**
     * POST, GET (currentUser) and PUT (updateUser) all share /networks/{network_id}/current_user,
     * and only the HTTP verb tells create, fetch and update apart.
     */
    @POST("/networks/{network_id}/current_user")
    Observable<UserData> createNewUser(@Path("network_id") int networkId,
                                       @Header("Authorization") String token,
                                       @Body UserBody userBody);

    @GET("/networks/{network_id}/current_user")
    Observable<UserData> currentUser(@Path("network_id") int networkId,
                                     @Header("Authorization") String token);

    /**
     * DELETE sends no body. The post id goes into the path as a String, just as in getPost and
     * blacklistPost.
     */
    @DELETE("/networks/{network_id}/posts/{post_id}")
    Observable<Object> deletePost(@Path("network_id") int networkId,
                                  @Path("post_id") String postId,
                                  @Header("Authorization") String token);

    /**
     * per_group is a primitive int, so it is always present in the query, even when it is 0.
     */
    @GET("/networks/{network_id}/search/gallery")
    Observable<ListData<DiscoveryGroupData>> fetchDiscoveryContents(@Path("network_id") int networkId,
                                                                    @Header("Authorization") String token,
                                                                    @Query("per_group") int perGroup);

    @GET("/networks/{network_id}/announcements/{announcement_id}")
    Observable<AnnouncementData> getAnnouncement(@Path("network_id") int networkId,
                                                 @Path("announcement_id") int announcementId,
                                                 @Header("Authorization") String token);

    /**
     * Pages through a post's cheers. For example, page=2 and per_page=20 give ?page=2&per_page=20
     * on the cheers path.
     */
    @GET("/networks/{network_id}/posts/{post_id}/cheers")
    Observable<ListData<CheerData>> getCheers(@Path("network_id") int networkId,
                                              @Path("post_id") long postId,
                                              @Header("Authorization") String token,
                                              @Query("page") int page,
                                              @Query("per_page") int per_page);

    /**
     * circle_id is an int here and in leaveCircle, but requestInviteForCircle takes a long for the
     * same kind of id.
     */
    @GET("/networks/{network_id}/circles/{circle_id}")
    Observable<CircleData> getCircle(@Path("network_id") int networkId,
                                     @Path("circle_id") int circle_id,
                                     @Header("Authorization") String token);

    @GET("/networks/{network_id}/circles")
    Observable<ListData<CircleData>> getCircles(@Path("network_id") int networkId,
                                                @Header("Authorization") String token);

    /**
     * The three comment cursors are boxed Longs, so any that are null are left out. For example,
     * passing only maxCommentId=500 with perPage=20 requests ?max_comment_id=500&per_page=20, and
     * only perPage is sent every time.
     */
    @GET("/networks/{network_id}/posts/{post_id}/comments")
    Observable<ListData<CommentData>> getComments(@Path("network_id") int networkId,
                                                  @Path("post_id") long postId,
                                                  @Header("Authorization") String token,
                                                  @Query("comment_id") Long commentId,
                                                  @Query("max_comment_id") Long maxCommentId,
                                                  @Query("min_comment_id") Long minCommentId,
                                                  @Query("per_page") int perPage);

    /**
     * Lists networks without a network id in the path. If term is null, no term parameter is sent.
     */
    @GET("/networks")
    Observable<ListData<NetworkData>> getCommunities(@Header("Authorization") String token,
                                                     @Query("term") String term);

    /**
     * Fetches one network's details by the same id that scopes the other calls.
     */
    @GET("/networks/{network_id}")
    Observable<NetworkData> getCommunityDetail(@Path("network_id") int networkId,
                                               @Header("Authorization") String token);

    /**
     * Reads configuration from /installation/configuration, the same resource that installation()
     * updates with PUT.
     */
    @GET("/installation/configuration")
    Observable<AppConfigData> getConfiguration(@Header("Authorization") String token);

    /**
     * Takes no paging parameters, so whatever the server returns comes back in a single call.
     */
    @GET("/networks/{network_id}/conversations")
    Observable<ListData<ConversationData>> getConversations(@Path("network_id") int networkId,
                                                            @Header("Authorization") String token);

    /**
     * Lists the current user's circles. getMemberCircles lists another member's circles by member
     * id with the same paging.
     */
    @GET("/networks/{network_id}/current_user/circles")
    Observable<ListData<CircleData>> getCurrentUserCircles(@Path("network_id") int networkId,
                                                           @Header("Authorization") String token,
                                                           @Query("page") int page,
                                                           @Query("per_page") int per_page);

    /**
     * Current-user topics, paged. followTopics adds to this collection and unFollowTopic removes
     * one entry from it.
     */
    @GET("/networks/{network_id}/current_user/topics")
    Observable<ListData<TopicData>> getCurrentUserTopics(@Path("network_id") int networkId,
                                                         @Header("Authorization") String token,
                                                         @Query("page") int page,
                                                         @Query("per_page") int per_page);

    /**
     * Featured members come back in one list without paging parameters.
     */
    @GET("/networks/{network_id}/featured_members")
    Observable<ListData<MemberData>> getFeaturedMembers(@Path("network_id") int networkId,
                                                        @Header("Authorization") String token);

    /**
     * Uses the same spaces/{space_id}/feed path as getSpaceFeed, but with an int space id and no
     * tag filter. The paging values are Strings, so a null min or max position drops that
     * parameter.
     */
    @GET("/networks/{network_id}/spaces/{space_id}/feed")
    Observable<ListData<FeedData>> getFeed(@Path("network_id") int networkId,
                                           @Path("space_id") int space_id,
                                           @Header("Authorization") String token,
                                           @Query("per_page") String perPage,
                                           @Query("min_position") String minPosition,
                                           @Query("max_position") String maxPosition);

    /**
     * Sibling of getFollowingMembers, and the two differ only in the last path segment
     * (followed_members versus following_members).
     */
    @GET("/networks/{network_id}/members/{member_id}/followed_members")
    Observable<ListData<MemberData>> getFollowedMembers(@Path("network_id") int networkId,
                                                        @Path("member_id") long member_id,
                                                        @Header("Authorization") String token,
                                                        @Query("page") int page,
                                                        @Query("per_page") int per_page);

    @GET("/networks/{network_id}/members/{member_id}/following_members")
    Observable<ListData<MemberData>> getFollowingMembers(@Path("network_id") int networkId,
                                                         @Path("member_id") long member_id,
                                                         @Header("Authorization") String token,
                                                         @Query("page") int page,
                                                         @Query("per_page") int per_page);

    @GET("/networks/{network_id}/members/{member_id}")
    Observable<MemberData> getMember(@Path("network_id") int networkId,
                                     @Path("member_id") long id,
                                     @Header("Authorization") String token);

    @GET("/networks/{network_id}/members/{member_id}/circles")
    Observable<ListData<CircleData>> getMemberCircles(@Path("network_id") int networkId,
                                                      @Path("member_id") long member_id,
                                                      @Header("Authorization") String token,
                                                      @Query("page") int page,
                                                      @Query("per_page") int per_page);

    /**
     * Same String-based position paging as getFeed, but keyed by member instead of space.
     */
    @GET("/networks/{network_id}/members/{member_id}/feed")
    Observable<ListData<FeedData>> getMemberFeed(@Path("network_id") int networkId,
                                                 @Path("member_id") long member_id,
                                                 @Header("Authorization") String token,
                                                 @Query("per_page") String perPage,
                                                 @Query("min_position") String minPosition,
                                                 @Query("max_position") String maxPosition);

    /**
     * lastId is a nullable cursor. When it is null, no last_id is sent, and per_page alone bounds
     * the batch.
     */
    @GET("/networks/{network_id}/members/{member_id}/messages")
    Observable<ListData<MessageData>> getMemberMessages(@Path("network_id") int networkId,
                                                        @Path("member_id") long member_id,
                                                        @Header("Authorization") String token,
                                                        @Query("last_id") Long lastId,
                                                        @Query("per_page") int per_page);

    /**
     * Another member's topics, paged like getCurrentUserTopics.
     */
    @GET("/networks/{network_id}/members/{member_id}/topics")
    Observable<ListData<TopicData>> getMemberTopics(@Path("network_id") int networkId,
                                                    @Path("member_id") long member_id,
                                                    @Header("Authorization") String token,
                                                    @Query("page") int page,
                                                    @Query("per_page") int per_page);

    /**
     * Events are returned as PostData, the same model as getSpaceNearbyEvents, getSpacePastEvents
     * and getSpaceUpcomingEvents.
     */
    @GET("/networks/{network_id}/members/{member_id}/events")
    Observable<ListData<PostData>> getMemberUpcomingEvents(@Path("network_id") int networkId,
                                                           @Path("member_id") long member_id,
                                                           @Header("Authorization") String token,
                                                           @Query("page") int page,
                                                           @Query("per_page") int per_page);

    /**
     * Calls the typeahead endpoint and returns SearchResultData, the same element type as
     * search(). The two differ in path only.
     */
    @GET("/networks/{network_id}/typeahead")
    Observable<ListData<SearchResultData>> getMembersForMention(@Path("network_id") int networkId,
                                                                @Header("Authorization") String token,
                                                                @Query("page") int page,
                                                                @Query("per_page") int per_page,
                                                                @Query("term") String term);

    /**
     * Paged list of members near the given member.
     */
    @GET("/networks/{network_id}/members/{member_id}/nearby_members")
    Observable<ListData<MemberData>> getNearbyMembers(@Path("network_id") int networkId,
                                                      @Path("member_id") long member_id,
                                                      @Header("Authorization") String token,
                                                      @Query("page") int page,
                                                      @Query("per_page") int per_page);

    /**
     * The notification id is a String here and in readNotification.
     */
    @GET("/networks/{network_id}/notifications/{notification_id}/members")
    Observable<ListData<MemberData>> getNotificationMembers(@Path("network_id") int networkId,
                                                            @Path("notification_id") String notificationId,
                                                            @Header("Authorization") String token);

    /**
     * Unlike most paged calls, page and per_page are Strings, so passing null omits them instead
     * of sending a number.
     */
    @GET("/networks/{network_id}/notifications")
    Observable<ListData<NotificationData>> getNotifications(@Path("network_id") int networkId,
                                                            @Header("Authorization") String token,
                                                            @Query("page") String page,
                                                            @Query("per_page") String perPage);

    @GET("/networks/{network_id}/posts/{post_id}")
    Observable<PostData> getPost(@Path("network_id") int networkId,
                                 @Path("post_id") String postId,
                                 @Header("Authorization") String token);

    /**
     * Reads the segments path and maps each item to ProfessionData. A null term omits the filter.
     */
    @GET("/networks/{network_id}/segments")
    Observable<ListData<ProfessionData>> getProfessions(@Path("network_id") int networkId,
                                                        @Header("Authorization") String token,
                                                        @Query("page") int page,
                                                        @Query("per_page") int per_page,
                                                        @Query("term") String term);

    /**
     * Paged list of members referred by the current user.
     */
    @GET("/networks/{network_id}/current_user/referred_members")
    Observable<ListData<MemberData>> getReferredMembers(@Path("network_id") int networkId,
                                                        @Header("Authorization") String token,
                                                        @Query("page") int page,
                                                        @Query("per_page") int per_page);

    /**
     * filter_tag_ids is a List, so Retrofit writes one filter_tag_ids parameter per element. For
     * example, [3, 7] becomes filter_tag_ids=3&filter_tag_ids=7. The space id is a long here but
     * an int in getFeed.
     */
    @GET("/networks/{network_id}/spaces/{space_id}/feed")
    Observable<ListData<FeedData>> getSpaceFeed(@Path("network_id") int networkId,
                                                @Path("space_id") long space_id,
                                                @Header("Authorization") String token,
                                                @Query("per_page") String perPage,
                                                @Query("min_position") String min_position,
                                                @Query("max_position") String max_position,
                                                @Query("filter_tag_ids") List<Integer> filter_tag_ids);

    /**
     * Here filter_tag_ids is a single Integer rather than a list, and null sends no filter. The
     * same holds for getSpaceNewMembers, getSpacePresenceMembers and getSpaceTopMembers.
     */
    @GET("/networks/{network_id}/spaces/{space_id}/members_near_you")
    Observable<ListData<MemberData>> getSpaceMembersNearYou(@Path("network_id") int networkId,
                                                            @Path("space_id") long space_id,
                                                            @Header("Authorization") String token,
                                                            @Query("page") int page,
                                                            @Query("per_page") int per_page,
                                                            @Query("filter_tag_ids") Integer filter_tag_ids);

    /**
     * The event lists for a space take space_id as an int, while the member lists take a long.
     */
    @GET("/networks/{network_id}/spaces/{space_id}/nearby_events")
    Observable<ListData<PostData>> getSpaceNearbyEvents(@Path("network_id") int networkId,
                                                        @Path("space_id") int space_id,
                                                        @Header("Authorization") String token,
                                                        @Query("page") int page,
                                                        @Query("per_page") int per_page);

    /**
     * Paged, with an optional single tag filter.
     */
    @GET("/networks/{network_id}/spaces/{space_id}/new_members")
    Observable<ListData<MemberData>> getSpaceNewMembers(@Path("network_id") int networkId,
                                                        @Path("space_id") long space_id,
                                                        @Header("Authorization") String token,
                                                        @Query("page") int page,
                                                        @Query("per_page") int per_page,
                                                        @Query("filter_tag_ids") Integer filter_tag_ids);

    /**
     * Past events of a space, paged like getSpaceUpcomingEvents.
     */
    @GET("/networks/{network_id}/spaces/{space_id}/past_events")
    Observable<ListData<PostData>> getSpacePastEvents(@Path("network_id") int networkId,
                                                      @Path("space_id") int space_id,
                                                      @Header("Authorization") String token,
                                                      @Query("page") int page,
                                                      @Query("per_page") int per_page);

    /**
     * Has no paging, so the only query that may appear is the optional tag filter.
     */
    @GET("/networks/{network_id}/spaces/{space_id}/presence_members")
    Observable<ListData<MemberData>> getSpacePresenceMembers(@Path("network_id") int networkId,
                                                             @Path("space_id") long space_id,
                                                             @Header("Authorization") String token,
                                                             @Query("filter_tag_ids") Integer filter_tag_ids);

    /**
     * Same shape as getSpaceNewMembers, but for the top_members list.
     */
    @GET("/networks/{network_id}/spaces/{space_id}/top_members")
    Observable<ListData<MemberData>> getSpaceTopMembers(@Path("network_id") int networkId,
                                                        @Path("space_id") long space_id,
                                                        @Header("Authorization") String token,
                                                        @Query("page") int page,
                                                        @Query("per_page") int per_page,
                                                        @Query("filter_tag_ids") Integer filter_tag_ids);

    /**
     * Upcoming events of a space. It differs from getSpacePastEvents only in the path segment.
     */
    @GET("/networks/{network_id}/spaces/{space_id}/upcoming_events")
    Observable<ListData<PostData>> getSpaceUpcomingEvents(@Path("network_id") int networkId,
                                                          @Path("space_id") int space_id,
                                                          @Header("Authorization") String token,
                                                          @Query("page") int page,
                                                          @Query("per_page") int per_page);

    /**
     * Fetches a single topic by its int id.
     */
    @GET("/networks/{network_id}/topics/{topic_id}")
    Observable<TopicData> getTopic(@Path("network_id") int networkId,
                                   @Path("topic_id") int topic_id,
                                   @Header("Authorization") String token);

    /**
     * All topics of a network, paged.
     */
    @GET("/networks/{network_id}/topics")
    Observable<ListData<TopicData>> getTopics(@Path("network_id") int networkId,
                                              @Header("Authorization") String token,
                                              @Query("page") int page,
                                              @Query("per_page") int per_page);

    /**
     * PUT replaces installation data using a free-form JSON map. The call is not scoped to a
     * network.
     */
    @PUT("/installation")
    Observable<Object> installation(@Header("Authorization") String token,
                                    @Body Map<String, Object> body);

    /**
     * Joining posts a map to the current user's circles. Leaving is a DELETE on the same
     * collection with the circle id appended.
     */
    @POST("/networks/{network_id}/current_user/circles")
    Observable<Object> joinCircle(@Path("network_id") int networkId,
                                  @Header("Authorization") String token,
                                  @Body Map<String, Object> body);

    @DELETE("/networks/{network_id}/current_user/circles/{circle_id}")
    Observable<Object> leaveCircle(@Path("network_id") int networkId,
                                   @Path("circle_id") int circle_id,
                                   @Header("Authorization") String token);

    /**
     * Marks every notification in the network as read. The body is any Object that the converter
     * serializes.
     */
    @POST("/networks/{network_id}/notifications/read_all")
    Observable<Object> markAllNotificationAsRead(@Path("network_id") int networkId,
                                                 @Header("Authorization") String token,
                                                 @Body Object body);

    /**
     * Marks the message thread with this member as read.
     */
    @POST("/networks/{network_id}/members/{member_id}/messages/read")
    Observable<Object> markMessagesRead(@Path("network_id") int networkId,
                                        @Path("member_id") long member_id,
                                        @Header("Authorization") String token,
                                        @Body Object object);

    /**
     * Creates a post from a free-form map. updatePost uses PUT on the same path with the post id
     * appended, and both return PostData.
     */
    @POST("/networks/{network_id}/posts")
    Observable<PostData> post(@Path("network_id") int networkId,
                              @Header("Authorization") String token,
                              @Body Map<String, Object> body);

    /**
     * Unlike post(), a comment uses the typed CommentBody, so its JSON fields are fixed by that
     * class.
     */
    @POST("/networks/{network_id}/posts/{post_id}/comments")
    Observable<CommentData> postComment(@Path("network_id") int networkId,
                                        @Path("post_id") long postId,
                                        @Header("Authorization") String token,
                                        @Body CommentBody commentBody);

    /**
     * Marks a single notification as read, addressed by its String id.
     */
    @POST("/networks/{network_id}/notifications/{notification_id}/read")
    Observable<Object> readNotification(@Path("network_id") int networkId,
                                        @Path("notification_id") String notificationId,
                                        @Header("Authorization") String token,
                                        @Body Object body);

    /**
     * The RSVP answer travels in the map body, and the result is not mapped to a model.
     */
    @POST("/networks/{network_id}/posts/{post_id}/rsvps")
    Observable<Object> replyRsvp(@Path("network_id") int networkId,
                                 @Path("post_id") long postId,
                                 @Header("Authorization") String token,
                                 @Body Map<String, Object> body);

    /**
     * Returns the created CircleRequestData. The circle id is a long here, unlike getCircle.
     */
    @POST("/networks/{network_id}/circles/{circle_id}/invite_requests")
    Observable<CircleRequestData> requestInviteForCircle(@Path("network_id") int networkId,
                                                         @Path("circle_id") long circle_id,
                                                         @Header("Authorization") String token,
                                                         @Body Object body);

    /**
     * Sends a link in the map body and receives its resolved embedded-link data. The call is not
     * network scoped.
     */
    @POST("/embedded_links")
    Observable<EmbeddedLinkData> resolveEmbeddedLink(@Header("Authorization") String token,
                                                    @Body Map<String, Object> body);

    /**
     * Network-wide search, paged, with the same parameters as getMembersForMention.
     */
    @GET("/networks/{network_id}/search")
    Observable<ListData<SearchResultData>> search(@Path("network_id") int networkId,
                                                  @Header("Authorization") String token,
                                                  @Query("page") int page,
                                                  @Query("per_page") int per_page,
                                                  @Query("term") String term);

    /**
     * Takes the same UserAccessTokenBody as the POST overload of userAccessToken, but posts it to
     * the send_confirmation_email sub-path.
     */
    @POST("/networks/{network_id}/user_access_tokens/send_confirmation_email")
    Observable<Object> sendConfirmationEmail(@Path("network_id") int networkId,
                                             @Header("Authorization") String token,
                                             @Body UserAccessTokenBody userAccessTokenBody);

    /**
     * Not network scoped. The map body carries whatever the caller puts in.
     */
    @POST("/installation/send_my_networks_reminder")
    Observable<Object> sendEmailForCommunities(@Header("Authorization") String token,
                                               @Body Map<String, Object> body);

    /**
     * Posts analytics events outside any network. The body is the typed EventLogBody.
     */
    @POST("/analytics/events")
    Observable<Object> sendEventLog(@Header("Authorization") String token,
                                    @Body EventLogBody body);

    /**
     * JSON variant of sending a message. sendMessageMultipart posts to the same path with a
     * multipart body instead.
     */
    @POST("/networks/{network_id}/members/{member_id}/messages")
    Observable<MessageData> sendMessage(@Path("network_id") int networkId,
                                        @Path("member_id") long member_id,
                                        @Header("Authorization") String token,
                                        @Body Map<String, Object> body);

    /**
     * MultipartTypedOutput writes its own multipart content type and boundary in place of a JSON
     * body.
     */
    @POST("/networks/{network_id}/members/{member_id}/messages")
    Observable<MessageData> sendMessageMultipart(@Path("network_id") int networkId,
                                                 @Path("member_id") long member_id,
                                                 @Header("Authorization") String token,
                                                 @Body MultipartTypedOutput output);

    /**
     * Posts a ServerLogBody to the logging endpoint. The result is not mapped.
     */
    @POST("/logger/logs")
    Observable<Object> sendServerLog(@Header("Authorization") String token,
                                     @Body ServerLogBody body);

    /**
     * The literal "you" segment replaces a cheer id, so no cheer id is needed to remove a cheer.
     */
    @DELETE("/networks/{network_id}/posts/{post_id}/comments/{comment_id}/cheers/you")
    Observable<Object> unCheerComment(@Path("network_id") int networkId,
                                      @Path("post_id") long postId,
                                      @Path("comment_id") long commentId,
                                      @Header("Authorization") String token);

    /**
     * Reverses cheerPost on the same post.
     */
    @DELETE("/networks/{network_id}/posts/{post_id}/cheers/you")
    Observable<Object> unCheerPost(@Path("network_id") int networkId,
                                   @Path("post_id") long postId,
                                   @Header("Authorization") String token);

    /**
     * Removes a single topic from the current user's topics.
     */
    @DELETE("/networks/{network_id}/current_user/topics/{topic_id}")
    Observable<Object> unFollowTopic(@Path("network_id") int networkId,
                                     @Path("topic_id") int topicId,
                                     @Header("Authorization") String token);

    /**
     * Unfollows a member through the current user's follows collection. followUser adds to that
     * collection with a MemberBody.
     */
    @DELETE("/networks/{network_id}/current_user/follows/{member_id}")
    Observable<Object> unFollowUser(@Path("network_id") int networkId,
                                    @Path("member_id") long member_id,
                                    @Header("Authorization") String token);

    /**
     * Follows topics through a typed body. It returns a topic list, unlike the other follow calls,
     * which return Object.
     */
    @POST("/networks/{network_id}/current_user/topics")
    Observable<ListData<TopicData>> followTopics(@Path("network_id") int networkId,
                                                 @Header("Authorization") String token,
                                                 @Body FollowTopicsBody followTopicsBody);

    @POST("/networks/{network_id}/current_user/follows")
    Observable<Object> followUser(@Path("network_id") int networkId,
                                  @Header("Authorization") String token,
                                  @Body MemberBody memberBody);

    /**
     * PUT with a free-form map. Here the post id is a long, while getPost and deletePost take it
     * as a String.
     */
    @PUT("/networks/{network_id}/posts/{post_id}")
    Observable<PostData> updatePost(@Path("network_id") int networkId,
                                    @Path("post_id") long postId,
                                    @Header("Authorization") String token,
                                    @Body Map<String, Object> body);

    /**
     * Updates the current user's settings for one space with a map body.
     */
    @PUT("/networks/{network_id}/current_user/spaces/{space_id}")
    Observable<Object> updateSpace(@Path("network_id") int networkId,
                                   @Path("space_id") int space_id,
                                   @Header("Authorization") String token,
                                   @Body Map<String, Object> body);

    /**
     * PUT on current_user with a typed UserConfigBody. The result is not mapped to a model.
     */
    @PUT("/networks/{network_id}/current_user")
    Observable<Object> updateUser(@Path("network_id") int networkId,
                                  @Header("Authorization") String token,
                                  @Body UserConfigBody configBody);

    /**
     * JSON upload through ImageUploadBody. uploadAssetMultipart posts to the same /assets path
     * with a multipart body.
     */
    @POST("/assets")
    Observable<AssetData> uploadAsset(@Header("Authorization") String token,
                                      @Body ImageUploadBody body);

    /**
     * Because multipart is a primitive boolean, the key is always in the URL. For example,
     * ?is_main_image=true&asset_style=x&multipart=false still contains "multipart", which
     * CustomInterceptor checks before adding a JSON Content-Type. A null style omits asset_style.
     */
    @POST("/assets")
    Observable<AssetData> uploadAssetMultipart(@Header("Authorization") String token,
                                               @Body MultipartTypedOutput output,
                                               @Query("is_main_image") boolean isMainImage,
                                               @Query("asset_style") String style,
                                               @Query("multipart") boolean isMultipart);

    /**
     * This overload and the next differ by HTTP verb and by the body parameter. This DELETE sends
     * no body and returns Object.
     */
    @DELETE("/networks/{network_id}/user_access_tokens")
    Observable<Object> userAccessToken(@Path("network_id") int networkId,
                                       @Header("Authorization") String token);

    /**
     * POST overload that sends a UserAccessTokenBody and returns UserTokenData.
     */
    @POST("/networks/{network_id}/user_access_tokens")
    Observable<UserTokenData> userAccessToken(@Path("network_id") int networkId,
                                              @Header("Authorization") String token,
                                              @Body UserAccessTokenBody userAccessTokenBody);

    /**
     * Posts a map of member ids for checking against a space and gets back the matching members as
     * a list.
     */
    @POST("/networks/{network_id}/spaces/{space_id}/validate_member_ids")
    Observable<ListData<MemberData>> validateMemberIdsForMention(@Path("network_id") int networkId,
                                                                 @Path("space_id") int space_id,
                                                                 @Header("Authorization") String token,
                                                                 @Body Map<String, Object> body);
}
