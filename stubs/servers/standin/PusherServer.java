// Stand-in for the Pusher realtime service (pusherapp): a local WebSocket server speaking the part
// of the Pusher protocol that pusher-java-client uses (connection, private/presence subscriptions
// checked against the app secret, unsubscribe, ping and events pushed to subscribers).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pusher.java_websocket.WebSocket;
import com.pusher.java_websocket.handshake.ClientHandshake;
import com.pusher.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PusherServer
{
    private final String appKey;
    private final String appSecret;
    private final AtomicLong socketCounter = new AtomicLong();
    private final Map<WebSocket, String> socketIds = new ConcurrentHashMap<>();
    // channel -> subscriber -> its presence channel_data (empty for private and public channels)
    private final Map<String, Map<WebSocket, String>> channels = new ConcurrentHashMap<>();
    private final WebSocketServer server;

    public PusherServer(String appKey, String appSecret)
    {
        this.appKey = appKey;
        this.appSecret = appSecret;
        server = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
        {
            @Override
            public void onOpen(WebSocket socket, ClientHandshake handshake)
            {
                if (!socket.getResourceDescriptor().startsWith("/app/" + appKey + "?"))
                {
                    send(socket, "pusher:error", null, error(4001, "Could not find app by key"));
                    socket.close(4001, "Could not find app by key");
                    return;
                }
                String socketId = socketCounter.incrementAndGet() + "." + System.nanoTime() % 1000000;
                socketIds.put(socket, socketId);
                send(socket, "pusher:connection_established", null, "{\"socket_id\":\"" + socketId + "\",\"activity_timeout\":120}");
            }

            @Override
            public void onClose(WebSocket socket, int code, String reason, boolean remote)
            {
                socketIds.remove(socket);
                channels.values().forEach(subscribers -> subscribers.remove(socket));
            }

            @Override
            public void onMessage(WebSocket socket, String message)
            {
                handle(socket, new JsonParser().parse(message).getAsJsonObject());
            }

            @Override
            public void onError(WebSocket socket, Exception e)
            {
                e.printStackTrace();
            }
        };
    }

    /** Starts listening on a free local port and returns once it is bound. */
    public void start()
    {
        server.start();
        long deadline = System.currentTimeMillis() + 10000;
        while (server.getPort() <= 0)
        {
            if (System.currentTimeMillis() > deadline)
            {
                throw new IllegalStateException("Pusher stand-in did not start");
            }
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }

    public int port()
    {
        return server.getPort();
    }

    public void stop()
    {
        try
        {
            server.stop();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Pushes the event to every socket subscribed to the channel. */
    public void trigger(String channel, String event, String jsonData)
    {
        // Only the test calls this; Pusher's HTTP events API also lets the sender exclude its own
        // socket_id, which this stub has no way to do.
        channels.getOrDefault(channel, Map.of()).keySet().forEach(socket -> send(socket, event, channel, jsonData));
    }

    /** Whether some socket is subscribed to the channel, e.g. before a test triggers an event on it. */
    public boolean isSubscribed(String channel)
    {
        return !channels.getOrDefault(channel, Map.of()).isEmpty();
    }

    /** The "auth" value for a private channel: "appKey:" + hex HMAC-SHA256 of "socket_id:channel". */
    public String authSignature(String socketId, String channel)
    {
        return appKey + ":" + hmac(socketId + ":" + channel);
    }

    /** The "auth" value for a presence channel, which also signs the channel_data. */
    public String authSignature(String socketId, String channel, String channelData)
    {
        return appKey + ":" + hmac(socketId + ":" + channel + ":" + channelData);
    }

    private void handle(WebSocket socket, JsonObject message)
    {
        String event = message.get("event").getAsString();
        JsonElement dataElement = message.get("data");
        JsonObject data = dataElement == null || dataElement.isJsonNull() ? new JsonObject()
            : dataElement.isJsonPrimitive() ? new JsonParser().parse(dataElement.getAsString()).getAsJsonObject()
            : dataElement.getAsJsonObject();
        switch (event)
        {
            case "pusher:ping":
                send(socket, "pusher:pong", null, "{}");
                break;
            case "pusher:unsubscribe":
                channels.getOrDefault(data.get("channel").getAsString(), new ConcurrentHashMap<>()).remove(socket);
                break;
            case "pusher:subscribe":
                subscribe(socket, data);
                break;
            // Client events, named client-..., are dropped here; Pusher relays them to the other
            // subscribers of a private or presence channel when the app allows client events.
            default:
                break;
        }
    }

    private void subscribe(WebSocket socket, JsonObject data)
    {
        String channel = data.get("channel").getAsString();
        String auth = data.has("auth") ? data.get("auth").getAsString() : null;
        String channelData = data.has("channel_data") ? data.get("channel_data").getAsString() : null;
        boolean presence = channel.startsWith("presence-");
        String socketId = socketIds.get(socket);
        if (presence || channel.startsWith("private-"))
        {
            String expected = presence ? authSignature(socketId, channel, String.valueOf(channelData)) : authSignature(socketId, channel);
            if (!expected.equals(auth))
            {
                send(socket, "pusher:error", null, error(4009, "Invalid signature: Expected HMAC SHA256 hex digest of " + socketId + ":" + channel));
                return;
            }
        }
        Map<WebSocket, String> subscribers = channels.computeIfAbsent(channel, name -> new ConcurrentHashMap<>());
        subscribers.put(socket, presence ? channelData : "");
        // Only the subscribing socket gets the member list; Pusher also sends
        // pusher_internal:member_added to the other members, and member_removed when one leaves,
        // which this stub never sends.
        send(socket, "pusher_internal:subscription_succeeded", channel, presence ? presenceData(subscribers) : "{}");
    }

    private static String presenceData(Map<WebSocket, String> subscribers)
    {
        JsonArray ids = new JsonArray();
        JsonObject hash = new JsonObject();
        for (String channelData : subscribers.values())
        {
            JsonObject member = new JsonParser().parse(channelData).getAsJsonObject();
            String userId = member.get("user_id").getAsString();
            if (!hash.has(userId))
            {
                ids.add(userId);
            }
            hash.add(userId, member.has("user_info") ? member.get("user_info") : new JsonObject());
        }
        JsonObject presence = new JsonObject();
        presence.add("ids", ids);
        presence.add("hash", hash);
        presence.addProperty("count", ids.size());
        JsonObject result = new JsonObject();
        result.add("presence", presence);
        return result.toString();
    }

    private static String error(int code, String text)
    {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", text);
        return error.toString();
    }

    /** Pusher sends "data" as a JSON string holding the payload. */
    private static void send(WebSocket socket, String event, String channel, String data)
    {
        JsonObject message = new JsonObject();
        message.addProperty("event", event);
        if (channel != null)
        {
            message.addProperty("channel", channel);
        }
        message.addProperty("data", data);
        if (socket.isOpen())
        {
            socket.send(message.toString());
        }
    }

    private String hmac(String text)
    {
        try
        {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8)))
            {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }
}
