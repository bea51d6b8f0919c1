/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * the live-room player. There is no Gensee service here: joining never happens, so the user
 * is a local attendee, chat and votes sent report failure through OnTaskRet or are dropped. */
package com.gensee.player;

import android.os.Handler;
import android.os.Looper;

import com.gensee.common.RoleType;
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
}
