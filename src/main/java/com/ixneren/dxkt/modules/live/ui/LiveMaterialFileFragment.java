/*
 * Shows a live lesson's material file, which must be a PDF, inside a fragment. The URL and title
 * arrive as arguments from create, or later through setMaterialUrl, and decide whether the
 * material entry or the empty view is shown. Tapping the entry calls showPdf. It reuses a
 * non-empty local copy under Constants.DOWNFILE_PATH, or starts a FileDownloader task whose
 * listener drives the percent view and loads the finished file into the PDFView. The fields file,
 * downloadTask and downloadFinished are shared between showPdf, the listener and onDestroy, which
 * cancels a task that has not completed.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.modules.live.cclivebackdownload.DownloadView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.renraro.version.view.PercentLemon;
import com.valtarix.ixneren.R;

import java.io.File;

/**
 * @Description: 直播课资料
 */
public class LiveMaterialFileFragment extends BaseFragment implements OnPageChangeListener, DownloadView {
    @BindView(R.id.ll_material_file)
    LinearLayout llMaterialFile;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.rl_pdf_view)
    RelativeLayout rlPdfView;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.percentlemon_progress)
    PercentLemon progressView;
    /**
     * 文件资料地址
     */
    private String materialUrl;
    /**
     * Local copy of the material; set in showPdf before any download starts, and read again by the
     * download listener when it completes.
     */
    private File file;
    private File fileDirectory;
    private String videoTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Kept so onDestroy can cancel a download that is still running.
     */
    private BaseDownloadTask downloadTask;
    @BindView(R.id.tv_close_pdf)
    TextView tvClosePdf;
    @BindView(R.id.tv_page_num)
    TextView tvPageNum;
    /**
     * Set only in completed; it stops onDestroy from cancelling a task that has already finished.
     */
    private boolean downloadFinished;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the keys that create and setMaterialUrl write; getArguments() is null unless
        // arguments were set, so the fragment is expected to be built through create.
        materialUrl = getArguments().getString("material_file_url");
        videoTitle = getArguments().getString("video_title");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_material_file, container, false);
        ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind, so tvTitle is already bound when initView writes the title.
        initView(view);
        return view;
    }

    private void initView(View view) {
        llMaterialFile = view.findViewById(R.id.ll_material_file);
        llEmptyView = view.findViewById(R.id.ll_empty_view);
        rlPdfView = view.findViewById(R.id.rl_pdf_view);
        // only a pdf with a title is shown as material, otherwise the empty view
        LinearLayout visibleView;
        if (TextUtils.isEmpty(materialUrl) || TextUtils.isEmpty(videoTitle) || !materialUrl.endsWith("pdf")) {
            visibleView = llEmptyView;
        } else {
            tvTitle.setText(videoTitle);
            visibleView = llMaterialFile;
        }
        visibleView.setVisibility(View.VISIBLE);
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.ll_material_file, R.id.tv_close_pdf})
    public void onclick(View view) {
        // Shared handler for the two views that the generated binder wires to onclick.
        switch (view.getId()) {
            case R.id.ll_material_file:
                if (TextUtils.isEmpty(materialUrl)) {
                    ToastUtils.showShort("文件地址为空");
                } else {
                    // Only URLs ending in ".pdf" open the viewer; anything else only shows a
                    // toast.
                    if (materialUrl.endsWith(".pdf")) {
                        showPdf();
                    } else {
                        ToastUtils.showShort("请到web端进行操作");
                    }
                }
                break;
            case R.id.tv_close_pdf:
                // Returns to the entry view; a download that is already running keeps going.
                rlPdfView.setVisibility(View.GONE);
                llMaterialFile.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * show pdf
     * 1。检测本地是否有该资料
     * 2。有文件，直接显示.  没有文件，下载
     */
    private void showPdf() {
        llMaterialFile.setVisibility(View.GONE);
        rlPdfView.setVisibility(View.VISIBLE);
        // The cache name is the last path segment of the URL, so "a/b/c.pdf" becomes DOWNFILE_PATH
        // + "c.pdf"; the same name is reused by downloadPdf.
        file = new File(Constants.DOWNFILE_PATH + getMaterialName(materialUrl));
        fileDirectory = new File(Constants.DOWNFILE_PATH);
        if (!fileDirectory.exists()) fileDirectory.mkdirs();
        // A zero-length file counts as missing and is deleted, so an empty leftover file is
        // downloaded again.
        if (file.exists() && file.length() > 0) {
            try {
                loadPdf(file);
                pdfView.setVisibility(View.VISIBLE);
                tvClosePdf.setVisibility(View.VISIBLE);
                tvPageNum.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                // If loading the cached copy throws, the copy is discarded and fetched again.
                if (file.exists()) file.delete();
                downloadPdf();
            }
        } else {
            if (file.exists()) file.delete();
            progressView.setVisibility(View.VISIBLE);
            // Only URLs starting with "http" are downloaded; otherwise the progress view is shown
            // with no task behind it.
            if (!TextUtils.isEmpty(materialUrl) && materialUrl.startsWith("http")) {
                downloadPdf();
            }
        }
    }

    /**
     * 加载Pdf
     */
    private void loadPdf(File file) {
        pdfView.fromFile(file)
                .onPageChange(this)
                .load();
    }

    /**
     * 下载pdf
     */
    private void downloadPdf() {
        // The target path matches the one built in showPdf, so completed finds the file through
        // the field file. The task retries up to 10 times and reports progress at most 600 times.
        downloadTask = FileDownloader.getImpl().create(materialUrl).
                setPath(Constants.DOWNFILE_PATH + getMaterialName(materialUrl)).
                setAutoRetryTimes(10)
                .setCallbackProgressTimes(600)
                .setListener(new PDFDownloadListener());
        downloadTask.start();
        // Required by DownloadView; the implementation here is empty.
        postNotifyDataChanged();
    }

    @Override
    public void postNotifyDataChanged() {

    }

    /**
     * set url
     */
    public void setMaterialUrl(String materialUrl, String videoTitle) {
        this.materialUrl = materialUrl;
        this.videoTitle = videoTitle;
        Bundle args = getArguments();
        if (args != null) {
            args.putString("material_file_url", materialUrl);
            args.putString("video_title", videoTitle);
        }
        if (!TextUtils.isEmpty(videoTitle) && tvTitle != null) tvTitle.setText(videoTitle);
        if (llMaterialFile != null) llMaterialFile.setVisibility(View.VISIBLE);
        if (llEmptyView != null) llEmptyView.setVisibility(View.GONE);
    }

    /**
     * get material name
     */
    private String getMaterialName(String url) {
        // Returns "" for an empty URL or one without a slash.
        String name = "";
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("/")) name = url.substring(url.lastIndexOf("/") + 1);
        }
        return name;
    }

    /**
     * Packs the URL and title into arguments under the keys that onCreate reads.
     */
    public static LiveMaterialFileFragment create(String materialFileUrl, String videoTitle) {
        LiveMaterialFileFragment materialFileFragment = new LiveMaterialFileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("material_file_url", materialFileUrl);
        bundle.putString("video_title", videoTitle);
        materialFileFragment.setArguments(bundle);
        return materialFileFragment;
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // PDFView pages are zero-based, so page 0 of 12 is shown as "1/12".
        tvPageNum.setText(String.format("%s/%s", page + 1, pageCount));
    }

    /**
     * Callbacks for the download task started in downloadPdf; they update this fragment's views.
     */
    private class PDFDownloadListener extends FileDownloadListener {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Skips updates while the total size is unknown; for example, 300 of 1200 bytes gives
            // 1f*300/1200*100 = 25.
            if (totalBytes > 0) {
                progressView.setPercent((int) (1f * soFarBytes / totalBytes * 100));
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Stops before touching views once the fragment is no longer attached to an activity.
            if (getActivity() == null) return;
            downloadFinished = true;
            progressView.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);
            tvClosePdf.setVisibility(View.VISIBLE);
            tvPageNum.setVisibility(View.VISIBLE);
            // Loads only a file that exists and whose name ends in "pdf"; a copy that fails to
            // load is deleted, so the next open downloads it again.
            if (file.exists() && getMaterialName(materialUrl).endsWith("pdf")) {
                try {
                    loadPdf(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    file.delete();
                }
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            e.printStackTrace();
            ToastUtils.showShort("下载错误");
        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }
    }

    @Override
    public void onDestroy() {
        // Cancels only a task that was started and has not yet completed.
        if (!downloadFinished && downloadTask != null) downloadTask.cancel();
        super.onDestroy();
    }
}
