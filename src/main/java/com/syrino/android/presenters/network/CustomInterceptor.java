/*
 * Adds common headers to every request passing through this OkHttp interceptor. These are JSON
 * Accept, JSON Content-Type unless the URL mentions multipart, an optional Geo-Position from
 * LocationTracker, and a User-Agent. It then forwards the rebuilt request down the chain.
 */
package com.syrino.android.presenters.network;

import com.syrino.android.contexts.MBApplication;
import com.syrino.android.presenters.location.LocationTracker;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class CustomInterceptor implements Interceptor
{
    @Override public Response intercept(Chain chain) throws IOException
    {
        Request original = chain.request();

        // Request customization: add request headers

        Request.Builder requestBuilder = original.newBuilder();
        requestBuilder.addHeader("Accept", "application/json");

        String url = original.url().toString();
        // The check is a substring test on the whole URL, query included, so
        // uploadAssetMultipart's multipart parameter always matches it.
        if (!url.contains("multipart"))
        {
            requestBuilder.addHeader("Content-Type", "application/json");
        }

        // The header is only added when tracking is enabled and a location is currently available.
        if (LocationTracker.getInstance().isEnable() && LocationTracker.getInstance().isLocationAvailable())
        {
            requestBuilder.addHeader("Geo-Position", LocationTracker.getInstance().getLocationString());
        }

        requestBuilder.addHeader("User-Agent", buildUserAgent());

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    /**
     * Builds text of the form "Syrino App/<package> (<versionCode>; Android Version
     * <os.version>)". For example, version code 42 gives "(42; Android Version ...)".
     */
    private String buildUserAgent()
    {
        return "Syrino App/" + MBApplication.getContext().getPackageName() + " (" +
                MBApplication.getVersionCode() + "; Android Version " +
                System.getProperty("os.version") + ")";

    }
}
