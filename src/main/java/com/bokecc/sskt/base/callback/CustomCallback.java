package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCCustomBean;

/**
 * Custom status messages the teacher side broadcasts in the room.
 */
public interface CustomCallback {
    void customStatusUpdated(CCCustomBean bean);
}
