package com.ixneren.dxkt.modules.main.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.database.CourseStudyRecordDBHlper;
import com.ixneren.dxkt.component.database.DownloadedCourseWatchRecordDbHelper;
import com.ixneren.dxkt.component.database.LiveStudyRecordDBHlper;
import com.ixneren.dxkt.modules.personal.domain.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ixneren.backend.Server;

/**
 * The backend stand-in for runs under Robolectric: started once per test JVM on a free port, with
 * the app's base URL setting ("ixneren.baseUrl") pointed at it before the app makes its Retrofit.
 */
public final class StandIn {

    private static Server server;
    /** The seeded users: phone and password. */
    public static final String PHONE = "13800000001", PASSWORD = "123456";
    private static final List<Throwable> crashes = new ArrayList<>();

    private StandIn() {
    }

    /**
     * Starts the stand-in once per JVM and returns its URL. Each test starts signed out (the
     * stored user lives in a singleton that outlasts Robolectric's per-test application) and with
     * the stand-in's seed state, whatever earlier tests changed. The app's settings and its two
     * event buses are singletons too: they start empty, so no screen of an earlier test hears
     * this test's events; the downloads' watch records and the pending study records are read from
     * this test's database;
     * FileProvider forgets the roots it read under an earlier test's folders.
     */
    public static synchronized String baseUrl() {
        ((SharedPreferences) read(SharedPreferenceUtil.getInstance(), "mPrefs")).edit().clear().commit();
        SharedPreferenceUtil.getInstance().setUser(new User());
        clicksEnabled();
        fresh(RxBus.class, "sDefault");
        fresh(EventBus.class, "defaultInstance");
        fresh(DownloadedCourseWatchRecordDbHelper.class, "intance");
        fresh(CourseStudyRecordDBHlper.class, "intance");
        fresh(LiveStudyRecordDBHlper.class, "intance");
        ((Map<?, ?>) read(FileProvider.class, "sCache")).clear();
        String url = started();
        if (server != null) {
            server.reset();
        }
        return url;
    }

    /**
     * ButterKnife ignores clicks until the main looper has run after the last one; a test that
     * ends before that would leave every click of the next tests ignored.
     */
    private static void clicksEnabled() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(Object owner, String name) {
        try {
            Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void fresh(Class<?> bus, String instance) {
        try {
            Field field = bus.getDeclaredField(instance);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized String started() {
        String url = System.getProperty(RetrofitSingleton.BASE_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            server = Server.start();
            url = server.baseUrl();
            System.setProperty(RetrofitSingleton.BASE_URL_PROPERTY, url);
            System.setProperty(RetrofitSingleton.CC_API_URL_PROPERTY, url);
        }
        return url;
    }

    /**
     * Records what the app throws uncaught on this (the main) thread, e.g. an RxJava error with no
     * onError handler, which on a device would crash the app.
     */
    public static void watchCrashes() {
        crashes.clear();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
    }

    /**
     * A test's start and end on the stand-in, as a rule ({@code @Rule public final StandIn.Watch
     * standIn = new StandIn.Watch();}): {@link #baseUrl()} and {@link #watchCrashes()} before the
     * test's own @Before, {@link #assertNoCrash()} after its @After.
     */
    public static final class Watch implements TestRule {
        @Override
        public Statement apply(Statement test, Description description) {
            return new Statement() {
                @Override
                public void evaluate() throws Throwable {
                    baseUrl();
                    watchCrashes();
                    test.evaluate();
                    assertNoCrash();
                }
            };
        }
    }

    /** Fails with the first crash recorded since watchCrashes(). */
    public static void assertNoCrash() throws InterruptedException {
        settle();
        if (!crashes.isEmpty()) {
            Throwable first = crashes.get(0);
            crashes.clear();
            throw new AssertionError("the app crashed: " + first, first);
        }
    }

    /** Lets the background calls answer and runs what they post to the main thread. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * StandIn.settle() with the clock a frame further at each step: the paused choreographer draws
     * then, which lifts the layout's barrier that holds back what is posted to the main thread.
     */
    public static void frames() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    /** The server, for reading back the state that the app's calls left. */
    public static Server server() {
        started();
        return server;
    }

    /**
     * Signs the user in on the stand-in and stores the answer as AccountLoginFragment.upUserInfo
     * does, for tests of screens that need a signed-in user.
     */
    public static User signIn(String phone, String password) throws Exception {
        String url = started();
        FormBody form = new FormBody.Builder().add("loginname", phone).add("password", password)
                .add("device_code", "test-device").build();
        Request request = new Request.Builder().url(url + "port/passport/login").post(form).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject data = new Gson().fromJson(response.body().string(), JsonObject.class).getAsJsonObject("data");
            User user = new Gson().fromJson(data.get("user"), User.class);
            user.setToken(data.get("token").getAsString());
            user.setSess_id(data.get("sess_id").getAsString());
            SharedPreferenceUtil.getInstance().setUser(user);
            return user;
        }
    }

    public static User signIn() throws Exception {
        return signIn(PHONE, PASSWORD);
    }
}
