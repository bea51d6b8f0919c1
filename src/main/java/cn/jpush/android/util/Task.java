package cn.jpush.android.util;

/** A unit of background work of the JPush SDK; threadName names it. */
public abstract class Task implements Runnable {
    protected String threadName = "JPushTask";

    /** The work itself. */
    public abstract void run();
}
