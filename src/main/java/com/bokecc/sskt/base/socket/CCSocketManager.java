/*
 * Acts as the socket hub for a live classroom. It subscribes to named server events, turns each
 * incoming payload into parsed beans or raw strings, and hands them to whichever of six listener
 * slots the app has registered. Outgoing actions build JSON payloads and emit them, either on
 * their own event name or wrapped in a type/action/data envelope on the router event;
 * handleRouterMessage unpacks that same envelope on the way in. The draw and page-change senders
 * check CCAtlasClient.isRoomLive: while live they emit, and otherwise they feed the payload to the
 * doc listener so the local board still updates. Every handler shares the listener slots and
 * checks them for null, so events that arrive while a slot is empty are dropped, and the setters
 * must run before that traffic is expected.
 */
package com.bokecc.sskt.base.socket;

import android.os.Build;
import android.text.TextUtils;

import com.bokecc.common.socket.CCBaseSocket;
import com.bokecc.common.socket.Listener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.common.exception.ImageSendException;
import com.bokecc.sskt.base.common.exception.MessageSendException;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.DrawTextBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.socket.listener.CCDocSocketListener;
import com.bokecc.sskt.base.socket.listener.ChatListener;
import com.bokecc.sskt.base.socket.listener.ConnectionListener;
import com.bokecc.sskt.base.socket.listener.CustomMessageListener;
import com.bokecc.sskt.base.socket.listener.RoomEventListener;
import com.bokecc.sskt.base.socket.listener.RoomListener;
import com.bokecc.sskt.base.socket.listener.StringListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills in the CCBaseSocket hooks: bindInteractEvent plus the connection callbacks. All traffic
 * goes through the base class's on and emit.
 */
public class CCSocketManager extends CCBaseSocket {
    /**
     * Holder idiom: the JVM initialises InstanceHolder, and so creates the single CCSocketManager,
     * on the first getInstance call. Class initialisation is thread-safe, so no locking is needed
     * here.
     */
    private static class InstanceHolder {
        private static CCSocketManager instance = new CCSocketManager();
    }

    /**
     * Returns the same process-wide instance on every call, so every caller shares the listener
     * slots set through it.
     */
    public static CCSocketManager getInstance() {
        return CCSocketManager.InstanceHolder.instance;
    }

    /**
     * Each setter fills one slot and replaces any earlier listener. Passing null turns off
     * delivery for that category, because every handler checks its slot for null before calling
     * it.
     */
    public void setChatSocketListener(ChatListener listener) {
        chatListener = listener;
    }

    /**
     * Room-state events go to this slot: streams, settings, kick-out, locks and platform switches,
     * plus the per-key callbacks made by applySettingChanges.
     */
    public void setLiveSocketListener(RoomListener listener) {
        liveListener = listener;
    }

    /**
     * Page, animation and draw events go to this slot, as do onReconnect and the offline echo of
     * locally built draw and page payloads.
     */
    public void setDocSocketListener(CCDocSocketListener listener) {
        docListener = listener;
    }

    /**
     * Receives timer, roll call, vote, brainstorm, reward and raise-hand events, mostly as parsed
     * beans.
     */
    public void setInteractSocketListener(RoomEventListener listener) {
        interactListener = listener;
    }

    /**
     * Receives announcements, room broadcasts and most router operations, such as media sync,
     * custom messages and stream exception events.
     */
    public void setOtherSocketListener(CustomMessageListener listener) {
        otherListener = listener;
    }

    /**
     * Pairs each event name with its handler through the base class's on, so an event left out of
     * this list is never delivered. videoScaleEvent is not bound here; video_scale reaches the app
     * only as a router operation.
     */
    @Override
    protected void bindInteractEvent() {
        on(chatMessageEvent, chatMessageListener);
        on(mediaChatEvent, mediaChatListener);
        on(publishStreamEvent, publishStreamListener);
        on(endStreamEvent, endStreamListener);
        on(roomUserCountEvent, roomUserCountListener);
        on(announcementEvent, announcementListener);
        on(switchSettingsEvent, switchSettingsListener);
        on(roomContextEvent, roomContextListener);
        on(kickOutEvent, kickOutListener);
        on(speakContextEvent, speakContextListener);
        on(switchUserSettingsEvent, switchUserSettingsListener);
        on(warnTeacherSelfDownEvent, warnTeacherSelfDownListener);
        on(deviceFailEvent, deviceFailListener);
        on(speakLockEvent, speakLockListener);
        on(pageChangeEvent, pageChangeListener);
        on(animationChangeEvent, animationChangeListener);
        on(drawEvent, drawListener);
        on(roomTimerEvent, roomTimerListener);
        on(startRollcallEvent, startRollcallListener);
        on(rollcallListEvent, rollcallListListener);
        on(answerRollcallEvent, answerRollcallListener);
        on(startVoteEvent, startVoteListener);
        on(stopVoteEvent, stopVoteListener);
        on(voteResultEvent, voteResultListener);
        on(routerEvent, routerListener);
        on(broadcastMsgEvent, broadcastMsgListener);
        on(switchPlatformEvent, switchPlatformListener);
        on(switchPlatformToTalkerEvent, switchPlatformToTalkerListener);
        on(domOperateMessageEvent, domOperateMessageListener);
        on(raiseHandsEvent, raiseHandsListener);
        on(rewardEveryoneEvent, rewardEveryoneListener);
    }

    /**
     * Only the connection slot is told about a fresh connect; the other slots get nothing.
     */
    @Override
    protected void onConnet() {
        if (connectionListener != null) {
            connectionListener.onConnect();
        }
    }

    /**
     * The plain error, connect error, timeout, reconnect-attempt, connecting and reconnect-error
     * hooks are left empty, so none of these states reaches any listener.
     */
    @Override
    protected void onError() {

    }

    @Override
    protected void onConnectError() {

    }

    @Override
    protected void onConnectTimeout() {

    }

    @Override
    protected void onReconnectAttempt() {

    }

    @Override
    protected void onConnecting() {

    }

    @Override
    protected void onReconnecting() {
        if (connectionListener != null) {
            connectionListener.onReconnecting();
        }
    }

    /**
     * A successful reconnect is reported to both the connection slot and the doc slot, so the
     * document side can resync. Each call is skipped if its slot is null.
     */
    @Override
    protected void onReconnect() {
        if (connectionListener != null) {
            connectionListener.onReconnect();
        }
        if (docListener != null) {
            docListener.onReconnect();
        }
    }

    @Override
    protected void onReConnectError() {

    }

    /**
     * Disconnect, like final reconnect failure below, is reported only to the connection slot.
     */
    @Override
    protected void onDisconnect() {
        if (connectionListener != null) {
            connectionListener.onDisconnect();
        }
    }

    @Override
    protected void onReconnectFailed() {
        if (connectionListener != null) {
            connectionListener.onReconnectFailed();
        }
    }

    /**
     * Fills the slot read by onConnet, onReconnecting, onReconnect, onDisconnect and
     * onReconnectFailed, which is kept apart from the event slots.
     */
    public void setSocketListener(ConnectionListener listener) {
        this.connectionListener = listener;
    }

    /**
     * Only domOperateMessageListener reads this slot.
     */
    public void setCCDomSocketListener(StringListener listener) {
        this.domListener = listener;
    }

    /**
     * Handles switch_settings. ParseUtil builds both the list of changed keys and a full settings
     * bean from the same string, and each key decides which bean getter is forwarded to the room
     * slot. For example, a payload listing classtype then allow_chat calls onUpdateLianmaiMode and
     * then onGag, in list order. Keys without a case do nothing, as do templatetype,
     * publisher_bitrate and talker_bitrate. A JSONException from either parse is printed and no
     * callback fires.
     */
    private void applySettingChanges(String jsonStr) {
        try {
            ArrayList<String> action = ParseUtil.parseChangeAction(jsonStr);
            CCInteractBean interactBean = ParseUtil.parseSetting(jsonStr);
            for (String s : action) {
                switch (s) {
                    case "classtype":
                        if (liveListener != null) {
                            liveListener.onUpdateLianmaiMode(interactBean.getLianmaiMode());
                        }
                        break;
                    case "allow_chat":
                        if (liveListener != null) {
                            liveListener.onGag(interactBean.isAollowChat());
                        }
                        break;
                    case "allow_audio":
                        if (liveListener != null) {
                            liveListener.onAllowAudio(interactBean.isAllAllowAudio());
                        }
                        break;
                    // This key forwards no value, so the receiver learns only that allow_speak
                    // changed.
                    case "allow_speak":
                        if (liveListener != null) {
                            liveListener.onAllowKickOut();
                        }
                        break;
                    case "templatetype":
                        break;
                    case "video_mode":
                        if (liveListener != null) {
                            liveListener.onMediaModeUpdate(interactBean.getMediaMode());
                        }
                        break;
                    case "publisher_bitrate":
                        break;
                    case "talker_audio":
                        if (liveListener != null) {
                            liveListener.OnTalkerAudioStatus(interactBean.getTalkerOpenAudio());
                        }
                        break;
                    case "talker_bitrate":
                        break;
                    // After onFollow this case runs on into default, which only breaks, so the
                    // result matches a plain break.
                    case "is_follow":
                        if (liveListener != null) {
                            liveListener.onFollow(interactBean.getFollowId());
                        }
                    default:
                        break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests an audio switch through switch_user_settings. True means the emit was attempted,
     * and false means building or sending threw. The role argument fills sendUserSetting's userId
     * parameter, so the emitted userId field carries the role value.
     */
    public boolean sockettoggleAudio(boolean allow_audio, String role) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("changed", "allow_audio");
            sendUserSetting(jsonObject, allow_audio, role);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same shape as sockettoggleAudio, with the changed key allow_video; role again fills the
     * userId field.
     */
    public boolean sockettoggleVideo(boolean allow_video, String role) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("changed", "allow_video");
            sendUserSetting(jsonObject, allow_video, role);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike the toggles, this adds a role field and sends the real userId. Only JSONException is
     * caught, so any runtime exception thrown while building the msgid propagates to the caller.
     */
    public boolean switchAuthDraw(boolean allow_draw, String userId, String role) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("changed", "allow_draw");
            jsonObject.put("role", role);
            sendUserSetting(jsonObject, allow_draw, userId);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same pattern with the changed key allow_assistant, aimed at the given userId and carrying
     * the role.
     */
    public boolean SetupTeacher(boolean allow_assistant, String userId, String role) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("changed", "allow_assistant");
            jsonObject.put("role", role);
            sendUserSetting(jsonObject, allow_assistant, userId);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sends hand_up for one user; no role field is added.
     */
    public boolean handup(boolean is_hand_up, String userId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("changed", "hand_up");
            sendUserSetting(jsonObject, is_hand_up, userId);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets chat permission for a single user through the same switch_user_settings event, with a
     * role field.
     */
    public boolean gagOne(boolean allow_chat, String userId, String role) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("changed", "allow_chat");
            jsonObject.put("role", role);
            sendUserSetting(jsonObject, allow_chat, userId);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shared tail of the user-setting senders. It writes into the caller's object, so the changed
     * key, and role where one was set, travel together with userId, msgid and value. msgid joins
     * the live id, the pusher user id and the current millis with underscores: L1, U2 and 12345
     * give L1_U2_12345. value is sent as the text true or false, not as a JSON boolean.
     */
    private void sendUserSetting(JSONObject jsonObject, boolean value, String userId) throws JSONException {
        jsonObject.put("userId", userId);
        jsonObject.put("msgid", CCAtlasClient.getInstance().getInteractBean().getLiveId()
                + "_" + CCAtlasClient.getInstance().getUserIdInPusher()
                + "_" + System.currentTimeMillis());
        jsonObject.put("value", String.valueOf(value));
        Tools.log(jsonObject.toString());
        emit("switch_user_settings", jsonObject.toString());
    }

    /**
     * Chat text uses one event name in both directions: socketsendMsg emits on it and
     * chatMessageListener receives on it.
     */
    private final String chatMessageEvent = "chat_message";
    /**
     * Handlers cast args[0] to String, so a payload of any other type throws ClassCastException
     * inside call. Chat text reaches the chat slot unparsed.
     */
    protected Listener chatMessageListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "chat_message ----" + (String) args[0]);
            if (chatListener != null) {
                chatListener.chatmessagelistener((String) args[0]);
            }
        }
    };

    /**
     * Validates before emitting: null or empty text, and text longer than 300 characters, throw
     * MessageSendException and nothing is sent. A 300-character message passes and a 301-character
     * one throws. Length is counted in UTF-16 units, as String.length does.
     */
    public void socketsendMsg(String msg) throws MessageSendException {
        if (TextUtils.isEmpty(msg)) {
            throw new MessageSendException("禁止发送空消息");
        } else if (msg.length() > 300) {
            throw new MessageSendException("聊天内容不能超过300个字符");
        } else {
            emit(chatMessageEvent, msg);
            Tools.log("--socket--", "send chat message [ " + msg + " ]");
        }
    }

    private final String mediaChatEvent = "media_chat";
    /**
     * Incoming image messages reach the chat slot as raw JSON text.
     */
    protected Listener mediaChatListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "media_chat ->" + (String) args[0]);
            if (chatListener != null) {
                chatListener.chatimagelistener((String) args[0]);
            }
        }
    };

    /**
     * Wraps the path as an object with type img and content set to the path, and emits it on
     * media_chat, the event incoming pictures also use. An empty path throws ImageSendException,
     * and a JSONException from building the wrapper goes to the caller.
     */
    public void socketsendPic(String imgpath) throws ImageSendException, JSONException {
        if (TextUtils.isEmpty(imgpath)) {
            throw new ImageSendException("禁止发送空消息");
        } else {
            JSONObject sender = new JSONObject();
            sender.put("type", "img");
            sender.put("content", imgpath);
            emit(mediaChatEvent, sender.toString());
            Tools.log("--socket--", "send chat pic [ " + imgpath + " ]");
        }
    }

    private final String publishStreamEvent = "publish_stream";
    /**
     * Stream start and end payloads are forwarded raw, and the room listener does the parsing.
     */
    protected Listener publishStreamListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "publish_stream ->" + (String) args[0]);
            if (liveListener != null) {
                liveListener.startlivelistener((String) args[0]);
            }
        }
    };

    private final String endStreamEvent = "end_stream";
    protected Listener endStreamListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "end_stream ->" + (String) args[0]);
            if (liveListener != null) {
                liveListener.stoplistener((String) args[0]);
            }
        }
    };

    private final String roomUserCountEvent = "room_user_count";
    /**
     * Parses the count before checking the slot, so a malformed payload is printed even when
     * nobody listens. On success, a Count bean goes to the room slot.
     */
    protected Listener roomUserCountListener = new Listener() {
        @Override
        public void call(Object... args) {
            try {
                Count count = ParseUtil.parseUserCount((String) args[0]);
                if (liveListener != null) {
                    liveListener.roomusercountlistener(count);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Emits the bare event name with no payload.
     */
    public void getRoomCount() {
        emit(roomUserCountEvent);
    }


    private final String switchSettingsEvent = "switch_settings";
    /**
     * All setting changes pass through applySettingChanges, which fans them out to per-key
     * callbacks.
     */
    protected Listener switchSettingsListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "switch_settings ->" + (String) args[0]);
            applySettingChanges((String) args[0]);
        }
    };

    private final String roomContextEvent = "room_context";
    protected Listener roomContextListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "room_context ->" + (String) args[0]);
            if (liveListener != null) {
                liveListener.RoomContextListener((String) args[0]);
            }
        }
    };

    private final String announcementEvent = "announcement";
    /**
     * Announcements go to the custom-message slot, not to the room slot.
     */
    protected Listener announcementListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "announcement ->" + (String) args[0]);
            if (otherListener != null) {
                otherListener.onAnnouncement((String) args[0]);
            }
        }
    };

    private final String kickOutEvent = "kick_out";
    /**
     * kickOut sends requests on the same event name that this handler receives on.
     */
    protected Listener kickOutListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "kick_out ->" + (String) args[0]);
            if (liveListener != null) {
                liveListener.KickOutListener((String) args[0]);
            }
        }
    };
    /**
     * Sends an object holding only userId. Returns false only if building the JSON fails.
     */
    public boolean kickOut(String id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", id);
            emit(kickOutEvent, jsonObject.toString());
            Tools.log("--socket--", "KICK_OUT: " + jsonObject.toString());
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    private final String speakContextEvent = "speak_context";
    protected Listener speakContextListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "speak_context ->" + (String) args[0]);
            if (liveListener != null) {
                liveListener.onSpeakContext((String) args[0]);
            }
        }
    };

    private final String switchUserSettingsEvent = "switch_user_settings";
    protected Listener switchUserSettingsListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "switch_user_settings ->" + (String) args[0]);
            if (liveListener != null) {
                liveListener.usersettinglistener((String) args[0]);
            }
        }
    };

    private final String warnTeacherSelfDownEvent = "warn_teacher_selfdown";
    /**
     * Logs the payload, but calls teatcherdownlistener with no argument. teacherDown emits on the
     * same event name.
     */
    protected Listener warnTeacherSelfDownListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "warn_teacher_selfdown ->" + (String) args[0]);
            if (liveListener != null) {
                liveListener.teatcherdownlistener();
            }
        }
    };

    private final String deviceFailEvent = "device_fail";
    protected Listener deviceFailListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "device_fail ->" + (String) args[0]);
            if (liveListener != null) {
                liveListener.devicefaillistener((String) args[0]);
            }
        }
    };

    private final String speakLockEvent = "speak_lock";
    protected Listener speakLockListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "speak_lock ->" + (String) args[0]);
            if (liveListener != null) {
                liveListener.locklistener((String) args[0]);
            }
        }
    };

    private final String pageChangeEvent = "page_change";
    /**
     * This log line leaves out the payload, unlike the other document events.
     */
    protected Listener pageChangeListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("socket_doc -- page_change ->");
            if (docListener != null) {
                docListener.PageChangeListener((String) args[0]);
            }
        }
    };

    private final String animationChangeEvent = "animation_change";
    protected Listener animationChangeListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("socket_doc -- animation_change ->" + (String) args[0]);
            if (docListener != null) {
                docListener.PPtAnimationListener((String) args[0]);
            }
        }
    };

    private final String drawEvent = "draw";
    /**
     * Server draw payloads reach the same callback that the local draw senders use while the room
     * is not live, so the doc listener sees one format either way.
     */
    protected Listener drawListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("socket_doc draw ->" + args[0]);
            if (docListener != null) {
                docListener.drawlistenerlistener((String) args[0]);
            }
        }
    };

    /**
     * Kept as a name only: it is not bound in bindInteractEvent, and video_scale is handled inside
     * handleRouterMessage.
     */
    private final String videoScaleEvent = "video_scale";

    private final String roomTimerEvent = "room_timer";
    /**
     * Unlike most handlers, parsing runs only when the interact slot is set, and the parsed long
     * array goes straight to the listener.
     */
    protected Listener roomTimerListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "room_timer ->" + (String) args[0]);
            try {
                if (interactListener != null) {
                    long[] count = ParseUtil.parseRoomTimer((String) args[0]);
                    interactListener.roomtimerlistener(count);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private final String startRollcallEvent = "start_rollcall";
    /**
     * Builds the NamedInfo only when a listener exists; a parse failure is printed and nothing is
     * delivered.
     */
    protected Listener startRollcallListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "start_rollcall ->" + (String) args[0]);
            try {
                if (interactListener != null) {
                    NamedInfo namedInfo = ParseUtil.parseNamedInfo((String) args[0]);
                    interactListener.StartRollCallListener(namedInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private final String rollcallListEvent = "rollcall_list";
    /**
     * Parses the roll call result before checking the slot, so bad JSON is printed even with no
     * listener.
     */
    protected Listener rollcallListListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "rollcall_list ->" + (String) args[0]);
            try {
                NamedResult namedResult = ParseUtil.parseNamedResult((String) args[0]);
                if (interactListener != null) {
                    interactListener.RollCallListListener(namedResult);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private final String answerRollcallEvent = "answer_rollcall";
    /**
     * Catches Exception rather than just JSONException, so any failure in parseUserId or in the
     * callback is printed instead of thrown.
     */
    protected Listener answerRollcallListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "answer_rollcall ->" + (String) args[0]);
            try {
                String userId = ParseUtil.parseUserId((String) args[0]);
                if (interactListener != null) {
                    interactListener.AnswerRollCallListener(userId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Starts a roll call. rollcallId is the current time in millis, so two starts in the same
     * millisecond share an id. duration is passed through as given.
     */
    public boolean startNamed(String userId, long duration) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("publisherId", userId);
            jsonObject.put("rollcallId", new Date().getTime());
            jsonObject.put("duration", duration);
            emit(startRollcallEvent, jsonObject.toString());
            Tools.log("--socket--", "START_ROLL_CALL: " + jsonObject.toString());
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Answers a roll call on answer_rollcall. rollcallId arrives as text and is converted with
     * Long.valueOf, so a null or non-numeric id throws NumberFormatException, which the
     * JSONException catch does not handle.
     */
    public boolean studentNamed(String rollcallId, String publisherId, String userId, String userName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("publisherId", publisherId);
            jsonObject.put("rollcallId", Long.valueOf(rollcallId));
            jsonObject.put("userId", userId);
            jsonObject.put("userName", userName);
            emit(answerRollcallEvent, jsonObject.toString());
            Tools.log("--socket--", "ANSWER_ROLL_CALL: " + jsonObject.toString());
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    private final String startVoteEvent = "start_vote";
    /**
     * Parses the vote before the null check; a bad payload is printed and no callback fires.
     */
    protected Listener startVoteListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "start_vote ->" + (String) args[0]);
            try {
                Vote vote = ParseUtil.parseVote((String) args[0]);
                if (interactListener != null) {
                    interactListener.startanswerlistener(vote);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private final String stopVoteEvent = "stop_vote";
    /**
     * Extracts only the vote id and passes it on.
     */
    protected Listener stopVoteListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "stop_vote ->" + (String) args[0]);
            try {
                String voteId = ParseUtil.parseVoteId((String) args[0]);
                if (interactListener != null) {
                    interactListener.stopanswerlister(voteId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private final String voteResultEvent = "vote_result";
    /**
     * The parsed VoteResult goes to the interact slot; parse errors are printed.
     */
    protected Listener voteResultListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "vote_result ->" + (String) args[0]);
            try {
                VoteResult result = ParseUtil.parseVoteResult((String) args[0]);
                if (interactListener != null) {
                    interactListener.answerresultlistener(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    protected static final String switchPlatformEvent = "switch_platform";
    /**
     * Reads id and time with optString, so missing keys arrive as empty strings. Invalid JSON is
     * caught and nothing is delivered.
     */
    protected Listener switchPlatformListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "mSwitchPlatformListener ->" + (String) args[0]);
            try {
                JSONObject jsonObject = new JSONObject((String) args[0]);
                String id = jsonObject.optString("id");
                String time = jsonObject.optString("time");
                if (liveListener != null) {
                    liveListener.onTeacherSwitchPlatform(id, time);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    protected static final String switchPlatformToTalkerEvent = "switch_platform_to_talker";
    /**
     * Logs the payload but does not pass it; the room slot just gets onTalkerSwitchPlatform.
     * sendSwitchPlatform emits on this same event.
     */
    protected Listener switchPlatformToTalkerListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "mTalkerSwitchPlatformListener ->" + (String) args[0]);
            if (liveListener != null) {
                liveListener.onTalkerSwitchPlatform();
            }
        }
    };

    //路由操作事件
    private final String routerEvent = "router";
    /**
     * Router messages share one event and are told apart by their operation name inside
     * handleRouterMessage.
     */
    protected Listener routerListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "router ->" + (String) args[0]);
            handleRouterMessage((String) args[0]);
        }
    };

    //房间广播类型Event
    private final String broadcastMsgEvent = "broadcast_msg";
    /**
     * Broadcasts go raw to the custom-message slot.
     */
    protected Listener broadcastMsgListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "roombroadcast ->" + (String) args[0]);
            if (otherListener != null) {
                otherListener.onRoomBroadcast((String) args[0]);
            }
        }
    };

    /**
     * Dom operation text goes raw to the separate StringListener slot filled by
     * setCCDomSocketListener.
     */
    protected Listener domOperateMessageListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "mDomOperateMessageListener ->" + (String) args[0]);
            if (domListener != null) {
                domListener.onDomOperateMessage((String) args[0]);
            }
        }
    };

    /**
     * Declared static, unlike most of the other event names, but bindInteractEvent uses it the
     * same way.
     */
    protected static final String domOperateMessageEvent = "dom_operate_message";
    private StringListener domListener;

    /**
     * Each slot holds a single reference, and a later setter call replaces the earlier listener.
     */
    private ChatListener chatListener;
    private RoomListener liveListener;
    private CCDocSocketListener docListener;
    private RoomEventListener interactListener;
    private ConnectionListener connectionListener;
    private CustomMessageListener otherListener;

    /**
     * Resolves the operation name in up to two steps. ParseUtil.parseRouterAction gives the first
     * name; the value router is replaced by the operate field, and video_sync is replaced by the
     * type field. Each case then builds its own argument and picks a listener slot. An operation
     * with no case does nothing. A JSONException from any getString or getJSONObject ends the
     * dispatch with a printed trace.
     */
    private void handleRouterMessage(String data) {
        try {
            JSONObject routerdata = new JSONObject(data);
            String operate = ParseUtil.parseRouterAction(data);
            if (operate.equals("router")) {
                operate = routerdata.getString("operate");
            }
            // Order matters: the router check runs first, so an operate field that itself says
            // video_sync is then replaced by type.
            if (operate.equals("video_sync")) {  // 以type为准
                operate = routerdata.getString("type");
            }
            switch (operate) {
                // Rebuilds a smaller object for media interludes. id becomes timeId, and type and
                // handler are required, since getString throws if they are absent. msg is copied
                // only when it is a real object; a plain non-object string there throws
                // JSONException.
                case "avMedia":
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("timeId", routerdata.optString("id"));
                    jsonObject.put("type", routerdata.getString("type"));
                    jsonObject.put("handler", routerdata.getString("handler"));
                    // A missing msg, a JSON null (getString returns the text null for it) and the
                    // literal string null all end in put with null. In org.json that removes the
                    // key, so the listener sees no msg field.
                    if (!routerdata.has("msg")) {
                        jsonObject.put("msg", (JSONObject) null);
                    } else if (!(routerdata.getString("msg").equals("null"))) {
                        jsonObject.put("msg", routerdata.getJSONObject("msg"));
                    } else {
                        jsonObject.put("msg", (JSONObject) null);
                    }

                    if (otherListener != null) {
                        otherListener.onInterludeMedia(jsonObject);
                    }
                    break;
                case "rtmp_sync":
                    if (otherListener != null) {
                        otherListener.onRtmpSync(true);
                    }
                    break;
                // The operation name itself is the argument, for both open and close.
                case "warm_open":
                    if (otherListener != null) {
                        otherListener.onWarmOpen(operate);
                    }
                    break;
                case "warm_close":
                    if (otherListener != null) {
                        otherListener.onWarmClose(operate);
                    }
                    break;
                // optString makes a missing type or streamid arrive as an empty string. The
                // listener gets streamid first, then type.
                case "video_scale":
                    String type = routerdata.optString("type");
                    String streamid = routerdata.optString("streamid");
                    if (liveListener != null) {
                        liveListener.videoScale(streamid, type);
                    }
                    break;
                case "send_brainstom":
                    //头风暴
                    BrainStom stom = ParseUtil.parseBrainStomData(data);
                    if (interactListener != null) {
                        interactListener.sendBrainstom(stom);
                    }
                    break;
                case "end_brainstom":
                    //头风暴
                    String end_brainstom = routerdata.getJSONObject("data").getString("id");
                    if (interactListener != null) {
                        interactListener.endBrainstom(end_brainstom);
                    }
                    break;
                case "send_vote":
                    //投票
                    Ballot ballot = ParseUtil.parseBallotData(data);
                    if (interactListener != null) {
                        interactListener.sendVote(ballot);
                    }
                    break;
                case "end_vote":
                    //结束投票
                    BallotResult result = ParseUtil.parseBallotResultData(data);
                    if (interactListener != null) {
                        interactListener.endVote(result);
                    }

                    break;
                // cup, hammer and flower all parse through parseRewardData and differ only in
                // which interact callback receives the SendReward.
                case "cup":
                    //发杯子
                    SendReward cupdata = ParseUtil.parseRewardData(data);
                    if (interactListener != null) {
                        interactListener.cup(cupdata);
                    }
                    break;
                case "hammer": {
                    //发锤子
                    SendReward hammer = ParseUtil.parseRewardData(data);
                    if (interactListener != null) {
                        interactListener.hammer(hammer);
                    }
                    break;
                }
                case "flower":
                    //发花
                    SendReward flowerdata = ParseUtil.parseRewardData(data);
                    if (interactListener != null) {
                        interactListener.flower(flowerdata);
                    }
                    break;
                // The whole router object is passed on for audio and media sync, not a sub-part.
                case "audio_sync":
                    if (otherListener != null) {
                        otherListener.onAudioSync(routerdata);
                    }
                    break;
                case "media_sync":
                    if (otherListener != null) {
                        otherListener.onMediaSync(routerdata);
                    }
                    break;
                case "publish_message":
                    // data is read as text and parsed again, so it may arrive either as an object
                    // or as a JSON string that holds an object.
                    JSONObject rfdata = new JSONObject(routerdata.getString("data"));
                    if (otherListener != null) {
                        otherListener.onPublishMessage(rfdata);
                    }
                    break;
                case "information":
                    CCCustomBean customData = ParseUtil.parseCustomData(data);
                    if (otherListener != null) {
                        otherListener.onCustomMessage(customData);
                    }
                    break;
                case "switch_on":
                    if (otherListener != null) {
                        otherListener.onDoubleTeacherStart();
                    }
                    break;
                case "switch_off":
                    if (otherListener != null) {
                        otherListener.onDoubleTeacherStop();
                    }
                    break;
                // publishStreamEventType can serve as a case label because it is a final String
                // field with a literal initialiser, which Java treats as a constant.
                case publishStreamEventType:
                    JSONObject ce2CMsg = routerdata.getJSONObject("data");

                    String streamid2 = null;
                    String userid2 = null;
                    // isNull is true both for a missing key and for JSON null. The callback
                    // therefore fires only when both streamid and userid are present and non-null:
                    // data holding just streamid s1 sends nothing.
                    if (!ce2CMsg.isNull("streamid"))
                        streamid2 = ce2CMsg.getString("streamid");
                    if (!ce2CMsg.isNull("userid"))
                        userid2 = ce2CMsg.getString("userid");
                    if (userid2 != null && streamid2 != null) {
                        if (otherListener != null) {
                            otherListener.onPublishStreamEvent(userid2, streamid2);
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * One string serves as the type and the action of the outgoing envelope and as the inbound
     * case label.
     */
    private final String publishStreamEventType = "publishStreamEvent";
    /**
     * 通过路由发送推流异常事件
     */
    public void sendPublishStreamExceptionEvent(String roomid, String liveid) {
        // roomid is written as streamid and liveid as userid, the two keys the inbound
        // publishStreamEvent case reads back. Any failure is printed and logged rather than
        // thrown.
        try {
            JSONObject mRouterMap = new JSONObject();
            mRouterMap.put("type", publishStreamEventType);
            mRouterMap.put("action", publishStreamEventType);
            JSONObject object = new JSONObject();
            object.put("streamid", roomid);
            object.put("userid", liveid);
            mRouterMap.put("data", object);
            emit(routerEvent, mRouterMap.toString());
            Tools.log("--socket--", "ROUTER-sendPublishStreamExceptionEvent:" + mRouterMap.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Tools.log("--socket--", "ROUTER-sendPublishStreamExceptionEvent:" + e.toString());
        }

    }

    /**
     * 路由
     */
    public void sendPublishMessage(JSONObject jsonObject) {
        // Wraps the caller's object as data in a publish_message envelope on the router event.
        // Inbound, that operation's data is parsed and passed to onPublishMessage.
        try {
            JSONObject mRouterMap = new JSONObject();
            mRouterMap.put("type", "publish_message");
            mRouterMap.put("action", "publish_message");
            mRouterMap.put("data", jsonObject);
            emit(routerEvent, mRouterMap.toString());
            Tools.log("--socket--", "ROUTER-sendPublishMessage:" + mRouterMap.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Tools.log("--socket--", "ROUTER-sendPublishMessage:" + e.toString());
        }

    }

    /**
     * 发送切屏
     */
    public boolean sendSwitchPlatform(String id, String userid, String roomid, String begintime) {
        // Sends id, user_id, room_id and time on switch_platform_to_talker. begintime is copied as
        // given, not converted into elapsed seconds.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("user_id", userid);
            jsonObject.put("room_id", roomid);
            jsonObject.put("time", begintime);
            emit(switchPlatformToTalkerEvent, jsonObject.toString());
            Tools.log("--socket--", "sendSwitchPlatform" + jsonObject.toString());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static final String socketDocEvent = "socket_doc";

    /**
     * Builds a page_change action holding a value object and an elapsed time. url holds the uuid
     * argument and width holds the weight argument. Elapsed time is now minus begintime, divided
     * by 1000 into whole seconds: begintime 1000 and now 61500 give 60. A non-numeric begintime
     * throws NumberFormatException, which the Exception catch turns into a false return with
     * nothing sent.
     */
    public boolean socketdocPageChange(String docid, String fileName, int totalPage, String uuid, boolean useSDK, int page, int mode, int weight,
                                       int height, String begintime) {
        try {
            JSONObject json = new JSONObject();
            json.put("action", "page_change");

            JSONObject jsonvalue = new JSONObject();
            jsonvalue.put("docid", docid);
            jsonvalue.put("fileName", fileName);
            jsonvalue.put("totalPage", totalPage);
            String liveid = CCAtlasClient.getInstance().getInteractBean().getLiveId();
            jsonvalue.put("liveid", liveid);
            jsonvalue.put("url", uuid);
            jsonvalue.put("useSDK", useSDK);
            jsonvalue.put("mode", mode);
            jsonvalue.put("page", page);
            jsonvalue.put("width", weight);
            jsonvalue.put("height", height);
            jsonvalue.put("msgid", liveid + "_" + CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis());
            json.put("value", jsonvalue);
            long time = (System.currentTimeMillis() - Long.valueOf(begintime)) / 1000;
            json.put("time", time);

            // While live, the page change is emitted. Otherwise it goes straight to the doc
            // listener as if it had been received, so the local view still turns. In the offline
            // branch with no doc listener nothing happens, yet the method still returns true.
            if (CCAtlasClient.getInstance().isRoomLive()) {

                Tools.log("--socket--", "isliving, pusher send PAGE_CHANGE: ");
                emit("page_change", json.toString());
            } else {
                if (docListener != null) {
                    Tools.log("--socket--", "no start live, pusher send PAGE_CHANGE: ");
                    docListener.PageChangeListener(json.toString());
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 动画同步
     */
    public JSONObject pptAnimationChange(String ppt_file_name, int step, int page, long time, boolean issend) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("action", "animation_change");

        JSONObject json_value = new JSONObject();
        json_value.put("docid", ppt_file_name);
        json_value.put("step", step);
        json_value.put("page", page);
        json_value.put("liveid", CCAtlasClient.getInstance().getInteractBean().getLiveId());

        json.put("value", json_value);
        json.put("time", time);
        if (issend) {
            emit("animation_change", json.toString());
        }
        Tools.log("--socket--", "ANIMATION_CHANGE: " + json.toString());
        return json;
    }


    /**
     * 老师失联
     */
    public void teacherDown(String teacherId) throws JSONException {
        // Emits only the teacher id on warn_teacher_selfdown, the event
        // warnTeacherSelfDownListener receives.
        JSONObject json = new JSONObject();
        json.put("teacherId", teacherId);
        emit("warn_teacher_selfdown", json.toString());
        Tools.log("--socket--", "TEACHER_DOWN: " + json.toString());
    }

    /**
     * With voteType true, the first selection is sent as a single number; with false, every
     * selection is sent as an array in list order, such as [0, 2]. With voteType true an empty
     * selArray throws IndexOutOfBoundsException, which is not caught. A null selArray throws
     * NullPointerException in both branches.
     */
    public boolean socketsendVoteSelected(String voteId, String publisherId, String userName, boolean voteType, ArrayList<Integer> selArray) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("voteId", voteId);
            jsonObject.put("publisherId", publisherId);
            jsonObject.put("userName", userName);
            if (voteType) {
                jsonObject.put("voteOption", selArray.get(0));
            } else {
                JSONArray voteOption = new JSONArray();
                for (int i = 0; i < selArray.size(); i++) {
                    voteOption.put(i, selArray.get(i));
                }
                jsonObject.put("voteOption", voteOption);
            }
            emit("reply_vote", jsonObject.toString());
            Tools.log("--socket--", "REPLY_VOTE: " + jsonObject.toString());
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    // 画板同步
    public void line(String viewername, String viewerid, String name, int page, String docid, int width, int height, String color, double thickness, ArrayList<LinePoint> drawArray, String id, String begintime) throws JSONException {
        // Builds a draw payload with the fixed type 2 and a numeric alpha of 1, nested as action,
        // time and value, then value holding fileName, page and data.
        JSONObject json = new JSONObject();
        json.put("action", "draw");
        // time is added only for a non-null, non-blank begintime. A non-numeric one throws
        // NumberFormatException, which the inner JSONException catch lets escape.
        if (begintime != null) {
            try {
                String trim = begintime.trim();
                if (trim.length() != 0)
                    json.put("time", (System.currentTimeMillis() - Long.valueOf(begintime)) / 1000);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        JSONObject json_value = new JSONObject();
        JSONObject json_value_data = new JSONObject();
        JSONArray json_value_draw = new JSONArray();

        json_value_data.put("alpha", 1);
        json_value_data.put("color", color);
        json_value_data.put("viewername", viewername);
        json_value_data.put("viewerid", viewerid);
        json_value_data.put("drawid", id);
        json_value_data.put("docid", docid);
        // Each LinePoint becomes an object with x and y, in list order. The broad catch means a
        // null drawArray sends an empty draw array instead of failing, and a failure partway keeps
        // the points already added.
        try {
            JSONObject json_draw;
            for (LinePoint point : drawArray) {
                json_draw = new JSONObject();
                json_draw.put("x", point.x);
                json_draw.put("y", point.y);
                json_value_draw.put(json_draw);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        json_value_data.put("draw", json_value_draw);

        json_value_data.put("height", height);
        json_value_data.put("name", name);
        json_value_data.put("page", page);
        // JSONObject.put rejects NaN or infinite doubles with JSONException. Catching it here
        // leaves thickness out instead of dropping the whole stroke.
        try {
            json_value_data.put("thickness", thickness);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        json_value_data.put("type", 2);
        json_value_data.put("width", width);

        json_value.put("fileName", name);
        json_value.put("page", page);
        json_value.put("data", json_value_data);

        json.put("value", json_value);
        String argString = json.toString();
        // Same live split as page changes: emit while live, otherwise echo the identical text to
        // the doc listener.
        if (CCAtlasClient.getInstance().isRoomLive()) {
            Tools.log("--socket--", "is living DRAW-line: " + argString);
            emit("draw", json.toString());
        } else {
            Tools.log("--socket--", "not start live DRAW-line: " + argString);
            if (docListener != null) {
                docListener.drawlistenerlistener(argString);
            }
        }
    }

    // 发送Dom操作
    public void sendDocOperator(String msg) {
        // Emits the caller's text unchanged, so its format is up to the caller.
        Tools.log("--socket--", "send_doc_msg: sendDocOperator" + msg);
        emit("dom_operate_message", msg);
    }

    // 发送视频窗口的Dom操作
    public void videoOperator(double left, double top, double width, double height, int zIndex, String uid, String streamId, String role, int display,
                              String rid, String type, String recordid, String operation) {
        // Nests position and property into data, data into an operation object with ids and the
        // live id, and that object into an envelope with action dom_operate_message. time comes
        // from Long.parseLong on getLiveTime, so a null or non-numeric live time throws, is caught
        // and logged, and nothing is sent.
        try {
            JSONObject positionObj = new JSONObject();
            positionObj.put("left", left);
            positionObj.put("top", top);
            positionObj.put("width", width);
            positionObj.put("height", height);
            positionObj.put("zIndex", zIndex);

            JSONObject propertyObj = new JSONObject();
            propertyObj.put("uid", uid);
            propertyObj.put("streamid", streamId);
            propertyObj.put("role", role);

            JSONObject dataObj = new JSONObject();
            dataObj.put("display", display);
            dataObj.put("position", positionObj);
            dataObj.put("property", propertyObj);

            JSONObject operateObj = new JSONObject();

            operateObj.put("rid", rid);
            operateObj.put("type", type);
            operateObj.put("liveid", CCAtlasClient.getInstance().getInteractBean().getLiveId());
            operateObj.put("recordid", recordid);
            operateObj.put("operation", operation);
            operateObj.put("data", dataObj);

            JSONObject resultObj = new JSONObject();
            resultObj.put("action", "dom_operate_message");
            resultObj.put("time", Long.parseLong(CCAtlasClient.getInstance().getLiveTime()));
            resultObj.put("value", operateObj);
            resultObj.put("message_from", CCAtlasClient.getInstance().getUserIdInPusher());
            emit("dom_operate_message", resultObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Tools.log("--socket--", "videoOperator:" + e.toString());
        }
    }

    // 画板同步
    public void line(int linetype, String viewername, String viewerid, String name, int page, String docid, int width, int height, String color, double thickness, ArrayList<LinePoint> drawArray, String id, String begintime) throws JSONException {
        // Same as the other line overload, except the caller picks the type, and alpha is sent as
        // a string rather than a number.
        JSONObject json = new JSONObject();
        json.put("action", "draw");

        if (begintime != null) {
            try {
                String trim = begintime.trim();
                if (trim.length() != 0)
                    json.put("time", (System.currentTimeMillis() - Long.valueOf(begintime)) / 1000);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        JSONObject json_value = new JSONObject();
        JSONObject json_value_data = new JSONObject();
        JSONArray json_value_draw = new JSONArray();

        // A linetype of 13 gives alpha 0.5, and any other value, such as 2, gives 1.
        json_value_data.put("alpha", linetype == 13 ? "0.5" : "1");
        json_value_data.put("color", color);
        json_value_data.put("viewername", viewername);
        json_value_data.put("viewerid", viewerid);
        json_value_data.put("drawid", id);
        json_value_data.put("docid", docid);
        try {
            JSONObject json_draw;
            for (LinePoint point : drawArray) {
                json_draw = new JSONObject();
                json_draw.put("x", point.x);
                json_draw.put("y", point.y);
                json_value_draw.put(json_draw);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        json_value_data.put("draw", json_value_draw);

        json_value_data.put("height", height);
        json_value_data.put("name", name);
        json_value_data.put("page", page);
        try {
            json_value_data.put("thickness", thickness);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        json_value_data.put("type", linetype);
        json_value_data.put("width", width);

        json_value.put("fileName", name);
        json_value.put("page", page);
        json_value.put("data", json_value_data);

        json.put("value", json_value);
        String argString = json.toString();
        if (CCAtlasClient.getInstance().isRoomLive()) {
            Tools.log("--socket--", "is living DRAW-line: " + argString);
            emit("draw", json.toString());
        } else {
            Tools.log("--socket--", "not start live DRAW-line: " + argString);
            if (docListener != null) {
                docListener.drawlistenerlistener(argString);
            }
        }
    }

    // 画板同步
    public void sendDrawData(DrawBaseBean d, String viewername, String viewerid, String begintime) throws JSONException {
        // Takes colour, ids, page, size and dimensions from the DrawBaseBean. Only pusherType 5
        // adds a draw object; every other type sends no draw key at all. time follows the same
        // rule as line.
        JSONObject json = new JSONObject();
        json.put("action", "draw");
        if (begintime != null) {
            try {
                String trim = begintime.trim();
                if (trim.length() != 0)
                    json.put("time", (System.currentTimeMillis() - Long.valueOf(begintime)) / 1000);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject json_value = new JSONObject();
        JSONObject jsonData = new JSONObject();
        int pusherType = d.getPusherType();
        String alpha = pusherType == 13 ? "0.5" : "1";
        String currentColor = d.getCurrentColor();
        jsonData.put("alpha", alpha);
        jsonData.put("color", currentColor);
        jsonData.put("viewername", viewername);
        jsonData.put("viewerid", viewerid);
        jsonData.put("drawid", d.getCurrentDrawId());
        jsonData.put("docid", d.getCurrentDocId());

        // Type 5 is cast to DrawTextBean, so a bean of another class carrying that type throws
        // ClassCastException. ppt_width is the width divided by 1.33 and truncated, while width
        // keeps the raw value: 800 gives ppt_width 601 and width 800.
        if (pusherType == 5) {
            DrawTextBean dd = (DrawTextBean) d;
            JSONObject draw = new JSONObject();
            draw.put("x", dd.getX());
            draw.put("y", dd.getY());
            draw.put("label", dd.getLabel());
            draw.put("ppt_width", (int) (dd.getPpt_width() / 1.33));
            draw.put("ppt_height", dd.getPpt_Height());
            draw.put("width", dd.getPpt_width());
            draw.put("height", dd.getPpt_Height());
            draw.put("size", dd.getTextSize());
            jsonData.put("draw", draw);
        }
        jsonData.put("height", d.getDrawHeight());
        jsonData.put("name", d.getCurrentFileName());
        jsonData.put("page", d.getCurrentPage());
        try {
            jsonData.put("thickness", d.getCurrentSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonData.put("type", pusherType);
        jsonData.put("width", d.getDrawWidth());

        json_value.put("fileName", d.getCurrentFileName());
        json_value.put("page", d.getCurrentPage());
        json_value.put("data", jsonData);
        json.put("value", json_value);
        String argString = json.toString();
        if (CCAtlasClient.getInstance().isRoomLive()) {
            Tools.log("--socket--", "is living DRAW-data: " + argString);
            emit("draw", json.toString());
        } else {
            Tools.log("--socket--", "not start live DRAW-data: " + argString);
            if (docListener != null) {
                docListener.drawlistenerlistener(argString);
            }
        }
    }

    // 橡皮擦同步//
    public void eraser(String viewername, String viewerid, String name, int page, String docid, int width, int height, String color, double thickness, ArrayList<LinePoint> drawArray, String id, String begintime) throws JSONException {
        // Uses the fixed type 10. Unlike line, time is always computed, so a null or non-numeric
        // begintime throws NumberFormatException to the caller. A null drawArray throws
        // NullPointerException, because this loop has no catch.
        JSONObject json = new JSONObject();
        json.put("action", "draw");
        json.put("time", (System.currentTimeMillis() - Long.valueOf(begintime)) / 1000);

        JSONObject json_value = new JSONObject();
        JSONObject json_value_data = new JSONObject();
        JSONArray json_value_draw = new JSONArray();


        json_value_data.put("alpha", 1);
        json_value_data.put("color", color);
        json_value_data.put("viewername", viewername);
        json_value_data.put("viewerid", viewerid);
        json_value_data.put("drawid", id);
        json_value_data.put("docid", docid);
        JSONObject json_draw;
        for (LinePoint point : drawArray) {
            json_draw = new JSONObject();
            json_draw.put("x", point.x);
            json_draw.put("y", point.y);
            json_value_draw.put(json_draw);
        }
        json_value_data.put("draw", json_value_draw);

        json_value_data.put("height", height);
        json_value_data.put("name", name);
        json_value_data.put("page", page);
        try {
            json_value_data.put("thickness", thickness);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        json_value_data.put("type", 10);
        json_value_data.put("width", width);

        json_value.put("fileName", name);
        json_value.put("page", page);
        json_value.put("data", json_value_data);

        json.put("value", json_value);
        String argString = json.toString();
        if (CCAtlasClient.getInstance().isRoomLive()) {
            Tools.log("--socket--", "is living DRAW-eraser: " + argString);
            emit("draw", json.toString());
        } else {
            Tools.log("--socket--", "not start live DRAW-eraser: " + argString);
            if (docListener != null) {
                docListener.drawlistenerlistener(argString);
            }
        }
    }

    // 撤销//
    public void undo(String viewername, String name, int page, String docid, String id, String begintime) throws JSONException {
        // Sends only drawid, docid, page and type 9 in data, with no colour or points. viewername
        // is not written. begintime must parse as a long, or NumberFormatException escapes.
        JSONObject json = new JSONObject();
        json.put("action", "draw");
        json.put("time", (System.currentTimeMillis() - Long.valueOf(begintime)) / 1000);

        JSONObject json_value = new JSONObject();
        JSONObject json_value_data = new JSONObject();

        json_value_data.put("drawid", id);
        json_value_data.put("docid", docid);
        json_value_data.put("page", page);
        json_value_data.put("type", 9);

        json_value.put("fileName", name);
        json_value.put("page", page);
        json_value.put("data", json_value_data);

        json.put("value", json_value);
        String argString = json.toString();
        if (CCAtlasClient.getInstance().isRoomLive()) {
            Tools.log("--socket--", "is living DRAW-undo: " + argString);
            emit("draw", argString);
        } else {
            Tools.log("--socket--", "not start live DRAW-undo: " + argString);
            if (docListener != null) {
                docListener.drawlistenerlistener(argString);
            }
        }

    }

    // 画板清空//
    public void clear(String viewername, String name, int page, String docid, String id, String begintime) throws JSONException {
        // Uses type 0. begintime must be non-null, since trim is called on it; a blank value skips
        // time, while a non-numeric one throws NumberFormatException.
        JSONObject json = new JSONObject();
        json.put("action", "draw");
        String trim = begintime.trim();
        if (trim.length() != 0)
            json.put("time", (System.currentTimeMillis() - Long.valueOf(begintime)) / 1000);

        JSONObject json_value = new JSONObject();
        JSONObject json_value_data = new JSONObject();

        json_value_data.put("drawid", id);
        json_value_data.put("docid", docid);
        json_value_data.put("page", page);
        json_value_data.put("type", 0);

        json_value.put("fileName", name);
        json_value.put("page", page);
        json_value.put("data", json_value_data);

        json.put("value", json_value);
        String argString = json.toString();
        if (CCAtlasClient.getInstance().isRoomLive()) {
            Tools.log("--socket--", "is living DRAW-clear:" + argString);
            emit("draw", json.toString());
        } else {
            Tools.log("--socket--", "not start live DRAW-clear:" + json.toString());
            if (docListener != null) {
                docListener.drawlistenerlistener(argString);
            }
        }
    }

    /**
     * Sends a reply_brainstom envelope of type brainstom on the router event, with the answer
     * fields in data and time as seconds since begintime. Only JSONException is caught, so a bad
     * begintime throws NumberFormatException to the caller.
     */
    public boolean socketsendBrainStomData(String id, String uid, String reply, String uname, String title, String begintime) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("uid", uid);
            jsonObject.put("title", title);
            jsonObject.put("uname", uname);
            jsonObject.put("reply", reply);
            long time = (System.currentTimeMillis() - Long.valueOf(begintime)) / 1000;
            JSONObject mRouterMap = new JSONObject();
            mRouterMap.put("type", "brainstom");
            mRouterMap.put("action", "reply_brainstom");
            mRouterMap.put("time", time);
            mRouterMap.put("data", jsonObject);
            emit(routerEvent, mRouterMap.toString());
            Tools.log("--socket--", "ROUTER-socketsendBrainStomData:" + mRouterMap.toString());
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * id is the device serial from Build.SERIAL, and time is absolute epoch seconds rather than
     * time since a start: 12345678 millis give 12345. The sector argument goes into sender.
     */
    public boolean sendCupData(String uid, String uname, String sector) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray choices = new JSONArray();
            jsonObject.put("id", Build.SERIAL);
            jsonObject.put("uid", uid);
            jsonObject.put("uname", uname);
            jsonObject.put("sender", sector);
            long time = System.currentTimeMillis() / 1000;
            JSONObject mRouterMap = new JSONObject();
            mRouterMap.put("type", "reward");
            mRouterMap.put("action", "cup");
            mRouterMap.put("time", time);
            mRouterMap.put("data", jsonObject);
            emit(routerEvent, mRouterMap.toString());
            Tools.log("--socket--", "ROUTER-sendCupData:" + mRouterMap.toString());
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Same envelope as sendCupData with the action flower, so the inbound router dispatch sends it
     * to the flower callback.
     */
    public boolean sendFlowerData(String uid, String uname, String sector) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray choices = new JSONArray();
            jsonObject.put("id", Build.SERIAL);
            jsonObject.put("uid", uid);
            jsonObject.put("uname", uname);
            jsonObject.put("sender", sector);
            long time = System.currentTimeMillis() / 1000;
            JSONObject mRouterMap = new JSONObject();
            mRouterMap.put("type", "reward");
            mRouterMap.put("action", "flower");
            mRouterMap.put("time", time);
            mRouterMap.put("data", jsonObject);
            emit(routerEvent, mRouterMap.toString());
            Tools.log("--socket--", "ROUTER-sendFlowerData:" + mRouterMap.toString());
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * choices keeps the order of selArray, and time is seconds since begintime. As with the
     * brainstorm sender, only JSONException is caught, so a bad begintime or a null selArray
     * throws to the caller.
     */
    public boolean sendBallotData(String id, String uid, ArrayList<Integer> selArray, String uname, String title, String begintime) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray choices = new JSONArray();
            jsonObject.put("id", id);
            jsonObject.put("uid", uid);
            jsonObject.put("title", title);
            jsonObject.put("uname", uname);
            for (int i = 0; i < selArray.size(); i++) {
                choices.put(i, selArray.get(i));
            }
            jsonObject.put("choices", choices);
            long time = (System.currentTimeMillis() - Long.valueOf(begintime)) / 1000;
            JSONObject mRouterMap = new JSONObject();
            mRouterMap.put("type", "vote");
            mRouterMap.put("action", "reply_vote");
            mRouterMap.put("time", time);
            mRouterMap.put("data", jsonObject);
            emit(routerEvent, mRouterMap.toString());
            Tools.log("--socket--", "ROUTER-sendBallotData:" + mRouterMap.toString());
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    private final String raiseHandsEvent = "raise_hands";
    /**
     * Reads hand_user_id with optString, so a missing key passes an empty string. Parsing runs
     * only when a listener exists, and any failure is printed.
     */
    protected Listener raiseHandsListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "mRaiseHandsListener ->" + (String) args[0]);
            try {
                if (interactListener != null) {
                    JSONObject jsonObject = new JSONObject((String) args[0]);
                    interactListener.raiseHands(jsonObject.optString("hand_user_id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private final String rewardEveryoneEvent = "reward_everyone";
    /**
     * Parses a list of SendReward beans only when the interact slot is set; any exception from
     * parsing or from the callback is printed rather than thrown.
     */
    protected Listener rewardEveryoneListener = new Listener() {
        @Override
        public void call(Object... args) {
            Tools.log("--socket--", "mRewardEveryoneListener ->" + (String) args[0]);
            try {
                if (interactListener != null) {
                    List<SendReward> rewards = ParseUtil.parseRewardDatas((String) args[0]);
                    interactListener.rewardEveryone(rewards);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
