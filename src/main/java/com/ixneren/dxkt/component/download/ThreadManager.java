package com.ixneren.dxkt.component.download;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared background thread pool for downloads and other short jobs.
 */
public class ThreadManager {

    private static volatile ThreadPoolProxy sThreadProxyPool;

    public static ThreadPoolProxy getThreadProxyPool() {
        if (sThreadProxyPool == null) {
            synchronized (ThreadManager.class) {
                if (sThreadProxyPool == null) {
                    int cpu = Runtime.getRuntime().availableProcessors();
                    sThreadProxyPool = new ThreadPoolProxy(cpu + 1, cpu * 2 + 1, 5000L);
                }
            }
        }
        return sThreadProxyPool;
    }

    /**
     * Thread pool made on first use. cancel() takes a task out of the queue if it has not started
     * yet; a running task is not interrupted and has to notice for itself that it should stop.
     */
    public static class ThreadPoolProxy {
        private final int corePoolSize;
        private final int maximumPoolSize;
        private final long keepAliveTime;
        private ThreadPoolExecutor executor;

        ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        private synchronized ThreadPoolExecutor executor() {
            if (executor == null || executor.isShutdown()) {
                executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                        TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
            }
            return executor;
        }

        public void execute(Runnable task) {
            if (task != null) {
                executor().execute(task);
            }
        }

        public void cancel(Runnable task) {
            if (task != null) {
                executor().getQueue().remove(task);
            }
        }
    }
}
