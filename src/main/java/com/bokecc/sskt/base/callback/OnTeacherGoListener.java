package com.bokecc.sskt.base.callback;

/**
 * The teacher left or came back.
 */
public interface OnTeacherGoListener {
    void OnTeacherGo(boolean isGo);
}
