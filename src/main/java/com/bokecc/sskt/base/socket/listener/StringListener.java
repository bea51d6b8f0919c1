/*
 * Single callback that receives one message as a plain string.
 */
package com.bokecc.sskt.base.socket.listener;

public interface StringListener {
    void onDomOperateMessage(String message);
}
