/*
 * Starts the stand-ins for the servers the app talks to and these machines lack (the REST server,
 * Pusher, LinkedIn's OAuth and the bug tracker), each on a free local port, and points the app at
 * them through the system properties it reads.
 */
package standin;

import java.io.IOException;

public class StandIns
{
    public static final String PUSHER_KEY = "YOUR_PUSHER_APP_KEY";
    public static final String PUSHER_SECRET = "stand-in-pusher-secret";

    private final PusherServer pusher;
    private final RestServer rest;

    private StandIns() throws IOException
    {
        pusher = new PusherServer(PUSHER_KEY, PUSHER_SECRET);
        pusher.start();
        rest = new RestServer(pusher);
        rest.addRoutes(server -> LinkedInStandIn.register(server, rest));
        rest.addRoutes(BugTrackerStandIn::register);
        rest.start();
        System.setProperty("syrino.server.url", rest.url());
        System.setProperty("syrino.pusher.host", "127.0.0.1");
        System.setProperty("syrino.pusher.port", String.valueOf(pusher.port()));
        System.setProperty("syrino.linkedin.url", rest.root());
        System.setProperty("syrino.bugtracker.url", rest.root() + "/bugtracker/api");
    }

    public static StandIns start() throws IOException
    {
        return new StandIns();
    }

    public RestServer rest()
    {
        return rest;
    }

    public PusherServer pusher()
    {
        return pusher;
    }

    public void stop()
    {
        rest.stop();
        pusher.stop();
    }

    public static void main(String[] args) throws Exception
    {
        start();
        for (String key : new String[]{"syrino.server.url", "syrino.pusher.host", "syrino.pusher.port", "syrino.linkedin.url", "syrino.bugtracker.url"})
        {
            System.out.println(key + " = " + System.getProperty(key));
        }
        Thread.currentThread().join();
    }
}
