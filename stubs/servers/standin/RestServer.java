/*
 * Stand-in for the app's REST server, the host behind Config.getServerUrl() (base path
 * /api/mobile/v4), which these machines lack. It serves every path of CommandService, the
 * maintenance path of DynamicCommandService and the Pusher auth path, keeps its state in memory,
 * seeded from standin/seed.json with the one community the app is built for (and, for the
 * multi-community screens, the seed's other_networks, each with its own state and user tokens
 * behind the same address), and computes every answer from what the app sent. Facebook and
 * LinkedIn tokens are taken as plain identities. The public methods below the routes let a test
 * act as the other side.
 */
package standin;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each request goes through serve, which counts it for quietFor, and then to answer, which turns
 * the result or an exception into a status and a JSON or asset body. dispatch answers asset, page,
 * maintenance-message and confirmation GETs first. An API path under /networks/<id> that belongs
 * to an entry of others goes to that community's instance, which shares the installations, port
 * and Pusher server. Otherwise the first route whose pattern and method match runs, and a path
 * that matches only under another method answers 405. authorize and the handler run under the
 * instance lock, except for /embedded_links, whose page fetch runs outside it.
 */
public class RestServer
{
    public static final String BASE = "/api/mobile/v4";

    private static final Gson GSON = new Gson();
    private static final Gson SEED_GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final Pattern RELATIVE_DATE = Pattern.compile("([+-]\\d+)h");
    private static final Pattern MENTION = Pattern.compile("://networks/\\d+/members/(\\d+)");
    private static final Pattern URL = Pattern.compile("https?://\\S+");
    private static final Pattern NETWORK_PATH = Pattern.compile("/networks/(\\d+)(/.*)?");
    private static final int NONE = 0, BASIC = 1, APP = 2, USER = 3;

    private final PusherServer pusher;
    private final List<Route> routes = new ArrayList<>();
    private final List<Consumer<HttpServer>> extraRoutes = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "rest-standin");
        t.setDaemon(true);
        return t;
    });
    private HttpServer http;
    private boolean running;
    private final int port;
    private final String root;
    private volatile String maintenance;
    private final AtomicInteger busy = new AtomicInteger();
    private volatile long lastAnswerAt;

    // state
    private JsonObject seed, config, network;
    private final Map<Integer, JsonObject> topics = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> circles = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> segments = new LinkedHashMap<>();
    private final Map<Integer, Set<Long>> circleMembers = new HashMap<>();
    private final Map<Integer, Set<Long>> inviteRequests = new HashMap<>();
    private final Map<Integer, Set<Long>> mutedCircles = new HashMap<>();
    private final Map<Long, Member> members = new LinkedHashMap<>();
    private final Map<Long, Post> posts = new LinkedHashMap<>();
    private final Map<Long, Comment> comments = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Notification> notifications = new ArrayList<>();
    private final Map<Long, Asset> assets = new ConcurrentHashMap<>();
    private final Map<Long, JsonObject> links = new HashMap<>();
    private final Map<Long, JsonObject> announcements = new HashMap<>();
    private final Map<String, Installation> installations;
    /** The seed's other_networks, each with its own state, behind the same address; app tokens are shared. */
    private final Map<Integer, RestServer> others = new LinkedHashMap<>();
    private final List<String> reminders = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, long[]> confirmations = new HashMap<>();
    private final Map<String, String> confirmationLinks = new HashMap<>();
    /** Sign-in links opened, as "member id:installation id": that installation's next sign-in needs no password. */
    private final Set<String> openedLinks = new HashSet<>();
    private final Set<Long> present = new HashSet<>();
    private final List<JsonObject> serverPrompts = new ArrayList<>();
    private Installation lastInstallation;
    private long nextId = 1000;
    private long seq;

    public RestServer(PusherServer pusher) throws IOException
    {
        this.pusher = pusher;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        port = http.getAddress().getPort();
        root = "http://127.0.0.1:" + port;
        installations = new ConcurrentHashMap<>();
        load(seedText().replace("{root}", root));
        defineRoutes();
        for (JsonElement e : seed.getAsJsonArray("other_networks"))
        {
            RestServer other = new RestServer(this, e.getAsJsonObject());
            others.put(other.networkId(), other);
        }
    }

    /** Another community: the seed's members and content, under the main network's data with the given fields. */
    private RestServer(RestServer main, JsonObject fields) throws IOException
    {
        pusher = main.pusher;
        port = main.port;
        root = main.root;
        installations = main.installations;
        load(seedText().replace("{root}", root));
        fields.entrySet().forEach(f -> network.add(f.getKey(), f.getValue()));
        defineRoutes();
    }

    //region server
    /** Starts serving; after stop() it serves again on the same port. */
    public void start() throws IOException
    {
        if (running) return;
        if (http == null) http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        for (Consumer<HttpServer> extra : extraRoutes) extra.accept(http);
        http.setExecutor(executor);
        http.start();
        running = true;
    }

    /** Stops serving, so the app meets a closed port (the server is down). State is kept. */
    public void stop()
    {
        if (!running) return;
        http.stop(0);
        http = null;
        running = false;
    }

    /** Adds handlers of other stand-ins to this HTTP server, now and after each restart. */
    public void addRoutes(Consumer<HttpServer> extra)
    {
        extraRoutes.add(extra);
        if (running) extra.accept(http);
    }

    /** http://127.0.0.1:port */
    public String root() { return root; }

    /** The app's server URL: root + /api/mobile/v4. */
    public String url() { return root + BASE; }

    private void serve(HttpExchange ex) throws IOException
    {
        busy.incrementAndGet();
        try
        {
            answer(ex);
        }
        finally
        {
            lastAnswerAt = System.currentTimeMillis();
            busy.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException
    {
        int status = 200;
        Object out;
        try
        {
            out = dispatch(ex);
        }
        catch (HttpError e)
        {
            status = e.status;
            out = e.body;
        }
        catch (NumberFormatException e)
        {
            status = 404;
            out = obj("error", "not found");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            status = 500;
            out = obj("error", String.valueOf(e));
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (out instanceof Asset)
        {
            bytes = ((Asset) out).bytes;
            type = ((Asset) out).mime;
        }
        else
        {
            bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Object dispatch(HttpExchange ex) throws Exception
    {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (method.equals("GET"))
        {
            if (path.startsWith("/assets/"))
            {
                Asset a = assets.get(Long.parseLong(path.split("/")[2]));
                if (a == null) throw new HttpError(404, "no such asset");
                return a;
            }
            if (path.startsWith("/pages/"))
            {
                String html = str(seed.getAsJsonObject("pages"), path.substring(7));
                if (html.isEmpty()) throw new HttpError(404, "no such page");
                return new Asset(0, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8", "");
            }
            if (path.equals(BASE + "/maintenance_message"))
            {
                return obj("message", maintenance != null ? maintenance : str(seed, "maintenance_message"));
            }
            if (path.startsWith(BASE + "/confirmations/"))
            {
                return confirm(path.substring(path.lastIndexOf('/') + 1));
            }
        }
        if (!path.startsWith(BASE + "/")) throw new HttpError(404, "no such path");
        if (maintenance != null) throw new HttpError(503, obj("message", maintenance));
        String sub = path.substring(BASE.length());
        Matcher other = NETWORK_PATH.matcher(sub);
        if (other.matches() && others.containsKey(Integer.valueOf(other.group(1)))) return others.get(Integer.valueOf(other.group(1))).dispatch(ex);
        boolean pathKnown = false;
        for (Route route : routes)
        {
            Matcher m = route.pattern.matcher(sub);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            Req r = new Req(ex, m, ex.getRequestBody().readAllBytes());
            if (route.fetches)
            {
                synchronized (this) { authorize(r, route); }
                return route.handler.handle(r);
            }
            synchronized (this)
            {
                authorize(r, route);
                return route.handler.handle(r);
            }
        }
        throw new HttpError(pathKnown ? 405 : 404, "no route for " + method + " " + path);
    }

    private void authorize(Req r, Route route)
    {
        if (route.pattern.pattern().contains("<n>") && !r.m.group("n").equals(String.valueOf(networkId())))
        {
            throw new HttpError(404, "no such network");
        }
        String auth = r.header("Authorization");
        if (route.auth == BASIC)
        {
            String expected = "Basic " + Base64.getEncoder().encodeToString(str(seed, "app_auth_string").getBytes(StandardCharsets.UTF_8));
            if (!expected.equals(auth)) throw new HttpError(401, "bad app secret");
            return;
        }
        if (route.auth == NONE) return;
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        r.session = sessions.get(token);
        if (r.session != null)
        {
            r.me = r.session.member;
            r.inst = r.session.installation;
        }
        else if (route.auth == APP)
        {
            r.inst = installations.get(token);
        }
        if (r.inst == null && r.me == null) throw new HttpError(401, "unknown token");
        String geo = r.header("Geo-Position");
        if (r.me != null && geo != null && geo.matches("\\s*-?[\\d.]+\\s*,\\s*-?[\\d.]+\\s*"))
        {
            r.me.latitude = Double.valueOf(geo.split(",")[0].trim());
            r.me.longitude = Double.valueOf(geo.split(",")[1].trim());
        }
    }
    //endregion

    //region routes
    private void on(String method, String path, int auth, Handler handler)
    {
        String regex = path.replace("{n}", "(?<n>\\d+)").replaceAll("\\{(\\w+)\\}", "(?<$1>[^/]+)");
        routes.add(new Route(method, Pattern.compile(regex), auth, handler, path.equals("/embedded_links")));
    }

    private void defineRoutes()
    {
        // installation and app
        on("POST", "/app_access_tokens", BASIC, r -> obj("token", newInstallation(r.body()).token));
        on("GET", "/installation/configuration", APP, r -> configJson(r.inst));
        on("PUT", "/installation", APP, r -> {
            r.inst.deviceToken = r.s("device_token");
            r.inst.info = merge(r.inst.info, r.body());
            return new JsonObject();
        });
        // reminder mails are kept for a test to read; analytics events and client logs go nowhere on these machines
        on("POST", "/installation/send_my_networks_reminder", APP, r -> {
            reminders.add(r.s("email"));
            return new JsonObject();
        });
        on("POST", "/analytics/events", APP, r -> new JsonObject());
        on("POST", "/logger/logs", APP, r -> new JsonObject());
        on("POST", "/embedded_links", USER, r -> resolveLink(r.s("url")));
        on("POST", "/assets", USER, r -> assetJson(r.q("multipart") != null || r.isMultipart()
                ? storeAsset(r.part("asset_file"), Boolean.parseBoolean(r.q("is_main_image")))
                : storeAsset(r.body().getAsJsonObject("asset"), r.bool("is_main_image"))));
        on("POST", "/pusher/auth", APP, this::pusherAuth);

        // community
        on("GET", "/networks", APP, r -> {
            String term = lower(r.q("term"));
            List<JsonObject> found = new ArrayList<>();
            if (lower(str(network, "name")).contains(term)) found.add(networkJson());
            for (RestServer o : others.values()) if (lower(str(o.network, "name")).contains(term)) found.add(o.networkJson());
            return list(found, 0, 0);
        });
        on("GET", "/networks/{n}", APP, r -> networkJson());
        on("GET", "/networks/{n}/featured_members", APP, r -> list(featured().stream().map(this::memberJson).collect(Collectors.toList()), 0, 0));
        on("GET", "/networks/{n}/topics", APP, r -> page(topics.values(), r, 30));
        on("GET", "/networks/{n}/topics/{topic}", APP, r -> topic(r.i("topic")));
        on("GET", "/networks/{n}/segments", USER, r -> {
            String term = lower(r.q("term"));
            return page(segments.values().stream().filter(s -> lower(str(s, "title")).contains(term)).collect(Collectors.toList()), r, 100);
        });
        on("GET", "/networks/{n}/announcements/{a}", USER, r -> {
            JsonObject a = announcements.get(r.l("a"));
            if (a == null) throw new HttpError(404, "no such announcement");
            JsonObject out = a.deepCopy();
            out.add("creator", memberJson(member(out.remove("creator_id").getAsLong())));
            return out;
        });

        // sign-in, sign-up, sign-out
        on("POST", "/networks/{n}/user_access_tokens", APP, r -> {
            Member m;
            String fb = r.s("facebook_token"), li = r.s("linkedin_token");
            if (lower(r.s("email")).isEmpty() && (fb != null || li != null))
            {
                m = identity(fb != null ? "Facebook" : "LinkedIn", fb != null ? fb : li);
            }
            else
            {
                m = byEmail(r.s("email"));
                if (m == null) throw new HttpError(isPublic() ? 417 : 403, "no member with this email");
                boolean linkOpened = openedLinks.remove(m.id + ":" + r.inst.id);
                if (!linkOpened && m.password != null && !m.password.equals(r.s("password"))) throw new HttpError(401, "password needed or wrong");
                if (!m.confirmed) throw new HttpError(412, "email not confirmed");
            }
            return obj("token", newSession(m, r.inst).token);
        });
        on("DELETE", "/networks/{n}/user_access_tokens", USER, r -> {
            sessions.remove(r.session.token);
            return new JsonObject();
        });
        on("POST", "/networks/{n}/user_access_tokens/send_confirmation_email", APP, r -> {
            Member m = byEmail(r.s("email"));
            if (m == null) throw new HttpError(417, "no member with this email");
            String token = UUID.randomUUID().toString();
            confirmations.put(token, new long[]{m.id, r.inst.id});
            confirmationLinks.put(m.email.toLowerCase(), url() + "/confirmations/" + token);
            return new JsonObject();
        });
        on("POST", "/networks/{n}/current_user", APP, r -> {
            if (!isPublic()) throw new HttpError(403, "private community");
            String email = r.s("email");
            if (email == null || !email.contains("@")) throw new HttpError(422, "Email is invalid");
            if (byEmail(email) != null) throw new HttpError(422, "Email has already been taken");
            Member m = newMember(r.s("first_name"), r.s("last_name"), email, null, false);
            if (r.body().has("avatar")) m.avatarUrl = storeAsset(r.body().getAsJsonObject("avatar"), true).url;
            JsonObject user = userJson(m);
            user.addProperty("user_token", newSession(m, r.inst).token);
            return user;
        });

        // current user
        on("GET", "/networks/{n}/current_user", USER, r -> userJson(r.me));
        on("PUT", "/networks/{n}/current_user", USER, r -> updateUser(r.me, r.body()));
        on("GET", "/networks/{n}/current_user/topics", USER, r -> page(topicsOf(r.me), r, 30));
        on("POST", "/networks/{n}/current_user/topics", USER, r -> {
            for (JsonElement id : r.body().getAsJsonArray("topic_ids")) r.me.topicIds.add(topic(id.getAsInt()).get("id").getAsInt());
            return list(topicsOf(r.me), 0, 0);
        });
        on("DELETE", "/networks/{n}/current_user/topics/{topic}", USER, r -> {
            r.me.topicIds.remove(r.i("topic"));
            return new JsonObject();
        });
        on("GET", "/networks/{n}/current_user/circles", USER, r -> page(circlesOf(r.me, r.me), r, 20));
        on("POST", "/networks/{n}/current_user/circles", USER, r -> {
            int id = r.body().get("space_id").getAsInt();
            if (!bool(circle(id), "is_public") && !circleMembers.get(id).contains(r.me.id)) throw new HttpError(403, "private circle: request an invite");
            circleMembers.get(id).add(r.me.id);
            return circleJson(id, r.me);
        });
        on("DELETE", "/networks/{n}/current_user/circles/{c}", USER, r -> {
            circle(r.i("c"));
            circleMembers.get(r.i("c")).remove(r.me.id);
            return new JsonObject();
        });
        on("PUT", "/networks/{n}/current_user/spaces/{c}", USER, r -> {
            circle(r.i("c"));
            Set<Long> muted = mutedCircles.computeIfAbsent(r.i("c"), k -> new HashSet<>());
            if (r.bool("receive_notifications")) muted.remove(r.me.id); else muted.add(r.me.id);
            return circleJson(r.i("c"), r.me);
        });
        on("POST", "/networks/{n}/current_user/follows", USER, r -> {
            follow(r.me, member(r.body().get("member_id").getAsLong()));
            return new JsonObject();
        });
        on("DELETE", "/networks/{n}/current_user/follows/{m}", USER, r -> {
            r.me.follows.remove(r.l("m"));
            return new JsonObject();
        });
        on("GET", "/networks/{n}/current_user/referred_members", USER, r -> page(membersJson(m -> Objects.equals(m.referredBy, r.me.id)), r, 20));

        // members
        on("GET", "/networks/{n}/members/{m}", USER, r -> memberJson(member(r.l("m"))));
        on("GET", "/networks/{n}/members/{m}/feed", USER, r -> {
            long id = member(r.l("m")).id;
            return feed(p -> p.creatorId == id, r, false);
        });
        on("GET", "/networks/{n}/members/{m}/followed_members", USER, r -> {
            Member of = member(r.l("m"));
            return page(membersJson(m -> of.follows.contains(m.id)), r, 20);
        });
        on("GET", "/networks/{n}/members/{m}/following_members", USER, r -> {
            long id = member(r.l("m")).id;
            return page(membersJson(m -> m.follows.contains(id)), r, 20);
        });
        on("GET", "/networks/{n}/members/{m}/circles", USER, r -> page(circlesOf(member(r.l("m")), r.me), r, 20));
        on("GET", "/networks/{n}/members/{m}/topics", USER, r -> page(topicsOf(member(r.l("m"))), r, 20));
        on("GET", "/networks/{n}/members/{m}/events", USER, r -> {
            Member of = member(r.l("m"));
            String now = now();
            return page(events(p -> p.str("starts_at").compareTo(now) > 0 && (p.creatorId == of.id || p.rsvps.containsKey(of.id) && !"no".equals(p.rsvps.get(of.id))), r.me, true), r, 20);
        });
        on("GET", "/networks/{n}/members/{m}/nearby_members", USER, r -> page(near(member(r.l("m")), m -> true), r, 20));
        on("GET", "/networks/{n}/members/{m}/messages", USER, r -> {
            long other = member(r.l("m")).id;
            List<Message> all = messages.stream().filter(x -> x.between(r.me.id, other)).collect(Collectors.toList());
            String lastId = r.q("last_id");
            int to = lastId == null ? all.size() : (int) all.stream().filter(x -> x.id < Long.parseLong(lastId)).count();
            int from = Math.max(0, to - r.qi("per_page", 50));
            return list(all.subList(from, to).stream().map(this::messageJson).collect(Collectors.toList()), from, all.size() - to);
        });
        on("POST", "/networks/{n}/members/{m}/messages", USER, r -> {
            Member to = member(r.l("m"));
            if (r.isMultipart())
            {
                return messageJson(sendMessage(r.me, to, "image", "", storeAsset(r.part("image_file"), false)));
            }
            String type = r.s("type") == null ? "text" : r.s("type");
            Asset image = r.body().has("image") ? storeAsset(r.body().getAsJsonObject("image"), false) : null;
            return messageJson(sendMessage(r.me, to, type, r.s("text"), image));
        });
        on("POST", "/networks/{n}/members/{m}/messages/read", USER, r -> {
            String link = chatLink(member(r.l("m")));
            notificationsOf(r.me).stream().filter(x -> x.link.equals(link)).forEach(x -> x.read = true);
            return new JsonObject();
        });
        on("GET", "/networks/{n}/conversations", USER, r -> {
            Map<Long, Message> last = new LinkedHashMap<>();
            for (Message x : messages) if (x.from == r.me.id || x.to == r.me.id) last.put(x.from == r.me.id ? x.to : x.from, x);
            List<JsonObject> items = new ArrayList<>();
            last.forEach((other, x) -> items.add(0, obj("id", other, "last_message", messageJson(x), "users", arr(List.of(memberJson(r.me), memberJson(member(other)))))));
            items.sort(Comparator.comparing((JsonObject c) -> str(c.getAsJsonObject("last_message"), "created_at")).reversed());
            return list(items, 0, 0);
        });

        // notifications
        on("GET", "/networks/{n}/notifications", USER, r -> page(notificationsOf(r.me).stream().map(this::notificationJson).collect(Collectors.toList()), r, 20));
        on("POST", "/networks/{n}/notifications/read_all", USER, r -> {
            notificationsOf(r.me).forEach(x -> x.read = true);
            return new JsonObject();
        });
        on("POST", "/networks/{n}/notifications/{id}/read", USER, r -> {
            notification(r.me, r.l("id")).read = true;
            return new JsonObject();
        });
        on("GET", "/networks/{n}/notifications/{id}/members", USER, r -> list(notification(r.me, r.l("id")).actors.stream().map(id -> memberJson(member(id))).collect(Collectors.toList()), 0, 0));

        // posts
        on("POST", "/networks/{n}/posts", USER, r -> postJson(createPost(r.me, r.body()), r.me, false));
        on("GET", "/networks/{n}/posts/{p}", USER, r -> postJson(post(r.l("p"), r.me), r.me, false));
        on("PUT", "/networks/{n}/posts/{p}", USER, r -> postJson(updatePost(own(post(r.l("p"), r.me), r.me), r.body()), r.me, false));
        on("DELETE", "/networks/{n}/posts/{p}", USER, r -> {
            Post p = own(post(r.l("p"), r.me), r.me);
            p.deleted = true;
            members.values().stream().filter(m -> Objects.equals(m.introductionId, p.id)).forEach(m -> m.introductionId = null);
            return new JsonObject();
        });
        on("POST", "/networks/{n}/posts/{p}/blacklist", USER, r -> {
            post(r.l("p"), r.me).hiddenBy.add(r.me.id);
            return new JsonObject();
        });
        on("GET", "/networks/{n}/posts/{p}/cheers", USER, r -> {
            List<Cheer> cheers = new ArrayList<>(post(r.l("p"), r.me).cheers.values());
            java.util.Collections.reverse(cheers);
            return page(cheers.stream().map(this::cheerJson).collect(Collectors.toList()), r, 10);
        });
        on("POST", "/networks/{n}/posts/{p}/cheers", USER, r -> cheerJson(cheer(r.me, post(r.l("p"), r.me))));
        on("DELETE", "/networks/{n}/posts/{p}/cheers/you", USER, r -> {
            if (post(r.l("p"), r.me).cheers.remove(r.me.id) == null) throw new HttpError(404, "no cheer");
            return new JsonObject();
        });
        on("GET", "/networks/{n}/posts/{p}/comments", USER, r -> comments(post(r.l("p"), r.me), r));
        on("POST", "/networks/{n}/posts/{p}/comments", USER, r -> commentJson(comment(r.me, post(r.l("p"), r.me), r.s("text"), r.body().get("embedded_link_id"))));
        on("POST", "/networks/{n}/posts/{p}/comments/{c}/cheers", USER, r -> {
            Comment c = comment(post(r.l("p"), r.me), r.l("c"));
            if (!c.cheers.containsKey(r.me.id))
            {
                c.cheers.put(r.me.id, new Cheer(nextId(), r.me.id));
                notify(c.memberId, r.me, "cheers", name(r.me) + " cheered your comment", postLink(c.postId) + "/comments/" + c.id);
            }
            return cheerJson(c.cheers.get(r.me.id));
        });
        on("DELETE", "/networks/{n}/posts/{p}/comments/{c}/cheers/you", USER, r -> {
            if (comment(post(r.l("p"), r.me), r.l("c")).cheers.remove(r.me.id) == null) throw new HttpError(404, "no cheer");
            return new JsonObject();
        });
        on("POST", "/networks/{n}/posts/{p}/answers", USER, r -> answer(r.me, post(r.l("p"), r.me), r.body()));
        on("POST", "/networks/{n}/posts/{p}/rsvps", USER, r -> {
            Post p = post(r.l("p"), r.me);
            String status = lower(r.s("status"));
            if (!"event".equals(p.str("type")) || !Set.of("yes", "maybe", "no").contains(status)) throw new HttpError(422, "Invalid RSVP");
            p.rsvps.put(r.me.id, status);
            return postJson(p, r.me, false);
        });

        // spaces and circles
        on("GET", "/networks/{n}/spaces/{s}/feed", USER, r -> {
            Predicate<Post> inSpace = postsIn(r.i("s"));
            for (String tag : r.qs("filter_tag_ids")) inSpace = inSpace.and(postsIn(Integer.parseInt(tag)));
            return feed(inSpace, r, r.i("s") == networkId());
        });
        on("GET", "/networks/{n}/spaces/{s}/top_members", USER, r -> page(spaceMembers(r, Comparator.comparingInt((Member m) -> -followers(m).size())), r, 20));
        on("GET", "/networks/{n}/spaces/{s}/new_members", USER, r -> page(spaceMembers(r, Comparator.comparing((Member m) -> m.createdAt).reversed()), r, 20));
        on("GET", "/networks/{n}/spaces/{s}/presence_members", USER, r -> list(spaceMembers(r, null).stream().filter(m -> present.contains(m.get("id").getAsLong())).collect(Collectors.toList()), 0, 0));
        on("GET", "/networks/{n}/spaces/{s}/members_near_you", USER, r -> {
            Predicate<Member> in = membersIn(r.i("s"));
            if (r.q("filter_tag_ids") != null) in = in.and(membersIn(r.qi("filter_tag_ids", 0)));
            return page(near(r.me, in), r, 20);
        });
        on("GET", "/networks/{n}/spaces/{s}/upcoming_events", USER, r -> {
            Predicate<Post> in = postsIn(r.i("s"));
            String now = now();
            return page(events(p -> in.test(p) && p.str("starts_at").compareTo(now) > 0, r.me, true), r, 20);
        });
        on("GET", "/networks/{n}/spaces/{s}/past_events", USER, r -> {
            Predicate<Post> in = postsIn(r.i("s"));
            String now = now();
            return page(events(p -> in.test(p) && p.str("ends_at").compareTo(now) < 0, r.me, false), r, 20);
        });
        on("GET", "/networks/{n}/spaces/{s}/nearby_events", USER, r -> {
            Predicate<Post> in = postsIn(r.i("s"));
            String now = now();
            List<Post> found = posts.values().stream()
                    .filter(p -> visible(p, r.me) && "event".equals(p.str("type")) && in.test(p) && p.str("starts_at").compareTo(now) > 0)
                    .filter(p -> r.me.latitude != null && p.data.has("latitude") && km(r.me.latitude, r.me.longitude, p.data.get("latitude").getAsDouble(), p.data.get("longitude").getAsDouble()) < 100)
                    .sorted(Comparator.comparingDouble(p -> km(r.me.latitude, r.me.longitude, p.data.get("latitude").getAsDouble(), p.data.get("longitude").getAsDouble())))
                    .collect(Collectors.toList());
            return page(found.stream().map(p -> postJson(p, r.me, false)).collect(Collectors.toList()), r, 20);
        });
        on("POST", "/networks/{n}/spaces/{s}/validate_member_ids", USER, r -> {
            Set<Long> in = circleMembers.getOrDefault(r.i("s"), null);
            List<JsonObject> notNotified = new ArrayList<>();
            if (in != null) for (JsonElement id : r.body().getAsJsonArray("user_ids")) if (!in.contains(id.getAsLong())) notNotified.add(memberJson(member(id.getAsLong())));
            return list(notNotified, 0, 0);
        });
        on("GET", "/networks/{n}/circles", USER, r -> list(circles.keySet().stream().map(id -> circleJson(id, r.me)).collect(Collectors.toList()), 0, 0));
        on("GET", "/networks/{n}/circles/{c}", USER, r -> circleJson(circle(r.i("c")).get("id").getAsInt(), r.me));
        on("POST", "/networks/{n}/circles/{c}/invite_requests", USER, r -> {
            int id = r.i("c");
            JsonObject c = circle(id);
            if (circleMembers.get(id).contains(r.me.id)) throw new HttpError(422, "Already a member");
            inviteRequests.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(r.me.id);
            for (Member host : members.values()) if ("host".equals(host.role)) notify(host.id, r.me, "requests", name(r.me) + " asked to join " + str(c, "name"), "/networks/" + networkId() + "/spaces/" + id);
            return obj("id", nextId(), "circle_id", id, "user", memberJson(r.me), "status", "pending");
        });

        // search
        on("GET", "/networks/{n}/search", USER, r -> page(search(r.me, lower(r.q("term"))), r, 20));
        on("GET", "/networks/{n}/typeahead", USER, r -> {
            String term = lower(r.q("term"));
            return page(members.values().stream().filter(m -> m != r.me && lower(name(m)).contains(term))
                    .map(m -> obj("id", "user-" + m.id, "user", memberJson(m))).collect(Collectors.toList()), r, 10);
        });
        on("GET", "/networks/{n}/search/gallery", USER, r -> gallery(r.me, r.qi("per_group", 10)));
    }
    //endregion

    //region test API
    /** True when no request is being served and none was answered in the last millis milliseconds. */
    public boolean quietFor(long millis)
    {
        return busy.get() == 0 && System.currentTimeMillis() - lastAnswerAt >= millis;
    }

    /** Switches maintenance on (every API path answers 503) with this message, or off with null. */
    public void setMaintenance(String message)
    {
        maintenance = message;
    }

    /** The live app configuration, e.g. config().addProperty("force_upgrade", true). */
    public synchronized JsonObject config()
    {
        return config;
    }

    /** The live community data, e.g. community().addProperty("is_public", false). */
    public synchronized JsonObject community()
    {
        return network;
    }

    /** Another community of the seed's other_networks, e.g. network(8).userToken(email). */
    public RestServer network(int id)
    {
        return others.get(id);
    }

    /** The emails that asked for a reminder of their communities, oldest first. */
    public synchronized List<String> reminders()
    {
        return new ArrayList<>(reminders);
    }

    /** Creates a member; a null password means none is asked at sign-in. */
    public synchronized long createMember(String firstName, String lastName, String email, String password, boolean confirmed)
    {
        return newMember(firstName, lastName, email, password, confirmed).id;
    }

    /** The id of the member with this email, or -1. */
    public synchronized long memberId(String email)
    {
        Member m = byEmail(email);
        return m == null ? -1 : m.id;
    }

    /** A user token of the member, as an earlier sign-in on another installation would have given. */
    public synchronized String userToken(String email)
    {
        return newSession(byEmail(email), newInstallation(new JsonObject())).token;
    }

    /** The app token of the installation that a user token was given to. */
    public synchronized String appToken(String userToken)
    {
        return sessions.get(userToken).installation.token;
    }

    /** Whether the member holds a user token here. */
    public synchronized boolean signedIn(String email)
    {
        return sessions.values().stream().anyMatch(s -> s.member.email.equalsIgnoreCase(email));
    }

    /** Drops every user token of the member, so its next call answers 401. */
    public synchronized void expireSessions(long memberId)
    {
        sessions.values().removeIf(s -> s.member.id == memberId);
    }

    /** The link of the last confirmation email sent to this address, or null. */
    public synchronized String confirmationLink(String email)
    {
        return confirmationLinks.get(email.toLowerCase());
    }

    /** Posts a tip as the member, tagged with circle or topic ids; returns the post id. */
    public synchronized long post(long memberId, String text, int... tagIds)
    {
        JsonArray tags = new JsonArray();
        for (int id : tagIds) tags.add(id);
        return createPost(member(memberId), obj("type", "tip", "text", text, "tags", tags)).id;
    }

    /** Posts a tip as the member with the link in its text resolved, as the app's composer does; returns the post id. */
    public long postWithLink(long memberId, String text) throws IOException
    {
        JsonElement link = resolveLink(text).get("id");
        synchronized (this) { return createPost(member(memberId), obj("type", "tip", "text", text, "embedded_link_id", link)).id; }
    }

    public synchronized long comment(long memberId, long postId, String text)
    {
        Member m = member(memberId);
        return comment(m, post(postId, m), text, null).id;
    }

    public synchronized void cheer(long memberId, long postId)
    {
        Member m = member(memberId);
        cheer(m, post(postId, m));
    }

    public synchronized void follow(long memberId, long followedId)
    {
        follow(member(memberId), member(followedId));
    }

    public synchronized long sendMessage(long fromId, long toId, String text)
    {
        return sendMessage(member(fromId), member(toId), "text", text, null).id;
    }

    /** An event the member creates (the app only reads events): its fields as the app reads them, dates as +Nh; returns its id. */
    public synchronized long event(long memberId, JsonObject fields)
    {
        Post p = createPost(member(memberId), obj("type", "event", "title", str(fields, "title"), "text", str(fields, "title")));
        merge(p.data, (JsonObject) dates(fields.deepCopy()));
        return p.id;
    }

    /** A host announcement, notified to every other member; returns its id. */
    public synchronized long announce(long memberId, String text)
    {
        long id = nextId();
        announcements.put(id, obj("id", id, "text", text, "created_at", now(), "creator_id", memberId));
        for (Member m : members.values()) notify(m.id, member(memberId), "announcements", name(member(memberId)) + " posted an announcement", "/networks/" + networkId() + "/announcements/" + id);
        return id;
    }

    /** The newest post, as its creator sees it, with all its comments. */
    public synchronized JsonObject lastPost()
    {
        Post last = null;
        for (Post p : posts.values()) if (!p.deleted) last = p;
        return last == null ? null : postJson(last, members.get(last.creatorId), true);
    }

    /** A post as its creator sees it, with all its comments, cheers, answer tallies and RSVP counts. */
    public synchronized JsonObject post(long postId)
    {
        Post p = posts.get(postId);
        return p == null ? null : postJson(p, members.get(p.creatorId), true);
    }

    /** A member as the app's current_user sees itself: profile, settings, follows, answers, RSVPs. */
    public synchronized JsonObject user(long memberId)
    {
        return userJson(member(memberId));
    }

    /** Messages between two members, oldest first. */
    public synchronized List<JsonObject> messages(long memberId, long otherId)
    {
        return messages.stream().filter(x -> x.between(memberId, otherId)).map(this::messageJson).collect(Collectors.toList());
    }

    /** A prompt card the server puts on top of every member's feed, with the members it suggests. */
    public synchronized void prompt(JsonObject prompt, long... memberIds)
    {
        List<JsonObject> users = new ArrayList<>();
        for (long id : memberIds) users.add(memberJson(member(id)));
        serverPrompts.add(obj("prompt", prompt, "users", arr(users)));
    }

    /** Sets a circle's colour; an empty one leaves the circle without a colour. */
    public synchronized void circleColor(int circleId, String color)
    {
        circle(circleId).addProperty("color", color);
    }

    /** The device token sent by the newest installation, or null. */
    public synchronized String deviceToken()
    {
        return lastInstallation == null ? null : lastInstallation.deviceToken;
    }
    //endregion

    //region actions
    private Member newMember(String firstName, String lastName, String email, String password, boolean confirmed)
    {
        Member m = new Member();
        m.id = nextId();
        m.firstName = firstName == null ? "" : firstName;
        m.lastName = lastName == null ? "" : lastName;
        m.email = email == null ? "" : email;
        m.password = password;
        m.confirmed = confirmed;
        m.createdAt = m.updatedAt = now();
        members.put(m.id, m);
        return m;
    }

    /** A Facebook or LinkedIn token names one member, made on its first use. */
    private Member identity(String kind, String token)
    {
        for (Member m : members.values()) if (token.equals(kind.equals("Facebook") ? m.facebookToken : m.linkedinToken)) return m;
        if (!isPublic()) throw new HttpError(403, "private community");
        Member m = newMember(kind, "User", "", null, true);
        if (kind.equals("Facebook")) m.facebookToken = token; else m.linkedinToken = token;
        return m;
    }

    private Installation newInstallation(JsonObject info)
    {
        Installation i = new Installation();
        i.id = (int) nextId();
        i.token = UUID.randomUUID().toString();
        i.info = info;
        installations.put(i.token, i);
        lastInstallation = i;
        return i;
    }

    private Session newSession(Member m, Installation i)
    {
        Session s = new Session();
        s.token = UUID.randomUUID().toString();
        s.member = m;
        s.installation = i;
        sessions.put(s.token, s);
        return s;
    }

    private Object confirm(String token)
    {
        synchronized (this)
        {
            long[] c = confirmations.remove(token);
            if (c == null) throw new HttpError(404, "unknown or used link");
            member(c[0]).confirmed = true;
            openedLinks.add(c[0] + ":" + c[1]);
            trigger("private-installation-" + c[1], "confirmed", obj("email", member(c[0]).email));
        }
        return new Asset(0, "<html><body>Your email is confirmed.</body></html>".getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8", "");
    }

    private JsonObject updateUser(Member m, JsonObject b)
    {
        if (b.has("first_name") && str(b, "first_name").trim().isEmpty()) throw new HttpError(422, "First name can't be blank");
        String email = str(b, "email");
        if (!email.isEmpty() && !email.equalsIgnoreCase(m.email))
        {
            if (!email.contains("@")) throw new HttpError(422, "Email is invalid");
            if (byEmail(email) != null) throw new HttpError(422, "Email has already been taken");
            m.email = email;
        }
        if (b.has("first_name")) m.firstName = str(b, "first_name");
        if (b.has("last_name")) m.lastName = str(b, "last_name");
        if (b.has("short_bio")) m.shortBio = str(b, "short_bio");
        if (b.has("location")) m.location = str(b, "location");
        if (b.has("website_link")) m.websiteLink = str(b, "website_link");
        if (b.has("canned_background_image_id")) m.cannedBackgroundImageId = str(b, "canned_background_image_id");
        if (b.has("avatar_id")) m.avatarUrl = asset(b.get("avatar_id").getAsLong()).url;
        if (b.has("background_image_id")) m.backgroundImageUrl = asset(b.get("background_image_id").getAsLong()).url;
        int segmentId = b.has("primary_segment_id") ? b.get("primary_segment_id").getAsInt() : -1;
        String segmentName = str(b, "primary_segment_name").trim();
        if (segments.containsKey(segmentId))
        {
            m.segmentId = segmentId;
        }
        else if (!segmentName.isEmpty())
        {
            JsonObject s = segments.values().stream().filter(x -> str(x, "title").equalsIgnoreCase(segmentName)).findFirst().orElse(null);
            if (s == null)
            {
                s = obj("id", (int) nextId(), "title", segmentName);
                segments.put(s.get("id").getAsInt(), s);
            }
            m.segmentId = s.get("id").getAsInt();
        }
        if (b.has("email_settings")) for (JsonElement e : b.getAsJsonArray("email_settings")) m.emailSettings.put(str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "value"));
        if (b.has("notification_settings")) for (JsonElement e : b.getAsJsonArray("notification_settings")) m.notificationSettings.put(str(e.getAsJsonObject(), "id"), bool(e.getAsJsonObject(), "value"));
        if (b.has("ambassador_new_level_reached") && !bool(b, "ambassador_new_level_reached")) m.seenLevel = level(m);
        m.updatedAt = now();
        return userJson(m);
    }

    private void follow(Member m, Member followed)
    {
        if (m == followed || !m.follows.add(followed.id)) return;
        Notification n = notifications.stream().filter(x -> x.memberId == followed.id && !x.read && x.kind.equals("follows")).findFirst().orElse(null);
        if (n == null || !on(followed, "follows"))
        {
            notify(followed.id, m, "follows", name(m) + " followed you", "/networks/" + networkId() + "/members/" + m.id);
            return;
        }
        n.actors.add(0, m.id);
        n.text = name(m) + " and " + (n.actors.size() - 1) + " other" + (n.actors.size() > 2 ? "s" : "") + " followed you";
        n.link = "/networks/" + networkId() + "/notifications/" + n.id + "/members";
        n.time = now();
    }

    private Post createPost(Member m, JsonObject b)
    {
        int throttle = config.has("new_activity_throttle_seconds") ? config.get("new_activity_throttle_seconds").getAsInt() : 0;
        if (throttle > 0 && m.lastPostAt + throttle * 1000L > System.currentTimeMillis()) throw new HttpError(420, "Posting too often");
        Post p = new Post();
        p.id = nextId();
        p.creatorId = m.id;
        p.data = obj("type", b.has("type") ? str(b, "type") : "tip", "created_at", now());
        updatePost(p, b);
        if (str(p.data, "text").trim().isEmpty() && p.imageId == null && p.linkId == null) throw new HttpError(422, "Post can't be blank");
        for (int tag : p.tags)
        {
            if (circles.containsKey(tag) && !circleMembers.get(tag).contains(m.id)) throw new HttpError(403, "Not a member of this circle");
        }
        p.data.addProperty("last_edited_at", "");
        p.seq = ++seq;
        posts.put(p.id, p);
        m.lastPostAt = System.currentTimeMillis();
        if ("introduction".equals(p.str("type"))) m.introductionId = p.id;
        for (long mentioned : mentions(p.str("text"))) notify(mentioned, m, "mentions", name(m) + " mentioned you in a post", postLink(p.id));
        for (int tag : p.tags)
        {
            if (!circles.containsKey(tag)) continue;
            for (long id : circleMembers.get(tag))
            {
                if (!mutedCircles.getOrDefault(tag, Set.of()).contains(id)) notify(id, m, "posts", name(m) + " posted in " + str(circles.get(tag), "name"), "/networks/" + networkId() + "/spaces/" + tag);
            }
        }
        if (p.notifyAll) for (Member to : members.values()) notify(to.id, m, "posts", name(m) + " posted: " + abbreviate(p.str("text")), postLink(p.id));
        for (Member to : members.values()) if (to != m) trigger(channel(to), "feed_update", obj("id", "post-" + p.id, "post_id", p.id));
        return p;
    }

    /** Applies the keys of the app's post body that are present. */
    private Post updatePost(Post p, JsonObject b)
    {
        for (String key : new String[]{"text", "type", "title"}) if (b.has(key)) p.data.addProperty(key, str(b, key));
        if (b.has("tags"))
        {
            p.tags.clear();
            for (JsonElement e : b.getAsJsonArray("tags")) p.tags.add(e.getAsInt());
        }
        if (b.has("background_image_id")) p.imageId = str(b, "background_image_id").isEmpty() ? null : asset(b.get("background_image_id").getAsLong()).id;
        if (b.has("embedded_link_id"))
        {
            long id = b.get("embedded_link_id").getAsLong();
            if (!links.containsKey(id)) throw new HttpError(422, "Unknown embedded link");
            p.linkId = id;
        }
        Member creator = members.get(p.creatorId);
        if (b.has("notify_all_members")) p.notifyAll = bool(b, "notify_all_members") && "host".equals(creator.role);
        p.data.addProperty("updated_at", now());
        if (p.seq > 0) p.data.addProperty("last_edited_at", now());
        return p;
    }

    private Comment comment(Member m, Post p, String text, JsonElement linkId)
    {
        if (text == null || text.trim().isEmpty()) throw new HttpError(422, "Comment can't be blank");
        Comment c = new Comment();
        c.id = nextId();
        c.postId = p.id;
        c.memberId = m.id;
        c.text = text;
        c.createdAt = now();
        if (linkId != null && !linkId.isJsonNull()) c.linkId = linkId.getAsLong();
        comments.put(c.id, c);
        notify(p.creatorId, m, "comments", name(m) + " commented on your post", postLink(p.id) + "/comments/" + c.id);
        for (long mentioned : mentions(text)) notify(mentioned, m, "mentions", name(m) + " mentioned you in a comment", postLink(p.id) + "/comments/" + c.id);
        return c;
    }

    private Cheer cheer(Member m, Post p)
    {
        Cheer cheer = p.cheers.get(m.id);
        if (cheer != null) return cheer;
        cheer = new Cheer(nextId(), m.id);
        p.cheers.put(m.id, cheer);
        notify(p.creatorId, m, "cheers", name(m) + " cheered your post", postLink(p.id));
        return cheer;
    }

    private JsonObject answer(Member m, Post p, JsonObject b)
    {
        if (!"poll".equals(p.str("type"))) throw new HttpError(422, "Not a poll");
        String choiceId = b.has("choice_id") && !b.get("choice_id").isJsonNull() ? str(b, "choice_id") : null;
        int value = b.has("value") ? b.get("value").getAsInt() : 0;
        if (choiceId != null && choices(p).stream().noneMatch(c -> choiceId.equals(str(c, "id")))) throw new HttpError(422, "Unknown choice");
        JsonObject answer = obj("id", (int) nextId(), "post_id", p.id, "choice_id", choiceId, "value", value, "saw_poll_results", bool(b, "saw_poll_results"));
        p.answers.put(m.id, answer);
        String key = choiceId != null ? choiceId : "value-" + value;
        JsonObject choice = choices(p).stream().filter(c -> key.equals(str(c, "id"))).findFirst().orElse(obj("id", key, "value", value));
        return obj("id", answer.get("id"), "choice", choice);
    }

    private Message sendMessage(Member from, Member to, String type, String text, Asset image)
    {
        if (image == null && (text == null || text.trim().isEmpty())) throw new HttpError(422, "Message can't be blank");
        Message x = new Message();
        x.id = nextId();
        x.from = from.id;
        x.to = to.id;
        x.type = image != null ? "image" : type;
        x.text = text == null ? "" : text;
        x.imageUrl = image == null ? "" : image.url;
        x.createdAt = now();
        messages.add(x);
        String link = chatLink(from);
        Notification n = notifications.stream().filter(o -> o.memberId == to.id && !o.read && o.link.equals(link)).findFirst().orElse(null);
        if (n != null) n.time = now(); else notify(to.id, from, "messages", name(from) + " sent you a message", link);
        trigger(channel(to), "new_message", messageJson(x));
        return x;
    }

    private void notify(long to, Member actor, String kind, String text, String link)
    {
        Member rcpt = members.get(to);
        if (rcpt == null || actor != null && actor.id == to || !on(rcpt, kind)) return;
        Notification n = new Notification();
        n.id = nextId();
        n.memberId = to;
        n.kind = kind;
        n.text = text;
        n.link = link;
        n.time = now();
        if (actor != null) n.actors.add(actor.id);
        notifications.add(n);
    }

    private boolean on(Member m, String kind)
    {
        Boolean value = m.notificationSettings.get(kind);
        if (value != null) return value;
        for (JsonElement e : seed.getAsJsonArray("notification_settings")) if (kind.equals(str(e.getAsJsonObject(), "id"))) return bool(e.getAsJsonObject(), "value");
        return true;
    }

    private JsonObject resolveLink(String text) throws IOException
    {
        Matcher found = URL.matcher(text == null ? "" : text);
        if (!found.find()) throw new HttpError(422, "No link found");
        String url = found.group();
        Document page;
        try
        {
            page = Jsoup.connect(url).timeout(10000).get();
        }
        catch (IOException e)
        {
            throw new HttpError(422, "Could not load the link");
        }
        String description = page.select("meta[name=description]").attr("content");
        if (description.isEmpty()) description = page.select("meta[property=og:description]").attr("content");
        String ogType = page.select("meta[property=og:type]").attr("content");
        URI uri = URI.create(url);
        synchronized (this)
        {
            long id = nextId();
            JsonObject link = obj("id", id, "url", url, "title", page.title(), "description", description,
                    "image_url", page.select("meta[property=og:image]").attr("content"), "provider_name", uri.getHost(),
                    "favicon_url", uri.getScheme() + "://" + uri.getAuthority() + "/favicon.ico",
                    "media_type", ogType.isEmpty() ? "link" : ogType, "is_video", ogType.startsWith("video"));
            links.put(id, link);
            return link;
        }
    }

    private JsonObject pusherAuth(Req r)
    {
        Map<String, List<String>> form = parse(new String(r.raw, StandardCharsets.UTF_8));
        String channel = first(form, "channel_name"), socketId = first(form, "socket_id");
        if (channel == null || socketId == null) throw new HttpError(400, "channel_name and socket_id are needed");
        if (channel.equals("private-installation-" + r.inst.id)) return obj("auth", pusher.authSignature(socketId, channel));
        if (r.me != null && channel.equals(channel(r.me))) return obj("auth", pusher.authSignature(socketId, channel));
        if (r.me != null && channel.equals(str(network, "presence_channel_name")))
        {
            present.add(r.me.id);
            String data = GSON.toJson(obj("user_id", String.valueOf(r.me.id), "user_info", obj("name", name(r.me), "avatar_url", r.me.avatarUrl)));
            return obj("auth", pusher.authSignature(socketId, channel, data), "channel_data", data);
        }
        throw new HttpError(403, "not allowed on " + channel);
    }

    private void trigger(String channel, String event, JsonObject data)
    {
        if (pusher != null) pusher.trigger(channel, event, GSON.toJson(data));
    }

    private Asset storeAsset(JsonObject body, boolean mainImage)
    {
        if (body == null || str(body, "file").isEmpty()) throw new HttpError(422, "No file");
        String name = str(body, "file_name").isEmpty() ? "asset.jpg" : str(body, "file_name");
        return storeAsset(new Asset(0, Base64.getMimeDecoder().decode(str(body, "file")), body.has("mime_type") ? str(body, "mime_type") : "image/jpeg", name), mainImage);
    }

    private Asset storeAsset(Asset a, boolean mainImage)
    {
        if (a == null || a.bytes.length == 0) throw new HttpError(422, "No file");
        Asset stored = new Asset(nextId(), a.bytes, a.mime, a.name);
        stored.mainImage = mainImage;
        stored.url = root + "/assets/" + stored.id + "/" + stored.name;
        assets.put(stored.id, stored);
        return stored;
    }
    //endregion

    //region queries
    private int networkId()
    {
        return network.get("id").getAsInt();
    }

    private boolean isPublic()
    {
        return bool(network, "is_public");
    }

    private Member member(long id)
    {
        Member m = members.get(id);
        if (m == null) throw new HttpError(404, "no such member");
        return m;
    }

    private Member byEmail(String email)
    {
        if (email == null || email.trim().isEmpty()) return null;
        return members.values().stream().filter(m -> m.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private Post post(long id, Member viewer)
    {
        Post p = posts.get(id);
        if (p == null || p.deleted) throw new HttpError(404, "no such post");
        if (!allowed(p, viewer)) throw new HttpError(403, "private circle");
        return p;
    }

    private Post own(Post p, Member m)
    {
        if (p.creatorId != m.id && !"host".equals(m.role)) throw new HttpError(403, "not your post");
        return p;
    }

    private Comment comment(Post p, long id)
    {
        Comment c = comments.get(id);
        if (c == null || c.postId != p.id) throw new HttpError(404, "no such comment");
        return c;
    }

    private JsonObject topic(int id)
    {
        JsonObject t = topics.get(id);
        if (t == null) throw new HttpError(404, "no such topic");
        return t;
    }

    private JsonObject circle(int id)
    {
        JsonObject c = circles.get(id);
        if (c == null) throw new HttpError(404, "no such circle");
        return c;
    }

    private Asset asset(long id)
    {
        Asset a = assets.get(id);
        if (a == null) throw new HttpError(422, "Unknown asset " + id);
        return a;
    }

    private Notification notification(Member m, long id)
    {
        return notificationsOf(m).stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> new HttpError(404, "no such notification"));
    }

    private List<Notification> notificationsOf(Member m)
    {
        return notifications.stream().filter(x -> x.memberId == m.id).sorted(Comparator.comparing((Notification x) -> x.time).thenComparingLong(x -> x.id).reversed()).collect(Collectors.toList());
    }

    private boolean allowed(Post p, Member viewer)
    {
        for (int tag : p.tags)
        {
            JsonObject c = circles.get(tag);
            if (c != null && !bool(c, "is_public") && (viewer == null || !circleMembers.get(tag).contains(viewer.id))) return false;
        }
        return true;
    }

    private boolean visible(Post p, Member viewer)
    {
        return !p.deleted && !p.hiddenBy.contains(viewer.id) && allowed(p, viewer);
    }

    private Predicate<Post> postsIn(int space)
    {
        if (space == networkId()) return p -> true;
        if (circles.containsKey(space) || topics.containsKey(space)) return p -> p.tags.contains(space);
        if (segments.containsKey(space)) return p -> Objects.equals(members.get(p.creatorId).segmentId, space);
        throw new HttpError(404, "no such space");
    }

    private Predicate<Member> membersIn(int space)
    {
        if (space == networkId()) return m -> true;
        if (circles.containsKey(space)) return m -> circleMembers.get(space).contains(m.id);
        if (topics.containsKey(space)) return m -> m.topicIds.contains(space);
        if (segments.containsKey(space)) return m -> Objects.equals(m.segmentId, space);
        throw new HttpError(404, "no such space");
    }

    private List<JsonObject> spaceMembers(Req r, Comparator<Member> order)
    {
        Predicate<Member> in = membersIn(r.i("s"));
        if (r.q("filter_tag_ids") != null) in = in.and(membersIn(r.qi("filter_tag_ids", 0)));
        List<Member> found = members.values().stream().filter(in).collect(Collectors.toList());
        if (order != null) found.sort(order);
        return found.stream().map(this::memberJson).collect(Collectors.toList());
    }

    private List<JsonObject> membersJson(Predicate<Member> which)
    {
        return members.values().stream().filter(which).map(this::memberJson).collect(Collectors.toList());
    }

    private List<Member> followers(Member m)
    {
        return members.values().stream().filter(x -> x.follows.contains(m.id)).collect(Collectors.toList());
    }

    private List<Member> featured()
    {
        List<Member> found = members.values().stream().filter(m -> m.featured).collect(Collectors.toList());
        if (found.isEmpty()) found = new ArrayList<>(members.values());
        found.sort(Comparator.comparingInt((Member m) -> -followers(m).size()));
        return found.subList(0, Math.min(10, found.size()));
    }

    private List<JsonObject> near(Member of, Predicate<Member> which)
    {
        if (of.latitude == null) return new ArrayList<>();
        return members.values().stream().filter(m -> m != of && m.latitude != null && which.test(m) && km(of.latitude, of.longitude, m.latitude, m.longitude) < 100)
                .sorted(Comparator.comparingDouble(m -> km(of.latitude, of.longitude, m.latitude, m.longitude)))
                .map(this::memberJson).collect(Collectors.toList());
    }

    private List<JsonObject> events(Predicate<Post> which, Member viewer, boolean soonestFirst)
    {
        Comparator<Post> byStart = Comparator.comparing(p -> p.str("starts_at"));
        return posts.values().stream().filter(p -> visible(p, viewer) && "event".equals(p.str("type")) && which.test(p))
                .sorted(soonestFirst ? byStart : byStart.reversed())
                .map(p -> postJson(p, viewer, false)).collect(Collectors.toList());
    }

    private List<JsonObject> topicsOf(Member m)
    {
        return m.topicIds.stream().map(topics::get).filter(Objects::nonNull).collect(Collectors.toList());
    }

    private List<JsonObject> circlesOf(Member m, Member viewer)
    {
        return circles.keySet().stream().filter(id -> circleMembers.get(id).contains(m.id) && (bool(circles.get(id), "is_public") || circleMembers.get(id).contains(viewer.id)))
                .map(id -> circleJson(id, viewer)).collect(Collectors.toList());
    }

    private List<Long> mentions(String text)
    {
        List<Long> ids = new ArrayList<>();
        Matcher found = MENTION.matcher(text == null ? "" : text);
        while (found.find()) if (members.containsKey(Long.parseLong(found.group(1)))) ids.add(Long.parseLong(found.group(1)));
        return ids;
    }

    private List<JsonObject> choices(Post p)
    {
        List<JsonObject> out = new ArrayList<>();
        if (p.data.has("choices"))
        {
            for (JsonElement e : p.data.getAsJsonArray("choices"))
            {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("tally", p.answers.values().stream().filter(a -> str(c, "id").equals(str(a, "choice_id"))).count());
                out.add(c);
            }
            return out;
        }
        // value polls (continuous, percentage): one choice per answered value
        Map<Integer, Integer> tally = new java.util.TreeMap<>();
        for (JsonObject a : p.answers.values()) tally.merge(a.get("value").getAsInt(), 1, Integer::sum);
        tally.forEach((value, count) -> out.add(obj("id", "value-" + value, "text", String.valueOf(value), "value", value, "tally", count)));
        return out;
    }

    private int level(Member m)
    {
        long referred = members.values().stream().filter(x -> Objects.equals(x.referredBy, m.id)).count();
        int level = 0;
        for (JsonElement e : network.getAsJsonObject("ambassador_program").getAsJsonArray("levels"))
        {
            if (e.getAsJsonObject().get("minimum_referral").getAsInt() <= referred) level = e.getAsJsonObject().get("id").getAsInt();
        }
        return level;
    }

    private JsonObject comments(Post p, Req r)
    {
        List<Comment> all = comments.values().stream().filter(c -> c.postId == p.id).collect(Collectors.toList());
        int per = r.qi("per_page", 5), from, to;
        if (r.q("max_comment_id") != null)
        {
            long max = Long.parseLong(r.q("max_comment_id"));
            to = (int) all.stream().filter(c -> c.id < max).count();
            from = Math.max(0, to - per);
        }
        else if (r.q("min_comment_id") != null)
        {
            long min = Long.parseLong(r.q("min_comment_id"));
            from = (int) all.stream().filter(c -> c.id <= min).count();
            to = Math.min(all.size(), from + per);
        }
        else if (r.q("comment_id") != null)
        {
            long at = Long.parseLong(r.q("comment_id"));
            from = Math.max(0, Math.min((int) all.stream().filter(c -> c.id < at).count(), all.size() - per));
            to = Math.min(all.size(), from + per);
        }
        else
        {
            to = all.size();
            from = Math.max(0, to - per);
        }
        return list(all.subList(from, to).stream().map(this::commentJson).collect(Collectors.toList()), from, all.size() - to);
    }

    /** Feed cards, newest first: max_position gives older cards, min_position the cards down to it. */
    private JsonObject feed(Predicate<Post> which, Req r, boolean withPrompts)
    {
        List<Post> found = posts.values().stream().filter(p -> visible(p, r.me) && which.test(p)).sorted(Comparator.comparingLong((Post p) -> -p.seq)).collect(Collectors.toList());
        String min = r.q("min_position"), max = r.q("max_position"), per = r.q("per_page");
        long maxPos = max == null ? Long.MAX_VALUE : Long.parseLong(max);
        long minPos = min == null ? Long.MIN_VALUE : Long.parseLong(min);
        int limit = per == null ? Integer.MAX_VALUE : Integer.parseInt(per), before = 0, after = 0;
        List<JsonObject> items = new ArrayList<>();
        if (withPrompts && max == null) items.addAll(prompts(r.me, found.isEmpty() ? 0 : found.get(0).seq));
        int cards = 0;
        for (Post p : found)
        {
            if (p.seq >= maxPos) before++;
            else if (p.seq < minPos || cards >= limit) after++;
            else
            {
                items.add(feedJson(p, r.me));
                cards++;
            }
        }
        return list(items, before, after);
    }

    /** One profile-builder card for each part of the viewer's profile that is still empty, then the prompts added by prompt(). */
    private List<JsonObject> prompts(Member m, long position)
    {
        List<JsonObject> out = new ArrayList<>();
        Map<String, Boolean> missing = new LinkedHashMap<>();
        missing.put("avatar", m.avatarUrl.isEmpty());
        missing.put("bio", m.shortBio.isEmpty());
        missing.put("segment", m.segmentId == null);
        missing.put("introduction", m.introductionId == null);
        missing.forEach((item, empty) -> {
            if (!empty) return;
            JsonObject prompt = seed.getAsJsonObject("prompts").getAsJsonObject(item).deepCopy();
            prompt.addProperty("type", "profile_builder");
            prompt.addProperty("item", item);
            out.add(obj("id", "prompt-" + item + "-" + m.id, "position", String.valueOf(position), "action_at", now(), "story", "", "user", memberJson(m), "prompt", prompt));
        });
        for (int i = 0; i < serverPrompts.size(); i++)
        {
            out.add(merge(obj("id", "prompt-server-" + i, "position", String.valueOf(position), "action_at", now(), "story", ""), serverPrompts.get(i)));
        }
        return out;
    }

    private List<JsonObject> search(Member viewer, String term)
    {
        List<JsonObject> out = new ArrayList<>();
        if (term.isEmpty()) return out;
        members.values().stream().filter(m -> lower(name(m)).contains(term)).forEach(m -> out.add(obj("id", "user-" + m.id, "user", memberJson(m))));
        posts.values().stream().filter(p -> visible(p, viewer) && (lower(p.str("text")).contains(term) || lower(p.str("title")).contains(term)))
                .forEach(p -> out.add(obj("id", "post-" + p.id, "post", postJson(p, viewer, false))));
        topics.values().stream().filter(t -> lower(str(t, "name")).contains(term)).forEach(t -> out.add(obj("id", "topic-" + str(t, "id"), "topic", t)));
        circles.keySet().stream().filter(id -> lower(str(circles.get(id), "name")).contains(term)).forEach(id -> out.add(obj("id", "space-" + id, "space", circleJson(id, viewer))));
        segments.values().stream().filter(s -> lower(str(s, "title")).contains(term)).forEach(s -> out.add(obj("id", "segment-" + str(s, "id"), "segment", s)));
        return out;
    }

    private JsonObject gallery(Member viewer, int perGroup)
    {
        List<JsonObject> groups = new ArrayList<>();
        String prefix = "/networks/" + networkId();
        List<JsonObject> top = members.values().stream().filter(m -> m != viewer).sorted(Comparator.comparingInt((Member m) -> -followers(m).size()))
                .map(m -> obj("id", "user-" + m.id, "user", memberJson(m))).collect(Collectors.toList());
        addGroup(groups, "top_members", "Top members", prefix + "/members/top", top, perGroup);
        addGroup(groups, "members_near_you", "Members near you", prefix + "/members/near_you",
                near(viewer, m -> true).stream().map(m -> obj("id", "user-" + str(m, "id"), "user", m)).collect(Collectors.toList()), perGroup);
        addGroup(groups, "top_posts", "Popular posts", "", posts.values().stream().filter(p -> visible(p, viewer) && !"event".equals(p.str("type")))
                .sorted(Comparator.comparingLong((Post p) -> -(p.cheers.size() + comments.values().stream().filter(c -> c.postId == p.id).count())))
                .map(p -> obj("id", "post-" + p.id, "post", postJson(p, viewer, false))).collect(Collectors.toList()), perGroup);
        String now = now();
        addGroup(groups, "upcoming_events", "Upcoming events", "", events(p -> p.str("starts_at").compareTo(now) > 0, viewer, true).stream()
                .map(p -> obj("id", "post-" + str(p, "id"), "post", p)).collect(Collectors.toList()), perGroup);
        addGroup(groups, "your_circles", "Your circles", "", circlesOf(viewer, viewer).stream().map(c -> obj("id", "space-" + str(c, "id"), "space", c)).collect(Collectors.toList()), perGroup);
        addGroup(groups, "top_circles", "Top circles", "", circles.keySet().stream().sorted(Comparator.comparingInt(id -> -circleMembers.get(id).size()))
                .map(id -> obj("id", "space-" + id, "space", circleJson(id, viewer))).collect(Collectors.toList()), perGroup);
        addGroup(groups, "topics", "Topics", "", topics.values().stream().map(t -> obj("id", "topic-" + str(t, "id"), "topic", t)).collect(Collectors.toList()), perGroup);
        return list(groups, 0, 0);
    }

    private static void addGroup(List<JsonObject> groups, String id, String label, String moreLink, List<JsonObject> items, int perGroup)
    {
        if (items.isEmpty()) return;
        groups.add(obj("id", id, "label", label, "position", groups.size(), "more_link", items.size() > perGroup ? moreLink : "",
                "items", arr(items.subList(0, Math.min(perGroup, items.size())))));
    }
    //endregion

    //region JSON the app reads
    private JsonObject configJson(Installation i)
    {
        JsonObject c = config.deepCopy();
        c.addProperty("server_time", now());
        c.add("networks", arr(List.of(networkJson())));
        c.add("installation", obj("id", i.id, "idfv", str(i.info, "idfv"), "channel_name", "private-installation-" + i.id));
        return c;
    }

    private JsonObject networkJson()
    {
        JsonObject n = network.deepCopy();
        n.addProperty("member_count", members.size());
        return n;
    }

    private JsonObject memberJson(Member m)
    {
        JsonObject o = obj("id", m.id, "first_name", m.firstName, "last_name", m.lastName, "location", m.location, "short_bio", m.shortBio,
                "updated_at", m.updatedAt, "avatar_url", m.avatarUrl, "role", m.role, "badge", m.badge,
                "follower_count", followers(m).size(), "following_count", m.follows.size(),
                "canned_background_image_id", m.cannedBackgroundImageId, "background_image_url", m.backgroundImageUrl,
                "facebook_profile_link", "", "linkedin_profile_link", "", "website_link", m.websiteLink, "ambassador_level_id", level(m));
        if (m.segmentId != null) o.add("primary_segment", segments.get(m.segmentId));
        Post intro = m.introductionId == null ? null : posts.get(m.introductionId);
        if (intro != null)
        {
            o.add("introduction", obj("id", (int) intro.id, "text", intro.str("text"), "created_at", intro.str("created_at"), "updated_at", intro.str("updated_at"),
                    "last_activity_at", intro.str("updated_at"), "last_edited_at", intro.str("last_edited_at")));
        }
        return o;
    }

    private JsonObject userJson(Member m)
    {
        JsonObject o = memberJson(m);
        JsonArray answered = new JsonArray();
        Map<String, String> rsvps = new LinkedHashMap<>();
        List<Long> cheered = new ArrayList<>(), commented = new ArrayList<>();
        for (Post p : posts.values())
        {
            if (p.deleted) continue;
            JsonObject a = p.answers.get(m.id);
            if (a != null) answered.add(obj("id", str(a, "id"), "post_id", p.id, "choice_id", str(a, "choice_id"), "value", a.get("value")));
            if (p.rsvps.containsKey(m.id)) rsvps.put(String.valueOf(p.id), p.rsvps.get(m.id));
            if (p.cheers.containsKey(m.id)) cheered.add(p.id);
            if (comments.values().stream().anyMatch(c -> c.postId == p.id && c.memberId == m.id)) commented.add(p.id);
        }
        JsonArray emailSettings = seed.getAsJsonArray("email_settings").deepCopy();
        for (JsonElement e : emailSettings) if (m.emailSettings.containsKey(str(e.getAsJsonObject(), "id"))) e.getAsJsonObject().addProperty("value", m.emailSettings.get(str(e.getAsJsonObject(), "id")));
        JsonArray notificationSettings = seed.getAsJsonArray("notification_settings").deepCopy();
        for (JsonElement e : notificationSettings) e.getAsJsonObject().addProperty("value", on(m, str(e.getAsJsonObject(), "id")));
        long referred = members.values().stream().filter(x -> Objects.equals(x.referredBy, m.id)).count();
        int level = level(m);
        String levelName = "";
        for (JsonElement e : network.getAsJsonObject("ambassador_program").getAsJsonArray("levels")) if (e.getAsJsonObject().get("id").getAsInt() == level) levelName = str(e.getAsJsonObject(), "name");
        JsonObject more = obj("email", m.email, "created_at", m.createdAt, "channel_name", channel(m), "latitude", m.latitude, "longitude", m.longitude,
                "cheered_post_ids", cheered, "commented_post_ids", commented, "answered_post_ids", answered,
                "cheered_comment_ids", comments.values().stream().filter(c -> c.cheers.containsKey(m.id)).map(c -> c.id).collect(Collectors.toList()),
                "followed_member_ids", m.follows, "followed_topic_ids", m.topicIds,
                "joined_circles", circles.keySet().stream().filter(id -> circleMembers.get(id).contains(m.id)).collect(Collectors.toList()),
                "unread_notification_count", notificationsOf(m).stream().filter(x -> !x.read).count(),
                "email_settings", emailSettings, "notification_settings", notificationSettings,
                "referral_count", referred, "referral_link", root + "/pages/community.html?ref=" + m.id,
                "ambassador_new_level_reached", level > m.seenLevel,
                "ambassador_host_message", "Thank you for bringing people to " + str(network, "name") + ".",
                "ambassador_congratulation_message", levelName.isEmpty() ? "" : "You reached " + levelName + "!",
                "ambassador_status_message", "You have referred " + referred + " member" + (referred == 1 ? "" : "s") + ".",
                "rsvps_by_event_ids", rsvps);
        more.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    private JsonObject circleJson(int id, Member viewer)
    {
        JsonObject c = circles.get(id).deepCopy();
        Set<Long> in = circleMembers.get(id);
        c.addProperty("member_count", in.size());
        c.addProperty("updated_at", posts.values().stream().filter(p -> !p.deleted && p.tags.contains(id)).map(p -> p.str("updated_at")).max(String::compareTo).orElse(str(network, "updated_at")));
        c.addProperty("is_member", in.contains(viewer.id));
        c.addProperty("has_pending_invite_request", inviteRequests.getOrDefault(id, Set.of()).contains(viewer.id));
        c.addProperty("receive_notifications", in.contains(viewer.id) && !mutedCircles.getOrDefault(id, Set.of()).contains(viewer.id));
        return c;
    }

    private JsonObject tagJson(int id)
    {
        JsonObject t = topics.get(id), c = circles.get(id);
        if (t != null) return obj("id", id, "type", "Topic", "name", str(t, "name"), "color", str(t, "color"), "is_visible", true, "is_secret", false, "is_private", false);
        if (c != null) return obj("id", id, "type", "Circle", "name", str(c, "name"), "color", str(c, "color"), "is_visible", true,
                "is_secret", "secret".equals(str(c, "privacy")), "is_private", !bool(c, "is_public"));
        return null;
    }

    private JsonObject postJson(Post p, Member viewer, boolean allComments)
    {
        JsonObject o = p.data.deepCopy();
        o.addProperty("id", p.id);
        if (str(o, "link").isEmpty()) o.addProperty("link", url() + postLink(p.id));
        o.add("creator", memberJson(members.get(p.creatorId)));
        List<Comment> cs = comments.values().stream().filter(c -> c.postId == p.id).collect(Collectors.toList());
        o.addProperty("comment_count", cs.size());
        o.add("comments", arr(cs.subList(allComments ? 0 : Math.max(0, cs.size() - 3), cs.size()).stream().map(this::commentJson).collect(Collectors.toList())));
        o.addProperty("cheer_count", p.cheers.size());
        o.add("cheers", arr(p.cheers.values().stream().map(this::cheerJson).collect(Collectors.toList())));
        JsonArray tags = new JsonArray();
        for (int id : p.tags)
        {
            JsonObject tag = tagJson(id);
            if (tag != null) tags.add(tag);
            if (topics.containsKey(id) && !o.has("topic")) o.add("topic", topics.get(id));
        }
        o.add("tags", tags);
        if (p.imageId != null) o.addProperty("main_image_url", assets.get(p.imageId).url);
        if (p.linkId != null) o.add("embedded_link", links.get(p.linkId));
        String last = cs.isEmpty() ? p.str("created_at") : cs.get(cs.size() - 1).createdAt;
        o.addProperty("last_activity_at", last);
        o.addProperty("is_trending", p.cheers.size() + cs.size() >= 3);
        if ("poll".equals(p.str("type")))
        {
            o.add("choices", arr(choices(p)));
            o.addProperty("show_poll_results", p.answers.containsKey(viewer.id));
        }
        if ("event".equals(p.str("type")))
        {
            for (String status : new String[]{"yes", "no", "maybe"}) o.addProperty("rsvp_" + status + "_count", p.rsvps.values().stream().filter(status::equals).count());
        }
        return o;
    }

    private JsonObject feedJson(Post p, Member viewer)
    {
        String verb = "introduction".equals(p.str("type")) ? "introduced themselves" : "event".equals(p.str("type")) ? "created an event" : "posted";
        return obj("id", "post-" + p.id, "position", String.valueOf(p.seq), "action_at", p.str("created_at"),
                "story", name(members.get(p.creatorId)) + " " + verb + " $TIME", "user", memberJson(members.get(p.creatorId)), "post", postJson(p, viewer, false));
    }

    private JsonObject commentJson(Comment c)
    {
        return obj("id", c.id, "created_at", c.createdAt, "text", c.text, "image_url", "", "user", memberJson(members.get(c.memberId)),
                "cheer_count", c.cheers.size(), "embedded_link", c.linkId == null ? null : links.get(c.linkId));
    }

    private JsonObject cheerJson(Cheer c)
    {
        return obj("id", c.id, "created_at", c.createdAt, "user", memberJson(members.get(c.memberId)));
    }

    private JsonObject messageJson(Message x)
    {
        return obj("id", x.id, "type", x.type, "user", memberJson(members.get(x.from)), "created_at", x.createdAt, "text", x.text,
                "html_text", x.text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"), "image_url", x.imageUrl, "link", x.imageUrl);
    }

    private JsonObject notificationJson(Notification n)
    {
        Member actor = n.actors.isEmpty() ? null : members.get(n.actors.get(0));
        return obj("id", String.valueOf(n.id), "text", n.text, "avatar_url", actor == null ? "" : actor.avatarUrl, "link", n.link,
                "last_activity_at", n.time, "is_read", n.read);
    }

    private JsonObject assetJson(Asset a)
    {
        return obj("id", a.id, "asset_url", a.url, "original_filename", a.name, "metadata", obj("is_main_image", a.mainImage, "content_kind", "image_file"));
    }
    //endregion

    //region seed and helpers
    private String seedText() throws IOException
    {
        try (InputStream in = RestServer.class.getResourceAsStream("seed.json"))
        {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return new String(Files.readAllBytes(Paths.get("stubs/servers/standin/seed.json")), StandardCharsets.UTF_8);
    }

    private void load(String text)
    {
        seed = (JsonObject) dates(new JsonParser().parse(text));
        config = seed.getAsJsonObject("config");
        network = seed.getAsJsonObject("network");
        for (JsonElement e : seed.getAsJsonArray("topics")) topics.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("segments")) segments.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("circles"))
        {
            JsonObject c = e.getAsJsonObject();
            Set<Long> in = new LinkedHashSet<>();
            for (JsonElement id : c.remove("member_ids").getAsJsonArray()) in.add(id.getAsLong());
            circles.put(c.get("id").getAsInt(), c);
            circleMembers.put(c.get("id").getAsInt(), in);
        }
        for (JsonElement e : seed.getAsJsonArray("members"))
        {
            Member m = SEED_GSON.fromJson(e, Member.class);
            m.updatedAt = m.createdAt;
            if (!e.getAsJsonObject().has("seen_level")) m.seenLevel = Integer.MAX_VALUE;
            members.put(m.id, m);
        }
        List<JsonObject> seeded = new ArrayList<>();
        seed.getAsJsonArray("posts").forEach(e -> seeded.add(e.getAsJsonObject()));
        seeded.sort(Comparator.comparing(p -> str(p, "created_at")));
        for (JsonObject d : seeded)
        {
            Post p = new Post();
            p.id = d.remove("id").getAsLong();
            p.creatorId = d.remove("creator_id").getAsLong();
            p.seq = ++seq;
            if (d.has("tags")) for (JsonElement t : d.remove("tags").getAsJsonArray()) p.tags.add(t.getAsInt());
            if (d.has("cheers")) for (JsonElement id : d.remove("cheers").getAsJsonArray()) p.cheers.put(id.getAsLong(), new Cheer(nextId(), id.getAsLong()));
            if (d.has("rsvps")) d.remove("rsvps").getAsJsonObject().entrySet().forEach(x -> p.rsvps.put(Long.parseLong(x.getKey()), x.getValue().getAsString()));
            if (d.has("answers"))
            {
                for (JsonElement a : d.remove("answers").getAsJsonArray())
                {
                    JsonObject answer = a.getAsJsonObject();
                    p.answers.put(answer.remove("member_id").getAsLong(), obj("id", (int) nextId(), "post_id", p.id, "choice_id", answer.get("choice_id"), "value", answer.has("value") ? answer.get("value") : 0));
                }
            }
            if (d.has("comments"))
            {
                for (JsonElement ce : d.remove("comments").getAsJsonArray())
                {
                    Comment c = new Comment();
                    c.id = ce.getAsJsonObject().get("id").getAsLong();
                    c.postId = p.id;
                    c.memberId = ce.getAsJsonObject().get("creator_id").getAsLong();
                    c.text = str(ce.getAsJsonObject(), "text");
                    c.createdAt = str(ce.getAsJsonObject(), "created_at");
                    comments.put(c.id, c);
                }
            }
            d.addProperty("updated_at", str(d, "created_at"));
            d.addProperty("last_edited_at", "");
            p.data = d;
            posts.put(p.id, p);
            if ("introduction".equals(p.str("type"))) members.get(p.creatorId).introductionId = p.id;
        }
    }

    /** Turns every "+Nh" / "-Nh" string of the seed into the date now plus N hours. */
    private static JsonElement dates(JsonElement e)
    {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(x -> x.setValue(dates(x.getValue())));
        if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, dates(e.getAsJsonArray().get(i)));
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString())
        {
            Matcher m = RELATIVE_DATE.matcher(e.getAsString());
            if (m.matches()) return new JsonPrimitive(DATE.format(Instant.now().plusSeconds(Long.parseLong(m.group(1)) * 3600)));
        }
        return e;
    }

    private JsonObject page(Collection<? extends JsonElement> all, Req r, int defaultPerPage)
    {
        List<JsonElement> items = new ArrayList<>(all);
        int per = r.qi("per_page", defaultPerPage), page = Math.max(1, r.qi("page", 1));
        int from = (int) Math.min(items.size(), (long) (page - 1) * per), to = Math.min(items.size(), from + per);
        return list(items.subList(from, to), from, items.size() - to);
    }

    private static JsonObject list(List<? extends JsonElement> items, int before, int after)
    {
        return obj("items", arr(items), "total_count_before", before, "total_count_after", after);
    }

    private static JsonObject obj(Object... keysAndValues)
    {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2)
        {
            Object value = keysAndValues[i + 1];
            if (value != null) o.add((String) keysAndValues[i], value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        }
        return o;
    }

    private static JsonArray arr(Collection<?> items)
    {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(x instanceof JsonElement ? (JsonElement) x : GSON.toJsonTree(x));
        return a;
    }

    private static JsonObject merge(JsonObject into, JsonObject from)
    {
        JsonObject o = into == null ? new JsonObject() : into;
        from.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    private static String str(JsonObject o, String key)
    {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key)
    {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static String lower(String s)
    {
        return s == null ? "" : s.trim().toLowerCase();
    }

    private static String abbreviate(String s)
    {
        return s.length() > 60 ? s.substring(0, 57) + "..." : s;
    }

    private static String name(Member m)
    {
        return (m.firstName + " " + m.lastName).trim();
    }

    private static String channel(Member m)
    {
        return "private-user-" + m.id;
    }

    private String chatLink(Member from)
    {
        return "/networks/" + networkId() + "/chat/" + from.id + "/messages";
    }

    private String postLink(long postId)
    {
        return "/networks/" + networkId() + "/posts/" + postId;
    }

    private static String now()
    {
        return DATE.format(Instant.now());
    }

    private long nextId()
    {
        return ++nextId;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2)
    {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Map<String, List<String>> parse(String query)
    {
        Map<String, List<String>> out = new HashMap<>();
        if (query == null || query.isEmpty()) return out;
        for (String pair : query.split("&"))
        {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.computeIfAbsent(key, k -> new ArrayList<>()).add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String first(Map<String, List<String>> values, String key)
    {
        List<String> found = values.get(key);
        return found == null || found.isEmpty() ? null : found.get(0);
    }
    //endregion

    //region types
    private interface Handler
    {
        Object handle(Req r) throws Exception;
    }

    private static final class Route
    {
        final String method;
        final Pattern pattern;
        final int auth;
        final Handler handler;
        final boolean fetches;

        Route(String method, Pattern pattern, int auth, Handler handler, boolean fetches)
        {
            this.method = method;
            this.pattern = pattern;
            this.auth = auth;
            this.handler = handler;
            this.fetches = fetches;
        }
    }

    private static final class HttpError extends RuntimeException
    {
        final int status;
        final JsonObject body;

        HttpError(int status, String message)
        {
            this(status, obj("error", message));
        }

        HttpError(int status, JsonObject body)
        {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    /** One request: path groups, query, body, and who sent it. */
    private static final class Req
    {
        final HttpExchange ex;
        final Matcher m;
        final byte[] raw;
        final Map<String, List<String>> query;
        JsonObject body;
        Session session;
        Installation inst;
        Member me;

        Req(HttpExchange ex, Matcher m, byte[] raw)
        {
            this.ex = ex;
            this.m = m;
            this.raw = raw;
            this.query = parse(ex.getRequestURI().getRawQuery());
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }
        long l(String group) { return Long.parseLong(m.group(group)); }
        int i(String group) { return Integer.parseInt(m.group(group)); }
        String q(String key) { return first(query, key); }
        List<String> qs(String key) { return query.getOrDefault(key, List.of()); }
        int qi(String key, int fallback) { return q(key) == null || q(key).isEmpty() ? fallback : Integer.parseInt(q(key)); }
        String s(String key) { return body().has(key) && !body().get(key).isJsonNull() ? body().get(key).getAsString() : null; }
        boolean bool(String key) { return RestServer.bool(body(), key); }
        boolean isMultipart() { return raw.length > 2 && raw[0] == '-' && raw[1] == '-'; }

        JsonObject body()
        {
            if (body == null)
            {
                JsonElement e = raw.length == 0 || isMultipart() ? null : new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
                body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return body;
        }

        /** One part of a multipart body; the boundary is its first line (the app may send two Content-Types). */
        Asset part(String name)
        {
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            String boundary = text.substring(0, text.indexOf("\r\n"));
            for (String chunk : text.split(Pattern.quote(boundary)))
            {
                int headEnd = chunk.indexOf("\r\n\r\n");
                if (headEnd < 0 || !chunk.substring(0, headEnd).contains("name=\"" + name + "\"")) continue;
                String head = chunk.substring(0, headEnd), data = chunk.substring(headEnd + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head), type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                return new Asset(0, data.getBytes(StandardCharsets.ISO_8859_1), type.find() ? type.group(1).trim() : "application/octet-stream", file.find() ? file.group(1) : name);
            }
            return null;
        }
    }

    private static final class Member
    {
        long id;
        String firstName = "", lastName = "", email = "", password;
        boolean confirmed = true, featured;
        String role = "member", badge = "", shortBio = "", location = "", websiteLink = "", avatarUrl = "", backgroundImageUrl = "", cannedBackgroundImageId = "";
        String createdAt = "", updatedAt = "", facebookToken, linkedinToken;
        Integer segmentId;
        Long introductionId, referredBy;
        Double latitude, longitude;
        Set<Integer> topicIds = new LinkedHashSet<>();
        Set<Long> follows = new LinkedHashSet<>();
        Map<String, String> emailSettings = new HashMap<>();
        Map<String, Boolean> notificationSettings = new HashMap<>();
        int seenLevel;
        long lastPostAt;
    }

    private static final class Post
    {
        long id, creatorId, seq;
        JsonObject data;
        List<Integer> tags = new ArrayList<>();
        Long imageId, linkId;
        boolean notifyAll, deleted;
        Map<Long, Cheer> cheers = new LinkedHashMap<>();
        Map<Long, JsonObject> answers = new LinkedHashMap<>();
        Map<Long, String> rsvps = new LinkedHashMap<>();
        Set<Long> hiddenBy = new HashSet<>();

        String str(String key) { return RestServer.str(data, key); }
    }

    private static final class Comment
    {
        long id, postId, memberId;
        String text, createdAt;
        Long linkId;
        Map<Long, Cheer> cheers = new LinkedHashMap<>();
    }

    private static final class Cheer
    {
        final long id, memberId;
        final String createdAt = now();

        Cheer(long id, long memberId)
        {
            this.id = id;
            this.memberId = memberId;
        }
    }

    private static final class Message
    {
        long id, from, to;
        String type, text, imageUrl, createdAt;

        boolean between(long a, long b) { return from == a && to == b || from == b && to == a; }
    }

    private static final class Notification
    {
        long id, memberId;
        String kind, text, link, time;
        boolean read;
        List<Long> actors = new ArrayList<>();
    }

    private static final class Asset
    {
        final long id;
        final byte[] bytes;
        final String mime, name;
        String url;
        boolean mainImage;

        Asset(long id, byte[] bytes, String mime, String name)
        {
            this.id = id;
            this.bytes = bytes;
            this.mime = mime;
            this.name = name;
        }
    }

    private static final class Installation
    {
        int id;
        String token, deviceToken;
        JsonObject info;
    }

    private static final class Session
    {
        String token;
        Member member;
        Installation installation;
    }
    //endregion
}
