/*
 * Declares Retrofit calls that return RxJava Observables and, unlike CommandService, take no
 * Authorization header. Their paths are relative to whatever base URL the adapter is built with.
 * Five of the seven methods are form-encoded POSTs that authenticate through an api.token field.
 * Parameters marked encodeValue = false are sent exactly as given, so callers must encode those
 * values themselves.
 */
package com.syrino.android.presenters.network;

import com.syrino.android.models.json.data.BugData;
import com.syrino.android.models.json.data.BugFileInfoData;
import com.syrino.android.models.json.data.BugImageData;
import com.syrino.android.models.json.data.BugMemberData;
import com.syrino.android.models.json.data.LinkedInTokenData;
import com.syrino.android.models.json.data.MaintenanceMessageData;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface DynamicCommandService
{
    /**
     * The caller supplies the entire relative path. Retrofit URL-encodes the path value, so it is
     * meant to be a single segment.
     */
    @GET("/{path}")
    Observable<MaintenanceMessageData> getMaintenanceMessage(@Path("path") String path);

    /**
     * OAuth2 code-for-token exchange sent as GET query parameters. Every value, including the
     * client secret, comes from the caller.
     */
    @GET("/uas/oauth2/accessToken")
    Observable<LinkedInTokenData> getLinkedInAccessToken(@Query("grant_type") String grantType,
                                                         @Query("code") String authorizationCode,
                                                         @Query("client_id") String clientID,
                                                         @Query("client_secret") String secretKey,
                                                         @Query("redirect_uri") String redirectUri);

    /**
     * emails[] is sent unencoded and as a single field, so each call carries one emails[] entry.
     */
    @FormUrlEncoded
    @POST("/user.query")
    Observable<BugMemberData> getMembers(@Field("api.token") String apiToken,
                                         @Field(value = "emails[]", encodeValue = false) String emails);

    /**
     * The comment text is raw, so it must already be form-encoded. The phid and api.token values
     * are encoded by Retrofit.
     */
    @FormUrlEncoded
    @POST("/maniphest.update")
    Observable<Object> updateBug(@Field("api.token") String apiToken,
                                 @Field("phid") String ticketId,
                                 @Field(value = "comments", encodeValue = false) String comment);

    /**
     * Title, description and both PHID lists are sent unencoded. Only api.token is encoded by
     * Retrofit.
     */
    @FormUrlEncoded
    @POST("/maniphest.createtask")
    Observable<BugData> fileBug(@Field("api.token") String apiToken,
                                @Field(value = "title", encodeValue = false) String title,
                                @Field(value = "description", encodeValue = false) String description,
                                @Field(value = "projectPHIDs[]", encodeValue = false) String phid,
                                @Field(value = "ccPHIDs[]", encodeValue = false) String ccMembers);

    /**
     * data_base64 uses default encoding, so characters like +, / and = in the payload are escaped
     * by Retrofit.
     */
    @FormUrlEncoded
    @POST("/file.upload")
    Observable<BugImageData> upload(@Field("api.token") String apiToken,
                                    @Field("name") String name,
                                    @Field("data_base64") String dataBase64);

    /**
     * Looks up a file's information by its phid, with both fields encoded normally.
     */
    @FormUrlEncoded
    @POST("/file.info")
    Observable<BugFileInfoData> getFileInfo(@Field("api.token") String apiToken,
                                            @Field("phid") String phid);
}
