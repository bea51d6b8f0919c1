/*
 * Wraps one ChatPublic list, shared by reference and null until set; this class neither sorts nor
 * checks it.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/**
 * Chat history of the room, oldest first.
 */
public class ChatMsgHistory {
    private ArrayList<ChatPublic> chatPublics;

    public ArrayList<ChatPublic> getChatPublics() {
        return chatPublics;
    }

    public void setChatPublics(ArrayList<ChatPublic> chatPublics) {
        this.chatPublics = chatPublics;
    }
}
