package com.bokecc.sskt.base.callback;

/**
 * The double teacher took everyone off the mic.
 */
public interface OnDoubleTeacherSpeakDown {
    void doubleTeacherSpeakDown();
}
