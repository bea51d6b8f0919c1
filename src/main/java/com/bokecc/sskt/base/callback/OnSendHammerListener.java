/*
 * Delivers each hammer reward message to the implementer as a SendReward.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SendReward;

/**
 * Hammer (reward) messages.
 */
public interface OnSendHammerListener {
    void onSendHammer(SendReward reward);
}
