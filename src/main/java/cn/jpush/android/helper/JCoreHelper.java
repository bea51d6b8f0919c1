package cn.jpush.android.helper;

import android.content.Context;

import cn.jpush.android.util.Task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Background work of the JPush SDK: one shared pool for download tasks. */
public final class JCoreHelper {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private JCoreHelper() {
    }

    /** Runs task on the shared pool and returns its future. */
    public static Future<?> futureExecutor(Context context, Task task) {
        return POOL.submit(task);
    }
}
