package com.ixneren.dxkt.common.utils;

import android.os.SystemClock;

/**
 * Counts whole seconds of running time. It starts running when created; pause() stops the count,
 * resume() continues it and stop() ends it for good (the count then stays where it was).
 */
public class TimeCounter {

    private long accumulatedMillis;
    private long runningSince = -1;
    private boolean stopped;

    private TimeCounter() {
    }

    /** A new counter, already running. */
    public static TimeCounter createTimeCounter() {
        TimeCounter counter = new TimeCounter();
        counter.runningSince = SystemClock.elapsedRealtime();
        return counter;
    }

    public synchronized void pause() {
        if (runningSince >= 0) {
            accumulatedMillis += SystemClock.elapsedRealtime() - runningSince;
            runningSince = -1;
        }
    }

    public synchronized void resume() {
        if (!stopped && runningSince < 0) {
            runningSince = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void stop() {
        pause();
        stopped = true;
    }

    /** Seconds counted so far. */
    public synchronized long getCount() {
        long millis = accumulatedMillis;
        if (runningSince >= 0) {
            millis += SystemClock.elapsedRealtime() - runningSince;
        }
        return millis / 1000;
    }
}
