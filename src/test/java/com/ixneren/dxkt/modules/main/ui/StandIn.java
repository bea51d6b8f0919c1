package com.ixneren.dxkt.modules.main.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.ixneren.dxkt.component.RetrofitSingleton;

import ixneren.backend.Server;

/**
 * The backend stand-in for runs under Robolectric: started once per test JVM on a free port, with
 * the app's base URL setting ("ixneren.baseUrl") pointed at it before the app makes its Retrofit.
 */
final class StandIn {

    private static Server server;
    private static final List<Throwable> crashes = new ArrayList<>();

    private StandIn() {
    }

    static synchronized String baseUrl() {
        String url = System.getProperty(RetrofitSingleton.BASE_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            server = Server.start();
            url = server.baseUrl();
            System.setProperty(RetrofitSingleton.BASE_URL_PROPERTY, url);
        }
        return url;
    }

    /**
     * Records what the app throws uncaught on this (the main) thread, e.g. an RxJava error with no
     * onError handler, which on a device would crash the app.
     */
    static void watchCrashes() {
        crashes.clear();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
    }

    /** Fails with the first crash recorded since watchCrashes(). */
    static void assertNoCrash() throws InterruptedException {
        settle();
        if (!crashes.isEmpty()) {
            Throwable first = crashes.get(0);
            crashes.clear();
            throw new AssertionError("the app crashed: " + first, first);
        }
    }

    /** Lets the background calls answer and runs what they post to the main thread. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
