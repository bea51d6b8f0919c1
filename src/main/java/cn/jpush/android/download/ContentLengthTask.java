/*
 * Probes a download URL once, on whatever thread runs the task. run sends a GET with a whole-file
 * Range header, reads the status, length and Accept-Ranges, and reports the outcome to the
 * ConnectListener. cancel only sets a flag, which run checks after the response code arrives.
 * isRunning reports true from the start of run until its finally block ends.
 */
package cn.jpush.android.download;

import cn.jpush.android.helper.Logger;
import cn.jpush.android.util.Task;

import java.net.HttpURLConnection;
import java.net.URL;

/** Asks the server for the file length (and range support) before a download starts. */
class ContentLengthTask extends Task {
    interface ConnectListener {
        void onConnectSuccess(boolean acceptRanges, int length);

        void onConnectFailed(String msg);
    }

    private final String url;
    private final ConnectListener listener;
    private volatile boolean running;
    /**
     * Both flags are volatile so that cancel and isRunning see current values across threads.
     */
    private volatile boolean canceled;

    ContentLengthTask(String url, ConnectListener listener) {
        this.threadName = "ContentLengthTask";
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        running = true;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Asking for bytes=0- lets a server that supports ranges answer 206 while still
            // sending the full length.
            conn.setRequestProperty("Range", "bytes=0-");
            int code = conn.getResponseCode();
            // Cancellation is checked only here, after the server has answered, so a cancel during
            // connect still waits for the response or for the 15-second timeouts.
            if (canceled) {
                listener.onConnectFailed("canceled");
            } else if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                int length = conn.getContentLength();
                // Ranges count as supported on a 206 answer, or on a 200 answer that declares
                // Accept-Ranges: bytes.
                boolean ranges = code == HttpURLConnection.HTTP_PARTIAL
                        || "bytes".equalsIgnoreCase(conn.getHeaderField("Accept-Ranges"));
                // getContentLength gives -1 when the length is missing or above Integer.MAX_VALUE,
                // so both cases fail here.
                if (length <= 0) listener.onConnectFailed("unknown content length");
                else listener.onConnectSuccess(ranges, length);
            } else {
                listener.onConnectFailed("server error: " + code);
            }
        } catch (Exception e) {
            Logger.w("ContentLengthTask", "get content length failed: " + e.getMessage());
            // Connection, timeout and I/O errors are passed to the listener with the exception
            // message, which may be null.
            listener.onConnectFailed(e.getMessage());
        } finally {
            // The connection is released and running is cleared on every path, including failures.
            if (conn != null) conn.disconnect();
            running = false;
        }
    }

    boolean isRunning() {
        return running;
    }

    void cancel() {
        canceled = true;
    }
}
