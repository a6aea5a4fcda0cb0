package com.syrino.android;

import org.junit.Test;

/**
 * The README's start command: starts the stand-in servers, then the app under Robolectric as
 * Android would (MBApplication, then MainActivity), runs it while its network answers arrive and
 * prints the screen the user sees. With -Dstart.email=<a member's email> the app starts with that
 * member's stored user token.
 */
public class Start extends AppTestCase
{
    @Test
    public void run()
    {
        String email = System.getProperty("start.email");
        if (email != null) signedInAs(email);
        startApp();
        settle(3000);
        System.out.println("Screen: " + screen());
    }
}
