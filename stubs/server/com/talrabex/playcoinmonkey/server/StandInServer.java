// Stand-in for the app's HTTP server at BuildConfig.BASE_URL: the wbh/, wbhMain/ and admin/ paths the client
// calls, working on in-memory data. It also serves uploaded files (GET /files/<name>) and answers the reward
// callback of the ad stand-in (GET /reward/verify). Verification codes go to the log instead of an e-mail.
package com.talrabex.playcoinmonkey.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.RequestContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class StandInServer {
    static final int FAIL = 2726297, NICK_FAIL = 10066329;
    static final long COOLDOWN = 60_000;
    static final String LOGIN = "Please log in first", BANNED = "This account is banned", NO_POST = "Post not found",
            NO_TICKET = "Not enough tickets", ADMIN = "Administrators only",
            DESCRIPTION = "Watch a video ad to get 1 ticket. Posting, commenting, replying and refreshing a post's time cost 1 ticket each.";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Comparator<Post> NEWEST = Comparator.<Post>comparingLong(p -> p.time).thenComparingInt(p -> p.id).reversed();

    static class User {
        int id, ticket;
        String email, password, nickname = "", url = "";
        double money;
        boolean banned;
        long rewardAt;
        Set<Integer> blacklist = new HashSet<>();
        List<Integer> collects = new ArrayList<>();
    }

    /** A post; recommendations, notices and warnings use the same record. */
    static class Post {
        int id, author, clicks;
        String title = "", content = "", img = "", type = "1";
        long time;
        boolean banned;
        JsonArray tipOffs = new JsonArray();
    }

    /** A comment on a post (parent 0) or a reply under comment parent. */
    static class Comment {
        int id, post, parent, author;
        String content, replyNickname;
        long time;
    }

    static class Req {
        Map<String, String> p = new HashMap<>();
        String header, token, fileName;
        byte[] file;

        String get(String k) {
            return p.getOrDefault(k, "");
        }
    }

    interface H {
        JsonObject on(Req r, User u);
    }

    static final User NOBODY = new User();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Set<String> admins = new HashSet<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, H> routes = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>(), recs = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final List<Post> warns = new ArrayList<>(), notices = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private final JsonObject version;
    private boolean needTicket = true;
    private int seq;
    private long last;

    private StandInServer(int port, Collection<String> adminEmails) throws IOException {
        adminEmails.forEach(e -> admins.add(key(e)));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        version = obj("version", 4, "versionName", "2.0.3", "forcedUpdate", "0", "url", baseUrl() + "files/app.apk");
        routes();
        http.start();
    }

    /** Binds 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port, Collection<String> adminEmails) throws IOException {
        return new StandInServer(port, adminEmails);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Merges a JSON document into the state (every key optional; posts are listed oldest first):
     * {"settings": {"needTicket": true, "version": {"version": 4, "versionName": "2.0.3", "forcedUpdate": "0", "url": "..."}},
     *  "users": [{"email", "password", "nickname", "ticket", "wb_money", "banned"}],  (an existing e-mail is updated)
     *  "posts": [{"author": email, "title", "content", "clicks", "banned",
     *             "comments": [{"author", "content", "replies": [{"author", "content", "reply_nickname"}]}]}],
     *  "warnings": ["text"], "notices": ["text"], "recommendations": [{"author", "title", "content"}]}
     */
    public synchronized void seed(String json) {
        JsonObject s = JsonParser.parseString(json).getAsJsonObject();
        JsonObject set = s.has("settings") ? s.getAsJsonObject("settings") : new JsonObject();
        if (set.has("needTicket")) needTicket = set.get("needTicket").getAsBoolean();
        if (set.has("version")) set.getAsJsonObject("version").entrySet().forEach(e -> version.add(e.getKey(), e.getValue()));
        for (JsonElement e : each(s, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = byEmail(str(o, "email", ""));
            if (u == null) u = addUser(str(o, "email", ""), "");
            u.password = str(o, "password", u.password);
            u.nickname = str(o, "nickname", u.nickname);
            u.ticket = o.has("ticket") ? o.get("ticket").getAsInt() : u.ticket;
            u.money = o.has("wb_money") ? o.get("wb_money").getAsDouble() : u.money;
            u.banned = o.has("banned") ? o.get("banned").getAsBoolean() : u.banned;
        }
        for (JsonElement e : each(s, "posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = add(posts, who(o).id, str(o, "title", ""), str(o, "content", ""));
            p.clicks = o.has("clicks") ? o.get("clicks").getAsInt() : 0;
            p.banned = o.has("banned") && o.get("banned").getAsBoolean();
            for (JsonElement ce : each(o, "comments")) {
                JsonObject c = ce.getAsJsonObject();
                Comment parent = comment(p.id, 0, who(c).id, str(c, "content", ""), "");
                for (JsonElement re : each(c, "replies")) {
                    JsonObject y = re.getAsJsonObject();
                    comment(p.id, parent.id, who(y).id, str(y, "content", ""), str(y, "reply_nickname", ""));
                }
            }
        }
        for (JsonElement e : each(s, "warnings")) add(warns, e.getAsString());
        for (JsonElement e : each(s, "notices")) add(notices, e.getAsString());
        for (JsonElement e : each(s, "recommendations")) {
            JsonObject o = e.getAsJsonObject();
            add(recs, who(o).id, str(o, "title", ""), str(o, "content", ""));
        }
    }

    /** --port N (default 8284) --admin a@x.com[,b@y.com] --seed file.json */
    public static void main(String[] args) throws Exception {
        int port = 8284;
        List<String> admins = new ArrayList<>();
        String seed = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--admin")) admins.addAll(Arrays.asList(args[i + 1].split(",")));
            else if (args[i].equals("--seed")) seed = args[i + 1];
            else throw new IllegalArgumentException("unknown option " + args[i]);
        }
        StandInServer s = start(port, admins);
        if (seed != null) s.seed(Files.readString(Path.of(seed)));
        System.out.println("Stand-in server at " + s.baseUrl());
    }

    private void routes() {
        routes.put("wbh/code", (r, u) -> {
            User t = byEmail(r.get("mail"));
            if (t == null) return fail("This account does not exist");
            String c = String.format("%06d", random.nextInt(1_000_000));
            codes.put(t.email, c);
            log("code for " + t.email + ": " + c);
            return ok("The verification code has been sent to " + t.email);
        });
        routes.put("wbh/register", (r, u) -> {
            if (r.get("account").isBlank() || r.get("password").isEmpty()) return fail("Please enter an e-mail and a password");
            if (byEmail(r.get("account")) != null) return fail("This e-mail is already registered");
            addUser(r.get("account"), r.get("password"));
            return ok("Registered");
        });
        routes.put("wbh/wbhLogin", (r, u) -> {
            User t = byEmail(r.get("phone"));
            if (t == null || !t.password.equals(r.get("password"))) return fail("Wrong e-mail or password");
            String token = UUID.randomUUID().toString();
            tokens.put(token, t.id);
            return reply(1, list(obj("token", token, "sign", UUID.randomUUID().toString(), "wb_money", t.money)));
        });
        routes.put("wbh/logout", (r, u) -> {
            if (r.token != null) tokens.remove(r.token);
            return ok("Logged out");
        });
        routes.put("wbh/verifyToken", (r, u) -> deny(u) != null ? fail(deny(u)) : ok("OK"));
        routes.put("wbh/userInfo", (r, u) -> {
            if (u == null) return fail(LOGIN);
            long n = posts.values().stream().filter(p -> p.author == u.id).count();
            return reply(1, list(obj("wu_name", u.email, "wb_post_count", n, "wb_collection_count", u.collects.size(),
                    "wb_nickname", u.nickname, "wb_url", u.url, "is_admin", isAdmin(u) ? 1 : 0)));
        });
        routes.put("wbh/forgetPassword", (r, u) -> {
            User t = byEmail(r.get("mail"));
            String c = t == null ? null : codes.get(t.email);
            if (c == null || !c.equals(r.get("verifyCode").trim())) return fail("Wrong verification code");
            if (r.get("newPassword").isEmpty()) return fail("Please enter a new password");
            t.password = r.get("newPassword");
            codes.remove(t.email);
            return ok("Password changed");
        });
        routes.put("wbh/withdraw", (r, u) -> {
            if (u == null) return fail(LOGIN);
            double m;
            try {
                m = Double.parseDouble(r.get("totalPrice"));
            } catch (NumberFormatException e) {
                m = 0;
            }
            if (!(m > 0 && m <= u.money)) return fail("Invalid amount");
            u.money -= m;
            log("withdrawal of " + m + " for " + u.email);
            return ok("Withdrawal of " + m + " requested");
        });

        routes.put("wbhMain/getNeedTicket", (r, u) -> reply(1, needTicket));
        routes.put("wbhMain/getVersion", (r, u) -> reply(1, version));
        routes.put("wbhMain/getTickets", (r, u) -> u == null ? fail(LOGIN) : reply(1, list(obj("ticket", u.ticket,
                "time", Math.max(0, u.rewardAt + COOLDOWN - System.currentTimeMillis()), "description", DESCRIPTION))));
        routes.put("wbhMain/getUserInfo", (r, u) -> {
            User t = byEmail(r.get("email"));
            return t == null ? obj("code", FAIL) : reply(1, obj("wb_nickname", t.nickname, "wb_url", t.url));
        });
        routes.put("wbhMain/updateSimpleUserInfo", (r, u) -> {
            if (u == null) return reply(NICK_FAIL, LOGIN);
            if (r.get("nickname").isBlank()) return reply(NICK_FAIL, "Please enter a nickname");
            u.nickname = r.get("nickname").trim();
            return ok("Nickname changed");
        });
        routes.put("wbhMain/updateUserInfo", (r, u) -> {
            if (u == null) return fail(LOGIN);
            if (r.file == null) return fail("No image received");
            u.url = save(r);
            if (!r.get("nickname").isBlank()) u.nickname = r.get("nickname").trim();
            return reply(0, "Avatar updated");
        });
        routes.put("wbhMain/getPosts", (r, u) -> reply(1, posts(r, feed(p -> visible(u, p)))));
        routes.put("wbhMain/searchPosts", (r, u) -> {
            String k = r.get("keyword").trim().toLowerCase(Locale.ROOT);
            return reply(1, posts(r, feed(p -> visible(u, p) && (p.title + "\n" + p.content).toLowerCase(Locale.ROOT).contains(k))));
        });
        routes.put("wbhMain/myPublish", (r, u) -> u == null ? fail(LOGIN) : reply(1, posts(r, feed(p -> p.author == u.id && !p.banned))));
        routes.put("wbhMain/myBannedPublish", (r, u) -> u == null ? fail(LOGIN) : reply(1, posts(r, feed(p -> p.author == u.id && p.banned))));
        routes.put("wbhMain/myCollect", (r, u) -> {
            if (u == null) return fail(LOGIN);
            List<Post> l = new ArrayList<>();
            for (int i = u.collects.size() - 1; i >= 0; i--) if (!posts.get(u.collects.get(i)).banned) l.add(posts.get(u.collects.get(i)));
            return reply(1, posts(r, l));
        });
        routes.put("wbhMain/handleCollect", (r, u) -> {
            if (u == null) return fail(LOGIN);
            Post p = posts.get(num(r.get("bpId")));
            if (p == null) return fail(NO_POST);
            if (u.collects.remove((Integer) p.id)) return ok("Removed from your collection");
            u.collects.add(p.id);
            return ok("Added to your collection");
        });
        routes.put("wbhMain/addPost", (r, u) -> {
            if (deny(u) != null) return fail(deny(u));
            if (r.get("title").isBlank() || r.get("content").isBlank()) return fail("Please enter a title and content");
            if (!pay(u)) return fail(NO_TICKET);
            Post p = add(posts, u.id, r.get("title"), r.get("content"));
            if (!r.get("postArea").isEmpty()) p.type = r.get("postArea");
            if (r.file != null) p.img = save(r);
            return ok("Posted");
        });
        routes.put("wbhMain/deletePost", (r, u) -> {
            if (u == null) return fail(LOGIN);
            Post p = posts.get(num(r.get("id")));
            if (p == null || p.author != u.id) return fail(NO_POST);
            posts.remove(p.id);
            comments.values().removeIf(c -> c.post == p.id);
            users.values().forEach(x -> x.collects.remove((Integer) p.id));
            return ok("Deleted");
        });
        routes.put("wbhMain/flashTime", (r, u) -> {
            if (u == null) return fail(LOGIN);
            Post p = posts.get(num(r.get("bpId")));
            if (p == null || p.author != u.id) return fail(NO_POST);
            if (!pay(u)) return fail(NO_TICKET);
            p.time = now();
            return ok("The post's time has been refreshed");
        });
        routes.put("wbhMain/incClick", (r, u) -> {
            Post p = posts.get(num(r.get("id")));
            if (p == null) return fail(NO_POST);
            p.clicks++;
            return ok("OK");
        });
        routes.put("wbhMain/getComments", (r, u) -> {
            int bp = num(r.get("bpId"));
            List<Comment> l = comments.values().stream().filter(c -> c.post == bp && c.parent == 0)
                    .sorted(Comparator.comparingInt((Comment c) -> c.id).reversed()).collect(Collectors.toList());
            JsonArray a = new JsonArray();
            for (Comment c : page(r, l)) {
                long n = comments.values().stream().filter(x -> x.parent == c.id).count();
                User w = author(c.author);
                a.add(obj("id", c.id, "bp_id", c.post, "bu_id", c.author, "reply_number", n, "time", time(c.time),
                        "wb_nickname", w.nickname, "wb_url", w.url, "wc_content", c.content));
            }
            return reply(1, a);
        });
        routes.put("wbhMain/getReply", (r, u) -> {
            int id = num(r.get("commentId"));
            JsonArray a = new JsonArray();
            for (Comment c : comments.values()) {
                if (c.parent != id || id <= 0) continue;
                User w = author(c.author);
                a.add(obj("id", c.id, "bp_id", c.post, "bu_id", c.author, "reply_content", c.content,
                        "reply_nickname", c.replyNickname, "time", time(c.time), "wb_nickname", w.nickname, "wb_url", w.url));
            }
            return reply(1, a);
        });
        routes.put("wbhMain/postComment", (r, u) -> {
            if (deny(u) != null) return fail(deny(u));
            Post p = posts.get(num(r.get("bpId")));
            if (p == null || p.banned) return fail(NO_POST);
            if (r.get("wcContent").isBlank()) return fail("Please enter a comment");
            if (!pay(u)) return fail(NO_TICKET);
            comment(p.id, 0, u.id, r.get("wcContent"), "");
            return ok("Commented");
        });
        routes.put("wbhMain/reply", (r, u) -> {
            if (deny(u) != null) return fail(deny(u));
            Comment c = comments.get(num(r.get("commentId")));
            if (c == null || c.parent != 0) return fail("Comment not found");
            if (r.get("replyContent").isBlank()) return fail("Please enter a reply");
            if (!pay(u)) return fail(NO_TICKET);
            comment(c.post, c.id, u.id, r.get("replyContent"), r.get("replyNickname"));
            return ok("Replied");
        });
        routes.put("wbhMain/pullBack", (r, u) -> {
            if (u == null) return fail(LOGIN);
            User t = users.get(num(r.get("wcId")));
            if (t == null || t == u) return fail("User not found");
            u.blacklist.add(t.id);
            return ok(t.nickname + " has been added to your blacklist");
        });
        routes.put("wbhMain/tipOffPost", (r, u) -> {
            if (u == null) return fail(LOGIN);
            Post p = posts.get(num(r.get("id")));
            if (p == null) return fail(NO_POST);
            if (r.get("wrType").isBlank() || r.get("wrReason").isBlank()) return fail("Please choose a type and enter a reason");
            p.tipOffs.add(obj("wr_reason", r.get("wrReason"), "time", time(now()), "wr_type", r.get("wrType")));
            return ok("Reported");
        });
        routes.put("wbhMain/getWarn", (r, u) -> notes(r, warns));
        routes.put("wbhMain/getNotice", (r, u) -> notes(r, notices));
        routes.put("wbhMain/recommendPosts", (r, u) -> {
            JsonArray a = new JsonArray();
            for (Post p : page(r, recs.values().stream().sorted(NEWEST).collect(Collectors.toList()))) {
                User w = author(p.author);
                a.add(obj("id", p.id, "bp_title", p.title, "bp_content", p.content, "imgs", imgs(p), "bp_click_number", p.clicks,
                        "time", time(p.time), "wb_nickname", w.nickname, "wb_url", w.url));
            }
            return reply(1, a);
        });

        admin("addRecommend", (r, u) -> {
            if (r.get("title").isBlank() || r.get("content").isBlank()) return fail("Please enter a title and content");
            Post p = add(recs, u.id, r.get("title"), r.get("content"));
            if (r.file != null) p.img = save(r);
            return ok("Recommendation added");
        });
        admin("deleteRecommend", (r, u) -> recs.remove(num(r.get("id"))) == null ? fail("Recommendation not found") : ok("Deleted"));
        admin("addTicketToUser", (r, u) -> {
            User t = byEmail(r.get("email"));
            int n = num(r.get("ticket"));
            if (t == null) return fail("This account does not exist");
            if (n <= 0) return fail("Invalid number of tickets");
            t.ticket += n;
            return ok(n + " ticket(s) added to " + t.email);
        });
        admin("getTipOffPost", (r, u) -> reply(1, tipOffs(r, feed(p -> !p.banned && p.tipOffs.size() > 0))));
        admin("getBannedPost", (r, u) -> reply(1, tipOffs(r, feed(p -> p.banned))));
        admin("getPostById", (r, u) -> {
            Post p = posts.get(num(r.get("id")));
            return p == null ? fail(NO_POST) : reply(1, post(p));
        });
        admin("bannedPost", (r, u) -> freeze(r, true));
        admin("unBannedPost", (r, u) -> freeze(r, false));
        admin("bannedUser", (r, u) -> {
            User t = users.get(num(r.get("id")));
            if (t == null) return fail("User not found");
            t.banned = true;
            return ok("Account banned");
        });
        admin("addWarn", (r, u) -> r.get("content").isBlank() ? fail("Please enter the content") : ok("Added, id " + add(warns, r.get("content")).id));
        admin("addNotice", (r, u) -> r.get("content").isBlank() ? fail("Please enter the content") : ok("Added, id " + add(notices, r.get("content")).id));
        admin("deleteWarn", (r, u) -> warns.removeIf(n -> n.id == num(r.get("id"))) ? ok("Deleted") : fail("Not found"));
        admin("deleteNotice", (r, u) -> notices.removeIf(n -> n.id == num(r.get("id"))) ? ok("Deleted") : fail("Not found"));

        routes.put("reward/verify", (r, u) -> {
            Integer id = tokens.get(r.get("extra"));
            int n = num(r.get("reward_amount"));
            boolean valid = id != null && r.get("reward_name").equals("Ticket") && n > 0;
            if (valid) {
                User t = users.get(id);
                t.ticket += n;
                t.rewardAt = System.currentTimeMillis();
                log("reward: " + n + " ticket(s) for " + t.email);
            }
            return obj("isValid", valid);
        });
    }

    private void admin(String name, H h) {
        routes.put("admin/" + name, (r, u) -> u == null || !isAdmin(u) ? fail(ADMIN) : h.on(r, u));
    }

    private JsonObject freeze(Req r, boolean banned) {
        Post p = posts.get(num(r.get("id")));
        if (p == null) return fail(NO_POST);
        p.banned = banned;
        return ok(banned ? "Post frozen" : "Post thawed");
    }

    private JsonObject notes(Req r, List<Post> l) {
        JsonArray a = new JsonArray();
        for (int i = l.size() - 1; i >= 0 && !(r.get("getOne").equals("true") && a.size() == 1); i--)
            a.add(obj("id", l.get(i).id, "time", time(l.get(i).time), "content", l.get(i).content));
        return reply(1, a);
    }

    private JsonArray posts(Req r, List<Post> l) {
        JsonArray a = new JsonArray();
        for (Post p : page(r, l)) a.add(post(p));
        return a;
    }

    private JsonObject post(Post p) {
        User w = author(p.author);
        long blockers = users.values().stream().filter(x -> x.blacklist.contains(p.author)).count();
        return obj("id", p.id, "bu_id", p.author, "bp_title", p.title, "bp_content", p.content, "imgs", imgs(p),
                "bp_type", p.type, "bp_sort", "0", "bp_report", p.tipOffs.size(), "bp_click_number", p.clicks,
                "time", time(p.time), "wb_nickname", w.nickname, "wb_url", w.url, "bannedCount", blockers);
    }

    private JsonArray tipOffs(Req r, List<Post> l) {
        JsonArray a = new JsonArray();
        for (Post p : page(r, l)) {
            User w = author(p.author);
            a.add(obj("id", p.id, "title", p.title, "content", p.content, "wb_nickname", w.nickname, "wb_url", w.url,
                    "tipOffCount", p.tipOffs.size(), "tipOffContent", p.tipOffs));
        }
        return a;
    }

    private List<Post> feed(Predicate<Post> f) {
        return posts.values().stream().filter(f).sorted(NEWEST).collect(Collectors.toList());
    }

    private static boolean visible(User u, Post p) {
        return !p.banned && (u == null || !u.blacklist.contains(p.author));
    }

    private static <T> List<T> page(Req r, List<T> l) {
        int size = Math.max(1, r.get("size").isEmpty() ? 10 : num(r.get("size")));
        long from = (Math.max(1, r.get("current").isEmpty() ? 1 : num(r.get("current"))) - 1L) * size;
        return from >= l.size() ? List.of() : l.subList((int) from, (int) Math.min(l.size(), from + size));
    }

    private static JsonArray imgs(Post p) {
        JsonArray a = new JsonArray();
        if (!p.img.isEmpty()) a.add(p.img);
        return a;
    }

    private boolean isAdmin(User u) {
        return admins.contains(u.email);
    }

    /** Why u may not write (post, comment, reply), or null. */
    private static String deny(User u) {
        return u == null ? LOGIN : u.banned ? BANNED : null;
    }

    /** Spends one ticket when tickets are in use; false when there is none. */
    private boolean pay(User u) {
        if (!needTicket) return true;
        if (u.ticket < 1) return false;
        u.ticket--;
        return true;
    }

    private User author(int id) {
        return users.getOrDefault(id, NOBODY);
    }

    private User byEmail(String email) {
        String k = key(email);
        return users.values().stream().filter(u -> u.email.equals(k)).findFirst().orElse(null);
    }

    private User who(JsonObject o) {
        User u = byEmail(str(o, "author", ""));
        if (u == null) throw new IllegalArgumentException("unknown author in seed: " + o);
        return u;
    }

    private User addUser(String email, String password) {
        User u = new User();
        u.id = ++seq;
        u.email = key(email);
        u.password = password;
        u.nickname = u.email.contains("@") ? u.email.substring(0, u.email.indexOf('@')) : u.email;
        users.put(u.id, u);
        return u;
    }

    private Post add(Map<Integer, Post> m, int author, String title, String content) {
        Post p = add(null, content);
        p.author = author;
        p.title = title;
        m.put(p.id, p);
        return p;
    }

    private Post add(List<Post> l, String content) {
        Post p = new Post();
        p.id = ++seq;
        p.content = content;
        p.time = now();
        if (l != null) l.add(p);
        return p;
    }

    private Comment comment(int post, int parent, int author, String content, String replyNickname) {
        Comment c = new Comment();
        c.id = ++seq;
        c.post = post;
        c.parent = parent;
        c.author = author;
        c.content = content;
        c.replyNickname = replyNickname;
        c.time = now();
        comments.put(c.id, c);
        return c;
    }

    /** Keeps an upload and returns the absolute URL it is served at. */
    private String save(Req r) {
        String n = r.fileName == null ? "" : r.fileName.replaceAll("[^A-Za-z0-9._-]", "");
        String name = "f" + (files.size() + 1) + (n.lastIndexOf('.') < 0 ? "" : n.substring(n.lastIndexOf('.')).toLowerCase(Locale.ROOT));
        files.put(name, r.file);
        return baseUrl() + "files/" + name;
    }

    /** Current time in ms, strictly increasing so that newer items sort first. */
    private long now() {
        last = Math.max(last + 1, System.currentTimeMillis());
        return last;
    }

    private void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("files/")) {
                byte[] b;
                synchronized (this) {
                    b = files.get(path.substring(6));
                }
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, b == null ? 404 : 200, b == null ? new byte[0] : b, type == null ? "application/octet-stream" : type);
                return;
            }
            H h = routes.get(path);
            if (h == null) {
                send(ex, 404, new byte[0], "text/plain");
                return;
            }
            Req r = parse(ex);
            JsonObject out;
            synchronized (this) {
                out = h.on(r, caller(r));
            }
            log(ex.getRequestMethod() + " /" + path + " -> " + (out.has("code") ? out.get("code") : out));
            send(ex, 200, GSON.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            log("error: " + e);
            send(ex, 500, new byte[0], "text/plain");
        } finally {
            ex.close();
        }
    }

    /** The user of the form field "token", else of the header "token"; null when neither is a session. */
    private User caller(Req r) {
        for (String t : Arrays.asList(r.get("token"), r.header)) {
            if (t != null && tokens.containsKey(t)) {
                r.token = t;
                return users.get(tokens.get(t));
            }
        }
        return null;
    }

    private static Req parse(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.header = ex.getRequestHeaders().getFirst("token");
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.ISO_8859_1), r.p);
        } else if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            RequestContext ctx = new RequestContext() {
                public String getCharacterEncoding() {
                    return "UTF-8";
                }

                @SuppressWarnings("deprecation")
                public int getContentLength() {
                    return body.length;
                }

                public String getContentType() {
                    return type;
                }

                public InputStream getInputStream() {
                    return new ByteArrayInputStream(body);
                }
            };
            // getItemIterator, as parseRequest is overloaded with a servlet type that is not on the class path
            for (FileItemIterator it = new FileUpload().getItemIterator(ctx); it.hasNext(); ) {
                FileItemStream i = it.next();
                byte[] b = i.openStream().readAllBytes();
                if (i.isFormField()) r.p.put(i.getFieldName(), new String(b, StandardCharsets.UTF_8));
                else if (r.file == null && b.length > 0) {
                    r.file = b;
                    r.fileName = i.getName();
                }
            }
        }
        return r;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, byte[] b, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    static JsonObject ok(String message) {
        return reply(2, message);
    }

    static JsonObject fail(String message) {
        return reply(FAIL, message);
    }

    static JsonObject reply(int code, Object datalist) {
        return obj("code", code, "datalist", datalist);
    }

    /** A JSON object from key/value pairs; numbers and booleans stay JSON numbers and booleans. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, String.valueOf(v));
        }
        return o;
    }

    static JsonArray list(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    static Iterable<JsonElement> each(JsonObject o, String k) {
        return o.has(k) ? o.getAsJsonArray(k) : new JsonArray();
    }

    static String str(JsonObject o, String k, String def) {
        return o.has(k) ? o.get(k).getAsString() : def;
    }

    static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
