package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.BrainStom;

/**
 * Brainstorm questions started and stopped in the room.
 */
public interface OnBrainStomListener {
    void onStart(BrainStom brainStom);

    void onStop(String brainStomId);
}
