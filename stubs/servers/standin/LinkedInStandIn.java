// Stand-in for LinkedIn's OAuth 2 sign-in service (www.linkedin.com/uas/oauth2): the authorization
// page grants at once and redirects to the callback with a code and the state; the code is
// exchanged for an access token that the REST stand-in accepts as a LinkedIn identity.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each issued code is kept with the client_id and redirect_uri it was issued for. The token
 * endpoint removes the code before it checks anything, so a code is spent on its first try even
 * when that try fails.
 */
public class LinkedInStandIn
{
    static final long EXPIRES_IN = 5184000;

    public static void register(HttpServer server, RestServer rest)
    {
        // issued code -> "client_id redirect_uri" it was issued for; each code is exchanged once
        Map<String, String> codes = new ConcurrentHashMap<>();
        server.createContext("/uas/oauth2/authorization", exchange -> {
            Map<String, String> query = query(exchange);
            String redirectUri = query.get("redirect_uri");
            if (!"code".equals(query.get("response_type")) || query.get("client_id") == null || redirectUri == null)
            {
                send(exchange, 400, error("invalid_request"));
                return;
            }
            String code = UUID.randomUUID().toString();
            codes.put(code, query.get("client_id") + " " + redirectUri);
            String state = query.get("state") == null ? "" : "&state=" + URLEncoder.encode(query.get("state"), "UTF-8");
            exchange.getResponseHeaders().set("Location", redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + code + state);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/uas/oauth2/accessToken", exchange -> {
            Map<String, String> query = query(exchange);
            String issuedFor = query.get("code") == null ? null : codes.remove(query.get("code"));
            // The secret is only checked for presence; LinkedIn checks it against the application
            // registered for the client_id.
            if (!"authorization_code".equals(query.get("grant_type")) || issuedFor == null
                || !issuedFor.equals(query.get("client_id") + " " + query.get("redirect_uri")) || query.get("client_secret") == null)
            {
                send(exchange, 400, error("invalid_request"));
                return;
            }
            // RestServer takes any linkedin_token as a member's identity, so the token needs no hand-over.
            String token = UUID.randomUUID().toString();
            JsonObject answer = new JsonObject();
            answer.addProperty("access_token", token);
            answer.addProperty("expires_in", EXPIRES_IN);
            send(exchange, 200, answer.toString());
        });
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException
    {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&"))
        {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        return query;
    }

    private static String error(String code)
    {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        return error.toString();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException
    {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }
}
