package com.syrino.android;

import com.syrino.android.views.fragments.LocationFragment;
import com.syrino.android.views.fragments.MainFragment;

import org.junit.Test;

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
}
