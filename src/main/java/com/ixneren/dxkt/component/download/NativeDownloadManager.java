/*
 * Queues video downloads onto a shared thread pool, streams each file into a ".tmp" file under
 * Constants.VIDEO_DOWNLOAD, and reports status and progress to registered observers. download()
 * marks a DownloadInfo as WAIT, wraps it in a DownloadTask keyed by video id in downloadTaskMap
 * and hands it to ThreadManager's pool. The task's run() either resumes with a ranged request or
 * restarts from zero, updating DataSet and observers after every chunk read. pause() and the error
 * paths go through stopDownload() and PAUSE, which ends the copy loop and stores the byte position
 * and size in SharedPreferences so a later download() can resume. A finished file is passed
 * through EnDecodeVideo twice, first with a fixed key and then with the device id.
 */
package com.ixneren.dxkt.component.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.common.utils.download.MediaUtil;
import com.ixneren.dxkt.common.utils.http.HttpHelper;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.ixneren.dxkt.modules.main.ui.MyApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One shared instance holds all state below, and that state is touched both by calling threads and
 * by pool threads running DownloadTask.
 */
public class NativeDownloadManager {

    /**
     * 等待
     */
    public static final int WAIT = 100;
    /**
     * 下载中
     */
    public static final int DOWNLOAD = 200;
    /**
     * 暂停
     */
    public static final int PAUSE = 300;
    /**
     * 下载完成
     */
    public static final int FINISH = 400;
    /**
     * 错误
     */
    public static final int ERROR = 500;

    /**
     * Created eagerly, so getInstance never returns null; the private constructor keeps it the
     * only instance.
     */
    private static NativeDownloadManager nativeDownloadManager = new NativeDownloadManager();
    private String Tag = "NativeDownloadManager";
    /**
     * Taken from the application context when the class loads, so the manager holds no Activity.
     */
    private Context mContext = MyApplication.getContext();
    /**
     * 下载进度观察者
     */
    private List<DownloadObserver> observerList = new ArrayList<>();
    /**
     * 便于控制 下载任务
     */
    public Map<String, DownloadTask> downloadTaskMap = new ConcurrentHashMap<>();
    /**
     * Reassigned by every running task in run(), so concurrent tasks share this field; each use
     * re-fetches it first instead of relying on another task's value.
     */
    private SharedPreferences sp_position;
    /**
     * Holds the total size the same way, keyed by video id plus "DownloadInfoSize".
     */
    private SharedPreferences sp_size;

    /**
     * 单例模式
     */
    public static NativeDownloadManager getInstance() {
        return nativeDownloadManager;
    }

    private NativeDownloadManager() {
    }

    public DownloadInfo getDownloadInfo(String videoId) {
        // download(), pause() and stopDownload() call methods on this result without a null check,
        // so the id must already exist in DataSet.
        return DataSet.getDownloadInfo(videoId);
    }

    //注册下载进度观察者
    public void registerObserver(DownloadObserver observer) {
        synchronized (observerList) {
            // Duplicate registrations are ignored, so each observer gets one callback per event.
            if (observer != null && !observerList.contains(observer)) {
                observerList.add(observer);
            }
        }
    }

    //反注册下载进度观察者
    public void unRegisterObserver(DownloadObserver observer) {
        synchronized (observerList) {
            if (observer != null && observerList.contains(observer)) {
                observerList.remove(observer);
            }
        }
    }

    public void notifyDownloadStateChange(DownloadInfo info) {
        // Callbacks run synchronously on the notifying thread while the list lock is held, so
        // register and unregister calls from other threads wait until notification ends.
        synchronized (observerList) {
            if (info != null) {
                for (DownloadObserver observer : observerList) {
                    // An InterruptedException from one observer is printed and the loop goes on to
                    // the remaining observers.
                    try {
                        observer.onDownloadStateChange(info);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void notifyDownloadProgressChange(DownloadInfo info) {
        synchronized (observerList) {
            if (info != null) {
                for (DownloadObserver observer : observerList) {
                    observer.onDownloadProgressChange(info);
                }
            }
        }
    }

    /**
     * Synchronized with pause() and stopDownload(), so a start and a pause on the manager do not
     * interleave their map updates.
     */
    public synchronized void download(String vid) {
        if (vid != null) {
            DownloadInfo downloadInfo = getDownloadInfo(vid);
            // Observers see WAIT until the pool thread starts run() and switches the status to
            // DOWNLOAD.
            downloadInfo.setStatus(WAIT);
            Log.d(Tag, "status Changed:" + downloadInfo.getStatus() + "更新了Map");
            notifyDownloadStateChange(downloadInfo);
            DownloadTask downloadTask = new DownloadTask(downloadInfo);
            Log.d(Tag, "status Changed:" + downloadInfo.getStatus() + "新建下载任务");
            // Replaces any earlier task stored under the same video id; stopDownload() looks the
            // task up here to cancel it.
            downloadTaskMap.put(downloadInfo.getVideoId(), downloadTask);
            ThreadManager.getThreadProxyPool().execute(downloadTask);
            Log.d(Tag, "status Changed:" + downloadInfo.getStatus() + "新建线程执行");
        }
    }

    /**
     * Each instance serves one DownloadInfo for one run and removes its map entry when run() ends.
     */
    public class DownloadTask implements Runnable {
        private DownloadInfo downloadInfo;

        public DownloadTask(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void run() {
            sp_position = mContext.getSharedPreferences("DownloadInfoPosition", Context.MODE_PRIVATE);
            sp_size = mContext.getSharedPreferences("DownloadInfoSize", Context.MODE_PRIVATE);
            // Reads the resume point written by the PAUSE branch of an earlier run; both values
            // default to 0 when nothing was saved. The size read here is only logged, and the
            // resume request uses the size already in downloadInfo.
            long currentPosition = sp_position.getLong(downloadInfo.getVideoId() + "CurrentPosition", 0);
            long size = sp_size.getLong(downloadInfo.getVideoId() + "DownloadInfoSize", 0);
            downloadInfo.setCurrentPosition(currentPosition);
            Log.d(Tag, "---------------" + currentPosition);
            Log.d(Tag, "---------------" + size);

            // Must be set before the copy loops, which continue only while the status stays
            // DOWNLOAD; a switch to PAUSE by pause() is what stops them.
            downloadInfo.setStatus(DOWNLOAD);
            DataSet.updateDownloadInfo(downloadInfo);//更新数据库，设置文件开始下载状态
            notifyDownloadStateChange(downloadInfo);
            //指定文件路径并打开
            String fileVideoPath= Constants.VIDEO_DOWNLOAD;
            File dir = new File(fileVideoPath);
            if (!dir.exists()){
                // mkdir creates only the last path level, so the parent of
                // Constants.VIDEO_DOWNLOAD must already exist.
                dir.mkdir();
            }
            Log.d(Tag, "status Changed:200文件目录已创建....");
            //指定文件名，后缀名为tmp
            String filePathTmp = fileVideoPath + "/" + downloadInfo.getVideoId() + ".tmp";
            File fileTmp = new File(filePathTmp);
            Log.d(Tag, "status Changed:200查找文件....");
            //若文件存在且文件已下载长度与当前下载位置一致 说明是需要续传的文件；否则从头开始下载
            if (fileTmp.exists() && fileTmp.length() == downloadInfo.getCurrentPosition() && downloadInfo.getCurrentPosition() != 0) {
                if (fileTmp.exists() && downloadInfo.getCurrentPosition() == fileTmp.length()) {
                    Log.d(Tag, "keep downloading...");
                    HttpURLConnection conn = null;
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        URL url = new URL(videoHost() + "videos/" + downloadInfo.getVid() + "/" + downloadInfo.getVideoId() + ".tmp");
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setConnectTimeout(5000);
                        Log.d(Tag, downloadInfo.getCurrentPosition() + "----------------");
                        Log.d(Tag, downloadInfo.getSize() + "____________________");

                        // Requests the bytes from the saved position onward, for example
                        // "bytes=1048576-5242880" for a 5242880-byte file.
                        conn.setRequestProperty("Range", "bytes=" + downloadInfo.getCurrentPosition() + "-" + downloadInfo.getSize());

                        inputStream = conn.getInputStream();
                        Log.d(Tag, "成功截取流对象！：" + inputStream.toString());

                        // Append mode keeps the bytes already downloaded, so new data continues
                        // the existing tmp file.
                        fileOutputStream = new FileOutputStream(fileTmp, true);
                        Log.d(Tag, "输出准备...");
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        Log.d(Tag, "开始写入....");
                        while ((len = inputStream.read(buffer)) != -1 && downloadInfo.getStatus() == DOWNLOAD) {
                            fileOutputStream.write(buffer, 0, len);
                            fileOutputStream.flush();
                            downloadInfo.setCurrentPosition(downloadInfo.getCurrentPosition() + len);
                            // The percent is truncated, not rounded: 1572864 of 5242880 bytes
                            // gives 0.3 * 100 = 30.
                            int downloadProgress = (int) (((downloadInfo.getCurrentPosition() + 0.0F) / downloadInfo.getSize()) * 100);
                            float m_currentPosition = ((float) downloadInfo.getCurrentPosition()) / 1024 / 1024;
                            float m_size = ((float) downloadInfo.getSize()) / 1024 / 1024;
                            //四舍五入保留到小数点后两位
                            BigDecimal big_currentPosition = new BigDecimal(m_currentPosition);
                            BigDecimal big_size = new BigDecimal(m_size);
                            m_currentPosition = big_currentPosition.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                            m_size = big_size.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                            downloadInfo.setProgressText("" + m_currentPosition + "M / " + "" + m_size + "M");
                            downloadInfo.setProgress(downloadProgress);
                            // DataSet and observers are updated for every chunk of up to 1024
                            // bytes, so observers get one progress callback per read.
                            DataSet.updateDownloadInfo(downloadInfo);
                            notifyDownloadProgressChange(downloadInfo);
                        }

                    } catch (Exception e) {
                        // Any failure in the ranged request or the copy becomes PAUSE, so the
                        // PAUSE branch below saves position and size and a later download() can
                        // resume from the bytes on disk.
                        e.printStackTrace();
                        Log.d(Tag, "续传异常！");
                        downloadInfo.setStatus(PAUSE);
                        stopDownload(downloadInfo.getVideoId());
                        DataSet.updateDownloadInfo(downloadInfo);//更新数据库，文件开始结束状态变化
                        notifyDownloadStateChange(downloadInfo);
                    } finally {
                        Log.d(Tag, "续传终止，关闭连接");
                        // Runs on both success and failure; closeQuietly only logs errors raised
                        // while closing.
                        closeQuietly(fileOutputStream);
                        closeQuietly(inputStream);
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            } else {
                // Starting over resets the position and deletes any stale tmp file before it is
                // opened in append mode, so the new file begins empty.
                downloadInfo.setCurrentPosition(0);
                Log.d(Tag, "status Changed:200删除文件...重头下载");
                fileTmp.delete();
                InputStream inputStream = null;
                String path = videoHost() + "videos/" + downloadInfo.getVid() + "/" + downloadInfo.getVideoId() + ".tmp";//下载地址
                HttpHelper.HttpResult res = null;
                res = HttpHelper.download(path);// 下载文件
                Log.d(Tag, "开始下载" + path);
                if (res != null) {
                    // The size comes from the response's Content-Length; when the server gives no
                    // length the value is not positive and the completion check below cannot pass.
                    downloadInfo.setSize(res.mResponse.getEntity().getContentLength());
                    // A null result or null stream skips the copy and leaves the status at
                    // DOWNLOAD, which leads to the final else branch.
                    inputStream = res.getInputStream();
                    if (inputStream != null) {
                        FileOutputStream outputStream = null;
                        try {
                            Log.d(Tag, "startDownload....写入文件");
                            outputStream = new FileOutputStream(fileTmp, true);
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while ((len = inputStream.read(buffer)) != -1 && downloadInfo.getStatus() == DOWNLOAD) {
                                outputStream.write(buffer, 0, len);
                                outputStream.flush();
                                downloadInfo.setCurrentPosition(downloadInfo.getCurrentPosition() + len);
                                int downloadProgress = (int) (((downloadInfo.getCurrentPosition() + 0.0F) / downloadInfo.getSize()) * 100);
                                float m_currentPosition = ((float) downloadInfo.getCurrentPosition()) / 1024 / 1024;
                                float m_size = ((float) downloadInfo.getSize()) / 1024 / 1024;
                                //四舍五入保留到小数点后两位
                                BigDecimal big_currentPosition = new BigDecimal(m_currentPosition);
                                BigDecimal big_size = new BigDecimal(m_size);
                                m_currentPosition = big_currentPosition.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                m_size = big_size.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                downloadInfo.setProgressText("" + m_currentPosition + "M / " + "" + m_size + "M");
                                downloadInfo.setProgress(downloadProgress);
                                DataSet.updateDownloadInfo(downloadInfo);
                                notifyDownloadProgressChange(downloadInfo);
                            }
                            Log.d(Tag, "taskLoop:break" + downloadInfo.getStatus());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(Tag, "下载异常...");
                            // Cancels the pool entry, then marks PAUSE; that status selects the
                            // branch below that saves the resume data.
                            stopDownload(downloadInfo.getVideoId());
                            downloadInfo.setStatus(PAUSE);
                            DataSet.updateDownloadInfo(downloadInfo);
                            notifyDownloadStateChange(downloadInfo);

                        } finally {
                            Log.d(Tag, "下载终止，关闭连接");
                            closeQuietly(outputStream);
                            closeQuietly(inputStream);
                        }
                    }
                }
            }
            // Completion needs a known size and every byte received: size 5242880 with position
            // 5242880 finishes, while a loop stopped by pause at 3145728 falls to the PAUSE
            // branch.
            if (downloadInfo.getSize() > 0 && downloadInfo.getCurrentPosition() == downloadInfo.getSize()) {
                downloadInfo.setStatus(FINISH);
                if (fileTmp.exists()) {
                    DataSet.updateDownloadInfo(downloadInfo);//更新数据库，文件状态变化

                    {
                        Log.d(Tag, "解密");
                        // Two passes through EnDecodeVideo run in this order, first with the fixed
                        // key and then with the device id in encrypt(); swapping them changes the
                        // bytes left on disk.
                        nativeEncrypt(downloadInfo.getVideoId());   //加密(解密)
                    }

                    {
                        Log.d(Tag, "加密");
                        encrypt(downloadInfo.getVideoId());//按设备加密
                    }
                }
                notifyDownloadStateChange(downloadInfo);

            } else if (downloadInfo.getStatus() == PAUSE) {
                // Stores position and size under the video id so the next run() for this video can
                // take the resume branch.
                DataSet.updateDownloadInfo(downloadInfo);//更新数据库，文件状态变化
                notifyDownloadStateChange(downloadInfo);
                sp_position = mContext.getSharedPreferences("DownloadInfoPosition", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor_pos = sp_position.edit();
                editor_pos.putLong(downloadInfo.getVideoId() + "CurrentPosition", downloadInfo.getCurrentPosition());
                sp_size = mContext.getSharedPreferences("DownloadInfoSize", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor_size = sp_size.edit();
                editor_size.putLong(downloadInfo.getVideoId() + "DownloadInfoSize", downloadInfo.getSize());
                // commit writes synchronously on this pool thread, so the values are stored before
                // the task leaves downloadTaskMap.
                editor_pos.commit();
                editor_size.commit();
            } else {
                // Any other end state, such as no response or a loop that stopped without
                // finishing or pausing, discards the partial file and resets the status to 0, a
                // value none of the constants use.
                fileTmp.delete();
                downloadInfo.setCurrentPosition(0);
                downloadInfo.setStatus(0);
                DataSet.updateDownloadInfo(downloadInfo);//更新数据库，文件状态变化
                notifyDownloadStateChange(downloadInfo);
            }
            // Reached on every path through run(), so a finished, paused or failed task no longer
            // appears in the map.
            downloadTaskMap.remove(downloadInfo.getVideoId());
        }
    }

    /**
     * The video host, ending with a slash: the backend set in the "ixneren.baseUrl" property
     * (RetrofitSingleton) serves the files too when it is set.
     */
    private static String videoHost() {
        // Read on every call, so a property changed at runtime affects the next URL built.
        String base = System.getProperty(RetrofitSingleton.BASE_URL_PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            return "http://dl.videohost.example/";
        }
        base = base.trim();
        // A configured base without a trailing slash gets one, so "videos/..." can be appended
        // directly.
        return base.endsWith("/") ? base : base + "/";
    }

    private static void closeQuietly(Closeable closeable) {
        // Null is ignored, which lets the finally blocks pass streams that were never opened.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void pause(String vid) {
        if (vid != null) {
            DownloadInfo downloadInfo = getDownloadInfo(vid);
            // Cancels first, then moves only WAIT or DOWNLOAD to PAUSE, so a finished or already
            // paused item keeps its status. A running task sees PAUSE at its next chunk, leaves
            // its loop and saves its resume point.
            stopDownload(vid);
            if (downloadInfo.getStatus() == WAIT || downloadInfo.getStatus() == DOWNLOAD) {
                downloadInfo.setStatus(PAUSE);
                DataSet.updateDownloadInfo(downloadInfo);
                notifyDownloadStateChange(downloadInfo);
            }
        }
    }

    private synchronized void stopDownload(String vid) {
        DownloadInfo downloadInfo = getDownloadInfo(vid);
        // Does nothing when no task is registered for the id, including after a task has removed
        // itself at the end of run().
        DownloadTask downloadTask = downloadTaskMap.get(downloadInfo.getVideoId());
        if (downloadTask != null) {
            ThreadManager.getThreadProxyPool().cancel(downloadTask);
            Log.d(Tag,"cancel task......");
            // DataSet is saved only when a task was found and cancelled.
            DataSet.saveDownloadData();
            Log.d(Tag,"save Data...");
        }
    }

    /**
     * 文件加密存储
     */
    private void encrypt(String vid) {
        // The suffix-changed id is what EnDecodeVideo receives, while the original vid keys the
        // flag in the "jiami" preferences.
        String videoId = MediaUtil.changeSuffix(vid);
        SharedPreferences sp = mContext.getSharedPreferences("jiami", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Records "1" under the video id before the file is transformed.
        editor.putString(vid, "1");
        editor.commit();
        String deviceId = SystemUtils.getDeviceId(mContext);
        // Uses the changed id as the key when no device id is available.
        if (TextUtils.isEmpty(deviceId))
            deviceId = videoId;
        BaseActivity.EnDecodeVideo(videoId, deviceId);
    }

    /**
     * 文件解密
     */
    private void nativeEncrypt(String vid) {
        String videoId = MediaUtil.changeSuffix(vid);
        String sureVersion = "VIDEO_KEY_PLACEHOLDER";
        // Falls back to the changed id when the key is empty, as encrypt() does with the device
        // id.
        if (TextUtils.isEmpty(sureVersion))
            sureVersion = videoId;
        BaseActivity.EnDecodeVideo(videoId, sureVersion);
    }

    /**
     * Callbacks arrive on the pool thread during run() and on the caller's thread for download()
     * and pause(), so implementations that touch UI must switch threads themselves.
     */
    public interface DownloadObserver {
        public void onDownloadStateChange(DownloadInfo info) throws InterruptedException;

        public void onDownloadProgressChange(DownloadInfo info);

    }
}
