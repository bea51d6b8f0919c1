/*
 * Both callbacks carry a SendReward, so the reward object holds each award's details.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SendReward;

/**
 * Cups awarded to users.
 */
public interface OnSendCupListener {
    void onSendCup(SendReward reward);

    void onSendCups(SendReward reward);
}
