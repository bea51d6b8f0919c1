/*
 * Downloads one URL to a file and reports each stage to a DownloadListener. The constructor builds
 * its own OkHttp client and Retrofit instance and starts the download at once, so constructing the
 * object is the request. download works out the target path, fetches the body on an IO thread, and
 * copies it to disk on a computation thread. It then delivers the result on the main thread, where
 * the observer turns it into onFinishDownload or onFail. cancel stops this client's running calls.
 */
package com.ixneren.dxkt.component.download;

import android.text.TextUtils;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.FileUtils;
import com.ixneren.dxkt.component.IxnerenApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class DownloadUtil {

    private static final String TAG = "DownloadUtils";
    /**
     * Applied only to connect timeout; read and write timeouts keep OkHttp's defaults.
     */
    private static final int DEFAULT_TIMEOUT = 15;//超时时间 秒
    OkHttpClient httpClient;
    private Retrofit retrofit;
    private DownloadListener listener;
    private String downloadUrl;



    public DownloadUtil(String downloadUrl, String fileName, DownloadListener listener) {
        this.listener = listener;
        // The same listener given to this class is also handed to the interceptor on this client.
        DownloadInterceptor interceptor = new DownloadInterceptor(listener);
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl("http://m.learning.example/")
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // Raw Observer: onNext receives the InputStream after the file is written and ignores it.
        download(downloadUrl, fileName, new Observer() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object object) {
                // Fires only after writeFile has written the whole file; a failed write throws and
                // ends the stream in onError instead.
                listener.onFinishDownload();//下载完成
            }

            @Override
            public void onError(Throwable e) {
                // Reaches both network errors and the RuntimeException thrown by writeFile.
                e.printStackTrace();
                listener.onFail(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * @param url        下载连接
     * @param observable 下载结果观察者
     */
    public void download(@NonNull String url, String fileName, Observer observable) {
        String filePath = "";
        if (TextUtils.isEmpty(fileName)) {
            // Example: for a URL ending in "/files/a.mp4" the index points at the last slash, and
            // substring keeps that slash, so fileName becomes "/a.mp4" and is appended to
            // Constants.DOWNFILE_PATH.
            int i = url.lastIndexOf('/');//一定是找最后一个'/'出现的位置
            if (i != -1) {
                fileName = url.substring(i);
                filePath = Constants.DOWNFILE_PATH + fileName;

            }
        } else {
            filePath = Constants.DOWNFILE_PATH + fileName;
        }
        // Copied into a variable that is never reassigned because the lambda below may only
        // capture effectively final locals, and filePath is assigned more than once.
        String savePath = filePath;


        // Called synchronously on the caller's thread, before the request is subscribed.
        listener.onStartDownload();
        // The request runs on the IO scheduler, writeFile runs on the computation scheduler, and
        // observer callbacks run on the Android main thread, in that order.
        retrofit.create(IxnerenApi.class).downloadFile(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) throws Exception {
                        return responseBody.byteStream();

                    }
                })
                .observeOn(Schedulers.computation())
                .doOnNext(inputStream -> writeFile(inputStream, savePath))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);


    }


    /**
     * Overwrites any existing file from the start. A failed open or copy is thrown so the stream
     * ends in onError.
     */
    private void writeFile(InputStream inputStream, String filePath) {
        FileOutputStream fos = null;
        try {
            File file = FileUtils.getFileByPath(filePath);
            if (!file.exists()) {
                // createNewFile throws IOException if the parent directory does not exist, and
                // that error ends up in onError.
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            int len;
            // Copies 1024 bytes at a time until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown unchecked because writeFile declares no exceptions; RxJava carries it to
            // the observer's onError.
            throw new RuntimeException("文件下载异常，请稍候重新下载", e);
        } finally {
            // Failures while closing are reported through onFail on the computation thread and are
            // not rethrown.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onFail("fin文件下载异常，请稍候重新下载");
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onFail("fos文件下载异常，请稍候重新下载");
                }
            }
        }
    }

    /**
     * Each instance has its own client, so only this download's running calls are cancelled; calls
     * still queued are untouched.
     */
    public void cancel() {
        if (httpClient == null) {
            return;
        }
        for (Call call : httpClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

}
