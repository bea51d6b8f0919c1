/*
 * Turns chat JSON from the room socket, the picture event and the history API into ChatPublic
 * objects that hold a CCUser sender and a ChatMsg. Every public entry point ends in parse, which
 * reads the socket keys first and falls back to the alternate ones, and maps role names to
 * numbers. It marks a message as an image either from the caller's flag or from an "[img_" prefix.
 * History entries that keep their fields in a nested "content" object are flattened by merge
 * before they are parsed.
 */
package com.example.ccchatlibrary;

import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsg;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses chat messages of the room socket ({"userid","username","userrole","msg","time"}) and
 * the chat log of the history API. Image messages carry "[img_URL]" in msg.
 */
public final class ChatMessageParser {
    private static final String IMG_PREFIX = "[img_";

    private ChatMessageParser() {
    }

    /**
     * The five named roles map to 0 through 4. Any other text is read as a number, so "3" gives 3,
     * while non-numeric or empty text falls back to 1, the talker value.
     */
    private static int role(String role) {
        if ("presenter".equals(role)) return 0;
        if ("talker".equals(role)) return 1;
        if ("audience".equals(role)) return 2;
        if ("inspector".equals(role)) return 3;
        if ("assistant".equals(role)) return 4;
        try {
            return Integer.parseInt(role);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static ChatPublic parse(JSONObject obj, boolean image) {
        CCUser user = new CCUser();
        // Each field tries the socket key and uses the alternate key as the default, so when both
        // are missing the field gets the empty string from optString.
        user.setUserId(obj.optString("userid", obj.optString("userId")));
        user.setUserName(obj.optString("username", obj.optString("userName")));
        user.setUserRole(role(obj.optString("userrole", obj.optString("role"))));
        // Unlike the other fields, the avatar stays null when the key is absent.
        user.setUserAvatar(obj.optString("useravatar", null));
        String text = obj.optString("msg", obj.optString("content"));
        ChatMsg msg = new ChatMsg();
        if (image || text.startsWith(IMG_PREFIX)) {
            msg.setType(ChatMsg.TYPE_IMAGE);
            if (text.startsWith(IMG_PREFIX) && text.endsWith("]")) {
                text = text.substring(IMG_PREFIX.length(), text.length() - 1);
            }
        } else {
            msg.setType(ChatMsg.TYPE_TEXT);
        }
        msg.setMsg(text);
        msg.setTime(obj.optString("time"));
        ChatPublic chat = new ChatPublic();
        chat.setFrom(user);
        chat.setMsg(msg);
        return chat;
    }

    public static ChatPublic parseChatMessage(String json) throws JSONException {
        return parse(new JSONObject(json), false);
    }

    /** A text message whose msg is an "[img_URL]" reference. */
    public static ChatPublic parseImageMessage(String json) throws JSONException {
        return parse(new JSONObject(json), true);
    }

    /** A media_chat message (picture sent through the image event). */
    public static ChatPublic parseChatImage(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // Picture events may carry the address under "url" instead of "msg"; copying it into msg
        // lets parse treat it like any other image text.
        if (!obj.has("msg") && obj.has("url")) obj.put("msg", obj.optString("url"));
        return parse(obj, true);
    }

    /** Chat log entries of the history API, oldest first. */
    public static ChatMsgHistory parseChatLog(JSONArray array) throws JSONException {
        ArrayList<ChatPublic> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            JSONObject content = o.optJSONObject("content");
            // Entries with a content object are flattened first, and the others are parsed as they
            // are; the array order is kept in the list.
            list.add(parse(content != null ? merge(o, content) : o, false));
        }
        ChatMsgHistory history = new ChatMsgHistory();
        history.setChatPublics(list);
        return history;
    }

    public static ChatMsgHistory parseChatHistory(JSONArray array) throws JSONException {
        return parseChatLog(array);
    }

    /**
     * Live time shown in the chat: the elapsed live time from the log answer ("liveTime" /
     * "live.last"), else the time the client already knows.
     */
    public static String parseLiveTime(JSONObject obj, String known) throws JSONException {
        // liveTime takes priority over live.last. Both are read with getLong, so a non-numeric
        // value throws JSONException instead of falling back to known.
        if (obj.has("liveTime")) return String.valueOf(obj.getLong("liveTime"));
        JSONObject live = obj.optJSONObject("live");
        if (live != null && live.has("last")) return String.valueOf(live.getLong("last"));
        return known;
    }

    private static JSONObject merge(JSONObject outer, JSONObject content) throws JSONException {
        // Copying through the text form leaves the caller's content object unchanged. Outer keys
        // are added only where content lacks them, so content wins on a clash, and the "content"
        // key itself is dropped.
        JSONObject m = new JSONObject(content.toString());
        JSONArray names = outer.names();
        if (names != null) {
            for (int i = 0; i < names.length(); i++) {
                String k = names.getString(i);
                if (!"content".equals(k) && !m.has(k)) m.put(k, outer.get(k));
            }
        }
        return m;
    }
}
