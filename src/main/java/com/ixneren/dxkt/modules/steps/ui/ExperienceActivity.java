/*
 * Shows a screen of experience options that the user toggles on and off. When "next" is clicked,
 * it joins the texts of the chosen options into one string and saves it to the "DOUXUE"
 * SharedPreferences. The school and target project read from the launching Intent are saved with
 * it. It then opens the login or main screen depending on whether a uid is stored. The state of
 * each option lives only in the visibility of its check-mark ImageView: the click handler flips
 * it, and getText later reads it back. The activity registers itself with CacheActivity on
 * creation, and both skip and onDestroy call cacheActivity.finishActivity().
 */
package com.ixneren.dxkt.modules.steps.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.renraro.version.ixneren.CacheActivity;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;

public class ExperienceActivity extends AppCompatActivity {

    /**
     * Each option has a LinearLayout tile, one or two TextViews and an ImageView check mark, all
     * looked up by ButterKnife.bind in onCreate. For likesheng only the second TextView is bound.
     */
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tv_zhuhuikaoshi1)
    TextView tvZhuhuikaoshi1;
    @BindView(R.id.tv_canjiabianlun1)
    TextView tvCanjiabianlun1;
    @BindView(R.id.tv_gongwuyuan1)
    TextView tvGongwuyuan1;
    @BindView(R.id.tv_likesheng2)
    TextView tvLikesheng2;
    @BindView(R.id.tv_tuofuyasi1)
    TextView tvTuofuyasi1;
    @BindView(R.id.tv_fudaohaizi1)
    TextView tvFudaohaizi1;
    @BindView(R.id.tv_siliu1)
    TextView tvSiliu1;
    @BindView(R.id.ll_zhuhuikaoshi)
    LinearLayout llZhuhuikaoshi;
    @BindView(R.id.ll_canjiabianlun)
    LinearLayout llCanjiabianlun;
    @BindView(R.id.ll_gongwuyuan)
    LinearLayout llGongwuyuan;
    @BindView(R.id.ll_likesheng)
    LinearLayout llLikesheng;
    @BindView(R.id.ll_tuofuyasi)
    LinearLayout llTuofuyasi;
    @BindView(R.id.ll_fudaohaizi)
    LinearLayout llFudaohaizi;
    @BindView(R.id.ll_siliu)
    LinearLayout llSiliu;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.tv_zhuhuikaoshi2)
    TextView tvZhuhuikaoshi2;
    @BindView(R.id.tv_canjiabianlun2)
    TextView tvCanjiabianlun2;
    @BindView(R.id.tv_gongwuyuan2)
    TextView tvGongwuyuan2;
    @BindView(R.id.tv_tuofuyasi2)
    TextView tvTuofuyasi2;
    @BindView(R.id.tv_siliu2)
    TextView tvSiliu2;
    @BindView(R.id.tv_fudaohaizi2)
    TextView tvFudaohaizi2;
    @BindView(R.id.iv_zhuhuikaoshi)
    ImageView ivZhuhuikaoshi;
    @BindView(R.id.iv_canjiabianlun)
    ImageView ivCanjiabianlun;
    @BindView(R.id.iv_gongwuyuan)
    ImageView ivGongwuyuan;
    @BindView(R.id.iv_likesheng)
    ImageView ivLikesheng;
    @BindView(R.id.iv_tuofuyasi)
    ImageView ivTuofuyasi;
    @BindView(R.id.iv_siliu)
    ImageView ivSiliu;
    @BindView(R.id.iv_fudaohazi)
    ImageView ivFudaohazi;
    /**
     * 全局的toast
     */
    public Toast mtoast;
    /**
     * spschool and sptarget_project are overwritten in onCreate by Intent extras, which makes them
     * null if the extra is absent. spexperience is rebuilt on each "next" click.
     */
    public String spschool = "";
    public String sptarget_project = "";
    public String spexperience = "";
    /**
     * preferences and editor are assigned only in the "next" branch. Before that click they are
     * null.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * This instance is used only for finishActivity, while registration goes through the static
     * CacheActivity.addActivity.
     */
    public CacheActivity cacheActivity = new CacheActivity();
    /**
     * Works as a buffer: getText appends the chosen options to it, and the "next" branch clears it
     * after joining them.
     */
    List<String> experience = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.experience);
        // Binding must follow setContentView so the annotated views exist to be found. Any click
        // before this would hit null fields.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // getStringExtra returns null when the launching Intent lacks the key. The value is then
        // stored as is on "next".
        spschool = intent.getStringExtra("spschool");
        sptarget_project = intent.getStringExtra("sptarget_project");
        CacheActivity.addActivity(this);
    }

    @OnClick({R.id.tv_skip, R.id.ll_zhuhuikaoshi, R.id.ll_canjiabianlun, R.id.ll_gongwuyuan, R.id.ll_likesheng,
            R.id.ll_tuofuyasi, R.id.ll_fudaohaizi, R.id.ll_siliu, R.id.ll_next})
    public void onViewClicked(View view) {
        // The switch covers only the ids listed in @OnClick. Every option case toggles its own
        // tile and nothing else.
        switch (view.getId()) {
            case R.id.tv_skip:
                // Skip saves nothing to preferences and starts no new screen. It only calls
                // finishActivity.
                cacheActivity.finishActivity();
                break;
            case R.id.ll_zhuhuikaoshi:
                // The check mark's visibility is the option's selected state, and no separate flag
                // is kept. Anything other than VISIBLE counts as unselected, and deselecting sets
                // GONE.
                if (ivZhuhuikaoshi.getVisibility() != View.VISIBLE) {
                    // Selected tiles use a coloured circle: blue for zhuhuikaoshi and fudaohaizi,
                    // green for canjiabianlun, purple for gongwuyuan and likesheng, red for
                    // tuofuyasi and siliu. Deselected tiles return to white_circle with
                    // target_school_text_color text.
                    llZhuhuikaoshi.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvZhuhuikaoshi1.setTextColor(getResources().getColor(R.color.white));
                    tvZhuhuikaoshi2.setTextColor(getResources().getColor(R.color.white));
                    ivZhuhuikaoshi.setVisibility(View.VISIBLE);
                } else {
                    llZhuhuikaoshi.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvZhuhuikaoshi1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvZhuhuikaoshi2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivZhuhuikaoshi.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_canjiabianlun:
                if (ivCanjiabianlun.getVisibility() != View.VISIBLE) {
                    llCanjiabianlun.setBackground(getResources().getDrawable(R.drawable.green_circle));
                    tvCanjiabianlun1.setTextColor(getResources().getColor(R.color.white));
                    tvCanjiabianlun2.setTextColor(getResources().getColor(R.color.white));
                    ivCanjiabianlun.setVisibility(View.VISIBLE);
                } else {
                    llCanjiabianlun.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvCanjiabianlun1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvCanjiabianlun2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivCanjiabianlun.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_gongwuyuan:
                if (ivGongwuyuan.getVisibility() != View.VISIBLE) {
                    llGongwuyuan.setBackground(getResources().getDrawable(R.drawable.purple_circle));
                    tvGongwuyuan1.setTextColor(getResources().getColor(R.color.white));
                    tvGongwuyuan2.setTextColor(getResources().getColor(R.color.white));
                    ivGongwuyuan.setVisibility(View.VISIBLE);
                } else {
                    llGongwuyuan.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvGongwuyuan1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvGongwuyuan2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivGongwuyuan.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_likesheng:
                // Only tvLikesheng2 is recoloured here, because no first TextView is bound for
                // this option.
                if (ivLikesheng.getVisibility() != View.VISIBLE) {
                    llLikesheng.setBackground(getResources().getDrawable(R.drawable.purple_circle));
                    tvLikesheng2.setTextColor(getResources().getColor(R.color.white));
                    ivLikesheng.setVisibility(View.VISIBLE);
                } else {
                    llLikesheng.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvLikesheng2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivLikesheng.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_tuofuyasi:
                if (ivTuofuyasi.getVisibility() != View.VISIBLE) {
                    llTuofuyasi.setBackground(getResources().getDrawable(R.drawable.red_circle));
                    tvTuofuyasi1.setTextColor(getResources().getColor(R.color.white));
                    tvTuofuyasi2.setTextColor(getResources().getColor(R.color.white));
                    ivTuofuyasi.setVisibility(View.VISIBLE);
                } else {
                    llTuofuyasi.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvTuofuyasi1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvTuofuyasi2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivTuofuyasi.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_fudaohaizi:
                // The check-mark field is named ivFudaohazi, while the tile and texts use
                // Fudaohaizi. Both refer to the same option.
                if (ivFudaohazi.getVisibility() != View.VISIBLE) {
                    llFudaohaizi.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvFudaohaizi1.setTextColor(getResources().getColor(R.color.white));
                    tvFudaohaizi2.setTextColor(getResources().getColor(R.color.white));
                    ivFudaohazi.setVisibility(View.VISIBLE);
                } else {
                    llFudaohaizi.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvFudaohaizi1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvFudaohaizi2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivFudaohazi.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_siliu:
                if (ivSiliu.getVisibility() != View.VISIBLE) {
                    llSiliu.setBackground(getResources().getDrawable(R.drawable.red_circle));
                    tvSiliu1.setTextColor(getResources().getColor(R.color.white));
                    tvSiliu2.setTextColor(getResources().getColor(R.color.white));
                    ivSiliu.setVisibility(View.VISIBLE);
                } else {
                    llSiliu.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvSiliu1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvSiliu2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivSiliu.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_next:
                // getText appends to experience, so the list must be empty on entry for only the
                // current selection to count.
                getText();
                spexperience = "";
                for (int i = 0; i < experience.size(); i++) {
                    // spexperience is reset before this loop, so each next click saves only the
                    // current selections.
                    spexperience = spexperience + experience.get(i);
                }
                // Clearing the list keeps a later call of this branch from carrying old entries
                // into the next join.
                experience.clear();
                // The same "DOUXUE" file is read below for uid, so the saved values and the login
                // check share one store.
                preferences = getSharedPreferences("DOUXUE", MODE_PRIVATE);
                editor = preferences.edit();
                editor.putString("spschool", spschool);
                editor.putString("sptarget_project", sptarget_project);
                editor.putString("spexperience", spexperience);
                // commit writes synchronously, so the values are on disk before the next activity
                // starts and reads them.
                editor.commit();
                String uid = preferences.getString("uid", "");
                // TextUtils.isEmpty treats both a missing uid (default "") and an empty stored one
                // as not logged in. Either case goes to LoginActivity.
                if (TextUtils.isEmpty(uid)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
                // finish removes this screen, so pressing back on the next screen does not return
                // here.
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // This runs on every destroy, including the one caused by finish() after "next". So
        // finishActivity is reached through both skip and the normal exit.
        cacheActivity.finishActivity();
        super.onDestroy();

    }

    /**
     * 显示提示的Toast
     *
     * @param content
     */
    public void showTextToast(String content) {
        // One Toast is created lazily and then reused, so rapid calls replace the shown text
        // instead of queuing separate toasts. It is built with the application context rather than
        // this activity.
        if (mtoast == null) {
            mtoast = Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT);
        } else {
            mtoast.setText(content);
        }
        mtoast.show();
    }

    /**
     * 得到选中的经历
     */
    public void getText() {
        String gettext;
        // Entries are added in this fixed order, not in click order, and without separators. For
        // example, choosing siliu and then canjiabianlun yields
        // canjiabianlun1+canjiabianlun2+siliu1+siliu2 as one continuous string.
        if (ivCanjiabianlun.getVisibility() == View.VISIBLE) {
            gettext = tvCanjiabianlun1.getText().toString().concat(tvCanjiabianlun2.getText().toString());
            experience.add(gettext);
        }
        if (ivFudaohazi.getVisibility() == View.VISIBLE) {
            gettext = tvFudaohaizi1.getText().toString().concat(tvFudaohaizi2.getText().toString());
            experience.add(gettext);
        }
        if (ivGongwuyuan.getVisibility() == View.VISIBLE) {
            gettext = tvGongwuyuan1.getText().toString().concat(tvGongwuyuan2.getText().toString());
            experience.add(gettext);
        }
        if (ivLikesheng.getVisibility() == View.VISIBLE) {
            // For likesheng only the second text is used, since its entry has a single bound
            // TextView.
            gettext = tvLikesheng2.getText().toString();
            experience.add(gettext);
        }
        if (ivSiliu.getVisibility() == View.VISIBLE) {
            gettext = tvSiliu1.getText().toString().concat(tvSiliu2.getText().toString());
            experience.add(gettext);
        }
        if (ivTuofuyasi.getVisibility() == View.VISIBLE) {
            gettext = tvTuofuyasi1.getText().toString().concat(tvTuofuyasi2.getText().toString());
            experience.add(gettext);
        }
        if (ivZhuhuikaoshi.getVisibility() == View.VISIBLE) {
            gettext = tvZhuhuikaoshi1.getText().toString().concat(tvZhuhuikaoshi2.getText().toString());
            experience.add(gettext);
        }
    }
}
