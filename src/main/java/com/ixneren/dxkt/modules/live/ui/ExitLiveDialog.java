/*
 * Dialog asking why the user is leaving a live session. It lists four fixed reasons and keeps the
 * one tapped in selectposition. On confirm it calls a static listener and, if a reason was chosen,
 * posts that reason with user and device info and logs a tracking event. onCreate gathers device
 * details into the JSON string that submit() sends. Cancel only dismisses and logs a keep-watching
 * event.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.live.adapter.ExitLiveAdapter;
import com.ixneren.dxkt.modules.live.domain.ExitLiveBean;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.utils.TrackUtils;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class ExitLiveDialog extends Dialog {
    private Context context;
    private ArrayList<ExitLiveBean> list;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * -1 means no reason has been picked; confirm then skips submit() and tracking.
     */
    private int selectposition = -1;

    private String mtype;
    private String osNumber;
    private String imsi;
    private String versionName;
    /**
     * Device description built by getDeviceInfo() in onCreate and sent by submit().
     */
    private String json;
    private String id;
    private String sectionId;

    public interface OnSureQuitClickListener {

        void onSureClick();

    }

    /**
     * Static, so one listener is shared by every instance and outlives them; each set call
     * replaces the previous one.
     */
    private static OnSureQuitClickListener mListener;

    public ExitLiveDialog(@NonNull Context context, String id, String sectionId) {
        super(context, R.style.ExitLive);
        this.context = context;
        this.id = id;
        this.sectionId = sectionId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_live);
        ButterKnife.bind(this);
        // initData() must run before initView(), because the adapter is built over list.
        initData();
        initView();
        getDeviceInfo();
    }


    private void initData() {
        list = new ArrayList<>();
        list.add(new ExitLiveBean(false, "临时有事"));
        list.add(new ExitLiveBean(false, "播放卡顿严重"));
        list.add(new ExitLiveBean(false, "课程质量差"));
        list.add(new ExitLiveBean(false, "其他"));

    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        final ExitLiveAdapter exitLiveAdapter = new ExitLiveAdapter(R.layout.item_exit_live, list);
        recyclerView.setAdapter(exitLiveAdapter);
        exitLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Clearing every flag first keeps exactly one reason marked as selected.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(false);
                }

                selectposition = position;
                list.get(position).setSelect(true);
                exitLiveAdapter.notifyDataSetChanged();

            }
        });

    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                dismiss();
                // The listener fires even when no reason was picked, before the early return
                // below.
                if (mListener != null) {
                    mListener.onSureClick();
                }
                if (selectposition < 0) {
                    return;
                }
                // Sent only after a reason was chosen; tracking then logs that reason's title with
                // sectionId.
                submit();
                HashMap<String, String> map = new HashMap<>();
                map.put("module", list.get(selectposition).getTitle());
                map.put("id", sectionId);
                TrackUtils.INSTANCE.liveConfirmExit(context, map);
                break;
            case R.id.tv_cancel:
                dismiss();
                TrackUtils.INSTANCE.doCountTrack(context, "live_Keep_watching", "继续观看");


                break;

        }

    }

    /**
     * Requires selectposition >= 0. It reads the stored user, sends that user's id, email and
     * phone with the chosen title, the ids and json, and ignores both the result and any error.
     */
    private void submit() {
        User user = SharedPreferenceUtil.getInstance().getUser();
        int uid = user.getUid();
        String phone = user.getPhone();
        String email = user.getEmail();

        RetrofitSingleton.getInstance().getsApiService()
                .sendLiveFeedbackData(uid+"", email, phone, list.get(selectposition).getTitle(), id, sectionId, json, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }


    //硬件信息
    private void getDeviceInfo() {
        osNumber = Build.VERSION.RELEASE;
        imsi = Build.BRAND;
        mtype = Build.MODEL;


        versionName = SystemUtils.getVersionName(context);

        // factory_name gets the brand, device_type the model, os_version the release string and
        // software_version the app version name.
        json = "{\"factory_name\":\""+imsi+"\","
                + "\"software_code\":" + "\"DXKT\"" + ","
                + "\"device_type\":\""+mtype+"\","
                + "\"os\":\"Android\"," + "\"os_version\":\""+osNumber+"\","
                + "\"software_version\":\""+versionName+"\"" + "}";

    }


    @Override
    public void dismiss() {
        super.dismiss();

    }


    //设置事件点击
    public static void setOnOnSureQuitClickListener(OnSureQuitClickListener listener) {
        mListener = listener;
    }
}
