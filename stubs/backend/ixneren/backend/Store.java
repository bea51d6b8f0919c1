/*
 * Stand-in for the app's own backend (see Server): its in-memory state. Users come from
 * seed.json; sign-in sessions, IM tokens, new accounts, SMS codes and PC login tickets are made
 * while the server runs.
 */
package ixneren.backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    /** A user account as kept by the server; the password is kept as given in the seed. */
    public static final class User {
        public int uid;
        public String uname = "";
        public String phone = "";
        public String email = "";
        public String password = "";
        public String headimg = "";
        public String professional = "";
        public String profession = "";
        public String intention_college = "";
        /** When the account was made (seconds, as text) and where its user lives: read by the login handlers. */
        public String ctime = "";
        public String location = "";
        public String day_number = "0";
        public int study_time;
        public int unread_message_count;
        public String weixin_openid = "";
        public String weixin_unionid = "";
        public String weixin_authlogin_id = "";
        /** Third-party accounts linked to this one: platform name (Wechat, QQ, SinaWeibo) -> open id. */
        public Map<String, String> bindings = new LinkedHashMap<>();
    }

    /** A verification code sent by SMS: what it is for and its value. */
    private static final class Code {
        final String purpose;
        final String value;

        Code(String purpose, String value) {
            this.purpose = purpose;
            this.value = value;
        }
    }

    /** One sign-in: the token and session id handed out by login, tied to a device. */
    public static final class Session {
        public final int uid;
        public final String token;
        public final String sessId;
        public final String deviceCode;

        Session(int uid, String token, String sessId, String deviceCode) {
            this.uid = uid;
            this.token = token;
            this.sessId = sessId;
            this.deviceCode = deviceCode;
        }
    }

    private static final class Seed {
        List<User> users = new ArrayList<>();
        Catalog catalog = new Catalog();
    }

    /** What the start screens show before sign-in: exam projects, question-bank subjects, hot search words. */
    public static final class Catalog {
        public List<Map<String, Object>> projects = new ArrayList<>();
        public List<Map<String, Object>> tiku_subjects = new ArrayList<>();
        /** The practices of get_paper_list by subject_id: {exercise: [...]} (TikuApi adds the subject's papers). */
        public Map<String, Map<String, Object>> paper_lists = new LinkedHashMap<>();
        /** get_ad answers by ad_id (73: the start-up ad, 179: the study notes' ad row): the ads of that slot. */
        public Map<String, List<Map<String, Object>>> ads = new LinkedHashMap<>();
        public List<String> hot_tags = new ArrayList<>();
        public String no_login_text = "";
        /** The first-use screen's one-tap login promo: {text, receive_count}. */
        public Map<String, Object> phone_login_promo = new LinkedHashMap<>();
    }

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<Integer, String> imTokens = new LinkedHashMap<>();
    /** PC login tickets shown as QR codes: ticket -> uid of the phone user who confirmed it (0: waiting). */
    private final Map<String, Integer> loginTickets = new LinkedHashMap<>();
    /** The last code sent to each phone. */
    private final Map<String, Code> codes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private Catalog catalog = new Catalog();

    /**
     * Reads the seed: the file named by the system property "ixneren.backend.seed" if set, else
     * seed.json beside this class on the class path, else stubs/backend/ixneren/backend/seed.json
     * under the working directory.
     */
    static Store fromSeed() throws IOException {
        Store store = new Store();
        try (InputStream in = openSeed();
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Seed seed = new Gson().fromJson(reader, Seed.class);
            if (seed != null && seed.users != null) {
                for (User u : seed.users) {
                    store.users.put(u.uid, u);
                }
            }
            if (seed != null && seed.catalog != null) {
                store.catalog = seed.catalog;
            }
        }
        return store;
    }

    private static InputStream openSeed() throws IOException {
        String named = System.getProperty("ixneren.backend.seed");
        if (named != null && !named.isEmpty()) {
            return new FileInputStream(named);
        }
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in != null) {
            return in;
        }
        File file = new File("stubs/backend/ixneren/backend/seed.json");
        if (file.isFile()) {
            return new FileInputStream(file);
        }
        throw new IOException("seed.json of the backend stand-in not found");
    }

    /**
     * Reads a data file of one part of the stand-in (e.g. "home.json"), found like seed.json:
     * beside this class on the class path, else under stubs/backend/ixneren/backend/.
     */
    public static <T> T readData(String name, java.lang.reflect.Type type) {
        try {
            InputStream in = Store.class.getResourceAsStream(name);
            if (in == null) {
                in = new FileInputStream(new File("stubs/backend/ixneren/backend/" + name));
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, type);
            }
        } catch (IOException e) {
            throw new IllegalStateException("data file of the backend stand-in not found: " + name, e);
        }
    }

    public synchronized Catalog catalog() {
        return catalog;
    }

    public synchronized User user(int uid) {
        return users.get(uid);
    }

    /** The user whose phone, name or e-mail is the given login name, or null. */
    public synchronized User userByLoginName(String loginName) {
        if (loginName == null || loginName.isEmpty()) return null;
        for (User u : users.values()) {
            if (loginName.equals(u.phone) || loginName.equals(u.uname) || loginName.equals(u.email)) {
                return u;
            }
        }
        return null;
    }

    /** The user the open id of the platform (Wechat, QQ, SinaWeibo) is bound to, or null. */
    public synchronized User userByBinding(String platform, String openId) {
        for (User u : users.values()) {
            if (openId.equals(u.bindings.get(platform))) {
                return u;
            }
        }
        return null;
    }

    /** Makes a new account for the phone with the password and returns it. */
    public synchronized User addUser(String phone, String password) {
        User user = new User();
        int uid = 1000;
        for (int id : users.keySet()) {
            uid = Math.max(uid, id);
        }
        user.uid = uid + 1;
        user.phone = phone;
        user.password = password == null ? "" : password;
        user.uname = "学员" + phone.substring(Math.max(0, phone.length() - 4));
        user.ctime = String.valueOf(System.currentTimeMillis() / 1000);
        users.put(user.uid, user);
        return user;
    }

    /** Sends a new 4-digit code for the purpose (reg, fast, findpwd, bind) to the phone; returns it. */
    public synchronized String issueCode(String purpose, String phone) {
        String value = String.format("%04d", random.nextInt(10000));
        codes.put(phone, new Code(purpose, value));
        return value;
    }

    /** The last code sent to the phone, or null when none was sent. */
    public synchronized String lastCode(String phone) {
        Code code = codes.get(phone);
        return code == null ? null : code.value;
    }

    /** Whether the code is the one last sent to the phone for the purpose; a matching code is used up. */
    public synchronized boolean useCode(String purpose, String phone, String value) {
        Code code = codes.get(phone);
        if (code == null || !code.purpose.equals(purpose) || !code.value.equals(value)) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /** A new PC login ticket, as the web site shows it in its login QR code. */
    public synchronized String issueLoginTicket() {
        String ticket = newToken();
        loginTickets.put(ticket, 0);
        return ticket;
    }

    /**
     * Confirms the waiting ticket for the user; false for an unknown or already used ticket.
     */
    public synchronized boolean confirmLoginTicket(String ticket, User user) {
        Integer uid = loginTickets.get(ticket);
        if (uid == null || uid != 0) {
            return false;
        }
        loginTickets.put(ticket, user.uid);
        return true;
    }

    /** The uid that confirmed the ticket, 0 while it waits, or null for an unknown ticket. */
    public synchronized Integer ticketUser(String ticket) {
        return loginTickets.get(ticket);
    }

    /** Starts a session for the user on the device and returns it. */
    public synchronized Session signIn(User user, String deviceCode) {
        Session session = new Session(user.uid, newToken(), newToken(), deviceCode == null ? "" : deviceCode);
        sessions.put(session.token, session);
        return session;
    }

    /** Ends every session of the device; returns how many ended. */
    public synchronized int signOutDevice(String deviceCode) {
        int ended = 0;
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            if (it.next().deviceCode.equals(deviceCode)) {
                it.remove();
                ended++;
            }
        }
        return ended;
    }

    /** The user signed in with this token, or null for an unknown or ended session. */
    public synchronized User userByToken(String token) {
        Session session = token == null ? null : sessions.get(token);
        return session == null ? null : users.get(session.uid);
    }

    /** The IM token of the user, made on first request and kept while the server runs. */
    public synchronized String imToken(int uid) {
        String token = imTokens.get(uid);
        if (token == null) {
            token = newToken();
            imTokens.put(uid, token);
        }
        return token;
    }

    /** What the server hands out as the user's "password": the MD5 of it, in hex. */
    public static String passwordDigest(String password) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return String.format("%032x", new BigInteger(1, bytes));
    }
}
