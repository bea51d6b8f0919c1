/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * the live-room player. The room is served by the Gensee service (the backend stand-in when
 * "ixneren.baseUrl" is set): a join names the room number, the join password and the user (room
 * user id and nick name), and is accepted only while the room's lesson is on air; any other join
 * answers JOIN_CONNECT_FAILED. In the room the user's public chat is sent to it, and what the
 * others say there and the votes its teacher publishes come back (asked for every 300 ms); the
 * user's answers to a vote are sent to the room. No video reaches the room. */
package com.gensee.player;

import android.os.Handler;
import android.os.Looper;

import android.content.Context;

import com.gensee.common.RoleType;
import com.gensee.entity.InitParam;
import com.gensee.entity.ChatMsg;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSVideoView;
import com.gensee.vote.OnVoteListener;
import com.gensee.vote.VotePlayerAnswer;
import com.gensee.vote.VotePlayerGroup;
import com.gensee.vote.VotePlayerQuestion;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile UserInfo selfInfo = new UserInfo(0, "", RoleType.ROLE_ATTENDEE);
    private volatile OnChatListener chatListener;
    private volatile OnVoteListener voteListener;
    /** The room session of the current join, or null while not in a room. */
    private volatile String session;
    /** Token of the join under way, dropped by leave. */
    private Object joining;

    public UserInfo getSelfInfo() {
        return selfInfo;
    }

    public void setOnChatListener(OnChatListener listener) {
        this.chatListener = listener;
    }

    /** The view the room's video shows in; no video reaches the room, so it stays blank. */
    public void setGSVideoView(GSVideoView videoView) {
    }

    /** The listener of the votes published in the room. */
    public void setOnVoteListener(OnVoteListener listener) {
        this.voteListener = listener;
    }

    /** Sends a public chat message to the room; ret tells whether the room took it. */
    public boolean chatToPublic(final ChatMsg msg, final OnTaskRet ret) {
        final String s = session;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean sent = false;
                try {
                    sent = s != null && call("gensee/live/chat", "session", s, "id", msg.getId(),
                            "content", msg.getContent(), "rich", msg.getRichText()).optInt("flag") == 1;
                } catch (Exception ignored) {
                }
                final boolean ok = sent;
                if (ret != null) handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ret.onTaskRet(ok, ok ? 0 : -1, ok ? "" : "not sent to the live room");
                    }
                });
            }
        }).start();
        return s != null;
    }

    /** Sends the user's answers to the vote (the options chosen, the text typed) to the room. */
    public boolean voteSubmit(VotePlayerGroup group) {
        final String s = session;
        if (s == null || group == null) return false;
        try {
            final JSONArray answers = new JSONArray();
            for (VotePlayerQuestion q : group.getM_questions()) {
                JSONArray chosen = new JSONArray();
                for (VotePlayerAnswer a : q.getM_answers()) {
                    if (a.isM_bChoose()) chosen.put(a.getM_strId());
                }
                answers.put(new JSONObject().put("question", q.getM_strId()).put("answers", chosen)
                        .put("text", q.getM_strAnwser() == null ? "" : q.getM_strAnwser()));
            }
            final String vote = group.getM_strId();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        call("gensee/live/vote/submit", "session", s, "vote", vote, "answers", answers.toString());
                    } catch (Exception ignored) {
                    }
                }
            }).start();
            return true;
        } catch (org.json.JSONException e) {
            return false;
        }
    }

    /** Joins the live room; onJoin tells JOIN_OK, or JOIN_CONNECT_FAILED when the room refused or could not be reached. */
    public void join(Context context, final InitParam param, final OnPlayListener listener) {
        final Object token = new Object();
        synchronized (this) {
            session = null;
            joining = token;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String s = null;
                try {
                    JSONObject body = call("gensee/live/join", "number", param.getNumber(), "k", param.getJoinPwd(),
                            "uid", String.valueOf(param.getUserId()), "name", param.getNickName());
                    if (body.optInt("flag") == 1) s = body.getJSONObject("data").getString("session");
                } catch (Exception ignored) {
                }
                synchronized (Player.this) {
                    if (token != joining) return; // left while joining
                    if (s != null) {
                        selfInfo = new UserInfo(param.getUserId(), param.getNickName(), RoleType.ROLE_ATTENDEE);
                        session = s;
                    }
                }
                final int result = s != null ? OnPlayListener.JOIN_OK : OnPlayListener.JOIN_CONNECT_FAILED;
                if (listener != null) handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onJoin(result);
                    }
                });
                if (s != null) listen(s);
            }
        }).start();
    }

    /** While the session lasts: what the others say in the room and the votes published there. */
    private void listen(String s) {
        int chats = 0;
        int votes = 0;
        while (s.equals(session)) {
            try {
                JSONObject body = call("gensee/live/events", "session", s, "chat", String.valueOf(chats),
                        "votes", String.valueOf(votes));
                if (body.optInt("flag") != 1) break; // no longer in the room
                JSONObject data = body.getJSONObject("data");
                JSONArray chat = data.getJSONArray("chat");
                for (int i = 0; i < chat.length(); i++) {
                    JSONObject line = chat.getJSONObject(i);
                    final ChatMsg msg = new ChatMsg(line.getString("content"), line.getString("rich"), 0, line.getString("id"));
                    msg.setSender(line.getString("sender"));
                    msg.setSenderId(line.getLong("sender_id"));
                    msg.setSenderRole(line.getInt("role"));
                    msg.setTimeStamp(line.getLong("time"));
                    deliver(s, new Runnable() {
                        @Override
                        public void run() {
                            if (chatListener != null) chatListener.onChatWithPublic(msg);
                        }
                    });
                }
                chats = data.getInt("chats");
                JSONArray published = data.getJSONArray("votes");
                for (int i = 0; i < published.length(); i++) {
                    final VotePlayerGroup group = vote(published.getJSONObject(i));
                    deliver(s, new Runnable() {
                        @Override
                        public void run() {
                            if (voteListener != null) voteListener.onVotePublish(group);
                        }
                    });
                }
                votes += published.length();
                Thread.sleep(300);
            } catch (Exception e) {
                break;
            }
        }
    }

    /** Runs the event on the main thread if the session still lasts then. */
    private void deliver(final String s, final Runnable event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (s.equals(session)) event.run();
            }
        });
    }

    private static VotePlayerGroup vote(JSONObject v) throws org.json.JSONException {
        VotePlayerGroup group = new VotePlayerGroup(v.getString("id"), v.optString("text"), true);
        JSONArray questions = v.getJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            VotePlayerQuestion question = new VotePlayerQuestion(q.getString("id"), q.getString("type"), q.optString("text"));
            JSONArray answers = q.getJSONArray("answers");
            for (int j = 0; j < answers.length(); j++) {
                question.getM_answers().add(new VotePlayerAnswer(answers.getJSONObject(j).getString("id"),
                        answers.getJSONObject(j).getString("text")));
            }
            group.getM_questions().add(question);
        }
        return group;
    }

    /** Posts the fields to the Gensee service's path and returns its JSON answer. */
    private static JSONObject call(String path, String... fields) throws Exception {
        String base = System.getProperty("ixneren.baseUrl");
        if (base == null || base.trim().isEmpty()) throw new java.io.IOException("no Gensee service");
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL((base.trim().endsWith("/") ? base.trim() : base.trim() + "/") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        return new JSONObject(com.gensee.vod.VodSite.read(c.getInputStream()));
    }

    /** Leaves the room: nothing more comes from it. */
    public synchronized void leave() {
        session = null;
        joining = null;
    }

    public void release(Context context) {
        leave();
        chatListener = null;
        voteListener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
