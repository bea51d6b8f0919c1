/*
 * One shared instance holds at most one websocket, the room id it was opened for, and the
 * listener. connect, publish and release are synchronized on that instance, so they never overlap.
 * connect releases any old channel first, then opens a new socket whose callbacks pass text to
 * dispatch. dispatch parses each message and routes it by type to one SyncMessageListener method.
 * publish sends only while the given room id matches the connected one.
 */
package com.bokecc.sskt.base.mq;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.sync.SyncMessageListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The room's sync channel: a websocket to the message-queue server, subscribed to the room with
 * the join token. Incoming messages ({"type": ..., "data": ...}) go to the
 * {@link SyncMessageListener} by type; {@link #publish} sends into the room.
 */
public final class MessageSender {
    private static final String TAG = "MessageSender";
    private static final MessageSender INSTANCE = new MessageSender();

    private OkHttpClient client;
    private WebSocket socket;
    private SyncMessageListener listener;
    private String roomId;

    private MessageSender() {
    }

    public static MessageSender getInstance() {
        return INSTANCE;
    }

    /** Opens the channel; an empty server address leaves it closed. */
    public synchronized void connect(String server, String roomId, String token, SyncMessageListener listener) {
        // Closes any previous socket and clears its listener and room before anything else, so a
        // reconnect never leaves two sockets delivering messages.
        release();
        this.listener = listener;
        this.roomId = roomId;
        // The listener and roomId stay set here but socket stays null, so publish returns false
        // until a later connect supplies a server.
        if (server == null || server.isEmpty()) {
            Tools.logw(TAG, "no mq server");
            return;
        }
        String url = server.startsWith("http") ? server.replaceFirst("^http", "ws") : server;
        url += (url.contains("?") ? "&" : "?") + "roomid=" + roomId + "&token=" + (token == null ? "" : token);
        // A ping every 20 seconds keeps the idle connection checked.
        client = new OkHttpClient.Builder().pingInterval(20, TimeUnit.SECONDS).build();
        socket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // Drops frames from a socket that has since been replaced or released, because
                // socket is reassigned on each connect.
                if (webSocket == socket) dispatch(text);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // Failures are only logged; no reconnect is attempted here.
                Tools.logw(TAG, "mq failure: " + t);
            }
        });
    }

    /** Sends text into the room's channel; false when the channel is closed. */
    public synchronized boolean publish(String roomId, String message) {
        // Refuses when no socket is open, and when the message is for a room other than the
        // connected one.
        if (socket == null || roomId == null || !roomId.equals(this.roomId)) return false;
        // OkHttp's send returns false once the socket is closing or its outgoing buffer is full,
        // so true means the message was queued, not that it was delivered.
        return socket.send(message);
    }

    public synchronized void release() {
        if (socket != null) {
            // 1000 is the websocket normal-closure code.
            socket.close(1000, "release");
            socket = null;
        }
        // Clearing the listener also stops dispatch from delivering frames that arrive while the
        // socket closes.
        listener = null;
        roomId = null;
    }

    private void dispatch(String text) {
        // Reads the listener once into a local, so a concurrent release cannot null it partway
        // through dispatch.
        SyncMessageListener l = listener;
        if (l == null) return;
        try {
            JSONObject msg = new JSONObject(text);
            String type = msg.optString("type");
            Object data = msg.opt("data");
            // A missing type becomes "" through optString and, like any unknown type, falls to
            // default and is ignored.
            switch (type) {
                case "list_sync":
                    JSONObject d = msg.optJSONObject("data");
                    // Prefers data.timestamp. When data is not an object it falls back to the
                    // top-level time field, and either one missing gives 0.
                    l.onUserSyncMessage(d != null ? d.optLong("timestamp") : msg.optLong("time"));
                    break;
                case "doc_sync":
                    // doc_sync accepts an array or a single object, each sent to its own callback;
                    // data of any other kind is ignored.
                    if (data instanceof JSONArray) l.onDocSyncArray((JSONArray) data);
                    else if (data instanceof JSONObject) l.onDocSyncMessage((JSONObject) data);
                    break;
                case "interlude":
                    if (data instanceof JSONObject) l.onInterlude((JSONObject) data);
                    break;
                case "dom_operate":
                    if (data instanceof JSONArray) l.onDocDomOperationSync((JSONArray) data);
                    else if (data instanceof JSONObject) l.onDocDomOperationSync(new JSONArray().put(data));
                    break;
                case "class_sync":
                    // When data is not an object, the whole message is passed on instead.
                    l.onClassSyncMessage(data instanceof JSONObject ? (JSONObject) data : msg);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Malformed JSON, and any exception a listener throws, is caught here and never
            // reaches the socket's callback thread.
            Tools.handleException(TAG, e);
        }
    }
}
