/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * the live-room player. There is no Gensee service here: joining never happens, so the user
 * is a local attendee, chat and votes sent report failure through OnTaskRet or are dropped. */
package com.gensee.player;

import android.os.Handler;
import android.os.Looper;

import android.content.Context;

import com.gensee.common.RoleType;
import com.gensee.entity.InitParam;
import com.gensee.entity.ChatMsg;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vote.VotePlayerGroup;

public class Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UserInfo selfInfo = new UserInfo(0, "", RoleType.ROLE_ATTENDEE);
    private OnChatListener chatListener;

    public UserInfo getSelfInfo() {
        return selfInfo;
    }

    public void setOnChatListener(OnChatListener listener) {
        this.chatListener = listener;
    }

    /** Sends a public chat message; not being in a room, it always fails. */
    public boolean chatToPublic(ChatMsg msg, final OnTaskRet ret) {
        if (ret != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ret.onTaskRet(false, -1, "not joined to a live room");
                }
            });
        }
        return false;
    }

    /** Submits the user's answers; not being in a room, nothing is sent. */
    public boolean voteSubmit(VotePlayerGroup group) {
        return false;
    }

    /** Joins a live room; there is no Gensee service here, so the connection always fails. */
    public void join(Context context, InitParam param, final OnPlayListener listener) {
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onJoin(OnPlayListener.JOIN_CONNECT_FAILED);
            }
        });
    }

    /** Leaves the room; never joined, so there is nothing to leave. */
    public void leave() {
    }

    public void release(Context context) {
        chatListener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
