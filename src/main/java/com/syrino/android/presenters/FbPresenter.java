package com.syrino.android.presenters;

import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.fragments.MBFragment;

import java.util.Arrays;

import rx.Observable;
import rx.Subscriber;

public class FbPresenter {

    private static final String tag = FbPresenter.class.getSimpleName();

    /**
     * Retries left after a FacebookAuthorizationException.
     */
    private static int loginAttempts = 3;

    public static Observable<LoginResult> login(MBFragment fragment) {
        // Each new login starts with 3 retries. The counts 3, 2 and 1 each relaunch the login; at
        // 0 the login fails with code 7 instead and the count drops to -1.
        loginAttempts = 3;
        return Observable.create(FbSubscribeSource.getInstance());
    }

    /**
     * Registers on the main activity's callback manager and then launches the login. Success emits
     * the result without completing the subscriber. Cancel, non-authorization errors and an
     * authorization error once the retries are used up fail it with code 7.
     */
    static void registerCallbacks(final Subscriber subscriber) {
        LoginManager.getInstance().registerCallback(MBApplication.getMainActivity().getCallbackManager(), new FacebookCallback() {
            @Override
            public void onSuccess(Object o) {
                deliverResult((LoginResult) o);
            }

            public void deliverResult(LoginResult loginResult) {
                subscriber.onNext(loginResult);
            }

            @Override
            public void onCancel() {
                subscriber.onError(new CommandError(CommandError.Code.FB_FAIL,
                        MBApplication.getResource().getString(R.string.fb_login_fail)));
            }

            @Override
            public void onError(FacebookException e) {
                Log.e(tag, e.toString());

                // An authorization failure logs out any current token before relaunching, so the
                // retry does not reuse it.
                if (e instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                    if (loginAttempts > 0) {
                        launchLogin();
                    } else {
                        subscriber.onError(new CommandError(CommandError.Code.FB_FAIL,
                                MBApplication.getResource().getString(R.string.fb_login_fail)));
                    }
                    --loginAttempts;
                } else {
                    subscriber.onError(new CommandError(CommandError.Code.FB_FAIL,
                            MBApplication.getResource().getString(R.string.fb_login_fail)));
                }
            }
        });

        launchLogin();
    }

    private static void launchLogin() {
        LoginManager.getInstance().logInWithReadPermissions(
                MBApplication.getMainActivity(),
                Arrays.asList("public_profile", "email"));
    }
}
