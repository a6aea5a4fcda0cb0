package com.syrino.android.presenters.network;

import android.content.res.AssetManager;

import com.syrino.android.contexts.MBApplication;
import com.syrino.android.presenters.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Retrofit client that never touches the network. Every request is answered from a text asset
 * bundled under mockResponses/.
 */
public class MockClient implements Client
{
    /**
     * Applies to the next response only, because execute resets it to OK. It is static, so every
     * MockClient instance shares it.
     */
    private static int responseStatus = HttpStatus.OK;
    private static final String TAG = MockClient.class.getSimpleName();

    @Override
    public Response execute(Request request) throws IOException
    {
        // Example: GET .../api/mobile/v2/users/5?page=2 gives "GET_users__5__page__2". It is
        // lowercased below and read from mockResponses/get_users__5__page__2.txt.
        String filename = request.getMethod() + "_" + urlToFileSegment(request.getUrl());

        Log.d(TAG, "filename = " + filename);
        
        //Simulate network latency
	    try
	    {
		    // Fixed 500 ms delay that blocks the calling thread. An interrupt is only logged, and
		    // the response is still returned.
		    Thread.sleep(500);
	    }
	    catch (InterruptedException e)
	    {
		    Log.w(TAG, e);
	    }

        String firstPart = "mockResponses/";
        String secondPart = firstPart + filename.toLowerCase();
        String thirdPart = secondPart  + ".txt";

        AssetManager assets = MBApplication.getContext().getAssets();
        // A request with no matching asset makes open throw IOException, which leaves execute
        // unhandled.
        InputStream inputStream = assets.open(thirdPart);

        // We guarantee that the available method returns the total
        // size of the asset... of course, this does something
        // distinctly different on local asset files vs. remote asset
        // files; however, in this case we're going to use it on
        // local files that should be packaged with the application
        // (if the APK is in fact compressed, then all bets are off).
        int size = inputStream.available();

        // Read the entire asset into a local byte buffer.
        byte[] buffer = new byte[size];
        // Reads repeatedly until available() bytes have arrived or the stream ends.
        int offset = 0;
        int count;
        while (offset < size && (count = inputStream.read(buffer, offset, size - offset)) != -1)
        {
            offset += count;
        }
        inputStream.close();

        // Convert the buffer into a string.
        String responseBody = new String(buffer, 0, offset);

        Response response =  new Response(request.getUrl(), responseStatus, "nothing", Collections.EMPTY_LIST, new TypedByteArray("application/json", responseBody.getBytes()));

        responseStatus = HttpStatus.OK;

        return response;
    }

    public static void setResponseStatus(int status)
    {
        responseStatus = status;
    }

    private String urlToFileSegment(String url)
    {
        // The marker is 15 characters long. If the URL lacks it, indexOf gives -1 and the suffix
        // starts at offset 14 of the whole URL.
        int start = url.indexOf("/api/mobile/v2/");
        String suffix = url.substring(start + "/api/mobile/v2/".length());
        // Each of / ? = & becomes two underscores, so "a/b" turns into "a__b".
        return suffix.replaceAll("[/?=&]", "__");
    }
}
