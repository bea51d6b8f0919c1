/*
 * Shows the homework description for one study day and reports to the server that it was seen.
 * create puts the description, a looked flag and the date into the arguments, and onCreate copies
 * them into fields. initView runs from onCreateView after view binding and shows either the text
 * or the empty-state views. When the looked flag is 0, initView also calls tellSever, which posts
 * the signed date and ignores both the result and any error.
 */
package com.ixneren.dxkt.modules.vipwritten.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class VipPlanHomeworkFragment extends BaseFragment {

    @BindView(R.id.tv_homework_desc)
    TextView tvHomeworkDesc;
    @BindView(R.id.tv_empty_view)
    TextView tvEmptyView;
    @BindView(R.id.iv_empty_view)
    ImageView ivEmptyView;
    private static final String ARGUMENT_DESC = "desc";
    private static final String ARGUMENT_IS_LOOKED = "is_looked";
    private static final String ARGUMENT_DATE = "date";
    private String homeworkDesc;
    /**
     * 0 means the description has not been marked as seen. A missing argument also reads as 0.
     */
    private int isLooked;
    private String date;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeworkDesc = getArguments().getString(ARGUMENT_DESC);
        isLooked = getArguments().getInt(ARGUMENT_IS_LOOKED);
        date = getArguments().getString(ARGUMENT_DATE);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vip_written_fragment_one_day_plan_homework, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // A null or empty description shows the empty image and text instead, and the description
        // view keeps the visibility set in the layout.
        if (TextUtils.isEmpty(homeworkDesc)) {
            tvEmptyView.setVisibility(View.VISIBLE);
            ivEmptyView.setVisibility(View.VISIBLE);
        } else {
            tvHomeworkDesc.setText(homeworkDesc);
            tvHomeworkDesc.setVisibility(View.VISIBLE);
        }
        // isLooked is not updated after the report, so every onCreateView with a 0 flag sends it
        // again.
        if (isLooked == 0) {
            tellSever();
        }
    }

    private void tellSever() {
        // the hash is computed before the time entry is added
        HashMap<String, String> body = new HashMap<>();
        String requestTime = String.valueOf(System.currentTimeMillis());
        body.put("study_day", date);
        // The signature covers study_day together with requestTime, and requestTime is then sent
        // as time.
        body.put("hash", EncryptUtils.generateSign(body, requestTime, "YOUR_CLIENT_SECRET"));
        body.put("time",requestTime);
        RetrofitSingleton.getInstance()
                .getsApiService()
                .tellServerLookedEventDesc(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object homeworkDescResultBean) throws Exception {
                        // the result is ignored
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // a failed report is ignored
                    }
                });
    }

    /**
     * Use this instead of the constructor, because onCreate reads getArguments() without a null
     * check.
     */
    public static VipPlanHomeworkFragment create(String desc, int isLooked, String date) {
        VipPlanHomeworkFragment fragment = new VipPlanHomeworkFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_DESC, desc);
        bundle.putInt(ARGUMENT_IS_LOOKED, isLooked);
        bundle.putString(ARGUMENT_DATE, date);
        fragment.setArguments(bundle);
        return fragment;
    }
}
