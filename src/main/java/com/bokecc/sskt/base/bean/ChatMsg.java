/*
 * Holds a message string, an int kind and a time string; setType accepts any int, not only the two
 * constants below.
 */
package com.bokecc.sskt.base.bean;

/**
 * One chat message: text (or image URL), kind and time.
 */
public class ChatMsg {
    private String msg;
    private int type;
    private String time;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

 /**
  * A new ChatMsg has type 0, so it reads as TYPE_TEXT until setType changes it.
  */
 public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
}
