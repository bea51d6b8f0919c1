/*
 * Lets the user pick one exam target from nine tiles and returns it to the screen that opened it.
 * onCreate first resets every tile to the unselected look, then highlights the tile named by the
 * "choose" extra. A tap resets all tiles again, highlights the tapped one and stores its full
 * display name in choose. The enter button returns that name with a result code chosen by the
 * "from_to" extra. For the home-page caller it also logs an analytics event and saves the name to
 * shared preferences.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 设置报考目标的页面
 */
public class ChooseYourTargetActivity extends Activity {


    @BindView(R.id.btn_enter)
    Button btnEnter;
    @BindView(R.id.ll_back)
    ImageView llBack;
    /**
     * Set from the "from_to" extra; onViewClicked and finish compare it with equals, so the extra
     * must be present.
     */
    private String fromTo;
    @BindView(R.id.ll_mba)
    LinearLayout llMba;
    @BindView(R.id.ll_emba)
    LinearLayout llEmba;
    @BindView(R.id.ll_mpacc)
    LinearLayout llMpacc;
    @BindView(R.id.ll_mpa)
    LinearLayout llMpa;
    @BindView(R.id.ll_mlis)
    LinearLayout llMlis;
    @BindView(R.id.ll_maud)
    LinearLayout llMaud;
    @BindView(R.id.ll_mem)
    LinearLayout llMem;

    @BindView(R.id.ll_eco)
    LinearLayout llEco;
    @BindView(R.id.tv_mba)
    TextView tvMba;
    @BindView(R.id.tv_emba)
    TextView tvEmba;
    @BindView(R.id.tv_mpacc)
    TextView tvMpacc;
    @BindView(R.id.tv_mpa)
    TextView tvMpa;
    @BindView(R.id.tv_mta)
    TextView tvMta;
    @BindView(R.id.ll_mta)
    LinearLayout llMta;
    @BindView(R.id.tv_mlis)
    TextView tvMlis;
    @BindView(R.id.tv_maud)
    TextView tvMaud;
    @BindView(R.id.tv_mem)
    TextView tvMem;
    @BindView(R.id.tv_eco)
    TextView tvEco;

    /**
     * Full display name of the current pick. It defaults to MBA and follows the tile
     * preselected by the incoming extra, until the user taps one.
     */
    private String choose = "工商管理硕士(MBA)";
    /**
     * Used only on the home-page enter path to write the chosen name.
     */
    private SharedPreferences.Editor editor;
    public SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_your_target);
        ButterKnife.bind(this);
        initbg();
        Intent intent = getIntent();
        // The extra holds a short code such as "EMBA", which is mapped below to the full display
        // name; the MBA branch leaves the field at its initial value. The extra must be present,
        // because the first test calls equals on it.
        String a = intent.getStringExtra("choose");
        fromTo = intent.getStringExtra("from_to");
        if (a.equals("MBA")) {
            llMba.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
            tvMba.setTextColor(getResources().getColor(bokecc.livesdk.R.color.white));
        } else if ("EMBA".equals(a)) {
            llEmba.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
            tvEmba.setTextColor(getResources().getColor(bokecc.livesdk.R.color.white));
            choose = "高级工商管理硕士(EMBA)";
        } else if ("MPAcc".equals(a)) {
            llMpacc.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
            tvMpacc.setTextColor(getResources().getColor(bokecc.livesdk.R.color.white));
            choose = "会计硕士(MPAcc)";
        } else if ("MPA".equals(a)) {
            llMpa.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
            tvMpa.setTextColor(getResources().getColor(bokecc.livesdk.R.color.white));
            choose = "公共管理硕士(MPA)";
        } else if ("MTA".equals(a)) {
            llMta.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
            tvMta.setTextColor(getResources().getColor(bokecc.livesdk.R.color.white));
            choose = "旅游管理硕士(MTA)";
        } else if ("MLIS".equals(a)) {
            llMlis.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
            tvMlis.setTextColor(getResources().getColor(bokecc.livesdk.R.color.white));
            choose = "图书情报硕士(MLIS)";
        } else if ("MAud".equals(a)) {
            llMaud.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
            tvMaud.setTextColor(getResources().getColor(bokecc.livesdk.R.color.white));
            choose = "审计硕士(MAud)";
        } else if ("MEM".equals(a)) {
            llMem.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
            tvMem.setTextColor(getResources().getColor(bokecc.livesdk.R.color.white));
            choose = "工程管理硕士(MEM)";
        } else if ("经济类联考".equals(a)) {
            llEco.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
            tvEco.setTextColor(getResources().getColor(bokecc.livesdk.R.color.white));
            choose = "经济类联考";
        }

    }

    /**
     * Paints all nine tiles with the unselected background and black text. Each selection calls
     * this first, so the previously highlighted tile loses its blue look.
     */
    private void initbg() {
        llMba.setBackground(getResources().getDrawable(R.drawable.text_box_blcakcir));
        llEmba.setBackground(getResources().getDrawable(R.drawable.text_box_blcakcir));
        llMpacc.setBackground(getResources().getDrawable(R.drawable.text_box_blcakcir));
        llMpa.setBackground(getResources().getDrawable(R.drawable.text_box_blcakcir));
        llMlis.setBackground(getResources().getDrawable(R.drawable.text_box_blcakcir));
        llMaud.setBackground(getResources().getDrawable(R.drawable.text_box_blcakcir));
        llMem.setBackground(getResources().getDrawable(R.drawable.text_box_blcakcir));
        llEco.setBackground(getResources().getDrawable(R.drawable.text_box_blcakcir));
        llMta.setBackground(getResources().getDrawable(R.drawable.text_box_blcakcir));

        tvMba.setTextColor(getResources().getColor(bokecc.livesdk.R.color.black));
        tvEmba.setTextColor(getResources().getColor(bokecc.livesdk.R.color.black));
        tvMpacc.setTextColor(getResources().getColor(bokecc.livesdk.R.color.black));
        tvMpa.setTextColor(getResources().getColor(bokecc.livesdk.R.color.black));
        tvMta.setTextColor(getResources().getColor(bokecc.livesdk.R.color.black));
        tvMlis.setTextColor(getResources().getColor(bokecc.livesdk.R.color.black));
        tvMaud.setTextColor(getResources().getColor(bokecc.livesdk.R.color.black));
        tvMem.setTextColor(getResources().getColor(bokecc.livesdk.R.color.black));
        tvEco.setTextColor(getResources().getColor(bokecc.livesdk.R.color.black));

    }


    @OnClick({R.id.ll_mba, R.id.ll_emba, R.id.ll_mpacc, R.id.ll_mpa, R.id.ll_mlis, R.id.ll_maud, R.id.ll_mem, R.id.ll_eco, R.id.btn_enter, R.id.ll_back, R.id.ll_mta})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closes without calling setResult, so the caller receives no choice.
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_mba:
                initbg();
                llMba.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
                tvMba.setTextColor(getResources().getColor(bokecc.livesdk.R.color.white));
                choose = "工商管理硕士(MBA)";
                break;
            case R.id.ll_emba:
                initbg();
                llEmba.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
                tvEmba.setTextColor(getResources().getColor(bokecc.livesdk.R.color.white));
                choose = "高级工商管理硕士(EMBA)";
                break;
            case R.id.ll_mpacc:
                initbg();
                llMpacc.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
                tvMpacc.setTextColor(getResources().getColor(bokecc.livesdk.R.color.white));
                choose = "会计硕士(MPAcc)";
                break;
            case R.id.ll_mpa:
                initbg();
                llMpa.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
                tvMpa.setTextColor(getResources().getColor(bokecc.livesdk.R.color.white));
                choose = "公共管理硕士(MPA)";
                break;
            case R.id.ll_mta:
                initbg();
                llMta.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
                tvMta.setTextColor(getResources().getColor(bokecc.livesdk.R.color.white));
                choose = "旅游管理硕士(MTA)";
                break;
            case R.id.ll_mlis:
                initbg();
                llMlis.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
                tvMlis.setTextColor(getResources().getColor(bokecc.livesdk.R.color.white));
                choose = "图书情报硕士(MLIS)";
                break;
            case R.id.ll_maud:
                initbg();
                llMaud.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
                tvMaud.setTextColor(getResources().getColor(bokecc.livesdk.R.color.white));
                choose = "审计硕士(MAud)";
                break;
            case R.id.ll_mem:
                initbg();
                llMem.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
                tvMem.setTextColor(getResources().getColor(bokecc.livesdk.R.color.white));
                choose = "工程管理硕士(MEM)";
                break;
            case R.id.ll_eco:
                initbg();
                llEco.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
                tvEco.setTextColor(getResources().getColor(bokecc.livesdk.R.color.white));
                choose = "经济类联考";
                break;
            // Only the two known from_to values do anything; any other value leaves the screen
            // open and returns nothing.
            case R.id.btn_enter:
                if (fromTo.equals("from_homepagefragment")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", choose);
                    // Logs the chosen display name as the event's type attribute.
                    MobclickAgent.onEvent(this, "home_page_fragment_into_selectExamType_event", map);
                    // Result code 100 marks the home-page caller. finish only schedules the close,
                    // so the preference write below still runs.
                    setResult(100, new Intent().putExtra("choose", choose));
                    finish();
                    preferences = getSharedPreferences("DOUXUE", Context
                            .MODE_PRIVATE);
                    editor = preferences.edit();
                    editor.putString("choose", choose);
                    // commit writes synchronously, so the saved choice is on disk before
                    // onViewClicked returns.
                    editor.commit();
                } else if (fromTo.equals("from_personinfoactivity")) {
                    // The personal-info caller gets result code 101 and nothing is saved to
                    // preferences.
                    setResult(101, new Intent().putExtra("choose", choose));
                    finish();
                }

                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the one after enter, so a home-page confirm logs both
        // the select event and this close event.
        if (fromTo.equals("from_homepagefragment")) {
            MobclickAgent.onEvent(this, "home_page_fragment_close_selectExamType_event");
        }
    }
}
