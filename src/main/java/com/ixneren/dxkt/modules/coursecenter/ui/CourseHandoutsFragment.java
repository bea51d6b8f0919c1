/*
 * Shows a course section's handout material: it fetches the section data, then shows the video
 * introduction as HTML in a WebView, shows an empty state, or lists the comma-separated
 * teaching-material files, opening a clicked file in a PDF view once it is on disk. Nothing loads
 * from onCreate alone. A caller must invoke onRefresh, which stores the section and sends a signed
 * request. The success callback fills teachMaterialFile, videoIntroduction, fileUrls, listNames
 * and fileNames, and setData and the list's click handler then read those fields by shared
 * position. A missing file is downloaded through a DownloadListener whose progress and error
 * callbacks post their view updates with runOnUiThread.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.download.DownloadListener;
import com.ixneren.dxkt.component.download.DownloadUtil;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseHandoutsAdapter;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renraro.version.view.PercentLemon;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CourseHandoutsFragment extends BaseFragment {


    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.wv_handouts)
    WebView wvHandouts;
    @BindView(R.id.rv_play_page_file)
    RecyclerView rvPlayPageFile;
    @BindView(R.id.ll_play_page_file)
    LinearLayout llPlayPageFile;
    @BindView(R.id.rv_pdf)
    RelativeLayout rvPdf;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.percentlemon_progress)
    PercentLemon progressView;
    private String attachId;
    private String attachName;
    private ArrayList<String> fileAttchName;
    private ArrayList<String> fileAttchIds;
    /**
     * Holds the last path segment of each URL in fileUrls, at the same index, and names the local
     * copy under Constants.DOWNFILE_PATH.
     */
    private ArrayList<String> fileNames;
    /**
     * Labels shown in the list: the section title alone for one file, or with a 1-based suffix for
     * several, so a title with three URLs gives title1, title2 and title3.
     */
    private ArrayList<String> listNames;
    private String sectionId; //小节id
    private String vid; //视频id
    private String handouts;//讲义
    private String teachMaterialFile;
    private String videoIntroduction;
    /**
     * teachMaterialFile split on commas. The click handler indexes it by list position, so it must
     * stay aligned with listNames and fileNames.
     */
    private String[] fileUrls;

    private View view;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        sectionId = bundle.getString("section_id");
        vid = bundle.getString("vid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_course_handouts, container, false);
        // Binding comes before initView because initView configures wvHandouts and would otherwise
        // find the field null.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        // Returning true consumes the long press, so the WebView does not start its own long-press
        // handling such as text selection.
        wvHandouts.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        WebSettings settings = wvHandouts.getSettings();
        // SINGLE_COLUMN together with the wide viewport fits the introduction HTML to the screen
        // width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        // 图片和网页能完全显示在屏幕上
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        // Both overrides defer to WebViewClient defaults. Having a client set at all keeps link
        // navigation inside this WebView instead of handing it to another app.
        wvHandouts.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);

            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

        });
    }

    /**
     * Call this only after onCreateView has run, since the response path writes to the bound views
     * through setData.
     */
    public void onRefresh(String sectionId, String handouts) {
        this.sectionId = sectionId;
        this.handouts = handouts;
        initData();
    }

    private void initData() {

        getSectionData();

    }

    private void getSectionData() {
        // Fresh lists on each call. An adapter built earlier keeps the list it was given, and the
        // callback below clears and fills only these new ones.
        listNames = new ArrayList<>();
        fileNames = new ArrayList<>();

        HashMap<String, String> parameterMap = new HashMap<>();

        String time = String.valueOf(System.currentTimeMillis());
        // The request's vid parameter carries sectionId, not the vid field read in onCreate.
        parameterMap.put("vid", sectionId);

        // The sign is computed while the map holds only vid. time is passed separately, and time
        // and hash are added afterwards, so they are not part of the signed map.
        String hash = EncryptUtils.generateSign(parameterMap, time, "YOUR_SIGN_KEY");
        parameterMap.put("time", time);
        parameterMap.put("hash", hash);

        RetrofitSingleton.getInstance().getsApiService()
                .getSectionData(parameterMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // Drops the response when the fragment is no longer attached, because the
                        // steps below cast getActivity() and touch views.
                        if (getActivity() == null) {
                            return;
                        }
                        JsonObject data = jsonObject.getAsJsonObject("data");
                        // A missing or JSON null teach_material_file is read as null.
                        teachMaterialFile = getStringOrNull(data, "teach_material_file");
                        videoIntroduction = getStringOrNull(data, "video_introduction");
                        if (teachMaterialFile != null) {
                            // For example, "a/x.pdf,b/y.pdf" gives two URLs. String.split drops
                            // trailing empty pieces, so "a/x.pdf," gives one.
                            fileUrls = teachMaterialFile.split(",");
                            listNames.clear();
                            fileNames.clear();
                            if (fileUrls.length > 1){
                                for (int i = 0; i < fileUrls.length; i++) {
                                    // The host activity must be a SectionPlayerActivity or this
                                    // cast throws ClassCastException. Labels are numbered from 1.
                                    listNames.add(((SectionPlayerActivity) getActivity()).videoplay.getSectionTitle() + (i+1));
                                    fileNames.add(getMaterialName(fileUrls[i]));
                                }
                            }else {
                                listNames.add(((SectionPlayerActivity) getActivity()).videoplay.getSectionTitle());
                                fileNames.add(getMaterialName(fileUrls[0]));
                            }

                        }
                        // Runs for every successful response, including one without
                        // teach_material_file, so the previous view state is always replaced.
                        setData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The request failed; the current content stays as it is.
                    }
                });
    }

    /**
     * Returns null for an absent key or a JSON null. Any other element goes through getAsString,
     * so a number or boolean comes back as its text.
     */
    private String getStringOrNull(JsonObject data, String key) {
        JsonElement element = data.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /**
     * Picks one of three states. Empty or null material shows the introduction HTML, or the empty
     * view when there is no introduction. Material with no labels shows the empty view. Otherwise
     * the file list is shown. Visibility is set explicitly in each branch because a later
     * onRefresh can switch between states.
     */
    private void setData() {
        //1.没有文件 2.文件
        if (teachMaterialFile == null || teachMaterialFile.equals("")) {
            llPlayPageFile.setVisibility(View.GONE);
            if (videoIntroduction != null && !videoIntroduction.isEmpty()) {
                // The introduction is first converted by StringUtils.getMarkHtml. Relative
                // references in the resulting HTML resolve against the given base URL.
                wvHandouts.loadDataWithBaseURL("file://bar/;", StringUtils.getMarkHtml(videoIntroduction), "text/html", "utf-8", null);
                llEmpty.setVisibility(View.GONE);
                wvHandouts.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.VISIBLE);
                wvHandouts.setVisibility(View.GONE);
            }
            return;
        }else {
            if (listNames.isEmpty()){
                llEmpty.setVisibility(View.VISIBLE);
                return;
            }
        }
        llPlayPageFile.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        wvHandouts.setVisibility(View.GONE);
        llPlayPageFile.setVisibility(View.VISIBLE);

        // A new layout manager and adapter are built on every setData, bound to the current
        // listNames.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvPlayPageFile.setLayoutManager(layoutManager);
        CourseHandoutsAdapter adapter = new CourseHandoutsAdapter(R.layout.item_course_handouts_file, listNames);
        rvPlayPageFile.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes fileNames and fileUrls, which were filled in the same loop as
                // listNames, so all three refer to the same file.
                rvPdf.setVisibility(View.VISIBLE);
                // The local path is DOWNFILE_PATH plus the URL's last segment. Two URLs ending in
                // the same name therefore share one local file.
                File file = new File(Constants.DOWNFILE_PATH + fileNames.get(position));
                File fileDirectory = new File(Constants.DOWNFILE_PATH);
                if (!fileDirectory.exists()) {
                    fileDirectory.mkdirs();
                }
                if (file.exists()) {
                    // A file already on disk is opened at once without an extension check. The
                    // download path, by contrast, loads only names ending in pdf.
                    pdfView.fromFile(file).load();
                } else {
                    // Only http(s) URLs are downloaded, with the progress view shown.
                    if (!TextUtils.isEmpty(fileUrls[position]) && fileUrls[position].startsWith("http")) {
                        progressView.setVisibility(View.VISIBLE);
                        downloadFile(fileUrls[position],
                                file,
                                fileDirectory);
                    }
                }
            }
        });
    }


    private void downloadFile(String url){
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onProgress(final int progress) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setPercent(progress);
                    }
                });
            }

            @Override
            public void onFinishDownload() {

                progressView.setVisibility(View.GONE);
                File file = new File(Constants.DOWNFILE_PATH + attachName);
                if (file.exists() && attachName.endsWith("pdf")) {
                    pdfView.fromFile(file).load();
                }

            }

            @Override
            public void onFail(final String errorInfo) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(errorInfo);
                    }
                });
            }

            @Override
            public void onStartDownload() {
            }
        };
        new DownloadUtil(url, attachName, listener);
    }



    /**
     * Returns the text after the last slash. For example, "a/b/notes.pdf" gives "notes.pdf". A URL
     * ending in a slash, one with no slash, or an empty or null one gives an empty string.
     */
    private String getMaterialName(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("/")) {
            int size = url.lastIndexOf("/");
            return url.substring(size + 1);
        }
        return "";
    }



    /**
     * Downloads a list file under the clicked file's own name and opens it once finished.
     */
    private void downloadFile(String fileUrl, final File file, final File fileDirectory) {
        // The listener closes over the clicked item's file and directory, so its callbacks act on
        // that file even if setData rebuilds the list meanwhile.
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onProgress(final int progress) {
                // Each callback checks getActivity() first because a download can finish after the
                // fragment has detached.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setPercent(progress);
                    }
                });
            }

            @Override
            public void onFinishDownload() {
                if (getActivity() == null) {
                    return;
                }
                progressView.setVisibility(View.GONE);
                pdfView.setVisibility(View.VISIBLE);
                // Only names ending in pdf are rendered. Any other finished file stays on disk but
                // is not shown.
                if (file.exists() && file.getName().endsWith("pdf")) {
                    pdfView.fromFile(file).load();
                }

            }

            @Override
            public void onFail(final String errorInfo) {
                // Deleting a partial file matters because the click handler opens any file that
                // exists. Left in place, a broken file would be opened instead of downloaded
                // again.
                if (fileDirectory.exists() && file.exists()) {
                    file.delete();
                }
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setVisibility(View.GONE);
                        ToastUtil.showShort(errorInfo);
                    }
                });
            }

            @Override
            public void onStartDownload() {

            }
        };
        // DownloadUtil is given only the file name. The finished file is then looked up through
        // file, which the click handler built under Constants.DOWNFILE_PATH.
        new DownloadUtil(fileUrl, file.getName(), listener);
    }
}
