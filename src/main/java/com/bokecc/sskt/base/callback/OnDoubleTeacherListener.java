package com.bokecc.sskt.base.callback;

/**
 * Switch between lecturer and double-teacher mode.
 */
public interface OnDoubleTeacherListener {
    void isDoubleTeacher(boolean doubleTeacher);
}
