/*
 * Registry of AgoraEventHandler listeners plus the single RtcEventDispatcher meant for the engine;
 * the dispatcher reads listeners on each callback.
 */
package com.bokecc.stream.agora;

import android.content.Context;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class RtcEventHub {

    /**
     * Used as a concurrent set: the value 0 carries nothing, and adding a handler twice keeps one
     * entry.
     */
    final ConcurrentMap<AgoraEventHandler, Integer> listeners = new ConcurrentHashMap<>();
    final IRtcEngineEventHandler engineEventHandler = new RtcEventDispatcher(this);
    private final Context mContext;
    private final EngineConfig config;

    public RtcEventHub(Context context, EngineConfig config) {
        mContext = context;
        this.config = config;
    }

    public void removeListener(AgoraEventHandler handler) {
        listeners.remove(handler);
    }

    public void addListener(AgoraEventHandler handler) {
        listeners.put(handler, 0);
    }
}
