/*
 * Runs an authorization flow inside a web view: it makes a random state token, loads the
 * authorization URL built from it, and intercepts navigation to the configured callback link. On
 * that callback it checks the returned state and code query parameters, then passes the code to
 * LinkedInPresenter.login. Each outcome sets a return intent whose RESULT extra is true or false
 * and then dismisses, so the dismiss listeners in MBDialog receive that result. A loading dialog
 * covers the page load and the login call.
 */
package com.syrino.android.views.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrino.android.R;
import com.syrino.android.models.AppModel;
import com.syrino.android.presenters.LinkedInPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;

import org.apache.commons.lang3.RandomStringUtils;

import java.security.SecureRandom;

public class LinkedInDialog extends MBDialog
{
    static final String TAG4 = LinkedInDialog.class.getSimpleName();
    @InjectView(R.id.linkedin_web_view)
    WebView mWebView;
    /**
     * Key of the boolean extra in the return intent: true only after a successful login, false for
     * every failure path.
     */
    public static final String RESULT = "result";

    /**
     * Created in onCreateView and compared with the callback's state parameter, so a redirect that
     * carries any other state value is rejected.
     */
    String stateToken;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.linkedin_dialog, container, false);
        ButterKnife.inject(this, view);

        // Closed again by onPageFinished once a page has loaded.
        LoadingDialog.show(getActivity());

        // 20 characters, letters and digits only, drawn using SecureRandom.
        stateToken = RandomStringUtils.random(20, 0, 0, true, true, null, new SecureRandom());
        mWebView.requestFocus(View.FOCUS_DOWN);

        // A local class so that it can read stateToken and call the dialog's setReturnIntent and
        // dismiss.
        class AuthClient extends WebViewClient implements LinkedInAuthCallback
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                LoadingDialog.close();
            }

            /**
             * Returns true for every URL, so the web view never navigates on its own: callback
             * URLs are handled here, and all other URLs are loaded again explicitly through
             * loadUrl.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if (url.startsWith(AppModel.getInstance().getAppConfig().linkedInCallbackLink))
                {
                    Log.i("Authorize", "");
                    final Uri uri = Uri.parse(url);

                    final String stateToken2 = uri.getQueryParameter("state");
                    // A missing state or one that differs from stateToken ends the flow with
                    // RESULT false.
                    if (stateToken2 == null || !stateToken2.equals(stateToken))
                    {
                        Log.e("Authorize", "State token doesn't match");
                        setReturnIntent(new Intent().putExtra(RESULT, false));
                        dismiss();
                        return true;
                    }

                    // Authorization code returned by the callback redirect
                    final String authorizationToken = uri.getQueryParameter("code");
                    // A callback with no code parameter is treated as the user refusing, and also
                    // ends with RESULT false.
                    if (authorizationToken == null)
                    {
                        Log.i("Authorize", "The user doesn't allow authorization.");
                        setReturnIntent(new Intent().putExtra(RESULT, false));
                        dismiss();
                        return true;
                    }
                    Log.i("Authorize", "Auth token received");

                    // Shown again because onPageFinished has already closed the earlier one;
                    // onAuthorizationSuccess or onLoginFailure closes this one.
                    LoadingDialog.show(getActivity());

                    // The two method references are the callbacks for success and failure, and
                    // each of them sets the result and dismisses.
                    LinkedInPresenter.login(LinkedInDialog.this, authorizationToken, this::onAuthorizationSuccess, this::onLoginFailure);
                }
                else
                {
                    Log.i("Authorize", "Redirecting to: " + url);
                    mWebView.loadUrl(url);
                }

                return true;
            }

            public final void onAuthorizationSuccess()
            {
                LoadingDialog.close();
                setReturnIntent(new Intent().putExtra(RESULT, true));
                dismiss();
            }

            public final void onLoginFailure(final CommandError error)
            {
                LoadingDialog.close();
                Log.w(TAG4, error);
                setReturnIntent(new Intent().putExtra(RESULT, false));
                dismiss();
            }
        }
        mWebView.setWebViewClient(new AuthClient());

        // The state token goes into the URL so that the callback can return it for the check
        // above.
        String authorizationUrl = LinkedInPresenter.getAuthorizationUrl(stateToken);

        Log.i("Authorize", "Loading Auth Url: " + authorizationUrl);
        mWebView.loadUrl(authorizationUrl);

        return view;
    }
}
