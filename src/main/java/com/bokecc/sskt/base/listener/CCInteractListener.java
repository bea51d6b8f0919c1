package com.bokecc.sskt.base.listener;

/** Interaction events the classroom UI shows: hands raised and user data refreshed. */
public interface CCInteractListener {
    void raiseHands(String userId);

    void updateUserData();
}
