/*
 * Shows the signed-in user's examination papers in a vertical list and opens a paper for working
 * when its row is tapped. onCreate builds the list and adapter before starting the request,
 * because the result handler writes into objects that initView creates. The request runs on an IO
 * thread and delivers its result on the main thread. Its subscription is kept so that onDestroy
 * can cancel it, preventing late callbacks into a destroyed activity. Until data arrives, or if
 * none arrives, the adapter shows an empty-state view with an image and a prompt.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.tiku.adapter.MyExaminationAdapter;
import com.ixneren.dxkt.modules.tiku.bean.MyExaminationBean;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyExaminationActivity extends BaseActivity {


    /**
     * Injected by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * This backing list is shared with the adapter by reference. handleDataResult appends to it,
     * and row clicks read from it by adapter position.
     */
    private List<MyExaminationBean.DataBean> list;
    private MyExaminationAdapter myExaminationAdapter;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_examination);
        // bind must follow setContentView, because it looks up recycleview in the content view.
        // initView in turn must follow bind.
        ButterKnife.bind(this);
        initTitleCenterToolbar("我的试卷");

        initView();
        getData();

    }

    @Override
    protected void onDestroy() {
        // disposable stays null if getData never ran, for example when onCreate failed before
        // reaching it.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void initView() {
        list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(layoutManager);
        myExaminationAdapter = new MyExaminationAdapter(R.layout.item_my_examination, list, context);
        // Inflated with no parent because the adapter attaches the view itself whenever its data
        // is empty.
        View inflate = LayoutInflater.from(context).inflate(R.layout.tiku_empty_view, null);
        ImageView img_emptyview = (ImageView) inflate.findViewById(R.id.img_emptyview);
        img_emptyview.setImageResource(R.mipmap.ktiku_refulse);
        TextView tv_emptyview = (TextView) inflate.findViewById(R.id.tv_emptyview);
        tv_emptyview.setText("你还未做过试卷哟,现在快去做一套~");
        myExaminationAdapter.setEmptyView(inflate);
        myExaminationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Sends the tapped paper's id as "id" and a fixed type of 0. position indexes list
                // directly, which matches the rows because the adapter holds the same list object.
                Intent intent = new Intent(context, DoProblemsActivity.class);
                intent.putExtra("id", list.get(position).getPaper_id());
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        recycleview.setAdapter(myExaminationAdapter);
    }

    /**
     * A network failure is handled by the error consumer and leaves the list as it is.
     */
    private void getData() {
        // The uid comes from the user stored in shared preferences and is sent as a string path or
        // query value to getMyExam.
        String uidString = SharedPreferenceUtil.getInstance().getUser().getUidString();
        disposable = RetrofitSingleton.getInstance().getsApiService()
                .getMyExam(uidString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyExaminationBean>() {
                    @Override
                    public void accept(MyExaminationBean myExaminationBean) throws Exception {
                        handleDataResult(myExaminationBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The list stays as it is; the empty view remains visible.
                    }
                });
    }

    private void handleDataResult(MyExaminationBean myExaminationBean) {
        // Only state 1 counts as success. Its data is appended to list and the adapter is
        // refreshed. Any other state shows the response msg as a short toast and leaves the list
        // unchanged.
        if (myExaminationBean.getState() == 1) {
            list.addAll(myExaminationBean.getData());
            myExaminationAdapter.setNewData(list);
        } else {
            ToastUtil.showShort(myExaminationBean.getMsg());
        }
    }
}
