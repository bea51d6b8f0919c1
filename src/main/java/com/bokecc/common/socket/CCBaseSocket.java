/*
 * Speaks the Engine.IO/Socket.IO text framing over one OkHttp WebSocket at a time. init releases
 * any old socket, re-registers listeners through bindInteractEvent and opens a new socket.
 * Incoming frames pass through handlePacket to handleMessage, which marks the namespace connected,
 * starts the ping timer and runs event listeners on the socket's reader thread; every life-cycle
 * hook is instead posted to the main thread. A failure or close goes through dropped to
 * scheduleReconnect, which reopens after a delay until the attempt limit. The released flag and
 * the check that a callback comes from the current socket keep a closed socket from reviving the
 * connection.
 */
package com.bokecc.common.socket;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.common.utils.Tools;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Socket.IO (Engine.IO v3, websocket transport) client of the CC room servers. Subclasses bind
 * their event handlers in {@link #bindInteractEvent()} with {@link #on(String, Listener)}, send
 * with {@link #emit}, and hear the connection life cycle through the protected hooks. A dropped
 * connection is retried with growing delays, up to {@link #MAX_RECONNECT} attempts.
 */
public abstract class CCBaseSocket {
    private static final String TAG = "CCBaseSocket";
    private static final int MAX_RECONNECT = 10;

    /**
     * Maps event names to listeners in registration order; locked because on() and event dispatch
     * can run on different threads.
     */
    private final HashMap<String, List<Listener>> handlers = new HashMap<>();
    /**
     * Main-thread handler that runs the hooks, the ping timer and the reconnect delays; release
     * empties it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;
    private WebSocket webSocket;
    private String url;
    /**
     * Milliseconds between client pings; replaced by the value in the server's open packet.
     */
    private long pingInterval = 25000;
    /**
     * Counts reconnect attempts since the last namespace connect; handleMessage also uses it to
     * tell a first connect from a reconnect.
     */
    private int attempts;
    private boolean connected;
    /**
     * Starts true so nothing reconnects before init; only init sets it to false.
     */
    private boolean released = true;

    /**
     * Sends an Engine.IO ping frame and reschedules itself; once the socket is gone or not
     * connected, it stops rescheduling.
     */
    private final Runnable pingTask = new Runnable() {
        @Override
        public void run() {
            WebSocket ws = webSocket;
            if (ws != null && connected) {
                ws.send("2");
                handler.postDelayed(this, pingInterval);
            }
        }
    };

    protected abstract void bindInteractEvent();

    protected abstract void onConnet();

    protected abstract void onError();

    protected abstract void onConnectError();

    protected abstract void onConnectTimeout();

    protected abstract void onReconnectAttempt();

    protected abstract void onConnecting();

    protected abstract void onReconnecting();

    protected abstract void onReconnect();

    protected abstract void onReConnectError();

    protected abstract void onDisconnect();

    protected abstract void onReconnectFailed();

    /** Connects to url (a socket.io server address, query included). Any earlier connection is released. */
    public void init(String url) {
        // Releasing first removes the old connection's pending hooks and reconnect timers before
        // any new state is set.
        release();
        this.url = url;
        this.released = false;
        this.attempts = 0;
        // Listeners from an earlier init are dropped before bindInteractEvent registers them
        // again, so they do not run twice.
        synchronized (handlers) {
            handlers.clear();
        }
        bindInteractEvent();
        // A read timeout of 0 turns off OkHttp's read timeout because the socket can sit idle for
        // long stretches; the 10-second connect timeout bounds each open attempt.
        client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS).build();
        // Called on the caller's thread, before the socket opens.
        onConnecting();
        open();
    }

    protected void on(String event, Listener listener) {
        synchronized (handlers) {
            List<Listener> list = handlers.get(event);
            if (list == null) {
                list = new ArrayList<>();
                handlers.put(event, list);
            }
            // Adding the same listener twice makes it run twice for each event.
            list.add(listener);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    protected void emit(String event) {
        send(new JSONArray().put(event));
    }

    protected void emit(String event, String data) {
        // data travels as a JSON string item, so emit("chat", "hi") sends 42["chat","hi"]; 4 marks
        // an Engine.IO message and 2 a Socket.IO event.
        send(new JSONArray().put(event).put(data));
    }

    /** Closes the connection and stops reconnecting. */
    public void release() {
        released = true;
        connected = false;
        // Drops every queued hook, ping and reconnect timer on the main handler, including those
        // of earlier connections.
        handler.removeCallbacksAndMessages(null);
        if (webSocket != null) {
            webSocket.close(1000, "release");
            // Clearing the field makes later callbacks from the closed socket fail the
            // current-socket check in the listener.
            webSocket = null;
        }
    }

    private void send(JSONArray packet) {
        WebSocket ws = webSocket;
        // Frames are sent only after the namespace connect; anything emitted before that is logged
        // and dropped, not queued.
        if (ws == null || !connected) {
            Tools.logw(TAG, "emit while not connected: " + packet);
            return;
        }
        ws.send("42" + packet.toString());
    }

    private String socketUrl() {
        String u = url;
        if (u.startsWith("https://")) u = "wss://" + u.substring(8);
        else if (u.startsWith("http://")) u = "ws://" + u.substring(7);
        // A URL that already names the socket.io path is used as is.
        if (!u.contains("/socket.io/")) {
            int q = u.indexOf('?');
            String base = q < 0 ? u : u.substring(0, q);
            String query = q < 0 ? "" : u.substring(q + 1);
            if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
            u = base + "/socket.io/?EIO=3&transport=websocket" + (query.isEmpty() ? "" : "&" + query);
        }
        return u;
    }

    private void open() {
        Request request;
        try {
            request = new Request.Builder().url(socketUrl()).build();
        } catch (Exception e) {
            Tools.handleException(TAG, e);
            onConnectError();
            return;
        }
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String text) {
                // Frames from a socket that has since been replaced or released are ignored.
                if (ws != webSocket) return;
                handlePacket(text);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                if (ws != webSocket) return;
                Tools.logw(TAG, "socket failure: " + t);
                // Read before dropped() clears it, so the hook below knows whether the connection
                // had been up.
                final boolean wasConnected = connected;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A timeout fires onConnectTimeout in addition to one of the three hooks
                        // below.
                        if (t instanceof java.net.SocketTimeoutException) onConnectTimeout();
                        // During reconnects the reconnect error is reported; otherwise a failure
                        // before any connect is a connect error, and a failure after one is a
                        // plain error.
                        if (attempts > 0) onReConnectError();
                        else if (!wasConnected) onConnectError();
                        else onError();
                    }
                });
                // Runs after the hook is posted, so on the main thread the error hook comes before
                // onDisconnect and the reconnect hooks.
                dropped();
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                // Answers the server's close frame so the close handshake can finish and onClosed
                // can follow.
                ws.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                if (ws != webSocket) return;
                dropped();
            }
        });
    }

    private void dropped() {
        // Captured before clearing, so onDisconnect fires only for a connection that had been up,
        // not for a failed attempt.
        final boolean wasConnected = connected;
        connected = false;
        handler.removeCallbacks(pingTask);
        // After release, no hook fires and no reconnect is scheduled.
        if (released) return;
        post(new Runnable() {
            @Override
            public void run() {
                if (wasConnected) onDisconnect();
                scheduleReconnect();
            }
        });
    }

    private void scheduleReconnect() {
        if (released) return;
        // After ten attempts without a connect, onReconnectFailed fires and attempts stop; a
        // successful connect resets the count.
        if (attempts >= MAX_RECONNECT) {
            onReconnectFailed();
            return;
        }
        attempts++;
        onReconnectAttempt();
        onReconnecting();
        // The delay grows by one second per attempt and is capped at five: attempts 1 to 5 wait 1
        // to 5 seconds, and attempts 6 to 10 wait 5 seconds each.
        long delay = Math.min(1000L * attempts, 5000L);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!released) open();
            }
        }, delay);
    }

    private void handlePacket(String text) {
        if (text == null || text.isEmpty()) return;
        char type = text.charAt(0);
        switch (type) {
            case '0': // open: {"sid":..,"pingInterval":..}
                try {
                    JSONObject o = new JSONObject(text.substring(1));
                    // Keeps the old interval when the field is missing; a malformed open packet is
                    // ignored.
                    pingInterval = o.optLong("pingInterval", pingInterval);
                } catch (Exception ignored) {
                }
                break;
            case '2': // server ping
                if (webSocket != null) webSocket.send("3");
                break;
            case '4':
                handleMessage(text.substring(1));
                break;
            default:
                break;
        }
    }

    private void handleMessage(String msg) {
        if (msg.isEmpty()) return;
        char type = msg.charAt(0);
        if (type == '0') { // namespace connected
            connected = true;
            // Any earlier reconnect attempt makes this a reconnect, so onReconnect fires instead
            // of onConnet.
            final boolean again = attempts > 0;
            attempts = 0;
            // Removed first so a ping timer left from an earlier connection cannot run alongside
            // the new one.
            handler.removeCallbacks(pingTask);
            handler.postDelayed(pingTask, pingInterval);
            post(new Runnable() {
                @Override
                public void run() {
                    if (again) onReconnect();
                    else onConnet();
                }
            });
        } else if (type == '1') { // namespace disconnected by server
            // Closing ends in onClosed or onFailure, and both run dropped(), so a server
            // disconnect is followed by reconnect attempts unless the socket was released.
            if (webSocket != null) webSocket.close(1000, "server disconnect");
        } else if (type == '2') { // event
            // Skips any namespace or ack id before the array, so 2["chat","hi"] gives event chat
            // with args ["hi"].
            int start = msg.indexOf('[');
            if (start < 0) return;
            try {
                JSONArray arr = new JSONArray(msg.substring(start));
                String event = arr.getString(0);
                // An array holding only the event name gives empty args; an empty array fails
                // getString and is logged.
                final Object[] args = new Object[arr.length() - 1];
                for (int i = 1; i < arr.length(); i++) {
                    args[i - 1] = arr.get(i);
                }
                List<Listener> list;
                synchronized (handlers) {
                    List<Listener> l = handlers.get(event);
                    // Copied under the lock and called outside it, so a listener that registers
                    // another cannot disturb this loop.
                    list = l == null ? null : new ArrayList<>(l);
                }
                if (list == null) return;
                for (Listener l : list) {
                    try {
                        // Runs on the socket's reader thread, not the main thread; one listener's
                        // exception is logged and the rest still run.
                        l.call(args);
                    } catch (Exception e) {
                        Tools.handleException(TAG, e);
                    }
                }
            } catch (Exception e) {
                Tools.handleException(TAG, e);
            }
        } else if (type == '4') { // error
            post(new Runnable() {
                @Override
                public void run() {
                    onError();
                }
            });
        }
    }

    private void post(Runnable r) {
        handler.post(r);
    }
}
