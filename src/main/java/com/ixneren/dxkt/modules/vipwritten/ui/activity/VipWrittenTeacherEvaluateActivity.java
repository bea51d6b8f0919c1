/*
 * Shows a screen for rating a teacher and writing a comment, or for viewing an evaluation already
 * made. Callers open it through start, which packs stage, star, content and the evaluated flag
 * into the intent. initView reads these values back and sets up one of two layouts. In edit mode
 * the rating bar listener keeps star current, and tapping tv_status runs validateClickable and
 * then addTeacherEvaluate, which signs the form and posts it. The isSubmiting flag links these
 * steps: it is set before the request and cleared when a result or an error arrives, which blocks
 * a second submit in between.
 */
package com.ixneren.dxkt.modules.vipwritten.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenSimpleDataBean;
import com.jaeger.library.StatusBarUtil;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class VipWrittenTeacherEvaluateActivity extends BaseActivity {

    private static final String INTENT_KEY_PLAN_STAR = "star";
    private static final String INTENT_KEY_CONTENT = "content";
    private static final String INTENT_KEY_EVALUATED = "evaluated";
    private String planStage;
    /**
     * Rating sent to the server as text. initView replaces this default with the intent value, and
     * the listener later replaces that with a float string such as "4.0".
     */
    private String star = "5";
    private String content;
    private boolean isEvaluated;
    private EditText etContent;
    /**
     * True while an evaluate request is in flight; validateClickable refuses to submit while it is
     * set.
     */
    private boolean isSubmiting;

    public VipWrittenTeacherEvaluateActivity() {
    }

    /**
     * The keys written here must match those read in initView, including the literal "stage_plan".
     * star must parse as a float, because initView and validateClickable both parse it.
     */
    public static void start(@NonNull Context context, String planStage, String star, String content, boolean isEvaluated) {
        Intent intent = new Intent(context, VipWrittenTeacherEvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("stage_plan", planStage);
        bundle.putString(INTENT_KEY_PLAN_STAR, star);
        bundle.putString(INTENT_KEY_CONTENT, content);
        bundle.putBoolean(INTENT_KEY_EVALUATED, isEvaluated);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_written_activity_teacher_evaluate);

        initView();
    }

    /**
     * Makes the status bar translucent over ll_top_title_view and stretches the title background
     * to the status bar height plus 44dp, so it fills both. For example, a 72 px status bar plus
     * dp2px(44) of 132 px at density 3 gives a height of 204 px.
     */
    private void setBgTitle() {
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.ll_top_title_view));
        ImageView ivBgTitle = (ImageView) findViewById(R.id.iv_bg_title);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBgTitle.getLayoutParams();
        layoutParams.height = DensityUtil.getStatusBarHeight(this) + SizeUtils.dp2px(44);
        ivBgTitle.setLayoutParams(layoutParams);
    }

    private void initView() {
        setBgTitle();

        RatingBar ratingBar = (RatingBar) findViewById(R.id.rb_ratingbar);
        RatingBar ratingBarOnlyProgress = (RatingBar) findViewById(R.id.rb_ratingbar_only_progress);
        etContent = (EditText) findViewById(R.id.et_content);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        TextView tvStatus = (TextView) findViewById(R.id.tv_status);
        tvStatus.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        // A missing evaluated flag defaults to false, which opens the editable form.
        planStage = getIntent().getStringExtra("stage_plan");
        star = getIntent().getStringExtra(INTENT_KEY_PLAN_STAR);
        content = getIntent().getStringExtra(INTENT_KEY_CONTENT);
        isEvaluated = getIntent().getBooleanExtra(INTENT_KEY_EVALUATED, false);

        ratingBar.setRating(Float.parseFloat(star));

        // Evaluated mode is read-only. The saved text goes into tvContent, the editable bar is
        // hidden, and a separate indicator-only bar shows the stored rating. tv_status becomes a
        // close button.
        if(isEvaluated) {
            tvContent.setVisibility(View.VISIBLE);
            etContent.setVisibility(View.GONE);
            tvContent.setText(content);
            tvStatus.setText("关闭");
            ((TextView) findViewById(R.id.tv_common_title)).setText("评价详情");
            ratingBar.setVisibility(View.GONE);
            ratingBarOnlyProgress.setVisibility(View.VISIBLE);
            ratingBarOnlyProgress.setRating(Float.parseFloat(star));
            ratingBarOnlyProgress.setIsIndicator(true);
        } else {
            tvContent.setVisibility(View.GONE);
            etContent.setVisibility(View.VISIBLE);
            tvStatus.setText("提交评价");
            ((TextView) findViewById(R.id.tv_common_title)).setText("来为老师做一个评价吧~");
            ratingBar.setVisibility(View.VISIBLE);
            ratingBarOnlyProgress.setVisibility(View.GONE);
            ratingBar.setIsIndicator(false);
            // Only edit mode listens for changes, so star keeps the intent value until the user
            // moves the bar. A rating of 3 stars is stored as "3.0".
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    star = String.valueOf(rating);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handling runs first. After that, tv_status either closes the screen in
        // evaluated mode or submits the form.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_status:
                if(isEvaluated) {
                    finish();
                    return;
                }
                addTeacherEvaluate();
                break;
            default:
                break;
        }
    }

    private void addTeacherEvaluate() {
        // When validation fails, nothing is sent and isSubmiting keeps its current value.
        if (!validateClickable()) {
            return;
        }
        isSubmiting = true;

        // the hash is computed before the time entry is added
        HashMap<String, String> body = new HashMap<>();
        // The same requestTime string goes into the signature and is also sent as the time field.
        String requestTime = String.valueOf(System.currentTimeMillis());
        body.put("stage", planStage);
        body.put("star", star);
        body.put("content", etContent.getText().toString());
        body.put("hash", EncryptUtils.generateSign(body, requestTime, "YOUR_CLIENT_SECRET"));
        body.put("time",requestTime);

        RetrofitSingleton.getInstance()
                .getsApiService()
                .addTeacherEvaluate(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VipWrittenSimpleDataBean>() {
                    @Override
                    public void accept(VipWrittenSimpleDataBean data) throws Exception {
                        // Cleared here on a delivered result, and in the error consumer when the
                        // request fails.
                        isSubmiting = false;
                        if(data == null) {
                            return;
                        }
                        // The message is shown when the status is false or when any message is
                        // present. A successful response that still carries a message therefore
                        // keeps the screen open. Only status true with an empty message closes it.
                        if (!data.isStatus() || !TextUtils.isEmpty(data.getMessage())) {
                            ToastUtils.showShort(data.getMessage());
                        } else if(data.isStatus()) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isSubmiting = false;
                    }
                });
    }

    /**
     * The checks run in a fixed order and stop at the first failure, each with its own toast:
     * rating, blank content, whitespace-only content, then a request already in flight. Because
     * the in-flight check comes last, tapping again with valid input shows the submitting toast
     * instead of sending a second request.
     */
    private boolean validateClickable() {
        // Compares the numeric value, so both "0" and "0.0" count as no rating.
        if (Float.parseFloat(star) == 0f) {
            ToastUtils.showShort("请给班主任评分");
            return false;
        } else if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.showShort("评价内容不能为空");
            return false;
        } else if (StringUtils.isWhiteSpace(etContent.getText().toString())) {
            ToastUtils.showShort("发送内容不能为空格或换行");
            return false;
        } else if(isSubmiting) {
            ToastUtils.showShort("正在提交中...");
            return false;
        }
        return true;
    }
}
