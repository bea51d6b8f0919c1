/*
 * Opens a course attachment as a PDF, downloading it first when it is not cached. onCreate reads
 * the attachment extras, and initView looks for a file named attachName in the download directory;
 * a hit is rendered at once, a miss goes to getData. getData downloads straight from
 * material_file_url when it is an http link, or first asks the API for a URL using vid and
 * attachId. downloadFile shows progress on the UI thread and renders the file when the download
 * ends. The menu shares the cached file through a chooser.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.FileUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.download.DownloadListener;
import com.ixneren.dxkt.component.download.DownloadUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.gson.JsonObject;
import com.renraro.version.view.PercentLemon;
import com.orhanobut.logger.Logger;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class PDFActivity extends BaseActivity {

    @BindView(R.id.pdfView)
    PDFView pdfView;

    @BindView(R.id.percentlemon_progress)
    PercentLemon progressView;
    /**
     * These four values come from the starting Intent and are set once in onCreate; attachName
     * doubles as the cache file name.
     */
    private String attachId;
    private String materialUrl;
    private String attachName;
    private String vid;
    public final String TAG = "BaseActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        attachId = intent.getStringExtra("attach_id");
        attachName = intent.getStringExtra("attach_name");
        vid = intent.getStringExtra("vid");
        materialUrl = intent.getStringExtra("material_file_url");
        initToolbar(attachName);
        initView();
    }


    private void initView() {
        // The cache key is attachName alone, so two attachments with the same name share one file;
        // with no attach_name extra, string concatenation makes the path end in "null".
        File file = new File(Constants.DOWNFILE_PATH + attachName);
        File filePath = new File(Constants.DOWNFILE_PATH);
        // Creating the directory here lets the later download write into it.
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        if (file.exists()) {
            pdfView.fromFile(file).enableAnnotationRendering(true).pageFitPolicy(FitPolicy.WIDTH).load();
        } else {
            getData();
        }
    }


    private void getData() {
        progressView.setVisibility(View.VISIBLE);
        // Any value starting with "http" counts as a direct link, including https; an empty,
        // missing or other value goes through the API lookup.
        if (!TextUtils.isEmpty(materialUrl) && materialUrl.startsWith("http")) {
            downloadFile(materialUrl);
        } else {
            RetrofitSingleton.getInstance().getsApiService()
                    .getFileUrl(vid, attachId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<JsonObject>() {
                        @Override
                        public void accept(JsonObject jsonObject) throws Exception {
                            // Only flag 1 leads to a download, with the URL in "data"; any other
                            // flag does nothing, and the progress view shown above stays visible.
                            if (jsonObject.get("flag").getAsInt() == 1) {
                                String file_url = jsonObject.get("data").getAsString();
                                downloadFile(file_url);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e(TAG, "getFileUrl: ", throwable);
                            progressView.setVisibility(View.GONE);
                        }
                    });
        }

    }

    private void downloadFile(String file_url) {
        // The progress and failure callbacks post to the UI thread because they may arrive off it.
        DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onStartDownload() {

            }

            @Override
            public void onProgress(final int progress) {
                PDFActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setPercent(progress);
                    }
                });
            }

            @Override
            public void onFinishDownload() {
                try {
                    // Skipping the update while the activity finishes avoids touching views of a
                    // screen that is closing.
                    if (!isFinishing()) {
                        progressView.setVisibility(View.GONE);
                        File file = new File(Constants.DOWNFILE_PATH + attachName);
                        if (file.exists()) {
                            // The check is case sensitive, so "notes.pdf" is rendered but
                            // "notes.PDF" is only downloaded; any other name is never shown.
                            if (attachName.endsWith("pdf")) {
                                pdfView.fromFile(file).enableAnnotationRendering(true).pageFitPolicy(FitPolicy.WIDTH).load();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(final String errorInfo) {
                PDFActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setVisibility(View.GONE);
                        ToastUtil.showShort(errorInfo);
                    }
                });

            }
        };
        // The listener is passed only through this constructor, so the instance is not kept here.
        new DownloadUtil(file_url, attachName, downloadListener);
    }


    /**
     * Renders a fixed local file when present, logs otherwise, builds a listener that only logs,
     * and extracts an archive from the download directory into that directory.
     */
    private void testView() {
        File file = new File(Constants.DOWNFILE_PATH + "题型分析(附答案).pdf");
        if (file.exists()) {
            pdfView.fromFile(file).enableAnnotationRendering(true).pageFitPolicy(FitPolicy.WIDTH).load();
        } else {
            Logger.e("文件不存在");
        }
        DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onStartDownload() {
                Log.e(TAG, "onStartDownload: ");
            }

            @Override
            public void onProgress(int progress) {
                Log.e(TAG, "onProgress: " + progress);
            }

            @Override
            public void onFinishDownload() {
                Log.e(TAG, "onFinishDownload: ");
            }

            @Override
            public void onFail(String errorInfo) {
                Log.e(TAG, "onFail: " + errorInfo);
            }
        };
        try {
            FileUtils.unrar(Constants.DOWNFILE_PATH + "time.rar", Constants.DOWNFILE_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pdfactivity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_to_register:
                Intent intent = new Intent(Intent.ACTION_SEND);
                // Sharing needs the cached file; without it the item falls back to the default
                // handling.
                File file = new File(Constants.DOWNFILE_PATH + attachName);
                if (!file.exists()) {
                    return super.onOptionsItemSelected(item);
                }
                Uri contentUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    contentUri = FileProvider.getUriForFile(context, "com.valtarix.ixneren.fileprovider", file);
                } else {
                    contentUri = Uri.fromFile(file);
                }
                //type类型一般为  文件后缀名之前 加"/"  如:  image/*  mp4/* application/msword
                intent.setDataAndType(contentUri, "application/octet-stream");
                String subject = attachName;
                String text = attachName;
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                // The chooser lets the user pick the receiving app; the attachment name serves as
                // both subject and text.
                startActivity(Intent.createChooser(intent, "请选择邮件发送软件"));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Returning true marks the share item as handled.
        return true;
    }


}
