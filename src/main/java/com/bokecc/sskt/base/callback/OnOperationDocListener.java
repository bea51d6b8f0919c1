package com.bokecc.sskt.base.callback;

/**
 * Document rights of a user changed.
 */
public interface OnOperationDocListener {
    void onAuth(String userId, boolean auth);

    void onSetTeacherStatus(String userId, boolean isSetupTeacher);
}
