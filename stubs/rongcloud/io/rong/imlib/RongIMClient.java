/* Stand-in for the RongCloud IM SDK (io.rong), not served by any registry:
 * the IM client. The RongCloud service cannot be reached here: connecting, joining rooms and
 * sending fail with RC_NET_UNAVAILABLE (on the main thread), and no message is ever received. */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Message;

public class RongIMClient {
    public enum ErrorCode {
        UNKNOWN(-1), RC_NET_UNAVAILABLE(30002), RC_NET_CHANNEL_INVALID(30001);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private OnReceiveMessageWrapperListener receiveListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, final ConnectCallback callback) {
        if (callback != null) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                }
            });
        }
        return INSTANCE;
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, final OperationCallback callback) {
        fail(callback);
    }

    public void quitChatRoom(String chatRoomId, final OperationCallback callback) {
        fail(callback);
    }

    private static void fail(final OperationCallback callback) {
        if (callback == null) return;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    public void setOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        this.receiveListener = listener;
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        // With a null callback the stub does nothing at all, while the SDK would still try to send
        // the message.
        if (callback == null) return;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onAttached(message);
                callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    /**
     * Only the stored listener is dropped here; the SDK's logout also ends the connection and push
     * delivery, neither of which exists in this stub.
     */
    public void logout() {
        receiveListener = null;
    }
}
