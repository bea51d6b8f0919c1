package com.bokecc.sskt.base.callback;

/**
 * Switch of the document room between the lecturer and the double-teacher room.
 */
public interface OnDoubleTeacherDocListener {
    void doubleTeacherToDoc(String roomId);
}
