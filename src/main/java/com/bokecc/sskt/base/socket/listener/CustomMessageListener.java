package com.bokecc.sskt.base.socket.listener;

import com.bokecc.sskt.base.bean.CCCustomBean;

import org.json.JSONObject;

/**
 * Callbacks for custom messages and for room, user and state updates arriving as JSON or strings.
 */
public interface CustomMessageListener {
    void onStop();

    void onCustomMessage(CCCustomBean customBean);

    void onIdChanged(String s);

    void onJsonReceived(JSONObject o);

    void onUrlChanged(String s);
    void onIdReceived(String s);

    void onAudioChanged(boolean b);

    void onStateJson(JSONObject o);

    /**
     * Receives two related string values delivered together.
     */
    void  onPairReceived(String param1,String param2);
    void  onUserJson(JSONObject o);

    void onNameChanged(String s);

    void onRoomJson(JSONObject o);

    /**
     * Asks the listener to return to its initial state.
     */
    void  onReset();
}
