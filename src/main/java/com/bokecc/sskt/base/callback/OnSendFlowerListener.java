package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SendReward;

/**
 * Flowers sent to the teacher.
 */
public interface OnSendFlowerListener {
    void onSendFlower(SendReward reward);
}
