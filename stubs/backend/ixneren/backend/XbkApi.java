/*
 * Stand-in for the classroom servers behind the small-class live room (its sessions are the
 * small-class courses of LiveApi): the CC classroom API the project's com.bokecc.sskt copy calls
 * (dispatch, room auth, room config, room join, live status, raise hand, the published stream's
 * result, going down) plus the teacher's part of the mic link
 * (letting a raised hand up, taking a user down, as the teacher's client calls them), and its chat
 * socket (Socket.IO over a websocket, served from a port of its own), which also sends the room's
 * state (room_context) after a join, a leave and a change of the mic queue or the mic, and passes a
 * user's camera/mic switch (switch_user_settings) on to the room. The app reaches
 * the classroom API through the system property "ixneren.ccClassUrl" (ApiUrls.BASE_URL), set to
 * this server's baseUrl().
 */
package ixneren.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class XbkApi {

    static final class Data {
        List<Room> rooms = new ArrayList<>();
    }

    static final class Room {
        String id = "";
        String account = "";
        String name = "";
        String password = "";
        int live;
        int max_streams = 1;
        Teacher teacher = new Teacher();
    }

    static final class Teacher {
        String id = "";
        String name = "";
    }

    /** One signed-in classroom user (the answer of room auth). */
    static final class Member {
        final String roomId;
        final String userId;
        final String name;

        Member(String roomId, String userId, String name) {
            this.roomId = roomId;
            this.userId = userId;
            this.name = name;
        }
    }

    /** What a room keeps while the server runs. */
    public static final class RoomState {
        /** Users who joined, in order. */
        public final List<String> joined = new CopyOnWriteArrayList<>();
        /** Users waiting with a raised hand, in order. */
        public final List<String> hands = new CopyOnWriteArrayList<>();
        /** Users on the mic by the status room_context gives them: 2 once let up, 3 once their stream is published. */
        public final Map<String, Integer> mic = new ConcurrentHashMap<>();
        /** The published stream of each user at status 3. */
        public final Map<String, String> streams = new ConcurrentHashMap<>();
        /** Each user's camera/mic switches as the user last sent them (allow_video, allow_audio); unset is on. */
        public final Map<String, Map<String, Boolean>> settings = new ConcurrentHashMap<>();
        /** Chat messages said in the room, oldest first: {userid, username, userrole, msg, time}. */
        public final List<Map<String, String>> chat = new CopyOnWriteArrayList<>();
        /** Number of the room's last state sent (usersSeq and settingSeq of room_context). */
        final AtomicInteger seq = new AtomicInteger();
        /** Time (ms) of the room's last state sent; a later state never goes with the same time. */
        final AtomicLong time = new AtomicLong();
    }

    private static final Map<Server, Map<String, RoomState>> ROOMS =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    private static final Map<Server, ChatSocket> SOCKETS =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    /** The rooms each server serves (xbk.json as read at its last register). */
    static final Map<Server, Data> DATA =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    private XbkApi() {
    }

    /** The state of the room, or null when nobody joined it yet. */
    public static RoomState room(Server server, String roomId) {
        Map<String, RoomState> all = ROOMS.get(server);
        return all == null ? null : all.get(roomId);
    }

    public static void register(Server server) {
        Data data = Store.readData("xbk.json", new TypeToken<Data>() { }.getType());
        DATA.put(server, data);
        Map<String, Member> sessions = new ConcurrentHashMap<>();
        Map<String, RoomState> rooms = new ConcurrentHashMap<>();
        ROOMS.put(server, rooms);
        AtomicInteger ids = new AtomicInteger(1);
        ChatSocket old = SOCKETS.remove(server);
        if (old != null) old.close();
        ChatSocket socket = new ChatSocket(data, sessions, rooms);
        SOCKETS.put(server, socket);

        // CCAtlasClient.changeServerDomain (account_id) -> {dispatch[]}: no other area here.
        server.route("api/dispatch", req -> {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("result", "OK");
            body.put("abroad", 0);
            body.put("dispatch", new ArrayList<>());
            return body;
        });

        // RoomAuthRequest (roomid, userid: CC account, role, name, password, client) ->
        // {result, data{sessionid}}, or FAIL with error{code, message}.
        server.route("api/room/auth", req -> {
            Room room = room(data, req.param("roomid"));
            if (room == null || !room.account.equals(req.param("userid"))) {
                return fail(4001, "房间不存在");
            }
            if (!room.password.equals(req.param("password"))) {
                return fail(4002, "房间密码错误");
            }
            if (req.param("name").isEmpty()) {
                return fail(4003, "昵称不能为空");
            }
            String sessionId = "xbk-" + ids.getAndIncrement() + "-" + Long.toHexString(System.nanoTime());
            sessions.put(sessionId, new Member(room.id, "u-" + req.param("name"), displayName(server, req.param("name"))));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("sessionid", sessionId);
            return ok(d);
        });

        // DocHistoryRequest (roomId) -> {result, data{background_url, background_color, mirror_mode}}.
        server.route("cloudclass-core-api/api/room/config", req -> {
            if (room(data, req.param("roomId")) == null) return fail(4001, "房间不存在");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("background_url", "");
            d.put("background_color", "#1E1F21");
            d.put("mirror_mode", 0);
            return ok(d);
        });

        // RoomJoinRequest (userid, sessionid, isp) -> {result, data} as ParseUtil.parseLogin reads
        // it: room, user (a talker), live status, platform 2 (the Zego stand-in) and the chat socket.
        server.route("api/room/join", req -> {
            Member member = sessions.get(req.param("sessionid"));
            if (member == null) return fail(4004, "登录已失效，请重新进入");
            Room room = room(data, member.roomId);
            RoomState state = rooms.computeIfAbsent(room.id, k -> new RoomState());
            if (!state.joined.contains(member.userId)) state.joined.add(member.userId);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", room.id);
            r.put("name", room.name);
            r.put("desc", "");
            r.put("max_streams", room.max_streams);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", member.userId);
            user.put("name", member.name);
            user.put("role", "talker");
            user.put("sessionid", req.param("sessionid"));
            Map<String, Object> zego = new LinkedHashMap<>();
            zego.put("appid", 1);
            zego.put("appsign", "00");
            zego.put("token", req.param("sessionid"));
            zego.put("streamid", member.userId);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("room", r);
            d.put("user", user);
            d.put("live", live(room));
            d.put("platform", 2);
            d.put("zego", zego);
            d.put("chat_url", socket.url());
            return ok(d);
        });

        // LiveStatusRequest (roomid) -> {result, data{live{status, id}}}: whether the class runs, asked
        // by CCAtlasClient.publish before a user on the mic publishes.
        server.route("api/live/stat", req -> {
            Room room = room(data, req.param("roomid"));
            if (room == null) return fail(4001, "房间不存在");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("live", live(room));
            return ok(d);
        });

        // SpeakApi.requestSpeak / cancel (roomid, userid, time): queue for the mic or leave the queue.
        server.route("api/user/speak/request", req -> {
            RoomState state = rooms.get(req.param("roomid"));
            if (state == null || !state.joined.contains(req.param("userid"))) return fail(4005, "不在房间内");
            if (!state.hands.contains(req.param("userid"))) state.hands.add(req.param("userid"));
            socket.roomContext(req.param("roomid"));
            return ok(null);
        });
        server.route("api/user/speak/cancel", req -> {
            RoomState state = rooms.get(req.param("roomid"));
            if (state == null) return fail(4005, "不在房间内");
            state.hands.remove(req.param("userid"));
            socket.roomContext(req.param("roomid"));
            return ok(null);
        });

        // The teacher's client lets a raised hand up (SpeakApi.certainSpeaker: roomid, presenter,
        // talker): the talker leaves the queue for status 2, and the talker's client publishes.
        server.route("api/user/speak/certain", req -> {
            Room room = room(data, req.param("roomid"));
            RoomState state = rooms.get(req.param("roomid"));
            if (room == null || state == null || !room.teacher.id.equals(req.param("presenter"))) return fail(4008, "没有权限");
            if (!state.hands.remove(req.param("talker"))) return fail(4006, "该用户没有举手");
            state.mic.put(req.param("talker"), 2);
            socket.roomContext(req.param("roomid"));
            return ok(null);
        });

        // HttpResponseParser (roomid, userid, streamid, published "1"/"0"): the talker's stream is
        // published (status 3, the room learns its stream) or is not (back to 2).
        server.route("api/user/speak/result", req -> {
            RoomState state = rooms.get(req.param("roomid"));
            String user = req.param("userid");
            if (state == null || !state.mic.containsKey(user)) return fail(4007, "未在麦上");
            if ("1".equals(req.param("published"))) {
                state.mic.put(user, 3);
                state.streams.put(user, req.param("streamid"));
            } else {
                state.mic.put(user, 2);
                state.streams.remove(user);
            }
            socket.roomContext(req.param("roomid"));
            return ok(null);
        });

        // SpeakApi.downSpeak (roomid, userid): the user goes down, asked by the user or by the
        // teacher's client (CCBarLeyManager.kickUserFromSpeak); back to status 0.
        server.route("api/user/speak/down", req -> {
            RoomState state = rooms.get(req.param("roomid"));
            if (state == null || state.mic.remove(req.param("userid")) == null) return fail(4007, "未在麦上");
            state.streams.remove(req.param("userid"));
            socket.roomContext(req.param("roomid"));
            return ok(null);
        });
    }

    /** The live state of a room as the join answer and the live status give it: {status, id}. */
    private static Map<String, Object> live(Room room) {
        Map<String, Object> live = new LinkedHashMap<>();
        live.put("status", room.live);
        live.put("id", room.live == 1 ? "LIVE-" + room.id : "");
        return live;
    }

    static Room room(Data data, String id) {
        for (Room r : data.rooms) {
            if (r.id.equals(id)) return r;
        }
        return null;
    }

    /** The viewer name is the app uid offset by 1000000000; shown as the user's nickname when known. */
    private static String displayName(Server server, String viewerName) {
        try {
            Store.User u = server.store().user((int) (Long.parseLong(viewerName) - 1000000000L));
            if (u != null && !u.uname.isEmpty()) return u.uname;
        } catch (NumberFormatException ignored) {
        }
        return viewerName;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("result", "OK");
        body.put("data", data);
        return body;
    }

    private static Map<String, Object> fail(int code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("result", "FAIL");
        body.put("error", error);
        return body;
    }

    /**
     * The room's chat socket: a minimal Socket.IO (Engine.IO v3) server over plain websockets.
     * A connection names its session in the query (?sessionid=); a "chat_message" it emits is
     * kept in the room and sent to everyone in the room as {userid, username, userrole, msg, time};
     * a "switch_user_settings" of its own camera or mic is kept and sent on to the room.
     */
    static final class ChatSocket {
        private static final Gson GSON = new Gson();
        private final ServerSocket server;
        private final Data data;
        private final Map<String, Member> sessions;
        private final Map<String, RoomState> rooms;
        private final List<Conn> conns = new CopyOnWriteArrayList<>();

        ChatSocket(Data data, Map<String, Member> sessions, Map<String, RoomState> rooms) {
            this.data = data;
            this.sessions = sessions;
            this.rooms = rooms;
            try {
                server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
                throw new IllegalStateException("chat socket could not start", e);
            }
            Thread t = new Thread(this::accept, "xbk-chat-socket");
            t.setDaemon(true);
            t.start();
        }

        String url() {
            return "http://127.0.0.1:" + server.getLocalPort();
        }

        void close() {
            try {
                server.close();
            } catch (IOException ignored) {
            }
            for (Conn c : conns) c.close();
        }

        private void accept() {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s), "xbk-chat-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }

        private void serve(Socket s) {
            Conn conn = null;
            try {
                InputStream in = s.getInputStream();
                String head = readHead(in);
                String[] lines = head.split("\r\n");
                String target = lines[0].split(" ")[1];
                String key = null;
                for (String line : lines) {
                    int i = line.indexOf(':');
                    if (i > 0 && line.substring(0, i).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                        key = line.substring(i + 1).trim();
                    }
                }
                Member member = sessions.get(query(target, "sessionid"));
                OutputStream out = s.getOutputStream();
                if (key == null || member == null) {
                    out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                    s.close();
                    return;
                }
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                conn = new Conn(s, member);
                conns.add(conn);
                conn.send("0{\"sid\":\"" + query(target, "sessionid") + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":60000}");
                conn.send("40");
                roomContext(member.roomId);
                while (true) {
                    String text = conn.read();
                    if (text == null) break;
                    if (text.equals("2")) {
                        conn.send("3");
                    } else if (text.startsWith("42")) {
                        event(member, text.substring(2));
                    }
                }
            } catch (Exception ignored) {
            } finally {
                if (conn != null) {
                    conns.remove(conn);
                    conn.close();
                    roomContext(conn.member.roomId);
                } else {
                    try {
                        s.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        private void event(Member member, String json) {
            JsonArray packet = new JsonParser().parse(json).getAsJsonArray();
            if (packet.size() < 2) return;
            if ("switch_user_settings".equals(packet.get(0).getAsString())) {
                switchSetting(member, new JsonParser().parse(packet.get(1).getAsString()).getAsJsonObject());
                return;
            }
            if (!"chat_message".equals(packet.get(0).getAsString())) return;
            String text = packet.get(1).getAsString();
            if (text.isEmpty() || text.length() > 300) return;
            Map<String, String> msg = new LinkedHashMap<>();
            msg.put("userid", member.userId);
            msg.put("username", member.name);
            msg.put("userrole", "talker");
            msg.put("msg", text);
            msg.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            rooms.computeIfAbsent(member.roomId, k -> new RoomState()).chat.add(msg);
            JsonArray out = new JsonArray();
            out.add("chat_message");
            out.add(GSON.toJson(msg));
            for (Conn c : conns) {
                if (c.member.roomId.equals(member.roomId)) c.send("42" + out);
            }
        }

        /**
         * A user's switch of the own camera or mic (CCSocketManager.sockettoggleVideo/Audio:
         * {changed: allow_video or allow_audio, userId, msgid, value "true"/"false"}): kept for the
         * user and sent to everyone in the room, the sender too, as {userid, changed, msgid,
         * settings{allow_video, allow_audio}, settingSeq}.
         */
        private synchronized void switchSetting(Member member, JsonObject in) {
            String changed = in.has("changed") ? in.get("changed").getAsString() : "";
            if (!in.has("userId") || !member.userId.equals(in.get("userId").getAsString())
                    || !(changed.equals("allow_video") || changed.equals("allow_audio")) || !in.has("value")) return;
            RoomState state = rooms.computeIfAbsent(member.roomId, k -> new RoomState());
            state.settings.computeIfAbsent(member.userId, k -> new ConcurrentHashMap<>())
                    .put(changed, Boolean.parseBoolean(in.get("value").getAsString()));
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("userid", member.userId);
            msg.put("changed", changed);
            msg.put("msgid", in.has("msgid") ? in.get("msgid").getAsString() : "");
            msg.put("settings", settings(state, member.userId));
            msg.put("settingSeq", state.seq.incrementAndGet());
            JsonArray out = new JsonArray();
            out.add("switch_user_settings");
            out.add(GSON.toJson(msg));
            for (Conn c : conns) {
                if (c.member.roomId.equals(member.roomId)) c.send("42" + out);
            }
        }

        private static Map<String, Object> settings(RoomState state, String userId) {
            Map<String, Boolean> mine = state.settings.getOrDefault(userId, java.util.Collections.emptyMap());
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("allow_video", mine.getOrDefault("allow_video", true));
            s.put("allow_audio", mine.getOrDefault("allow_audio", true));
            return s;
        }

        /**
         * Sends the room's state to everyone connected to it, as the classroom server does after a
         * join, a leave and a change of the mic queue or the mic: room_context {onlineUsers[{id,
         * name, role, status: 1 while in the mic queue, 2 once let up, 3 once published, else 0}]
         * (the teacher while the room is live, then the users connected, with their settings and
         * published streamid), usersSeq, settingSeq, timestamp (ms)}.
         */
        synchronized void roomContext(String roomId) {
            RoomState state = rooms.computeIfAbsent(roomId, k -> new RoomState());
            Room room = room(data, roomId);
            List<Map<String, Object>> users = new ArrayList<>();
            if (room != null && room.live == 1) users.add(user(room.teacher.id, room.teacher.name, "presenter", 0));
            List<String> online = new ArrayList<>();
            for (Conn c : conns) {
                if (!c.member.roomId.equals(roomId) || online.contains(c.member.userId)) continue;
                online.add(c.member.userId);
                Map<String, Object> u = user(c.member.userId, c.member.name, "talker",
                        state.mic.getOrDefault(c.member.userId, state.hands.contains(c.member.userId) ? 1 : 0));
                u.put("settings", settings(state, c.member.userId));
                if (state.streams.containsKey(c.member.userId)) u.put("streamid", state.streams.get(c.member.userId));
                users.add(u);
            }
            int seq = state.seq.incrementAndGet();
            long now = System.currentTimeMillis();
            Map<String, Object> context = new LinkedHashMap<>();
            context.put("onlineUsers", users);
            context.put("usersSeq", seq);
            context.put("settingSeq", seq);
            context.put("timestamp", state.time.updateAndGet(last -> Math.max(now, last + 1)));
            JsonArray out = new JsonArray();
            out.add("room_context");
            out.add(GSON.toJson(context));
            for (Conn c : conns) {
                if (c.member.roomId.equals(roomId)) c.send("42" + out);
            }
        }

        private static Map<String, Object> user(String id, String name, String role, int status) {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("id", id);
            u.put("name", name);
            u.put("role", role);
            u.put("status", status);
            return u;
        }

        private static String query(String target, String name) {
            int q = target.indexOf('?');
            if (q < 0) return "";
            for (String pair : target.substring(q + 1).split("&")) {
                int e = pair.indexOf('=');
                if (e > 0 && pair.substring(0, e).equals(name)) {
                    try {
                        return java.net.URLDecoder.decode(pair.substring(e + 1), "UTF-8");
                    } catch (java.io.UnsupportedEncodingException ex) {
                        return pair.substring(e + 1);
                    }
                }
            }
            return "";
        }

        private static String readHead(InputStream in) throws IOException {
            StringBuilder sb = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                sb.append((char) c);
                if (sb.length() >= 4 && sb.substring(sb.length() - 4).equals("\r\n\r\n")) break;
            }
            return sb.toString();
        }

        /** One websocket connection: text frames in and out. */
        static final class Conn {
            final Socket socket;
            final Member member;

            Conn(Socket socket, Member member) {
                this.socket = socket;
                this.member = member;
            }

            synchronized void send(String text) {
                try {
                    byte[] payload = text.getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    out.write(0x81);
                    if (payload.length < 126) {
                        out.write(payload.length);
                    } else if (payload.length < 65536) {
                        out.write(126);
                        out.write(payload.length >> 8);
                        out.write(payload.length & 0xff);
                    } else {
                        out.write(127);
                        for (int i = 7; i >= 0; i--) out.write((int) ((long) payload.length >> (8 * i)) & 0xff);
                    }
                    out.write(payload);
                    out.flush();
                } catch (IOException ignored) {
                }
            }

            /** The next text message, or null when the peer closed. */
            String read() throws IOException {
                InputStream in = socket.getInputStream();
                java.io.ByteArrayOutputStream message = new java.io.ByteArrayOutputStream();
                while (true) {
                    int b0 = in.read();
                    int b1 = in.read();
                    if (b0 < 0 || b1 < 0) return null;
                    int opcode = b0 & 0x0f;
                    long len = b1 & 0x7f;
                    if (len == 126) {
                        len = (in.read() << 8) | in.read();
                    } else if (len == 127) {
                        len = 0;
                        for (int i = 0; i < 8; i++) len = (len << 8) | in.read();
                    }
                    byte[] mask = new byte[4];
                    if ((b1 & 0x80) != 0) readFully(in, mask);
                    byte[] payload = new byte[(int) len];
                    readFully(in, payload);
                    if ((b1 & 0x80) != 0) {
                        for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                    }
                    if (opcode == 8) return null;
                    if (opcode == 9) {
                        pong(payload);
                        continue;
                    }
                    if (opcode == 10) continue;
                    message.write(payload);
                    if ((b0 & 0x80) != 0) return new String(message.toByteArray(), StandardCharsets.UTF_8);
                }
            }

            private synchronized void pong(byte[] payload) throws IOException {
                OutputStream out = socket.getOutputStream();
                out.write(0x8a);
                out.write(payload.length);
                out.write(payload);
                out.flush();
            }

            private static void readFully(InputStream in, byte[] buf) throws IOException {
                int off = 0;
                while (off < buf.length) {
                    int n = in.read(buf, off, buf.length - off);
                    if (n < 0) throw new IOException("closed");
                    off += n;
                }
            }

            void close() {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
