/*
 * Pairs a CCUser sender with a ChatMsg; both are kept by reference, stay null until set, and are
 * not checked against each other.
 */
package com.bokecc.sskt.base.bean;

/**
 * A chat message together with its sender.
 */
public class ChatPublic {
    private CCUser from;
    private ChatMsg msg;

    public CCUser getFrom() {
        return from;
    }

    public void setFrom(CCUser from) {
        this.from = from;
    }

    public ChatMsg getMsg() {
        return msg;
    }

    public void setMsg(ChatMsg msg) {
        this.msg = msg;
    }
}
