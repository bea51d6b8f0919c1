/*
 * Shows the user's question categories with their counts, either for collected questions or for
 * wrong questions. The activity's data URI path picks between the two. onCreate fixes the mode,
 * builds the adapter and shows the loading dialog. onResume then requests the counts from the
 * server each time the screen returns to the foreground, replacing the adapter's data. Tapping a
 * category opens the wrong-question book or the collection list for that subject id. One
 * Disposable is shared by all requests: each new request disposes the previous one, and onDestroy
 * disposes the last.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.tiku.adapter.ErrorQuestionClassifyAdapter;
import com.ixneren.dxkt.modules.tiku.bean.ErrorQuestionClassifyBean;
import com.valtarix.ixneren.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ErrorQuestionClassifyActivity extends BaseActivity {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private Context context;
    /**
     * Replaced by a new list at the start of every initData call and handed to the adapter when
     * the response arrives; the click handler indexes into it.
     */
    private ArrayList<ErrorQuestionClassifyBean.DataBean> list;//分类信息
    private ErrorQuestionClassifyAdapter errorQuestionClassifyAdapter;
    private int type = 1;//1我的收藏 2:我的错题
    private Disposable disposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_error_question_classify);
        context = this;
        ButterKnife.bind(this);
        String title = "";
        // The activity must be started with a data URI. Any path containing "collection" selects
        // favourites, and every other path selects wrong questions.
        Uri data = getIntent().getData();
        String path = data.getPath();
        if (path.contains("collection")) {
            type = 1;
            title = "我的收藏";
        } else {
            type = 2;
            title = "我的错题";
        }
        initTitleCenterToolbar(title);
        initView();
        // The dialog is dismissed in initData, either in the success consumer or in doOnError.
        loadingDialog.show();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the counts after the user comes back from
        // a detail screen that may have changed them.
        initData();
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void initData() {
        list = new ArrayList<>();
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        Observable<ErrorQuestionClassifyBean> observable;
        if (type == 1) {
            observable = RetrofitSingleton.getInstance().getsApiService().getCollectionCount(uid, 1);
        } else {
            observable = RetrofitSingleton.getInstance().getsApiService().getErrorCount(uid, 1);
        }
        // Cancels a request still in flight from an earlier onResume, so two responses cannot both
        // fill the list.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(t -> loadingDismiss())
                .subscribe(bean -> {
                    loadingDismiss();
                    // Only categories with a positive count are kept; counts of 3, 0 and 5 give a
                    // two-item list. A null or empty response still passes the empty list, so the
                    // adapter shows its empty view.
                    if (bean != null && bean.getData() != null && bean.getData().size() != 0) {
                        for (ErrorQuestionClassifyBean.DataBean dataBean : bean.getData()) {
                            if (dataBean.getCount() > 0) {
                                list.add(dataBean);
                            }
                        }
                        errorQuestionClassifyAdapter.setNewData(list);
                    } else {
                        errorQuestionClassifyAdapter.setNewData(list);
                    }
                }, t -> {
                });
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayout.VERTICAL, false);
        recycleview.setLayoutManager(linearLayoutManager);
        // list is still null here because initData has not run yet; the real items arrive later
        // through setNewData.
        errorQuestionClassifyAdapter = new ErrorQuestionClassifyAdapter(R.layout.item_error_question_classify, list, context);
        recycleview.setAdapter(errorQuestionClassifyAdapter);
        // This view is inflated with no parent and shown by the adapter whenever it has no items.
        View inflate = LayoutInflater.from(this).inflate(R.layout.personal_recycle_empty_view_my_contract, null);
        TextView tViewPoint = (TextView) inflate.findViewById(R.id.tv_empty_view);
        tViewPoint.setText("暂无相关内容");
        errorQuestionClassifyAdapter.setEmptyView(inflate);
        errorQuestionClassifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stops a tap when there are no loaded categories.
                if (list != null) {
                    if (list.size() == 0) {
                        return;
                    }
                } else {
                    return;
                }

                // A category with no questions shows a toast instead of opening an empty screen.
                if (list.get(position).getCount() == 0) {
                    ToastUtil.showShort("该项目下没有数据");
                    return;
                }
                // Wrong-question mode passes only the subject id; collection mode also passes the
                // question count.
                if(type==2) {
                    Intent intent1 = new Intent(context, ErrorBookActivity.class);
                    intent1.putExtra("subject_id", list.get(position).getId());
                    startActivity(intent1);
                }else{
                    Intent intent1 = new Intent(context, QuestionCollectionListActivity.class);
                    intent1.putExtra("subject_id", list.get(position).getId());
                    intent1.putExtra("question_count", list.get(position).getCount());
                    startActivity(intent1);
                }


            }
        });
    }


}
