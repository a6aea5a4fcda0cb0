// Stand-in for the bug tracker's Conduit API (phabricator.example/api) that BugReporter calls:
// user.query, file.upload, file.info, maniphest.createtask and maniphest.update under
// /bugtracker/api, with users, files and tasks kept in memory (one tracker per JVM) for a test to read.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every request goes through handle, which decodes the form body, requires a non-empty api.token
 * and passes the method name to the synchronized call. Its result, or the code and message of a
 * ConduitException, fills the JSON answer, which is sent with HTTP 200. Object names and PHIDs are
 * numbered from the map sizes, so the first file is F1 and the second task is T2.
 */
public class BugTrackerStandIn
{
    public static final String PATH = "/bugtracker/api";

    public static class StoredFile
    {
        public String phid;
        public String objectName;
        public String name;
        public byte[] data;
    }

    public static class Task
    {
        public String phid;
        public String objectName;
        public String title;
        public String description;
        public List<String> projectPHIDs;
        public List<String> ccPHIDs;
        public final List<String> comments = new ArrayList<>();

        /** The files that the comments embed as {Fn}. */
        public List<StoredFile> attachments()
        {
            List<StoredFile> files = new ArrayList<>();
            for (String comment : comments)
            {
                Matcher matcher = Pattern.compile("\\{(F\\d+)\\}").matcher(comment);
                while (matcher.find())
                {
                    FILES.values().stream().filter(file -> file.objectName.equals(matcher.group(1))).forEach(files::add);
                }
            }
            return files;
        }
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, String> USERS = new HashMap<>();
    private static final Map<String, StoredFile> FILES = new LinkedHashMap<>();
    private static final Map<String, Task> TASKS = new LinkedHashMap<>();

    /** Serves the API on the server. The tracker's state is kept across registrations (restarts). */
    public static void register(HttpServer server)
    {
        server.createContext(PATH + "/", BugTrackerStandIn::handle);
    }

    /** Adds a tracker user that user.query finds by email; returns its phid. */
    public static synchronized String addUser(String email)
    {
        return USERS.computeIfAbsent(email, key -> "PHID-USER-" + (USERS.size() + 1));
    }

    public static synchronized List<Task> tasks()
    {
        return new ArrayList<>(TASKS.values());
    }

    private static void handle(HttpExchange exchange) throws IOException
    {
        Map<String, List<String>> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String method = exchange.getRequestURI().getPath().substring(PATH.length() + 1);
        JsonObject answer = new JsonObject();
        answer.add("error_code", JsonNull.INSTANCE);
        answer.add("error_info", JsonNull.INSTANCE);
        try
        {
            // Any non-empty token passes here, while Conduit checks api.token against the tokens
            // it has issued and answers ERR-INVALID-AUTH for an unknown one.
            if (first(form, "api.token").isEmpty())
            {
                throw new ConduitException("ERR-INVALID-AUTH", "API token is missing.");
            }
            answer.add("result", call(method, form));
        }
        catch (ConduitException e)
        {
            answer.add("result", JsonNull.INSTANCE);
            answer.addProperty("error_code", e.code);
            answer.addProperty("error_info", e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    private static synchronized JsonElement call(String method, Map<String, List<String>> form) throws ConduitException
    {
        switch (method)
        {
            case "user.query":
            {
                List<Map<String, String>> users = new ArrayList<>();
                // Only the emails[] constraint is read; Conduit's user.query also filters by
                // usernames, realnames, phids and ids, which this stub ignores.
                for (String email : form.getOrDefault("emails[]", List.of()))
                {
                    if (USERS.containsKey(email))
                    {
                        users.add(Map.of("phid", USERS.get(email), "primaryEmail", email));
                    }
                }
                return GSON.toJsonTree(users);
            }
            case "file.upload":
            {
                StoredFile file = new StoredFile();
                file.objectName = "F" + (FILES.size() + 1);
                file.phid = "PHID-FILE-" + (FILES.size() + 1);
                file.name = first(form, "name");
                try
                {
                    file.data = Base64.getMimeDecoder().decode(first(form, "data_base64"));
                }
                catch (IllegalArgumentException e)
                {
                    throw new ConduitException("ERR-INVALID-PARAMETER", "data_base64 is not Base64.");
                }
                FILES.put(file.phid, file);
                return GSON.toJsonTree(file.phid);
            }
            case "file.info":
            {
                StoredFile file = FILES.get(first(form, "phid"));
                if (file == null)
                {
                    throw new ConduitException("ERR-BAD-PHID", "No such file exists.");
                }
                return GSON.toJsonTree(Map.of("phid", file.phid, "objectName", file.objectName, "name", file.name, "byteSize", file.data.length));
            }
            case "maniphest.createtask":
            {
                if (first(form, "title").isEmpty())
                {
                    throw new ConduitException("ERR-INVALID-PARAMETER", "A task needs a title.");
                }
                Task task = new Task();
                task.objectName = "T" + (TASKS.size() + 1);
                task.phid = "PHID-TASK-" + (TASKS.size() + 1);
                task.title = first(form, "title");
                task.description = first(form, "description");
                task.projectPHIDs = form.getOrDefault("projectPHIDs[]", List.of());
                task.ccPHIDs = form.getOrDefault("ccPHIDs[]", List.of());
                TASKS.put(task.phid, task);
                return GSON.toJsonTree(task);
            }
            case "maniphest.update":
            {
                Task task = TASKS.get(first(form, "phid"));
                if (task == null)
                {
                    throw new ConduitException("ERR-BAD-TASK", "No such task exists.");
                }
                // Only comments is applied; Conduit's maniphest.update also changes the title,
                // description, status, priority, owner, projects and CCs when they are sent, which
                // this stub ignores.
                if (!first(form, "comments").isEmpty())
                {
                    task.comments.add(first(form, "comments"));
                }
                return GSON.toJsonTree(task);
            }
            default:
                throw new ConduitException("ERR-CONDUIT-CALL", "Conduit method '" + method + "' does not exist.");
        }
    }

    private static String first(Map<String, List<String>> form, String key)
    {
        return form.getOrDefault(key, List.of("")).get(0);
    }

    /** Fields that the app sends unencoded are kept as they came when they don't decode. */
    private static Map<String, List<String>> parseForm(String body)
    {
        Map<String, List<String>> form = new HashMap<>();
        for (String pair : body.split("&"))
        {
            String[] parts = pair.split("=", 2);
            form.computeIfAbsent(decode(parts[0]), key -> new ArrayList<>()).add(parts.length > 1 ? decode(parts[1]) : "");
        }
        return form;
    }

    private static String decode(String text)
    {
        try
        {
            return URLDecoder.decode(text, "UTF-8");
        }
        catch (IllegalArgumentException | IOException e)
        {
            return text;
        }
    }

    private static class ConduitException extends Exception
    {
        final String code;

        ConduitException(String code, String message)
        {
            super(message);
            this.code = code;
        }
    }
}
