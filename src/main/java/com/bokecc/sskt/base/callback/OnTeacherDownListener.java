package com.bokecc.sskt.base.callback;

/**
 * The teacher went off line.
 */
public interface OnTeacherDownListener {
    void onTeacherDown();
}
