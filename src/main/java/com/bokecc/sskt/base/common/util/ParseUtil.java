/*
 * Turns JSON text from the classroom service into the beans the client uses, each parse method
 * reading one answer or socket message, with optional fields falling back to defaults or to an
 * alternative key name. Many methods first unwrap a nested "data" object through data(), and API
 * answers go through getJsonObj so that a FAIL result raises ApiException instead. Room settings
 * are shared by parseLogin, parseSetting and parseRoomContext through applySettings, and user
 * lists are rebuilt by parseOnLineUsers while carrying a few fields over from the previous list by
 * user id.
 */
package com.bokecc.sskt.base.common.util;

import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomDomain;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.common.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON parsing of the classroom service: API answers and room socket messages.
 */
public final class ParseUtil {
    private ParseUtil() {
    }

    /** Parses an API answer; a "FAIL" result becomes an ApiException with the server's message. */
    public static JSONObject getJsonObj(String json) throws JSONException, ApiException {
        JSONObject obj = new JSONObject(json);
        // Only an exact "FAIL" result throws; a missing or other result value lets the object
        // through unchanged.
        if ("FAIL".equals(obj.optString("result"))) {
            JSONObject error = obj.optJSONObject("error");
            // Message source in order: error.message when an error object exists, else error_msg,
            // else errorMsg, else the empty string optString returns.
            String msg = error != null ? error.optString("message") : obj.optString("error_msg", obj.optString("errorMsg"));
            throw new ApiException(msg);
        }
        return obj;
    }

    private static JSONObject data(JSONObject obj) {
        // Answers wrap their payload in "data" or send it flat; either way callers read fields
        // from the returned object, e.g. {"data":{"url":"u"}} and {"url":"u"} both give an object
        // with url u.
        JSONObject d = obj.optJSONObject("data");
        return d != null ? d : obj;
    }

    public static String getUploadImageUrl(String json) throws JSONException, ApiException {
        JSONObject d = data(getJsonObj(json));
        // url wins; puturl is read only when url is missing.
        return d.optString("url", d.optString("puturl"));
    }

    public static PicToken parsePicToken(String json) throws JSONException {
        // Unlike getUploadImageUrl this skips getJsonObj, so a FAIL answer is parsed into an empty
        // token instead of throwing.
        JSONObject d = data(new JSONObject(json));
        PicToken t = new PicToken();
        t.setAccessid(d.optString("accessid"));
        t.setPolicy(d.optString("policy"));
        t.setSignature(d.optString("signature"));
        t.setDir(d.optString("dir"));
        t.setHost(d.optString("host"));
        // With no cdnurl the CDN address falls back to host.
        t.setnMediaCDNUrl(d.optString("cdnurl", d.optString("host")));
        return t;
    }

    public static RoomDomain parseRoomDomain(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // dispatch is looked up at the top level first, then inside data; with neither, the result
        // holds an empty list, not null.
        JSONArray arr = obj.optJSONArray("dispatch");
        if (arr == null) arr = data(obj).optJSONArray("dispatch");
        ArrayList<RoomDomain.DispatchBean> list = new ArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                // getJSONObject throws if an entry is not an object, failing the whole parse.
                JSONObject o = arr.getJSONObject(i);
                RoomDomain.DispatchBean b = new RoomDomain.DispatchBean();
                b.setAreaCode(o.optString("areacode"));
                b.setDomain(o.optString("domain"));
                b.setAbroad(o.optInt("abroad"));
                list.add(b);
            }
        }
        RoomDomain domain = new RoomDomain();
        domain.setDispatchBean(list);
        return domain;
    }

    private static UserSetting parseSettingObj(JSONObject s) {
        UserSetting setting = new UserSetting();
        // A missing settings object gives a UserSetting with none of these setters called.
        if (s == null) return setting;
        // Absent keys default to allowing chat, audio and video and to no drawing, assistant or
        // hand-up.
        setting.setAllowChat(s.optBoolean("allow_chat", true));
        setting.setAllowAudio(s.optBoolean("allow_audio", true));
        setting.setAllowVideo(s.optBoolean("allow_video", true));
        setting.setAllowDraw(s.optBoolean("allow_draw", false));
        setting.setSetupTeacher(s.optBoolean("allow_assistant", false));
        setting.setHandUp(s.optBoolean("hand_up", false));
        return setting;
    }

    /** Role name of the service ("presenter", "talker", ...) from the client's role index. */
    public static String parseRole(int role) {
        // Any index outside 0 to 4 is treated as talker.
        switch (role) {
            case 0:
                return "presenter";
            case 1:
                return "talker";
            case 2:
                return "audience";
            case 3:
                return "inspector";
            case 4:
                return "assistant";
            default:
                return "talker";
        }
    }

    private static int roleIndex(String role) {
        // Inverse of parseRole with the same fallback: an unknown or null name gives 1, so
        // parseRole(roleIndex("x")) is "talker".
        if ("presenter".equals(role)) return 0;
        if ("talker".equals(role)) return 1;
        if ("audience".equals(role)) return 2;
        if ("inspector".equals(role)) return 3;
        if ("assistant".equals(role)) return 4;
        return 1;
    }

    /** Room settings of a join answer or a switch_settings message. */
    private static void applySettings(JSONObject s, CCInteractBean bean) {
        // Each setter runs only when its key is present, so a partial settings object leaves the
        // other fields of bean as they were.
        if (s == null) return;
        if (s.has("classtype")) bean.setLianmaiMode(s.optInt("classtype"));
        if (s.has("allow_chat")) bean.setAollowChat(s.optBoolean("allow_chat"));
        if (s.has("allow_audio")) bean.setAllAllowAudio(s.optBoolean("allow_audio"));
        // Only video_mode 1 stays 1; any other value, e.g. 2, becomes 0.
        if (s.has("video_mode")) bean.setMediaMode(s.optInt("video_mode") == 1 ? 1 : 0);
        if (s.has("templatetype")) bean.setTemplate(s.optInt("templatetype"));
        if (s.has("publisher_bitrate")) bean.setPresenterBitrate(s.optInt("publisher_bitrate"));
        if (s.has("talker_bitrate")) bean.setTalkerBitrate(s.optInt("talker_bitrate"));
        if (s.has("talker_audio")) bean.setTalkerOpenAudio(s.optInt("talker_audio"));
        if (s.has("follow")) bean.setFollowId(s.optString("follow"));
    }

    /** The join answer: room, user, live state, media backends and sync servers. */
    public static CCInteractBean parseLogin(JSONObject obj) throws JSONException {
        CCInteractBean bean = new CCInteractBean();
        // room and user are required: getJSONObject and getString throw JSONException when they or
        // their id are missing, while everything else is optional.
        JSONObject roomObj = obj.getJSONObject("room");
        Room room = new Room();
        room.setRoomId(roomObj.getString("id"));
        room.setRoomName(roomObj.optString("name"));
        room.setRoomDesc(roomObj.optString("desc"));
        bean.setRoom(room);
        // These defaults are set before applySettings so that the room settings, when present,
        // override them.
        bean.setMediaMode(1);
        bean.setAollowChat(true);
        bean.setAllAllowAudio(true);
        applySettings(roomObj.optJSONObject("settings"), bean);
        // Defaults when absent: one stream, max resolution 720, default resolution 240.
        bean.setRoomMaxMaiCount(roomObj.optInt("max_streams", 1));
        bean.setMax_resolution(roomObj.optInt("max_resolution", 720));
        bean.setDefault_resolution(roomObj.optInt("default_resolution", 240));
        bean.setAssistantSwitch(roomObj.optInt("assistant_switch"));
        bean.setDoubleTechSwitch(roomObj.optInt("double_teacher_switch"));
        bean.setTechRoomId(roomObj.optString("tech_roomid", null));
        bean.setVideZoom(roomObj.optString("video_zoom", null));

        JSONObject user = obj.getJSONObject("user");
        bean.setUserId(user.getString("id"));
        bean.setUserName(user.optString("name"));
        bean.setUserRole(user.optString("role"));
        // The session id is taken from the user object first, then from the top level.
        bean.setUserSessionId(user.optString("sessionid", obj.optString("sessionid")));
        bean.setUserSetting(parseSettingObj(user.optJSONObject("settings")));
        bean.setAid(user.optInt("aid"));

        JSONObject live = obj.optJSONObject("live");
        if (live != null) {
            bean.setLiveStatus(live.optInt("status"));
            bean.setLiveId(live.optString("id", null));
            // last is stored as a decimal string, e.g. last 125 gives "125"; without it the live
            // time is null.
            bean.setLiveTime(live.has("last") ? String.valueOf(live.optLong("last")) : null);
            bean.setLiveToken(live.optString("token", null));
        }

        // Platform defaults to 1 when the answer has none.
        bean.setPlatform(obj.optInt("platform", 1));
        bean.setAreaCode(obj.optString("areacode", null));
        bean.setIsp(obj.optString("isp", null));
        // chat_url wins over chatURL; with neither the URL is an empty string.
        bean.setChatURL(obj.optString("chat_url", obj.optString("chatURL")));
        bean.setDocServer(obj.optString("doc_server", null));
        bean.setNewMqServer(obj.optString("mq_server", null));
        bean.setMqServerToken(obj.optString("mq_token", null));

        JSONObject agora = obj.optJSONObject("agora");
        // Each media backend block is optional; when absent its fields on bean are left unset.
        if (agora != null) {
            bean.setAgoAppId(agora.optString("appid"));
            bean.setAgoToken(agora.optString("token"));
            bean.setAgoRtmpCdn(agora.optString("rtmp_cdn", null));
            bean.setPubCdnSwitch(agora.optInt("pub_cdn_switch"));
        }
        JSONObject zego = obj.optJSONObject("zego");
        if (zego != null) {
            bean.setmZegoAppId(zego.optLong("appid"));
            // The app sign arrives as hex text and is stored as raw bytes through hexToBytes.
            bean.setmZegoAppsign(hexToBytes(zego.optString("appsign")));
            bean.setmZegoToken(zego.optString("token"));
            bean.setZegoStreamId(zego.optString("streamid", null));
        }
        JSONObject media = obj.optJSONObject("warm_video");
        if (media != null) {
            bean.setVideoId(media.optString("id", null));
            bean.setMediaType(media.optInt("type"));
            bean.setAudio(media.optJSONObject("audio"));
            bean.setVideo(media.optJSONObject("video"));
            // The has-media flags follow whether the audio and video objects exist, not their
            // content.
            bean.setHasAudioMedia(media.optJSONObject("audio") != null);
            bean.setHasVideoMedia(media.optJSONObject("video") != null);
        }
        return bean;
    }

    /** "0a1b..." to bytes; also accepts the "0x0a,0x1b,..." list form. */
    private static byte[] hexToBytes(String s) {
        // null yields an empty array rather than failing.
        if (s == null) return new byte[0];
        // Stripping 0x prefixes, commas and spaces turns both input forms into one digit run, e.g.
        // "0x0a,0x1b" becomes "0a1b".
        String hex = s.replace("0x", "").replace(",", "").replace(" ", "");
        // Two hex digits per byte, so "0a1b" has length 4 and gives n = 2.
        int n = hex.length() / 2;
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            // parseInt throws NumberFormatException on a non-hex pair; nothing here catches it, so
            // it reaches the caller of parseLogin.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** Settings carried by a switch_settings message, as a bean holding only those settings. */
    public static CCInteractBean parseSetting(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        CCInteractBean bean = new CCInteractBean();
        // Reads settings from a nested settings object when there is one, else from the message
        // itself; fields absent there stay at the new bean's defaults.
        applySettings(obj.optJSONObject("settings") != null ? obj.optJSONObject("settings") : obj, bean);
        return bean;
    }

    /** Names of the settings a switch_settings message changed. */
    public static ArrayList<String> parseChangeAction(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        ArrayList<String> list = new ArrayList<>();
        Object action = obj.opt("action");
        // action may be a list or a single name; any other type, or none, gives an empty list.
        if (action instanceof JSONArray) {
            JSONArray arr = (JSONArray) action;
            for (int i = 0; i < arr.length(); i++) list.add(arr.getString(i));
        } else if (action instanceof String) {
            list.add((String) action);
        }
        return list;
    }

    public static Count parseUserCount(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        Count count = new Count();
        // classCount and audienceCount win over the shorter talker and audience keys; with
        // neither, the count is 0.
        count.setClassCount(obj.optInt("classCount", obj.optInt("talker")));
        count.setAudienceCount(obj.optInt("audienceCount", obj.optInt("audience")));
        return count;
    }

    /** {start, last}: start time and elapsed seconds; last below 0 means the timer stopped. */
    public static long[] parseRoomTimer(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // A missing start gives 0, and a missing last gives -1, the stopped value.
        return new long[]{obj.optLong("start"), obj.optLong("last", -1)};
    }

    public static String parseUserId(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // userid is tried before userId; with neither the result is an empty string.
        return obj.optString("userid", obj.optString("userId"));
    }

    public static String parseVoteId(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // voteId is tried before voteid.
        return obj.optString("voteId", obj.optString("voteid"));
    }

    /** Action of a router message ("router" messages carry the real one in "operate"). */
    public static String parseRouterAction(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // action wins; operate is read only when action is absent.
        return obj.optString("action", obj.optString("operate"));
    }

    private static SendReward reward(JSONObject o) {
        SendReward r = new SendReward();
        r.setType(o.optString("type"));
        JSONObject d = o.optJSONObject("data");
        // Reward fields are read from a nested data object when present, else from the message
        // itself; type is always read from the outer object.
        JSONObject src = d != null ? d : o;
        // uid and uname are preferred over userid and username.
        r.setUserId(src.optString("uid", src.optString("userid")));
        r.setUserName(src.optString("uname", src.optString("username")));
        r.setSenderId(src.optString("sender"));
        r.setSenderName(src.optString("sendername"));
        return r;
    }

    public static SendReward parseRewardData(String json) throws JSONException {
        return reward(new JSONObject(json));
    }

    public static List<SendReward> parseRewardDatas(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // Only an array under data counts; anything else gives an empty list.
        JSONArray arr = obj.optJSONArray("data");
        List<SendReward> list = new ArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                SendReward r = reward(arr.getJSONObject(i));
                // An item with no type of its own takes the outer message's type, e.g. an outer
                // type "t" fills every item whose type is empty.
                if (r.getType() == null || r.getType().isEmpty()) r.setType(obj.optString("type"));
                list.add(r);
            }
        }
        return list;
    }

    public static CCCustomBean parseCustomData(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        JSONObject d = data(obj);
        CCCustomBean bean = new CCCustomBean();
        bean.setUserId(d.optString("userid"));
        // custom defaults to 0 when missing or not numeric.
        bean.setCustom(d.optInt("custom"));
        return bean;
    }

    public static NamedInfo parseNamedInfo(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        NamedInfo info = new NamedInfo();
        info.setRollcallId(obj.optString("rollcallId"));
        info.setPublisherId(obj.optString("publisherId"));
        info.setDuration(obj.optInt("duration"));
        return info;
    }

    public static NamedResult parseNamedResult(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        NamedResult r = new NamedResult();
        // allow defaults to true when the key is absent.
        r.setAllow(obj.optBoolean("allow", true));
        ArrayList<String> ids = new ArrayList<>();
        // No userIds array gives an empty id list, never null.
        JSONArray arr = obj.optJSONArray("userIds");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) ids.add(arr.getString(i));
        }
        r.setNamedids(ids);
        return r;
    }

    public static Vote parseVote(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        Vote v = new Vote();
        v.setVoteId(obj.optString("voteId"));
        v.setPublisherId(obj.optString("publisherId"));
        v.setVoteType(obj.optInt("voteType"));
        v.setVoteCount(obj.optInt("voteCount"));
        return v;
    }

    public static VoteResult parseVoteResult(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        VoteResult r = new VoteResult();
        r.setVoteId(obj.optString("voteId"));
        r.setVoteCount(obj.optInt("voteCount"));
        ArrayList<Integer> answers = new ArrayList<>();
        // One count per entry of statisics, in the array's order; an entry that is not an object
        // makes getJSONObject throw.
        JSONArray arr = obj.optJSONArray("statisics");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) answers.add(arr.getJSONObject(i).optInt("count"));
        }
        r.setAnswers(answers);
        return r;
    }

    public static Ballot parseBallotData(String json) throws JSONException {
        JSONObject d = data(new JSONObject(json));
        Ballot b = new Ballot();
        b.setVoteId(d.optString("voteId"));
        b.setPublisherId(d.optString("publisherId"));
        b.setVoteType(d.optInt("voteType"));
        ArrayList<String> options = new ArrayList<>();
        JSONArray arr = d.optJSONArray("options");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) options.add(arr.getString(i));
        }
        b.setOptions(options);
        // With no voteCount the option number falls back to the number of options read, e.g. three
        // options give 3.
        b.setOptionNumber(d.optInt("voteCount", options.size()));
        return b;
    }

    public static BallotResult parseBallotResultData(String json) throws JSONException {
        JSONObject d = data(new JSONObject(json));
        BallotResult r = new BallotResult();
        r.setVoteId(d.optString("voteId"));
        r.setVoteCount(d.optInt("voteCount"));
        ArrayList<Integer> counts = new ArrayList<>();
        // Same counting as parseVoteResult, but read from the unwrapped data object.
        JSONArray arr = d.optJSONArray("statisics");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) counts.add(arr.getJSONObject(i).optInt("count"));
        }
        r.setStatisics(counts);
        return r;
    }

    public static BrainStom parseBrainStomData(String json) throws JSONException {
        JSONObject d = data(new JSONObject(json));
        BrainStom b = new BrainStom();
        b.setId(d.optString("id"));
        b.setTitle(d.optString("title"));
        b.setContent(d.optString("content"));
        return b;
    }

    /** {"id": userId, "lock": bool} of a speak_lock message. */
    public static JSONObject parseLockData(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // Same unwrapping as data(): the nested object if present, else the message.
        JSONObject d = obj.optJSONObject("data");
        return d != null ? d : obj;
    }

    /** Server time of a message; 0 when it carries none or is not JSON. */
    public static long parseTimestamp(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // timestamp is tried first, then time; with neither the result is 0.
            return obj.optLong("timestamp", obj.optLong("time"));
        } catch (JSONException e) {
            return 0;
        }
    }

    public static UserSettingResult parseUserSetting(JSONObject obj) throws JSONException {
        UserSettingResult r = new UserSettingResult();
        r.setUserId(obj.optString("userid", obj.optString("userId")));
        r.setChanged(obj.optString("changed"));
        r.setSettingSeq(obj.optInt("settingSeq"));
        JSONObject s = obj.optJSONObject("settings");
        UserSetting setting = parseSettingObj(s);
        r.setUserSetting(setting);
        // The result's allowAudio repeats the parsed setting's value, which is true when settings
        // exists but lacks allow_audio.
        r.setAllowAudio(setting.isAllowAudio());
        return r;
    }

    private static CCUser parseUser(JSONObject u, HashMap<String, CCUser> previous) {
        CCUser user = new CCUser();
        // id is tried before userid; this id is also the key used to find the user in the previous
        // list.
        String id = u.optString("id", u.optString("userid"));
        user.setUserId(id);
        user.setUserName(u.optString("name"));
        // Role names become indexes through roleIndex, so an unknown role is stored as 1.
        user.setUserRole(roleIndex(u.optString("role")));
        user.setUserAvatar(u.optString("avatar", null));
        user.setUserIp(u.optString("ip", null));
        user.setPlatForm(u.optInt("platform"));
        user.setStreamId(u.optString("streamid", null));
        user.setLianmaiStatus(u.optInt("status"));
        user.setRequestTime(u.optString("requestTime", null));
        user.setPublishTime(u.optString("publishTime", null));
        user.setSocketId(u.optString("socketid", null));
        user.setJoinTime(u.optString("joinTime", null));
        user.setLock(u.optBoolean("lock"));
        user.setUserSetting(parseSettingObj(u.optJSONObject("settings")));
        // The hand-up flag mirrors hand_up from the user's settings.
        user.setHandup(user.getUserSetting().isHandUp());
        // Fields the message does not carry are copied from the same user's previous entry: its
        // current status becomes the previous status, and the custom value, cup and flower indexes
        // and hand-up time are kept. A user new to the list gets none of these.
        CCUser old = previous == null ? null : previous.get(id);
        if (old != null) {
            user.setLianmaiStatusPre(old.getLianmaiStatus());
            user.setCustom(old.getCustom());
            user.setCupIndex(old.getCupIndex());
            user.setFlowerIndex(old.getFlowerIndex());
            user.setHandUpTime(old.getHandUpTime());
        }
        return user;
    }

    /**
     * Online users of a room/speak context message, each carrying its previous link-mic status
     * from oldUsers (when given).
     */
    public static ArrayList<CCUser> parseOnLineUsers(String json, ArrayList<CCUser> oldUsers) throws JSONException {
        return parseOnLineUsers(new JSONObject(json), oldUsers);
    }

    public static ArrayList<CCUser> parseOnLineUsers(JSONObject obj, ArrayList<CCUser> oldUsers) throws JSONException {
        // onlineUsers is read first, users only when it is missing; with neither the list is
        // empty.
        JSONArray arr = obj.optJSONArray("onlineUsers");
        if (arr == null) arr = obj.optJSONArray("users");
        HashMap<String, CCUser> previous = new HashMap<>();
        if (oldUsers != null) {
            // Indexes the old list by user id; if an id appears twice the later entry wins.
            for (CCUser u : oldUsers) previous.put(u.getUserId(), u);
        }
        ArrayList<CCUser> users = new ArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) users.add(parseUser(arr.getJSONObject(i), previous));
        }
        return users;
    }

    /**
     * A room_context message applied to the current context: users (with previous status),
     * sequences and the room settings into interactBean.
     */
    public static RoomContext parseRoomContext(String json, RoomContext current, CCInteractBean interactBean) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // A given context is updated in place and returned, so the caller's object changes; a null
        // one is replaced by a new context.
        RoomContext context = current != null ? current : new RoomContext();
        // The json string is parsed a second time here, and the old users are read from current
        // before its list is overwritten.
        context.setOnLineUsers(parseOnLineUsers(json, current == null ? null : current.getOnLineUsers()));
        // Each sequence and the timestamp keeps its previous value when the message omits it, e.g.
        // no usersSeq leaves an earlier 12 at 12.
        context.setUsersSeq(obj.optInt("usersSeq", context.getUsersSeq()));
        context.setSettingSeq(obj.optInt("settingSeq", context.getSettingSeq()));
        context.setTimestamp(obj.optLong("timestamp", context.getTimestamp()));
        if (interactBean != null) {
            JSONObject room = obj.optJSONObject("room");
            // Only room.settings is applied, and only its present keys, so other interactBean
            // settings stay as they were.
            if (room != null) applySettings(room.optJSONObject("settings"), interactBean);
            if (interactBean.getUserId() != null && context.getOnLineUsers() != null) {
                for (CCUser u : context.getOnLineUsers()) {
                    // The local user's setting is replaced by the one in the list; if the id
                    // appears more than once the last match wins, and with no match it is left
                    // unchanged.
                    if (interactBean.getUserId().equals(u.getUserId())) {
                        interactBean.setUserSetting(u.getUserSetting());
                    }
                }
            }
        }
        return context;
    }

    /** The "data" object of a document history answer. */
    public static JSONObject parseDocHistoryInfo(String json) throws JSONException, ApiException {
        // A FAIL answer throws ApiException before the data object is unwrapped.
        return data(getJsonObj(json));
    }
}
