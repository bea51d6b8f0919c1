package com.unicom.xiaowo.login.util;

import java.util.LinkedHashMap;

/** Timing marks of the current sign-in request, dropped when the request ends. */
public final class TraceManager {
    private static final TraceManager INSTANCE = new TraceManager();
    private final LinkedHashMap<String, Long> marks = new LinkedHashMap<>();

    private TraceManager() {
    }

    public static TraceManager getInstance() {
        return INSTANCE;
    }

    /** Forgets every mark of the finished request. */
    public synchronized void release() {
        marks.clear();
    }
}
