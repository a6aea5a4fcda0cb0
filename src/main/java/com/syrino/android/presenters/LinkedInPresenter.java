/*
 * Handles LinkedIn OAuth 2.0 sign-in. getAuthorizationUrl builds the authorization request with
 * the caller's state and the app config's callback link. login exchanges the returned
 * authorization code for an access token through a Command, and onTokenReceived stores the token
 * and its expiry on the user model before running action.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.AppModel;
import com.syrino.android.models.json.data.LinkedInTokenData;
import com.syrino.android.presenters.network.Command;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.CommandExecutor;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class LinkedInPresenter {
    private static final String tag = LinkedInPresenter.class.getSimpleName();
    public static final String RESPONSE_TYPE_VALUE = "code";
    public static final String  STATE_PARAM = "state";

    public static void login(final SubscriptionHandler handler, String token, final Action0 action, Action1<CommandError> errorAction) {
        // The host comes from the system property syrino.linkedin.url when it is set;
        // getAuthorizationUrl reads the same property, so both requests go to the same host.
        Observable<LinkedInTokenData> observable = CommandExecutor.getDynamicCommandService(System.getProperty("syrino.linkedin.url", "https://www.linkedin.com"), false)
                .getLinkedInAccessToken("authorization_code", token, "YOUR_LINKEDIN_CLIENT_ID", "YOUR_LINKEDIN_CLIENT_SECRET", AppModel.getInstance().getAppConfig().linkedInCallbackLink);
        new Command<LinkedInTokenData>().send(handler, observable, LinkedInCallback.create(action), errorAction);
    }

    static void onTokenReceived(Action0 action, Object object) {
        // The cast assumes the Command emits LinkedInTokenData; any other type throws
        // ClassCastException.
        AppModel.getInstance().getUser().linkedInToken = ((LinkedInTokenData)object).token;
        AppModel.getInstance().getUser().linkedInExpiresIn = ((LinkedInTokenData)object).expiresIn;

        action.call();
    }

    public static String getAuthorizationUrl(String state) {
        StringBuilder sb;
        sb = new StringBuilder(System.getProperty("syrino.linkedin.url", "https://www.linkedin.com") + "/uas/oauth2/authorization");

        sb.append("?");

        sb.append("response_type");
        sb.append("=");
        sb.append(LinkedInPresenter.RESPONSE_TYPE_VALUE);

        sb.append("&");
        sb.append("client_id");
        sb.append("=");
        sb.append("YOUR_LINKEDIN_CLIENT_ID");

        sb.append("&");
        sb.append("scope");
        sb.append("=");
        // The scope value is already percent-encoded, with %20 joining the two scopes, while state
        // and the callback link are appended as given, without encoding.
        sb.append("r_basicprofile%20r_emailaddress");

        sb.append("&");
        sb.append("state");
        sb.append("=");
        sb.append(state);

        sb.append("&");
        sb.append("redirect_uri");
        sb.append("=");
        sb.append(AppModel.getInstance().getAppConfig().linkedInCallbackLink);

        Log.i("authorization URL", sb.toString() + "");

        return sb.toString();
    }

}
