package com.syrino.android;

import com.syrino.android.views.fragments.LocationFragment;
import com.syrino.android.views.fragments.MainFragment;
import com.syrino.android.views.fragments.NoConnectionFragment;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import standin.RestServer;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestCase
{
    @Test
    public void newUserSeesLocationScreen()
    {
        startApp();
        waitForScreen(LocationFragment.class);
    }

    @Test
    public void userWithStoredTokenSeesFeed()
    {
        signedInAs("luis@riverside.example");
        startApp();
        waitForScreen(MainFragment.class);
        scrollTo(servers.rest().lastPost().get("text").getAsString());
    }

    @Test
    public void refusedAppTokenShowsNoConnectionAfterOneRetry()
    {
        AtomicInteger tokenRequests = new AtomicInteger();
        servers.rest().addRoutes(http -> http.createContext(RestServer.BASE + "/app_access_tokens", ex -> {
            tokenRequests.incrementAndGet();
            ex.sendResponseHeaders(401, -1);
            ex.close();
        }));
        startApp();
        waitForScreen(NoConnectionFragment.class);
        // The count taken when the no-connection screen shows must stay the same through the next
        // three seconds of settling, so the app has stopped asking for app tokens by then.
        int sent = tokenRequests.get();
        settle(3000);
        assertEquals(sent, tokenRequests.get());
    }

    /** Notifications that fail after the feed has come do not hold the start on the splash. */
    @Test
    public void failedNotificationsStillOpenTheFeed()
    {
        servers.rest().addRoutes(http -> http.createContext(RestServer.BASE + "/networks/7/notifications", ex -> {
            // The delay lets the feed's answer come back before this failure does.
            try { Thread.sleep(1500); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            ex.sendResponseHeaders(500, -1);
            ex.close();
        }));
        signedInAs("luis@riverside.example");
        startApp();
        waitForScreen(MainFragment.class);
    }
}
