package com.bokecc.sskt.base.callback;

/**
 * Drawing and assistant rights in double-teacher mode.
 */
public interface OnDoubleTeacherIsDrawListener {
    void DoubleTeacherIsDraw(boolean isDraw);

    void DoubleTeacherIsSetUpTeacher(boolean isSetupTeacher);
}
