/*
 * Shows eight degree-program bubbles, lets the user pick exactly one, then saves the choice to the
 * server and locally. Tapping a bubble resets all bubbles to the unselected look, highlights the
 * tapped one, records its label in project and enables the confirm button. That button starts
 * disabled, so project is set before it can be pressed. Confirming sends the user id and label
 * through the API on an IO thread. On a reply whose flag is 1, it stores the label under
 * "professional", opens FollowWeChatActivity and closes this screen.
 */
package com.ixneren.dxkt.modules.steps.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.personal.ui.FollowWeChatActivity;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SelectProjectActivity extends BaseActivity {


    @BindView(R.id.tv_mem)
    TextView tvMem;
    @BindView(R.id.tv_mba)
    TextView tvMba;
    @BindView(R.id.tv_mpacc)
    TextView tvMpacc;
    @BindView(R.id.tv_emba)
    TextView tvEmba;
    @BindView(R.id.tv_mpa)
    TextView tvMpa;
    @BindView(R.id.tv_mta)
    TextView tvMta;
    @BindView(R.id.tv_maud)
    TextView tvMaud;
    @BindView(R.id.tv_mlis)
    TextView tvMlis;
    @BindView(R.id.tv_share_line)
    TextView tvShareLine;
    @BindView(R.id.btn_sure)
    Button btnSure;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Holds the eight bubbles in a fixed order, filled in initView after binding so the entries
     * are the bound views; OnClick loops over it to reset every bubble before highlighting one.
     */
    private TextView[] textViewselect;

    /**
     * Label of the chosen program, null until a bubble is tapped. Each tap overwrites it, so
     * confirming sends the most recent choice.
     */
    private String project;
    private Animation fangdaAnimation;
    private Animation suoxiaoshowAnimation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Binding needs the content view, initView reads the bound fields and
        // context, and the animations must be loaded before the first tap because OnClick starts
        // fangdaAnimation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_project);
        ButterKnife.bind(this);
        context = this;
        initView();
        initAnimation();
    }

    private void initView() {
        progressDialog = new ProgressDialog(context);
        textViewselect = new TextView[]{tvMem, tvMba, tvMpacc, tvEmba, tvMpa, tvMta, tvMaud,tvMlis};
        // Disabled until a bubble is chosen, so the confirm button cannot send a null project.
        btnSure.setEnabled(false);
    }

    @OnClick({R.id.tv_mem, R.id.tv_mba, R.id.tv_mpacc, R.id.tv_emba, R.id.tv_mpa, R.id.tv_mta, R.id.tv_maud, R.id.tv_mlis})
    public void OnClick(View view) {
        // Any tap here is a valid choice, so the button and the divider color switch to their
        // active state; later taps leave them that way.
        btnSure.setEnabled(true);
        tvShareLine.setBackgroundColor(ContextCompat.getColor(this, R.color.statusbar_color));
        // Resetting all eight first keeps at most one bubble highlighted. For example, tapping MBA
        // after MEM greys MEM again before MBA is highlighted.
        for (int i = 0; i < textViewselect.length; i++) {
            textViewselect[i].setTextColor(ContextCompat.getColor(context, R.color.color_99));
            textViewselect[i].setBackgroundResource(R.mipmap.bubble);
        }
        // Each case highlights the tapped bubble, sets the label that will be sent to the server,
        // and plays the enlarge animation on that bubble.
        switch (view.getId()) {
            case R.id.tv_mem:
                tvMem.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMem.setBackgroundResource(R.mipmap.bubble_d);
                project = "工程管理硕士(MEM)";
                tvMem.startAnimation(fangdaAnimation);
                break;
            case R.id.tv_mba:
                tvMba.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMba.setBackgroundResource(R.mipmap.bubble_d);
                project = "工商管理硕士(MBA)";
                tvMba.startAnimation(fangdaAnimation);
                break;
            case R.id.tv_mpacc:
                tvMpacc.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMpacc.setBackgroundResource(R.mipmap.bubble_d);
                project = "会计硕士(MPAcc)";
                tvMpacc.startAnimation(fangdaAnimation);
                break;
            case R.id.tv_emba:
                tvEmba.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvEmba.setBackgroundResource(R.mipmap.bubble_d);
                project = "高级工商管理硕士(EMBA)";
                tvEmba.startAnimation(fangdaAnimation);
                break;
            case R.id.tv_mpa:
                tvMpa.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMpa.setBackgroundResource(R.mipmap.bubble_d);
                project = "公共管理硕士(MPA)";
                tvMpa.startAnimation(fangdaAnimation);
                break;
            case R.id.tv_mta:
                tvMta.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMta.setBackgroundResource(R.mipmap.bubble_d);
                project = "旅游管理硕士(MTA)";
                tvMta.startAnimation(fangdaAnimation);
                break;
            case R.id.tv_mlis:
                tvMlis.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMlis.setBackgroundResource(R.mipmap.bubble_d);
                project = "图书情报硕士(MLIS)";
                tvMlis.startAnimation(fangdaAnimation);
                break;
            case R.id.tv_maud:
                tvMaud.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMaud.setBackgroundResource(R.mipmap.bubble_d);
                project = "审计硕士(MAud)";
                tvMaud.startAnimation(fangdaAnimation);
                break;
        }
    }

    @OnClick(R.id.btn_sure)
    public void onclick() {
        setUserMAjor(project);
    }

    /**
     * Shows the progress dialog, then issues the request with the stored uid. subscribeOn moves
     * the call to an IO thread and observeOn brings the reply back to the main thread, so the
     * dialog, toast and activity start inside accept all run on the UI thread.
     */
    private void setUserMAjor(final String professional) {
        progressDialog.show();
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService().setUserMAjor(uid,professional)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // The dialog is closed for every reply that reaches accept, whatever its
                        // flag.
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        // Only flag 1 counts as success: the label is saved locally under
                        // "professional" before FollowWeChatActivity starts, and finish removes
                        // this screen from the back stack. Any other flag leaves the user here
                        // with the choice still highlighted and the button enabled, able to
                        // confirm again.
                        if(jsonObject.get("flag").getAsInt() ==1){
                            SharedPreferenceUtil.getInstance().putString("professional",professional);
                            ToastUtil.showShort("修改成功");
                            Intent intent = new Intent(context,FollowWeChatActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Both animations are loaded once and reused; fangdaAnimation is a single Animation object
     * shared by every bubble.
     */
    private void initAnimation() {
        fangdaAnimation = AnimationUtils.loadAnimation(context, R.anim.select_project_fangda);
        suoxiaoshowAnimation = AnimationUtils.loadAnimation(context, R.anim.select_project_suoxiao);
    }
}
