/*
 * Downloads one byte range of a file over HTTP into a RandomAccessFile on a worker thread, retries
 * failed attempts, and reports each outcome through DownloadCallback with the thread's index.
 * run() keeps tempPosition across attempts, so range requests resume mid-file. Without range
 * support, a failure deletes the file and the next attempt starts from zero. pause(), resume(),
 * cancel() and cancelByError() run on other threads and only set volatile flags, which run()
 * checks between reads; cancel() and cancelByError() also interrupt the worker. isPending() and
 * isPaused() read the state field that run() sets.
 */
package cn.jpush.android.download;

import cn.jpush.android.util.IoUtils;
import cn.jpush.android.util.Task;
import cn.jpush.android.helper.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Title：下载线程(多线程下载用)
 */
public class DownloadThread extends Task {
    /**
     * Events a DownloadThread reports to its owner; every method takes the thread's index, so one
     * owner can tell several threads apart.
     */
    interface DownloadCallback {
        void onCompleted(int index);

        /**
         * progress is the number of bytes just written, not a percent; update is false while a
         * restarted non-range download is still below the position it had reached before the
         * failure.
         */
        void onProgress(int index, int progress, boolean update);

        void onError(int index, String msg);

        void onPaused(int index);

        void onCanceled(int index);

        /**
         * Called after a failed attempt and its 5 second wait, just before the next attempt
         * starts.
         */
        void onTryAgain(int index);
        
    }

    private String url;
    private int startPos;
    private int endPos;
    private String fileName;
    private String filePath;
    private int index;
    // 3 running, 4 paused, 6 canceled, 7 completed, 8 error
    private int state;
    /**
     * True only when the task has ranges enabled and the server accepts them; it chooses between
     * Range requests and restarting from byte zero.
     */
    private boolean useRange;
    /**
     * Written by pause(), resume(), cancel() and cancelByError() on other threads and read by
     * run() between reads, hence volatile.
     */
    private volatile boolean paused;
    private volatile boolean canceled;
    private volatile boolean errored;
    /**
     * Set when run() starts; it is null before that, so an early cancel() only sets the flag.
     */
    private volatile Thread workerThread;

    private DownloadCallback callback;

    /**
     * startPos and endPos go into the Range header as bytes=startPos-endPos when useRange holds;
     * otherwise every attempt starts at 0.
     */
    public DownloadThread(DownloadTask task, int index, int startPos, int endPos, DownloadCallback callback) {
        this.threadName = "InAppDownloadThread";
        this.url = task.url;
        this.index = index;
        this.startPos = startPos;
        this.endPos = endPos;
        this.fileName = task.getFileName();
        this.filePath = task.getFilePath();
        this.callback = callback;
        this.useRange = task.rangeEnabled && task.acceptRanges;
    }

    @Override
    public void run() {
        workerThread = Thread.currentThread();
        // kept across retries so a range download resumes where it stopped
        int tempPosition = useRange ? startPos : 0;
        // Counts retries. The loop ends when a failed attempt finds this already at 5, so at most
        // 6 attempts run, with 5 waits of 5000 ms between them.
        int currentTime = 0;
        // position reached before the last failure; progress updates wait until it is passed again
        int max = 0;

        while (true) {
            RandomAccessFile outputStream = null;
            InputStream inputStream = null;
            HttpURLConnection connection = null;
            try {
                File file = new File(filePath);
                // Reset to running at each attempt, so isPending() is true again after a retry.
                state = 3;
                try {
                    Logger.d("InAppDownloadThread", "start downloadUrl: " + url);
                    connection = (HttpURLConnection) new URL(url).openConnection();

                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(15000); /* milliseconds */
                    connection.setReadTimeout(15000);
                    connection.setRequestProperty("Connection", "Keep-Alive");// 设置维持长连接
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setRequestProperty("Accept-Encoding", "gzip, deflate");

                    // Example: with useRange, startPos 0 and endPos 1000, after 400 bytes were
                    // written the retry sends bytes=400-1000 and seeks to 400, so new bytes land
                    // right after the old ones.
                    int seekPosition = 0;
                    if (useRange) {
                        connection.setRequestProperty("Range", "bytes=" + tempPosition + "-" + endPos);
                        Logger.v("InAppDownloadThread", "use range download, startPos: " + tempPosition + ", endPos: " + endPos);
                        seekPosition = tempPosition;
                    }

                    connection.connect();

                    // rwd mode writes file content to storage synchronously on each write; the
                    // file is opened before the response code is read, so it exists even when the
                    // server answers with an error.
                    outputStream = new RandomAccessFile(file, "rwd");
                    outputStream.seek(seekPosition);

                    int code = connection.getResponseCode();

                    connection.getContentLength();

                    int offset = 0;
                    // 206 answers a Range request. Here a pause breaks out of the read loop, so
                    // the thread ends with onPaused below and the written bytes stay for a later
                    // ranged restart.
                    if (code == HttpURLConnection.HTTP_PARTIAL) {
                        byte[] buffer = new byte[1024 * 10];

                        inputStream = connection.getInputStream();

                        while ((offset = inputStream.read(buffer)) != -1) {
                            // Cancel and error are handled alike here: the file is deleted and
                            // onCanceled is reported, not onError.
                            if (paused || canceled || errored) {
                                if (paused) {
                                    break;
                                }
                                Logger.w("InAppDownloadThread", "user interrupt apk download task");
                                if (paused == false && file.exists() == true) {
                                    file.delete();
                                }
                                if (callback != null) {
                                    callback.onCanceled(index);
                                }
                                return;
                            }
                            outputStream.write(buffer, 0, offset);
                            tempPosition += offset;

                            if (callback != null) {
                                callback.onProgress(index, offset, true);
                            }
                        }
                    } else if (code == HttpURLConnection.HTTP_OK) {
                        // A full 200 body. Here a pause does not end the thread; it holds the
                        // thread in the wait below until resume(), cancel() or cancelByError()
                        // lets it go on.
                        byte[] buffer = new byte[1024 * 10];

                        inputStream = connection.getInputStream();

                        while ((offset = inputStream.read(buffer)) != -1) {
                            if (canceled || errored) {
                                Logger.w("InAppDownloadThread", "user interrupt apk download task");
                                if (file.exists() == true) {
                                    file.delete();
                                }
                                if (callback != null) {
                                    callback.onCanceled(index);
                                }
                                return;
                            }
                            outputStream.write(buffer, 0, offset);
                            tempPosition += offset;

                            // On the first attempt currentTime is 0, so every chunk counts as an
                            // update. After a non-range retry restarted at 0, updates stay off
                            // until tempPosition climbs back to max; for example, max 400 keeps
                            // them off for the first 400 bytes.
                            boolean update = currentTime <= 0 || tempPosition >= max;
                            if (callback != null) {
                                callback.onProgress(index, offset, update);
                            }

                            // Polls every 30 ms. An interrupt from cancel() or cancelByError()
                            // ends the sleep early, the flag checks leave the wait, and the next
                            // read then acts on the flag.
                            while (paused) {
                                state = 4;
                                try {
                                    Thread.sleep(30);
                                    if (canceled) {
                                        break;
                                    }
                                    if (errored) {
                                        break;
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Any status other than 206 or 200 ends the thread with onError at once,
                        // without a retry.
                        Logger.w("InAppDownloadThread", "download with server error, code: " + code);
                        state = 8;
                        if (callback != null) {
                            callback.onError(index, "server error:" + code);
                        }
                        return;
                    }

                    // Reached when the read loop ends, either at end of stream or through a pause
                    // break in the 206 branch; the flags are tested in this order, so pause wins
                    // over cancel and error.
                    if (paused) {
                        Logger.d("InAppDownloadThread", "download thread -> pause");
                        state = 4;
                        if (callback != null) {
                            callback.onPaused(index);
                        }
                        return;
                    } else if (canceled) {
                        Logger.d("InAppDownloadThread", "download thread -> cancel");
                        state = 6;
                        if (callback != null) {
                            callback.onCanceled(index);
                        }
                        return;
                    } else if (errored) {
                        Logger.d("InAppDownloadThread", "download thread -> error");
                        state = 8;
                        if (callback != null) {
                            callback.onError(index, "cancel manually by error");
                        }
                        return;
                    } else {
                        Logger.d("InAppDownloadThread", "download thread -> completed");
                        state = 7;
                        if (callback != null) {
                            callback.onCompleted(index);
                        }
                        return;
                    }
                } catch (Throwable e) {
                    // Only paused and canceled end the thread here; any other failure, errored
                    // included, goes on to the retry step after finally. Without range support the
                    // partial file is deleted, max keeps how far the attempt got and tempPosition
                    // restarts at 0; with range support tempPosition is kept for the next Range
                    // header.
                    Logger.w("InAppDownloadThread", "download apk, url: " + url + " failed, " + e.getMessage());
                    if (!useRange && file.exists() == true) {
                        file.delete();
                        max = tempPosition;
                        tempPosition = 0;
                    }
                    if (paused) {
                        Logger.w("InAppDownloadThread", "user pause download task");
                        state = 4;
                        if (callback != null) {
                            callback.onPaused(index);
                        }
                        return;
                    } else if (canceled) {
                        Logger.w("InAppDownloadThread", "user cancel download task");
                        state = 6;
                        if (callback != null) {
                            callback.onCanceled(index);
                        }
                        return;
                    }
                } finally {
                    // Also runs for every return above, so each attempt closes its connection and
                    // streams before the loop retries or exits.
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (inputStream != null) {
                        IoUtils.closeQuietly((Closeable) inputStream);
                    }
                    if (outputStream != null) {
                        IoUtils.closeQuietly(outputStream);
                    }
                }
            } catch (Exception e) {
                // The inner catch already takes every Throwable, so only failures from that catch
                // or from finally arrive here; the loop then goes on to the retry step.
                Logger.d("InAppDownloadThread", "http client execute error:" + e.getMessage());
            } catch (AssertionError e) {
                //由于http close问题 在有的低版本中会crash进程
                Logger.e("InAppDownloadThread", "Catch AssertionError to avoid http close crash - " + e.toString());
            }

            //Try again
            if (currentTime >= 5) {
                break;
            }
            currentTime++;
            try {
                // An interrupt during this wait is only logged, and the retry still happens.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (callback != null) {
                callback.onTryAgain(index);
            }
        }

        // Reached only after the sixth failed attempt, when currentTime is 5.
        Logger.w("InAppDownloadThread", "try times: " + currentTime + " download apk failed.");
        state = 8;
        if (callback != null) {
            callback.onError(index, "try " + currentTime + " times steal failed");
        }
    }

    /**
     * Only sets the flag; run() acts on it at its next read, or when the current attempt fails.
     */
    public void pause() {
        Logger.d("InAppDownloadThread", "[pause], index: " + index);
        paused = true;
    }

    /**
     * Clearing the flag lets a thread held in the 200-branch pause wait continue; a thread that
     * already returned after onPaused is not restarted by this.
     */
    public void resume() {
        Logger.d("InAppDownloadThread", "[resume], index: " + index);
        paused = false;
    }

    /**
     * The interrupt ends a sleep in the pause wait or the retry wait early.
     */
    public void cancel() {
        Logger.d("InAppDownloadThread", "[cancel], index: " + index);
        canceled = true;
        Thread t = workerThread;
        if (t != null) {
            t.interrupt();
        }
    }

    /**
     * False before run() starts; also true during the retry wait, because a failed attempt leaves
     * state at 3.
     */
    public boolean isPending() {
        return state == 3;
    }

    /**
     * True while the thread is held in the 200-branch pause wait and after it has ended with
     * onPaused.
     */
    public boolean isPaused() {
        return state == 4;
    }

    /**
     * Like cancel(), but the outcome depends on where run() sees the flag: during reads it reports
     * onCanceled, after the read loop it reports onError.
     */
    public void cancelByError() {
        Logger.d("InAppDownloadThread", "[cancelByError], index: " + index);
        errored = true;
        Thread t = workerThread;
        if (t != null) {
            t.interrupt();
        }
    }
}
