/*
 * Keeps the servers' data as plain objects in insertion-ordered maps and lists, and answers API
 * calls from it. open() loads a saved state.json through Gson, or starts empty, and keeps the
 * folder for later saves. handle() runs answer() under the object's lock: answer() picks the API
 * by name, reads parameters through need(), opt() and num(), changes the maps and wraps the result
 * with ok(). save() then rewrites the whole file, but a Refused thrown from answer() skips the
 * save. Counts such as followers, upvotes and comments are not stored; the view methods recompute
 * them on each read. chatSend() and chatEnter(), called by the chat server, share the same lock
 * and rooms.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the state of the app's community, search and tag servers (and the chat server's rooms and records):
 * users, works, comments, upvotes, downloads, follows, blocks, messages, missions, achievements, gems and chat rooms,
 * kept in memory (and in state.json of a folder, when one is given). handle() answers each API the app calls, as
 * {"code":0,"result":...} computed from that state; a refused call throws Refused with its code.
 */
public final class CommunityState {
    /** A refused call: the HTTP status and the body's code. */
    public static final class Refused extends RuntimeException {
        public final int status;
        public final int code;

        Refused(int status, int code, String why) {
            super(why);
            this.status = status;
            this.code = code;
        }
    }

    static final class User {
        String user_id, nickname, thumbnail, information, background, user_name_style, user_frame, medal, device_token;
        boolean vip;
        int exp, sign_in_count, crystal;
        long notifications, timestamp;
        List<String> lock_material_ids = new ArrayList<>();
        Set<String> following = new LinkedHashSet<>();
        Set<String> blocked = new LinkedHashSet<>();
        Map<String, Mission> missions = new LinkedHashMap<>();
        Map<String, Achievement> achievements = new LinkedHashMap<>();
    }

    static final class Work {
        String work_id, user_id, title, information, thumbnail, asset, content_asset, size, type, sub_type, tags,
                challenge_id, ref_work_id, cover, credit_to_user_id;
        boolean pack, is_top;
        double video_duration;
        long timestamp;
        List<String> at_users = new ArrayList<>();
        // a poll: its options, its end, the types each user voted for
        List<String> vote_options;
        long vote_end;
        Map<String, List<String>> votes = new LinkedHashMap<>();
    }

    // the upvotes and downloads of a work or of one of the app's own materials
    static final class Meta {
        Set<String> upvoters = new LinkedHashSet<>();
        Set<String> downloaders = new LinkedHashSet<>();
        int downloads;
    }

    static final class Comment {
        String comment_id, work_id, user_id, content, refer_user_id, refer_user_comment_id, root_comment_id;
        List<String> at_user_ids = new ArrayList<>();
        Set<String> upvoters = new LinkedHashSet<>();
        int reward_crystal;
        boolean deleted;
        long timestamp;
    }

    static final class Message {
        String message_id, to_user_id, from_user_id, work_id, comment_id, challenge_id, content;
        int type, crystal;
        boolean looked;
        long timestamp;
    }

    static final class Mission {
        String mission_id;
        List<Long> timestamps = new ArrayList<>();
        boolean received;
        long received_timestamp;
    }

    static final class Achievement {
        String achievement_id;
        int count;
        Map<Integer, Long> reached = new TreeMap<>();
    }

    static final class Room {
        String room_id, user_id, title;
        boolean is_group, dismissed;
        List<String> members = new ArrayList<>();
        Set<String> former = new LinkedHashSet<>();
        Set<String> muted = new LinkedHashSet<>();
        Map<String, Integer> unread = new HashMap<>();
        List<JsonObject> records = new ArrayList<>();
        long timestamp;
    }

    // what is kept, as state.json holds it
    Map<String, User> users = new LinkedHashMap<>();
    Map<String, Work> works = new LinkedHashMap<>();
    Map<String, Meta> metas = new LinkedHashMap<>();
    Map<String, Comment> comments = new LinkedHashMap<>();
    List<Message> messages = new ArrayList<>();
    Map<String, Room> rooms = new LinkedHashMap<>();
    // challenges (and polls) are made by the community's staff: only state.json, or staff(), brings them
    List<JsonObject> challenges = new ArrayList<>();
    Map<String, List<Integer>> achievement_stages = new HashMap<>();
    List<Map<String, String>> reports = new ArrayList<>();
    long next_id;

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private transient Path folder;

    /** The state kept in folder/state.json (made there on the first change), or an empty one without a folder. */
    public static CommunityState open(Path folder) throws IOException {
        CommunityState state = new CommunityState();
        if (folder != null && Files.exists(folder.resolve("state.json"))) {
            state = GSON.fromJson(Files.readString(folder.resolve("state.json")), CommunityState.class);
        }
        state.folder = folder;
        return state;
    }

    private void save() {
        if (folder == null) {
            return;
        }
        try {
            Files.createDirectories(folder);
            Files.write(folder.resolve("state.json"), GSON.toJson(this).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A challenge the community's staff open ({"challenge_id","title",...}), as state.json brings it. */
    public synchronized void addChallenge(String challenge) {
        challenges.add(GSON.fromJson(challenge, JsonObject.class));
        save();
    }

    /** The community's staff make a work a poll: its options, open for the seconds. */
    public synchronized void openPoll(String workID, long seconds, String... options) {
        Work w = work(workID);
        w.vote_options = new ArrayList<>(Arrays.asList(options));
        w.vote_end = System.currentTimeMillis() + seconds * 1000;
        save();
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.add("result", result);
        return body;
    }

    private static JsonObject done() {
        return ok(new JsonObject());
    }

    private String id(String prefix) {
        return prefix + (++next_id);
    }

    private static Refused refused(int code, String why) {
        return new Refused(code == 1 ? 404 : 400, code, why);
    }

    private static String need(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.isEmpty() || "null".equals(value)) {
            throw refused(4, "missing " + name);
        }
        return value;
    }

    private static String opt(Map<String, String> p, String name) {
        String value = p.get(name);
        return value == null || value.isEmpty() || "null".equals(value) || "none".equals(value) ? null : value;
    }

    private static int num(Map<String, String> p, String name, int fallback) {
        try {
            return p.containsKey(name) ? (int) Double.parseDouble(p.get(name)) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<String> ids(String joined) {
        return joined == null || joined.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.split("\\|")));
    }

    private User user(String id) {
        User user = id == null ? null : users.get(id);
        if (user == null) {
            throw refused(1, "no user " + id);
        }
        return user;
    }

    private Work work(String id) {
        Work work = works.get(id);
        if (work == null) {
            throw refused(1, "no work " + id);
        }
        return work;
    }

    private Room room(String id) {
        Room room = id == null ? null : rooms.get(id);
        if (room == null || room.dismissed) {
            throw refused(1, "no room " + id);
        }
        return room;
    }

    private Meta meta(String id) {
        return metas.computeIfAbsent(id, key -> new Meta());
    }

    private static <T> JsonArray page(List<T> items, Map<String, String> p, java.util.function.Function<T, JsonElement> view) {
        int from = Math.max(0, num(p, "location", 0));
        int length = num(p, "length", items.size());
        JsonArray array = new JsonArray();
        for (int i = from; i < items.size() && i < from + length; i++) {
            array.add(view.apply(items.get(i)));
        }
        return array;
    }

    private boolean blocks(String userID, String otherID) {
        User user = userID == null ? null : users.get(userID);
        return user != null && user.blocked.contains(otherID);
    }

    // where a found item goes: full when its text holds the words, partial when it holds one of them, else nowhere
    private static JsonArray match(String text, String word, JsonArray full, JsonArray partial) {
        String lower = text.toLowerCase(Locale.ROOT);
        if (lower.contains(word)) {
            return full;
        }
        return Arrays.stream(word.split("\\s+")).anyMatch(part -> part.length() > 1 && lower.contains(part)) ? partial : null;
    }

    private static String optString(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : "";
    }

    /**
     * The materials of a list of the app's own catalogue (texture_material_v1, melon_mods_v1), once each: read from the
     * data the app downloads (craftmods.storage.dir, else stubs/server/storage), through its index, as the app reads it.
     */
    private static List<JsonObject> catalogue(String name) {
        String dir = System.getProperty("craftmods.storage.dir");
        Path product = Path.of(dir == null || dir.isEmpty() ? "stubs/server/storage" : dir, "public", "json", "product");
        Map<String, JsonObject> materials = new LinkedHashMap<>();
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(Arrays.copyOf("YOUR_AES_KEY".getBytes(StandardCharsets.UTF_8), 16), "AES"));
            String names = new String(cipher.doFinal(Files.readAllBytes(product.resolve("index"))), StandardCharsets.UTF_8);
            JsonObject index = GSON.fromJson(names, JsonObject.class);
            if (!index.has(name)) {
                return new ArrayList<>();
            }
            JsonArray categories = GSON.fromJson(Files.readString(product.resolve(index.get(name).getAsString())), JsonArray.class);
            for (JsonElement category : categories) {
                JsonArray list = category.getAsJsonObject().getAsJsonArray("materials");
                for (int i = 0; list != null && i < list.size(); i++) {
                    JsonObject material = list.get(i).getAsJsonObject();
                    materials.putIfAbsent(material.get("id").getAsString(), material);
                }
            }
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("the catalogue " + name + " can't be read from " + product, e);
        }
        return new ArrayList<>(materials.values());
    }

    // ---- what the app reads: a user, a work, a comment, a message, a room, as the viewer sees them

    JsonObject userView(User u, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.user_id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("thumbnail", u.thumbnail);
        o.addProperty("information", u.information);
        o.addProperty("background", u.background);
        o.addProperty("user_name_style", u.user_name_style);
        o.addProperty("user_frame", u.user_frame);
        o.addProperty("medal", u.medal);
        o.addProperty("vip", u.vip);
        o.addProperty("exp", u.exp);
        o.addProperty("notifications", u.notifications);
        o.addProperty("sign_in_count", u.sign_in_count);
        o.addProperty("timestamp", u.timestamp);
        o.addProperty("following", u.following.size());
        o.addProperty("followers", users.values().stream().filter(f -> f.following.contains(u.user_id)).count());
        o.addProperty("upvotes", works.values().stream().filter(w -> u.user_id.equals(w.user_id))
                .mapToInt(w -> meta(w.work_id).upvoters.size()).sum());
        User viewing = viewer == null ? null : users.get(viewer);
        o.addProperty("followed", viewing != null && viewing.following.contains(u.user_id));
        o.addProperty("ca_blocked", viewing != null && viewing.blocked.contains(u.user_id));
        return o;
    }

    private JsonElement userView(String id, String viewer) {
        User user = id == null ? null : users.get(id);
        return user == null ? null : userView(user, viewer);
    }

    private JsonArray userViews(Collection<String> ids, String viewer) {
        JsonArray array = new JsonArray();
        for (String id : ids) {
            if (users.containsKey(id)) {
                array.add(userView(users.get(id), viewer));
            }
        }
        return array;
    }

    private int commentCount(String workID) {
        return (int) comments.values().stream().filter(c -> workID.equals(c.work_id) && !c.deleted).count();
    }

    private JsonObject challenge(String id) {
        for (JsonObject challenge : challenges) {
            if (challenge.has("challenge_id") && challenge.get("challenge_id").getAsString().equals(id)) {
                return challenge;
            }
        }
        return null;
    }

    JsonObject workView(Work w, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("work_id", w.work_id);
        o.add("user", userView(w.user_id, viewer));
        o.addProperty("title", w.title);
        o.addProperty("information", w.information);
        o.addProperty("thumbnail", w.thumbnail);
        o.addProperty("asset", w.asset);
        o.addProperty("content_asset", w.content_asset);
        o.addProperty("size", w.size);
        o.addProperty("type", w.type);
        o.addProperty("sub_type", w.sub_type);
        o.addProperty("package", w.pack);
        o.addProperty("is_top", w.is_top);
        o.addProperty("video_duration", w.video_duration);
        o.addProperty("timestamp", w.timestamp);
        o.add("at_users", userViews(w.at_users, viewer));
        o.add("credit_to_users", userViews(w.credit_to_user_id == null ? List.of() : List.of(w.credit_to_user_id), viewer));
        o.addProperty("is_vote", w.vote_options != null);
        o.addProperty("challenge_id", w.challenge_id);
        JsonObject challenge = w.challenge_id == null ? null : challenge(w.challenge_id);
        if (challenge != null && challenge.has("title")) {
            o.add("challenge_title", challenge.get("title"));
        }
        Meta meta = meta(w.work_id);
        o.addProperty("upvotes", meta.upvoters.size());
        o.addProperty("downloads", meta.downloads);
        o.addProperty("comments", commentCount(w.work_id));
        o.addProperty("upvoted", meta.upvoters.contains(viewer));
        o.addProperty("user_upvote", meta.upvoters.contains(viewer) ? 1 : 0);
        o.addProperty("user_download", meta.downloaders.contains(viewer) ? 1 : 0);
        return o;
    }

    private JsonObject commentView(Comment c, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("comment_id", c.comment_id);
        o.add("user", userView(c.user_id, viewer));
        o.addProperty("content", c.content);
        o.add("at_users", userViews(c.at_user_ids, viewer));
        o.add("refer_user", userView(c.refer_user_id, viewer));
        o.addProperty("refer_user_comment_id", c.refer_user_comment_id);
        o.addProperty("root_comment_id", c.root_comment_id);
        o.addProperty("reward_crystal", c.reward_crystal);
        o.addProperty("upvotes", c.upvoters.size());
        o.addProperty("upvoted", c.upvoters.contains(viewer));
        o.addProperty("deleted", c.deleted);
        o.addProperty("blocked", blocks(viewer, c.user_id));
        o.addProperty("timestamp", c.timestamp);
        return o;
    }

    // the server's message groups: 0 comments, 1 likes, 2 mentions, 3 news (system), 4 follows; 5 is the chats
    private static int group(int type) {
        switch (type) {
            case 1: return 0;
            case 0: case 3: return 1;
            case 4: case 5: case 15: return 2;
            case 2: return 4;
            default: return 3;
        }
    }

    private JsonObject messageView(Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("message_id", m.message_id);
        o.addProperty("type", String.valueOf(m.type));
        o.add("user", userView(m.from_user_id, m.to_user_id));
        Work work = m.work_id == null ? null : works.get(m.work_id);
        o.add("work", work == null ? null : workView(work, m.to_user_id));
        Comment comment = m.comment_id == null ? null : comments.get(m.comment_id);
        o.add("comment", comment == null ? null : commentView(comment, m.to_user_id));
        o.add("challenge", m.challenge_id == null ? null : challenge(m.challenge_id));
        o.addProperty("content", m.content);
        o.addProperty("crystal", m.crystal);
        o.addProperty("looked", m.looked);
        o.addProperty("timestamp", m.timestamp);
        return o;
    }

    // a notice for another user of what `from` did; none for oneself or from a user they blocked
    private void notify(String to, String from, int type, String workID, String commentID, String content, int crystal) {
        if (to == null || to.equals(from) || !users.containsKey(to) || blocks(to, from)) {
            return;
        }
        Message m = new Message();
        m.message_id = id("m");
        m.to_user_id = to;
        m.from_user_id = from;
        m.type = type;
        m.work_id = workID;
        m.comment_id = commentID;
        m.content = content;
        m.crystal = crystal;
        m.timestamp = System.currentTimeMillis();
        messages.add(m);
    }

    private JsonObject roomView(Room r, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("room_id", r.room_id);
        o.addProperty("user_id", r.user_id);
        // the app reads a room's title as a string that may be empty
        o.addProperty("title", r.title == null ? "" : r.title);
        o.addProperty("is_group", r.is_group);
        o.add("users", userViews(r.members, viewer));
        List<String> others = r.members.stream().filter(id -> !id.equals(viewer)).collect(Collectors.toList());
        JsonArray otherIDs = new JsonArray();
        others.forEach(otherIDs::add);
        o.add("other_user_ids", otherIDs);
        o.add("other_users", userViews(others, viewer));
        o.addProperty("is_mute", r.muted.contains(viewer));
        o.addProperty("count", r.unread.getOrDefault(viewer, 0));
        o.addProperty("timestamp", r.timestamp);
        if (!r.records.isEmpty()) {
            JsonObject last = r.records.get(r.records.size() - 1);
            o.add("content", last.get("content"));
            o.add("content_user_id", last.get("user_id"));
            o.add("message_id", last.get("message_id"));
            o.add("message_type", last.get("type"));
        }
        return o;
    }

    private JsonObject missionView(Mission m) {
        JsonObject o = GSON.toJsonTree(m).getAsJsonObject();
        o.addProperty("timestamp", System.currentTimeMillis());
        return o;
    }

    private JsonObject achievementView(Achievement a) {
        JsonObject o = new JsonObject();
        o.addProperty("achievement_id", a.achievement_id);
        o.addProperty("count", a.count);
        JsonArray stages = new JsonArray();
        List<Integer> levels = achievement_stages.getOrDefault(a.achievement_id, List.of());
        for (Map.Entry<Integer, Long> reached : a.reached.entrySet()) {
            JsonObject stage = new JsonObject();
            stage.addProperty("stage", reached.getKey());
            stage.addProperty("timestamp", reached.getValue());
            // the share of the users who reached it
            int level = reached.getKey() < levels.size() ? levels.get(reached.getKey()) : Integer.MAX_VALUE;
            long reachedBy = users.values().stream().filter(u -> u.achievements.containsKey(a.achievement_id)
                    && u.achievements.get(a.achievement_id).count >= level).count();
            stage.addProperty("percent", 100.0 * reachedBy / Math.max(1, users.size()));
            stages.add(stage);
        }
        o.add("stages", stages);
        return o;
    }

    private JsonArray works(Predicate<Work> which, Comparator<Work> order, Map<String, String> p, String viewer) {
        List<Work> found = works.values().stream().filter(which).filter(w -> !blocks(viewer, w.user_id))
                .sorted(order).collect(Collectors.toList());
        return page(found, p, w -> workView(w, viewer));
    }

    private static final Comparator<Work> NEWEST = Comparator.comparingLong((Work w) -> w.timestamp).reversed();

    // ---- the APIs

    /** The body answering the app's call of api with these parameters. */
    public synchronized String handle(String api, Map<String, String> p) {
        JsonObject body = answer(api, p);
        save();
        return body.toString();
    }

    private JsonObject answer(String api, Map<String, String> p) {
        long now = System.currentTimeMillis();
        switch (api) {
            // users
            case "ca_user_signin": {
                String id = need(p, "user_id");
                User user = users.get(id);
                if (user == null) {
                    user = new User();
                    user.user_id = id;
                    user.nickname = opt(p, "nickname");
                    user.thumbnail = opt(p, "thumbnail");
                    user.timestamp = now;
                    users.put(id, user);
                }
                user.sign_in_count++;
                return ok(userView(user, id));
            }
            case "ca_user":
                return ok(userView(user(need(p, "user_id")), opt(p, "follower_user_id")));
            case "ca_user_update": {
                User user = user(need(p, "user_id"));
                user.vip = "true".equals(p.get("vip"));
                user.notifications = num(p, "notifications", (int) user.notifications);
                if (p.containsKey("nickname")) {
                    user.nickname = opt(p, "nickname");
                }
                if (p.containsKey("thumbnail")) {
                    user.thumbnail = opt(p, "thumbnail");
                }
                if (p.containsKey("information")) {
                    user.information = opt(p, "information");
                }
                if (p.containsKey("background")) {
                    user.background = opt(p, "background");
                }
                user.user_name_style = opt(p, "user_name_style");
                user.user_frame = opt(p, "user_frame");
                user.medal = opt(p, "medal");
                if (p.containsKey("device_token")) {
                    user.device_token = opt(p, "device_token");
                }
                return ok(userView(user, user.user_id));
            }
            case "ca_update_device_token":
                user(need(p, "user_id")).device_token = opt(p, "device_token");
                return done();
            case "ca_delete_account": {
                String id = user(need(p, "user_id")).user_id;
                users.remove(id);
                Set<String> gone = works.values().stream().filter(w -> id.equals(w.user_id)).map(w -> w.work_id).collect(Collectors.toSet());
                works.keySet().removeAll(gone);
                comments.values().removeIf(c -> id.equals(c.user_id) || gone.contains(c.work_id));
                messages.removeIf(m -> id.equals(m.to_user_id) || id.equals(m.from_user_id));
                for (User other : users.values()) {
                    other.following.remove(id);
                    other.blocked.remove(id);
                }
                for (Meta meta : metas.values()) {
                    meta.upvoters.remove(id);
                    meta.downloaders.remove(id);
                }
                for (Room room : rooms.values()) {
                    room.members.remove(id);
                }
                return done();
            }
            case "ca_operation_users": {
                List<User> all = new ArrayList<>(users.values());
                all.sort(Comparator.comparingLong((User u) -> u.timestamp).reversed());
                return ok(page(all, p, u -> userView(u, null)));
            }
            // follows and blocks
            case "ca_follow": {
                User user = user(need(p, "user_id"));
                String followed = user(need(p, "following_user_id")).user_id;
                if (user.following.add(followed)) {
                    notify(followed, user.user_id, 2, null, null, null, 0);
                }
                return done();
            }
            case "ca_unfollow":
                user(need(p, "user_id")).following.remove(need(p, "following_user_id"));
                return done();
            case "ca_follow_relation": {
                JsonObject result = new JsonObject();
                result.addProperty("has_follow", user(need(p, "user_id")).following.contains(need(p, "following_user_id")));
                return ok(result);
            }
            case "ca_user_followers": {
                String id = user(need(p, "follow_id")).user_id;
                List<String> followers = users.values().stream().filter(u -> u.following.contains(id))
                        .map(u -> u.user_id).collect(Collectors.toList());
                return ok(page(followers, p, f -> userView(users.get(f), opt(p, "user_id"))));
            }
            case "ca_user_following":
                return ok(page(new ArrayList<>(user(need(p, "follow_id")).following), p,
                        f -> userView(users.get(f), opt(p, "user_id"))));
            case "ca_user_friends": {
                User user = user(need(p, "user_id"));
                Set<String> friends = new LinkedHashSet<>(user.following);
                users.values().stream().filter(u -> u.following.contains(user.user_id)).forEach(u -> friends.add(u.user_id));
                friends.removeAll(user.blocked);
                return ok(userViews(friends, user.user_id));
            }
            case "ca_block": {
                User user = user(need(p, "user_id"));
                user.blocked.add(user(need(p, "block_user_id")).user_id);
                return done();
            }
            case "ca_unblock":
                user(need(p, "user_id")).blocked.remove(need(p, "block_user_id"));
                return done();
            case "ca_block_list": {
                User user = user(need(p, "user_id"));
                return ok(userViews(user.blocked, user.user_id));
            }
            // works
            case "ca_publish_work": {
                User user = user(need(p, "user_id"));
                Work w = new Work();
                w.work_id = id("w");
                w.user_id = user.user_id;
                w.thumbnail = need(p, "thumbnail");
                w.asset = need(p, "asset");
                w.title = opt(p, "title");
                w.information = opt(p, "information");
                w.content_asset = opt(p, "content_asset");
                w.size = opt(p, "size");
                String type = p.getOrDefault("type", "addon");
                w.type = type.startsWith("skin") ? "0" : type.equals("post") ? "3" : type.equals("sound") ? "4" : type.equals("map") ? "5" : "1";
                w.pack = type.equals("skinpack") || "1".equals(p.get("package"));
                w.sub_type = String.valueOf(num(p, "sub_type", 0));
                w.tags = opt(p, "tags");
                w.challenge_id = opt(p, "challenge_id");
                w.ref_work_id = opt(p, "ref_work_id");
                w.cover = opt(p, "cover");
                try {
                    w.video_duration = Double.parseDouble(p.getOrDefault("video_duration", p.getOrDefault("sound_duration", "0")));
                } catch (NumberFormatException e) {
                    w.video_duration = 0;
                }
                w.credit_to_user_id = users.containsKey(opt(p, "credit_to_user_id")) ? p.get("credit_to_user_id") : null;
                w.timestamp = now;
                // "@user_id" in the text names a user
                Matcher at = Pattern.compile("@(\\S+)").matcher(w.information == null ? "" : w.information);
                while (at.find()) {
                    if (users.containsKey(at.group(1)) && !w.at_users.contains(at.group(1))) {
                        w.at_users.add(at.group(1));
                    }
                }
                works.put(w.work_id, w);
                for (String mentioned : w.at_users) {
                    notify(mentioned, user.user_id, 4, w.work_id, null, null, 0);
                }
                notify(w.credit_to_user_id, user.user_id, 15, w.work_id, null, null, 0);
                return ok(workView(w, user.user_id));
            }
            case "ca_user_remove_work": {
                User user = user(need(p, "user_id"));
                Work w = work(need(p, "work_id"));
                if (!user.user_id.equals(w.user_id)) {
                    throw refused(2, "not the author");
                }
                works.remove(w.work_id);
                comments.values().removeIf(c -> w.work_id.equals(c.work_id));
                messages.removeIf(m -> w.work_id.equals(m.work_id));
                return done();
            }
            case "ca_top_work":
                work(need(p, "work_id")).is_top = num(p, "type", 0) == 1;
                return done();
            case "ca_works": {
                String viewer = opt(p, "user_id");
                if (!"popular".equals(p.get("sort"))) {
                    return ok(works(w -> true, NEWEST, p, viewer));
                }
                long[] days = {0, 7, 30, 91, 365};
                int dimension = Math.max(0, Math.min(4, num(p, "time_dimension", 0)));
                long since = dimension == 0 ? 0 : now - days[dimension] * 86400000L;
                Comparator<Work> popular = Comparator.comparingInt((Work w) -> meta(w.work_id).upvoters.size())
                        .thenComparingInt(w -> meta(w.work_id).downloads).reversed().thenComparing(NEWEST);
                return ok(works(w -> w.timestamp >= since, popular, p, viewer));
            }
            case "ca_user_works": {
                String id = user(need(p, "user_id")).user_id;
                Comparator<Work> pinnedFirst = Comparator.comparing((Work w) -> !w.is_top).thenComparing(NEWEST);
                return ok(works(w -> id.equals(w.user_id), pinnedFirst, p, opt(p, "relation_user_id")));
            }
            case "ca_user_following_works": {
                User user = user(need(p, "user_id"));
                return ok(works(w -> user.following.contains(w.user_id), NEWEST, p, user.user_id));
            }
            case "ca_challenges": {
                JsonArray list = new JsonArray();
                for (JsonObject challenge : challenges) {
                    JsonObject view = challenge.deepCopy();
                    String id = challenge.get("challenge_id").getAsString();
                    view.addProperty("works_num", works.values().stream().filter(w -> id.equals(w.challenge_id)).count());
                    list.add(view);
                }
                return ok(list);
            }
            case "ca_challenge_works": {
                String id = need(p, "challenge_id");
                JsonObject challenge = challenge(id);
                if (challenge == null) {
                    throw refused(1, "no challenge " + id);
                }
                JsonObject result = new JsonObject();
                result.add("challenge", challenge);
                result.add("works", works(w -> id.equals(w.challenge_id), NEWEST, p, opt(p, "user_id")));
                return ok(result);
            }
            case "ca_official_works": {
                // the counts of the app's own materials (ids that are no community work)
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Meta> entry : metas.entrySet()) {
                    if (!works.containsKey(entry.getKey())) {
                        JsonObject meta = new JsonObject();
                        meta.addProperty("material_id", entry.getKey());
                        meta.addProperty("total_download", entry.getValue().downloads);
                        meta.addProperty("total_upvote", entry.getValue().upvoters.size());
                        meta.addProperty("total_comment", commentCount(entry.getKey()));
                        list.add(meta);
                    }
                }
                return ok(list);
            }
            case "ca_like": {
                User user = user(need(p, "user_id"));
                String id = need(p, "work_id");
                if (meta(id).upvoters.add(user.user_id) && works.containsKey(id)) {
                    notify(works.get(id).user_id, user.user_id, 0, id, null, null, 0);
                }
                return done();
            }
            case "ca_unlike":
                meta(need(p, "work_id")).upvoters.remove(user(need(p, "user_id")).user_id);
                return done();
            case "ca_work_download": {
                Meta meta = meta(need(p, "work_id"));
                meta.downloads += num(p, "downloads", 1);
                if (opt(p, "user_id") != null) {
                    meta.downloaders.add(p.get("user_id"));
                }
                return done();
            }
            case "ca_vote_info": {
                Work w = work(need(p, "work_id"));
                if (w.vote_options == null) {
                    throw refused(1, "no poll on " + w.work_id);
                }
                JsonObject vote = new JsonObject();
                JsonArray options = new JsonArray();
                for (String text : w.vote_options) {
                    JsonObject option = new JsonObject();
                    option.addProperty("text", text);
                    option.addProperty("count", w.votes.values().stream().filter(v -> v.contains(text)).count());
                    options.add(option);
                }
                vote.add("options", options);
                vote.add("voted_types", GSON.toJsonTree(w.votes.getOrDefault(opt(p, "user_id"), List.of())));
                vote.addProperty("remaining_seconds", Math.max(0, (w.vote_end - now) / 1000));
                return ok(vote);
            }
            case "ca_vote": {
                User user = user(need(p, "user_id"));
                Work w = work(need(p, "work_id"));
                if (w.vote_options == null || w.vote_end < now || w.votes.containsKey(user.user_id)) {
                    throw refused(2, "no vote");
                }
                w.votes.put(user.user_id, ids(need(p, "types")));
                return done();
            }
            case "ca_report": {
                Map<String, String> report = new LinkedHashMap<>(p);
                report.put("timestamp", String.valueOf(now));
                reports.add(report);
                return done();
            }
            // comments and the gems given with them
            case "ca_work_comments_v1": {
                String workID = need(p, "work_id");
                String viewer = opt(p, "user_id");
                List<Comment> roots = comments.values().stream().filter(c -> workID.equals(c.work_id) && c.root_comment_id == null)
                        .filter(c -> !c.deleted || comments.values().stream().anyMatch(r -> c.comment_id.equals(r.root_comment_id) && !r.deleted))
                        .collect(Collectors.toList());
                int sort = num(p, "sort", 0);
                Comparator<Comment> newest = Comparator.comparingLong((Comment c) -> c.timestamp).reversed();
                roots.sort(sort == 2 ? newest.reversed()
                        : sort == 1 ? Comparator.comparingInt((Comment c) -> c.upvoters.size()).reversed().thenComparing(newest) : newest);
                return ok(page(roots, p, c -> {
                    JsonObject view = commentView(c, viewer);
                    JsonArray replies = new JsonArray();
                    comments.values().stream().filter(r -> c.comment_id.equals(r.root_comment_id) && !r.deleted)
                            .forEach(r -> replies.add(commentView(r, viewer)));
                    view.add("sub_comments", replies);
                    return view;
                }));
            }
            case "ca_user_comment_work": {
                User user = user(need(p, "user_id"));
                Comment c = new Comment();
                c.comment_id = id("c");
                c.work_id = need(p, "work_id");
                c.user_id = user.user_id;
                c.content = need(p, "content");
                c.refer_user_id = opt(p, "refer_user_id");
                c.refer_user_comment_id = opt(p, "refer_user_comment_id");
                c.root_comment_id = opt(p, "root_comment_id");
                c.at_user_ids = ids(opt(p, "at_user_ids"));
                c.reward_crystal = Math.max(0, num(p, "reward_crystal", 0));
                c.timestamp = now;
                Work w = works.get(c.work_id);
                String author = w == null ? null : w.user_id;
                if (c.reward_crystal > 0) {
                    if (author == null || user.crystal < c.reward_crystal) {
                        throw refused(3, "not enough gems");
                    }
                    user.crystal -= c.reward_crystal;
                    notify(author, user.user_id, 10, c.work_id, c.comment_id,
                            user.nickname + " gave your work " + c.reward_crystal + " gems", c.reward_crystal);
                }
                comments.put(c.comment_id, c);
                notify(c.refer_user_id, user.user_id, 1, c.work_id, c.comment_id, null, 0);
                if (author != null && !author.equals(c.refer_user_id)) {
                    notify(author, user.user_id, 1, c.work_id, c.comment_id, null, 0);
                }
                for (String mentioned : c.at_user_ids) {
                    notify(mentioned, user.user_id, 5, c.work_id, c.comment_id, null, 0);
                }
                return ok(commentView(c, user.user_id));
            }
            case "ca_user_remove_comment": {
                Comment c = comments.get(need(p, "comment_id"));
                if (c == null) {
                    throw refused(1, "no comment");
                }
                c.deleted = true;
                return done();
            }
            case "ca_like_comment":
            case "ca_unlike_comment": {
                User user = user(need(p, "user_id"));
                Comment c = comments.get(need(p, "comment_id"));
                if (c == null) {
                    throw refused(1, "no comment");
                }
                if (api.equals("ca_unlike_comment")) {
                    c.upvoters.remove(user.user_id);
                } else if (c.upvoters.add(user.user_id)) {
                    notify(c.user_id, user.user_id, 3, c.work_id, c.comment_id, null, 0);
                }
                return done();
            }
            case "ca_work_reward": {
                String workID = need(p, "work_id");
                Map<String, Integer> given = new LinkedHashMap<>();
                comments.values().stream().filter(c -> workID.equals(c.work_id) && c.reward_crystal > 0 && users.containsKey(c.user_id))
                        .forEach(c -> given.merge(c.user_id, c.reward_crystal, Integer::sum));
                List<Map.Entry<String, Integer>> ranked = new ArrayList<>(given.entrySet());
                ranked.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
                JsonObject reward = new JsonObject();
                reward.addProperty("work_id", workID);
                reward.addProperty("count", given.values().stream().mapToInt(Integer::intValue).sum());
                reward.add("rewards", page(ranked, p, e -> {
                    JsonObject one = new JsonObject();
                    one.add("user", userView(users.get(e.getKey()), opt(p, "user_id")));
                    one.addProperty("crystal", e.getValue());
                    return one;
                }));
                return ok(reward);
            }
            // the user's messages
            case "ca_messages_v1": {
                String id = user(need(p, "user_id")).user_id;
                int group = num(p, "type", 0);
                List<Message> mine = messages.stream().filter(m -> id.equals(m.to_user_id) && group(m.type) == group)
                        .sorted(Comparator.comparingLong((Message m) -> m.timestamp).reversed()).collect(Collectors.toList());
                return ok(page(mine, p, this::messageView));
            }
            case "ca_query_new_message_v1": {
                String id = user(need(p, "user_id")).user_id;
                JsonObject counts = new JsonObject();
                for (int group = 0; group < 5; group++) {
                    int g = group;
                    counts.addProperty(String.valueOf(group),
                            messages.stream().filter(m -> id.equals(m.to_user_id) && !m.looked && group(m.type) == g).count());
                }
                counts.addProperty("5", rooms.values().stream().filter(r -> r.members.contains(id) && !r.dismissed && !r.muted.contains(id))
                        .mapToInt(r -> r.unread.getOrDefault(id, 0)).sum());
                return ok(counts);
            }
            case "ca_messages_type_readed": {
                String id = user(need(p, "user_id")).user_id;
                int group = num(p, "type", 0);
                messages.stream().filter(m -> id.equals(m.to_user_id) && group(m.type) == group).forEach(m -> m.looked = true);
                return done();
            }
            case "ca_look_message": {
                String id = need(p, "message_id");
                Message message = messages.stream().filter(m -> id.equals(m.message_id)).findFirst()
                        .orElseThrow(() -> refused(1, "no message " + id));
                message.looked = true;
                JsonObject looked = new JsonObject();
                looked.addProperty("looked", 1);
                return ok(looked);
            }
            // missions, achievements, gems
            case "ca_missions": {
                JsonArray items = new JsonArray();
                user(need(p, "user_id")).missions.values().forEach(m -> items.add(missionView(m)));
                JsonObject body = ok(items);
                body.addProperty("time", now);
                return body;
            }
            case "ca_update_mission":
            case "ca_check_mission":
            case "ca_receive_mission": {
                User user = user(need(p, "user_id"));
                String id = need(p, "mission_id");
                Mission m = user.missions.computeIfAbsent(id, key -> new Mission());
                m.mission_id = id;
                if (api.equals("ca_update_mission")) {
                    m.timestamps.add(now);
                    if ("true".equals(p.get("reset_receive"))) {
                        m.received = false;
                    }
                } else if (api.equals("ca_receive_mission")) {
                    m.received = true;
                    m.received_timestamp = now;
                    user.exp += Math.max(0, num(p, "exp", 0));
                }
                return ok(missionView(m));
            }
            case "ca_achievements": {
                JsonArray items = new JsonArray();
                user(need(p, "user_id")).achievements.values().forEach(a -> items.add(achievementView(a)));
                return ok(items);
            }
            case "ca_achievement": {
                String id = need(p, "achievement_id");
                Achievement a = user(need(p, "user_id")).achievements.get(id);
                if (a == null) {
                    throw refused(1, "no achievement " + id);
                }
                return ok(achievementView(a));
            }
            case "ca_update_achievement": {
                User user = user(need(p, "user_id"));
                String id = need(p, "achievement_id");
                List<Integer> levels = ids(opt(p, "stages")).stream().map(Integer::valueOf).collect(Collectors.toList());
                if (!levels.isEmpty()) {
                    achievement_stages.put(id, levels);
                }
                Achievement a = user.achievements.computeIfAbsent(id, key -> new Achievement());
                a.achievement_id = id;
                a.count += num(p, "count", 1);
                List<Integer> known = achievement_stages.getOrDefault(id, List.of());
                for (int stage = 0; stage < known.size(); stage++) {
                    if (a.count >= known.get(stage)) {
                        a.reached.putIfAbsent(stage, now);
                    }
                }
                return ok(achievementView(a));
            }
            case "ca_update_crystal": {
                User user = user(need(p, "user_id"));
                int delta = num(p, "crystal_delta", 0);
                if (user.crystal + delta < 0) {
                    throw refused(3, "not enough gems");
                }
                user.crystal += delta;
                String material = opt(p, "lock_material_id");
                if (material != null && !user.lock_material_ids.contains(material)) {
                    user.lock_material_ids.add(material);
                }
                // the app reads these beside the code
                JsonObject body = new JsonObject();
                body.addProperty("code", 0);
                body.addProperty("crystal", user.crystal);
                body.add("lock_material_ids", GSON.toJsonTree(user.lock_material_ids));
                return body;
            }
            // chat rooms (their messages come through the chat server: chatSend)
            case "ca_create_chat": {
                User user = user(need(p, "user_id"));
                Set<String> members = new LinkedHashSet<>();
                members.add(user.user_id);
                for (String id : ids(need(p, "user_ids"))) {
                    members.add(user(id).user_id);
                }
                if (members.size() < 2) {
                    throw refused(4, "a chat needs two users");
                }
                if (members.size() == 2) {
                    for (Room room : rooms.values()) {
                        if (!room.is_group && !room.dismissed && new LinkedHashSet<>(room.members).equals(members)) {
                            return ok(roomView(room, user.user_id));
                        }
                    }
                }
                Room room = new Room();
                room.room_id = id("r");
                room.user_id = user.user_id;
                room.members.addAll(members);
                room.is_group = members.size() > 2;
                room.timestamp = now;
                rooms.put(room.room_id, room);
                // a group opens on its making, a chat of two on the welcome
                JsonObject first = new JsonObject();
                first.addProperty("type", room.is_group ? "1002" : "999");
                first.addProperty("content", "");
                first.add("users", userViews(room.members.subList(1, room.members.size()), null));
                record(room, user.user_id, first, List.of());
                return ok(roomView(room, user.user_id));
            }
            case "ca_update_room": {
                User user = user(need(p, "user_id"));
                Room room = room(need(p, "room_id"));
                if (!room.members.contains(user.user_id)) {
                    throw refused(2, "not in the room");
                }
                if (opt(p, "title") != null) {
                    room.title = p.get("title");
                }
                if (p.containsKey("is_mute")) {
                    if ("true".equals(p.get("is_mute"))) {
                        room.muted.add(user.user_id);
                    } else {
                        room.muted.remove(user.user_id);
                    }
                }
                return ok(roomView(room, user.user_id));
            }
            case "ca_chat_invite_users": {
                User user = user(need(p, "user_id"));
                Room room = room(need(p, "room_id"));
                if (!room.members.contains(user.user_id)) {
                    throw refused(2, "not in the room");
                }
                for (String id : ids(need(p, "user_ids"))) {
                    if (!room.members.contains(user(id).user_id)) {
                        room.members.add(id);
                        room.former.remove(id);
                    }
                }
                room.is_group = room.members.size() > 2;
                return ok(roomView(room, user.user_id));
            }
            case "ca_exit_chat_group": {
                Room room = room(need(p, "room_id"));
                for (String id : ids(need(p, "user_ids"))) {
                    if (room.members.remove(id)) {
                        room.former.add(id);
                    }
                }
                return ok(roomView(room, room.user_id));
            }
            case "ca_dismiss_chat_group": {
                User user = user(need(p, "user_id"));
                Room room = room(need(p, "room_id"));
                if (!room.members.remove(user.user_id)) {
                    throw refused(2, "not in the room");
                }
                room.former.add(user.user_id);
                // the owner leaving ends the group
                room.dismissed = user.user_id.equals(room.user_id);
                return done();
            }
            case "ca_user_rooms_v1": {
                String id = user(need(p, "user_id")).user_id;
                List<Room> mine = rooms.values().stream().filter(r -> !r.dismissed && r.members.contains(id))
                        .sorted(Comparator.comparingLong((Room r) -> r.timestamp).reversed()).collect(Collectors.toList());
                return ok(page(mine, p, r -> roomView(r, id)));
            }
            case "ca_chat_records_v1": {
                String id = user(need(p, "user_id")).user_id;
                Room room = rooms.get(need(p, "room_id"));
                if (room == null || !room.members.contains(id) && !room.former.contains(id)) {
                    throw refused(2, "not in the room");
                }
                room.unread.remove(id);
                int end = Math.max(0, room.records.size() - num(p, "location", 0));
                int start = Math.max(0, end - num(p, "length", end));
                JsonArray records = new JsonArray();
                room.records.subList(start, end).forEach(records::add);
                return ok(records);
            }
            // search: the works, and the materials of the app's own catalogue (the library), whose text holds the words
            case "mc_search_word_v2": {
                String word = need(p, "word").trim().toLowerCase(Locale.ROOT);
                String type = p.getOrDefault("type", "all");
                String source = p.getOrDefault("source", "all");
                List<String> types = Map.of("all", List.of("0", "1", "3", "4", "5"), "skin", List.of("0"), "skinpack", List.of("0"),
                        "addon", List.of("1"), "map", List.of("5")).getOrDefault(type, List.of());
                String viewer = opt(p, "user_id");
                JsonArray full = new JsonArray();
                JsonArray partial = new JsonArray();
                if (!"library".equals(source)) {
                    List<Work> found = works.values().stream().filter(w -> types.contains(w.type) && !blocks(viewer, w.user_id))
                            .sorted(NEWEST).collect(Collectors.toList());
                    for (Work w : found) {
                        User author = users.get(w.user_id);
                        JsonArray into = match(w.title + " " + w.information + " " + w.tags + " "
                                + (author == null ? "" : author.nickname), word, full, partial);
                        if (into != null) {
                            into.add(workView(w, viewer));
                        }
                    }
                }
                if ("library".equals(source) || "all".equals(source)) {
                    for (JsonObject material : catalogue("melon_mods".equals(type) ? "melon_mods_v1" : "texture_material_v1")) {
                        JsonArray into = match(optString(material, "title") + " " + optString(material, "keyword"), word, full, partial);
                        if (into != null) {
                            JsonObject item = new JsonObject();
                            item.add("material_id", material.get("id"));
                            into.add(item);
                        }
                    }
                }
                JsonObject result = new JsonObject();
                result.add("full", full);
                result.add("partial", partial);
                return ok(result);
            }
            // the tag server: the works' tags, the most used first
            case "mc_get_suggest_words": {
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (Work w : works.values()) {
                    if (w.tags != null) {
                        for (String tag : w.tags.split("[,|#\\s]+")) {
                            if (!tag.isEmpty()) {
                                counts.merge(tag, 1, Integer::sum);
                            }
                        }
                    }
                }
                List<String> tags = counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                        .map(Map.Entry::getKey).collect(Collectors.toList());
                return ok(page(tags, p, com.google.gson.JsonPrimitive::new));
            }
            default:
                throw new Refused(404, 404, "no API " + api);
        }
    }

    // ---- the chat server's part

    /** Stores a chat message in the room: its id, sender, time, quoted message; the room's other members get it unread. */
    private JsonObject record(Room room, String userID, JsonObject message, Collection<String> present) {
        message.addProperty("message_id", id("cm"));
        message.addProperty("room_id", room.room_id);
        message.addProperty("user_id", userID);
        message.add("user", userView(userID, null));
        long now = System.currentTimeMillis();
        message.addProperty("timestamp", now);
        if (!message.has("message_unique_id")) {
            message.addProperty("message_unique_id", now);
        }
        room.records.add(message);
        room.timestamp = now;
        for (String member : room.members) {
            if (!member.equals(userID) && !present.contains(member)) {
                room.unread.merge(member, 1, Integer::sum);
            }
        }
        return message;
    }

    /**
     * A message the app emitted with "send" ({"user_id","room_id","content","type","message_unique_id","duration",
     * "user_ids","message_ids","reference_message_id"}), kept in the room's records: the message to send its members
     * as "receive". present: the users whose app has the room open now. Refused -1026 when the other user of a
     * one-to-one room blocked the sender.
     */
    public synchronized JsonObject chatSend(JsonObject sent, Collection<String> present) {
        String userID = sent.get("user_id").getAsString();
        Room room = room(sent.get("room_id").getAsString());
        String type = sent.get("type").getAsString();
        if (!room.members.contains(userID) && !("1004".equals(type) && room.former.contains(userID))) {
            throw refused(2, "not in the room");
        }
        if (!room.is_group && room.members.stream().anyMatch(other -> blocks(other, userID))) {
            throw new Refused(400, -1026, "blocked");
        }
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.add("content", sent.get("content"));
        message.add("message_unique_id", sent.get("message_unique_id"));
        message.add("duration", sent.get("duration"));
        if (sent.has("user_ids")) {
            message.add("users", userViews(ids(sent.get("user_ids").getAsString()), null));
        }
        if (sent.has("message_ids")) {
            List<String> recalled = ids(sent.get("message_ids").getAsString());
            message.add("message_ids", GSON.toJsonTree(recalled));
            room.records.removeIf(r -> recalled.contains(r.get("message_id").getAsString()) && userID.equals(r.get("user_id").getAsString()));
        }
        if (sent.has("reference_message_id")) {
            String quoted = sent.get("reference_message_id").getAsString();
            for (JsonObject r : room.records) {
                if (quoted.equals(r.get("message_id").getAsString()) || quoted.equals(r.get("message_unique_id").getAsString())) {
                    JsonObject copy = r.deepCopy();
                    copy.remove("reference_message");
                    message.add("reference_message", copy);
                }
            }
        }
        record(room, userID, message, present);
        save();
        return message;
    }

    /** The user opened the room: its messages are read. */
    public synchronized void chatEnter(String userID, String roomID) {
        Room room = rooms.get(roomID);
        if (room != null && room.unread.remove(userID) != null) {
            save();
        }
    }
}
