/*
 * Shows two lists of live-replay lessons on one screen: one fed by VodDownLoader and one by
 * TasksManager, which runs on FileDownloader. onCreateView binds the views, registers with
 * TasksManager, builds the VodDownLoader list and then the TasksManager list, and loads the first
 * data. VodDownLoader reports progress through the onDL callbacks, and each one posts STATE_CHANGE
 * to myHandler, which reloads that list; TasksManager reports through postNotifyDataChanged
 * instead. A tap checks expiry, login and the owning account before it opens a playback activity,
 * and a long press asks for confirmation before it deletes.
 */
package com.ixneren.dxkt.modules.download.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.download.LivebackDBHlper;
import com.ixneren.dxkt.modules.download.adapter.DownloadingLiveAdapter;
import com.ixneren.dxkt.modules.download.domain.DownloadLivebackBean;
import com.ixneren.dxkt.modules.live.cclivebackdownload.CCLiveDownloadListAdapter;
import com.ixneren.dxkt.modules.live.cclivebackdownload.DownloadItemClickListener;
import com.ixneren.dxkt.modules.live.cclivebackdownload.DownloadView;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerModel;
import com.ixneren.dxkt.modules.live.ui.CCLivePlayBackActivity;
import com.ixneren.dxkt.modules.live.ui.LivePlayBackActivity;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoader;
import com.liulishuo.filedownloader.FileDownloader;
import com.valtarix.ixneren.R;

import java.lang.ref.WeakReference;

/**
 * Implements both listener interfaces so that each download engine can call back into this one
 * fragment.
 */
public class DownLoadingLiveFragment extends BaseFragment implements VodDownLoader.OnDownloadListener, DownloadView {
    @BindView(R.id.recycleview_live)
    RecyclerView recycleviewLive;
    private DownloadingLiveAdapter downloadingLiveAdapter;
    private VodDownLoader mVodDownLoader;
    private View rootView;
    private CCLiveDownloadListAdapter adapter;
    /**
     * The only message sent to myHandler; handleMessage ignores the message code and refreshes
     * either way.
     */
    public static final int STATE_CHANGE = 1;

    /**
     * Holds the shared instance; onDestroy clears it only when it still points at the fragment
     * being destroyed.
     */
    private static DownLoadingLiveFragment downloadingFragment;

    /**
     * Returns one shared instance kept in a static field until it is destroyed, so every caller
     * gets the same fragment and its views.
     */
    public static DownLoadingLiveFragment newInstance() {
        if (downloadingFragment == null) {
            downloadingFragment = new DownLoadingLiveFragment();
        }
        return downloadingFragment;

    }

    @BindView(R.id.cc_recycleview_live)
    RecyclerView ccRecycleviewLive;


    /**
     * A no-argument Handler binds to the Looper of the thread that builds the fragment, so every
     * onDL callback reaches the adapter on that thread, whichever thread it fired on.
     */
    protected Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            downloadingLiveAdapter.setNewData(mVodDownLoader.getDownloadList());
        }

        ;
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this object, and so mVodDownLoader and the adapters, across configuration changes;
        // the views are still rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_downloading_list, container, false);
        ButterKnife.bind(this, rootView);
        // The order matters: the RecyclerViews must be bound before the two init methods use them,
        // and initView must create mVodDownLoader and downloadingLiveAdapter before getData reads
        // them.
        setCCDownlodEvent();
        initView();
        initccDownloadList();
        getData();
        return rootView;
    }


    private void setCCDownlodEvent() {
        FileDownloader.setup(getContext());
        // TasksManager holds the fragment only through a WeakReference and calls
        // postNotifyDataChanged on it; FileDownloader is set up first so the manager's downloads
        // can run.
        TasksManager.getImpl().onCreate(new WeakReference<DownloadView>(this));
    }

    @Override
    protected void lazyLoad() {

    }

    private void initView() {
        // Passes this fragment as the listener for the onDL callbacks and starts downloading into
        // the fixed directory at once.
        mVodDownLoader = VodDownLoader.instance(getActivity(), this, Constants.ZSHD_LIVE_DOWNLOAD_PATH);
        mVodDownLoader.download();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleviewLive.setLayoutManager(layoutManager);
        downloadingLiveAdapter = new DownloadingLiveAdapter(R.layout.item_downloading_liveback, mVodDownLoader.getDownloadList(), mVodDownLoader);
        recycleviewLive.setAdapter(downloadingLiveAdapter);
        downloadingLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), LivePlayBackActivity.class);
                // The position indexes the downloader's current list, so it matches the row only
                // while the adapter shows that same list; a download with no database row does
                // nothing.
                DownloadLivebackBean bean = LivebackDBHlper.getIntance().getBean(mVodDownLoader.getDownloadList().get(position).getDownLoadId());
                if (bean != null) {
                    // onDLFinish sets the local path, so an empty path means the file is not
                    // finished yet and the tap is ignored.
                    if (TextUtils.isEmpty(bean.getLocalPath())) return;
                    String s = null;
                    if (bean.getExpire_time() != null) {
                        // The expiry is a string of Unix seconds compared with the current
                        // seconds, e.g. "1700000000" against 1700000500000 ms / 1000 = 1700000500
                        // counts as expired; isBuy 0 blocks play even when the time is later, but
                        // both checks run only when an expiry is present.
                        if (bean.getIsBuy() == 0 || Long.parseLong(bean.getExpire_time()) < System.currentTimeMillis() / 1000) {
                            //时间戳
                            s = "课程已过期";
                            ToastUtil.showShort(s);
                            return;
                        }
                    }
                    User user = SharedPreferenceUtil.getInstance().getUser();
                    if (user == null) {
                        s = "请先登录";
                        ToastUtil.showShort(s);
                        return;
                    }
                    // A stored uid of 0 or less skips the owner check, so such rows play for any
                    // signed-in user.
                    if (bean.getUid() > 0 && user.getUid() != bean.getUid()) {
                        s = "请登录下载本课程的账号,或删除课程重新下载";
                        ToastUtil.showShort(s);
                        return;
                    }
                    intent.putExtra("localpath", bean.getLocalPath());
                    intent.putExtra("vod_id", bean.getVod_id());
                    intent.putExtra("id", bean.getLive_id());
                    intent.putExtra("section_id", bean.getSection_id());
                    intent.putExtra("number", bean.getLiveback_url());
                    // Builds the title from the chapter and section numbers, e.g. 2, 3 and "Intro"
                    // give "2.3 Intro".
                    intent.putExtra("title", bean.getChapter_order() + "." + bean.getSection_order() + " " + bean.getSection_title());
                    intent.putExtra("uidintent", bean.getUid());
                    startActivity(intent);
                }
            }
        });
        downloadingLiveAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning true consumes the long click so the item click does not also fire.
                DownLoadingLiveFragment.this.showDialog(position, mVodDownLoader.getDownloadList().get(position).getDownLoadId());
                return true;

            }
        });

    }

    private void initccDownloadList() {
        ccRecycleviewLive.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CCLiveDownloadListAdapter((BaseActivity) getActivity());
        ccRecycleviewLive.setAdapter(adapter);
        adapter.setItemClickListener(new DownloadItemClickListener() {
            @Override
            public void onFinishTaskClick(int position) {
                // The list position is used directly as the lookup key into TasksManager.
                TasksManagerModel model = TasksManager.getImpl().getById(position);
                String s = null;
                if (!TextUtils.isEmpty(model.getExpireTime())) {
                    if (StringUtils.stringToLong(model.getExpireTime()) < System.currentTimeMillis() / 1000) {
                        s = "课程已过期,请重新购买";
                        ToastUtil.showShort(s);
                        return;
                    }
                }
                User user = SharedPreferenceUtil.getInstance().getUser();
                // Unlike the other list, a user with a uid of 0 or less counts as not signed in,
                // and the owner check below has no exception for an unowned task.
                if (user == null || user.getUid() <= 0) {
                    s = "请先登录";
                    ToastUtil.showShort(s);
                    return;
                }
                if (user.getUid() != model.getUid()) {
                    s = "请登录下载本课程的账号,或删除课程重新下载";
                    ToastUtil.showShort(s);
                    return;
                }
                Intent intent = new Intent(getContext(), CCLivePlayBackActivity.class);
                intent.putExtra("file_name", model.getName());
                intent.putExtra("id", model.getVideoId());
                intent.putExtra("record_id", model.getRecordId());
                intent.putExtra("video_title", model.getVideoTitle());
                intent.putExtra("section_id", model.getSectionId());
                intent.putExtra("course_name", model.getCourseName());
                intent.putExtra("url", model.getCourseImgUrl());
                intent.putExtra("material_file_url", model.getMaterialUrl());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position) {
                showDelCCDialog(position);
            }
        });
    }

    /**
     * On confirm, removes the download in the downloader, then the adapter row, then the database
     * row; the position is the one captured when the long press happened.
     */
    private void showDialog(final int position, final String downLoadId) {
        new AlertDialog.Builder(getActivity()).setMessage("确定删除吗 ").setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mVodDownLoader.delete(downLoadId);
                downloadingLiveAdapter.remove(position);
                LivebackDBHlper.getIntance().delete(downLoadId);
            }
        }).setNegativeButton("取消", null).show();
    }

    private void getData() {
        // Replaces the adapter's data with the downloader's current list; myHandler does the same
        // on every state change.
        downloadingLiveAdapter.setNewData(mVodDownLoader.getDownloadList());
    }

    @Override
    public void onRecordInfo(String recodId, long time1, long time2, long time3) {


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadingFragment == this) {
            downloadingFragment = null;
        }
    }

    @Override
    public void onDLFinish(String downLoadId, String localUrl) {
        // A download with no DB row (for example one deleted while running) is not stored.
        DownloadLivebackBean bean = LivebackDBHlper.getIntance().getBean(downLoadId);
        if (bean != null) {
            bean.setLocalPath(localUrl);
            LivebackDBHlper.getIntance().update(bean);
        }
        // Refreshes even when no database row was found, so the list still reflects the
        // downloader.
        myHandler.sendEmptyMessage(STATE_CHANGE);
    }

    @Override
    public void onDLPrepare(String recodId) {
        // This and the callbacks below only post a refresh, so the list is rebuilt from the
        // downloader's own state rather than from the callback arguments.
        myHandler.sendEmptyMessage(STATE_CHANGE);
    }

    @Override
    public void onDLPosition(String recodId, int position) {
        myHandler.sendEmptyMessage(STATE_CHANGE);

    }

    @Override
    public void onDLStart(String recodId) {
        myHandler.sendEmptyMessage(STATE_CHANGE);
    }

    @Override
    public void onDLStop(String recodId) {
        myHandler.sendEmptyMessage(STATE_CHANGE);

    }

    @Override
    public void onDLError(String recodId, int errorCode) {
        myHandler.sendEmptyMessage(STATE_CHANGE);
    }

    @Override
    public void postNotifyDataChanged() {
        // The adapter is null until initccDownloadList runs, and getActivity is null once the
        // fragment is detached; either case drops the notification.
        if (adapter != null) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The Runnable runs later on the UI thread, so the adapter is checked again at
                    // that point.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                }
            });
        }
    }

    private void showDelCCDialog(final int position) {
        new AlertDialog.Builder(getActivity()).setMessage("确定删除吗 ").setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes the task at that list position, then redraws the whole list because the
                // positions after it shift.
                TasksManager.getImpl().removeTask(position);
                adapter.notifyDataSetChanged();
            }
        }).setNegativeButton("取消", null).show();


    }

}
