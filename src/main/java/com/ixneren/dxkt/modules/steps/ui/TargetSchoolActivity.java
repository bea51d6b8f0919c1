/*
 * Runs a multi-choice picker over fixed school tiles. A tap on a tile flips it through toggle,
 * which stores the choice only in the tile's check icon; getText later reads those icons back in a
 * fixed order to build the text passed on. The next tile refuses to move on with nothing chosen,
 * and the skip tile hands the close-down to CacheActivity, with which onCreate registers this
 * screen.
 */
package com.ixneren.dxkt.modules.steps.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renraro.version.ixneren.CacheActivity;
import com.valtarix.ixneren.R;

/**
 * 选择目标院校
 * <p>
 * First step of the old onboarding: the user taps one or more target schools (tiles toggle, the
 * check icon marks a chosen one), then "next" passes the choice as "spschool" to
 * {@link TargetProjectActivity}. Skip closes the onboarding screens.
 */
public class TargetSchoolActivity extends AppCompatActivity {

    /**
     * Each school below is a group of one tile, one check icon and two text lines that toggle and
     * append handle as a unit.
     */
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tv_beijing1)
    TextView tvBeijing1;
    @BindView(R.id.tv_beijing2)
    TextView tvBeijing2;
    @BindView(R.id.iv_beijing)
    ImageView ivBeijing;
    @BindView(R.id.ll_beijingdaxue)
    LinearLayout llBeijingdaxue;
    @BindView(R.id.tv_qinghua1)
    TextView tvQinghua1;
    @BindView(R.id.tv_qinghua2)
    TextView tvQinghua2;
    @BindView(R.id.iv_qinghua)
    ImageView ivQinghua;
    @BindView(R.id.ll_qinghuadaxue)
    LinearLayout llQinghuadaxue;
    @BindView(R.id.tv_shanghaiantai1)
    TextView tvShanghaiantai1;
    @BindView(R.id.tv_shanghaiantai2)
    TextView tvShanghaiantai2;
    @BindView(R.id.iv_shanghaiantai)
    ImageView ivShanghaiantai;
    @BindView(R.id.ll_shanghaiantai)
    LinearLayout llShanghaiantai;
    @BindView(R.id.tv_zhongguorenmin1)
    TextView tvZhongguorenmin1;
    @BindView(R.id.tv_zhongguorenmin2)
    TextView tvZhongguorenmin2;
    @BindView(R.id.iv_zhongguorenmin)
    ImageView ivZhongguorenmin;
    @BindView(R.id.ll_zhongguorenmin)
    LinearLayout llZhongguorenmin;
    @BindView(R.id.tv_shanghaigaoji1)
    TextView tvShanghaigaoji1;
    @BindView(R.id.tv_shanghaigaoji2)
    TextView tvShanghaigaoji2;
    @BindView(R.id.iv_shanghaigaoji)
    ImageView ivShanghaigaoji;
    @BindView(R.id.ll_shanghaigaoji)
    LinearLayout llShanghaigaoji;
    @BindView(R.id.tv_fudandaxue1)
    TextView tvFudandaxue1;
    @BindView(R.id.tv_fudandaxue2)
    TextView tvFudandaxue2;
    @BindView(R.id.iv_fudandaxue)
    ImageView ivFudandaxue;
    @BindView(R.id.ll_fudandaxue)
    LinearLayout llFudandaxue;
    /**
     * The others tile has a single text line, so toggle and append get null for the second one.
     */
    @BindView(R.id.tv_others)
    TextView tvOthers;
    @BindView(R.id.iv_others)
    ImageView ivOthers;
    @BindView(R.id.ll_others)
    LinearLayout llOthers;
    @BindView(R.id.tv_zhongshandaxue1)
    TextView tvZhongshandaxue1;
    @BindView(R.id.tv_zhongshandaxue2)
    TextView tvZhongshandaxue2;
    @BindView(R.id.iv_zhongshandaxue)
    ImageView ivZhongshandaxue;
    @BindView(R.id.ll_zhongshandaxue)
    LinearLayout llZhongshandaxue;
    @BindView(R.id.ll_next)
    LinearLayout llNext;

    /**
     * Reused for every message so repeated taps change the toast's text instead of queuing new
     * toasts.
     */
    private Toast mtoast;
    /**
     * Its finishActivity is what the skip tile calls; the static addActivity call in onCreate
     * registers this screen with CacheActivity.
     */
    public CacheActivity cacheActivity = new CacheActivity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.target_school);
        ButterKnife.bind(this);
        CacheActivity.addActivity(this);
    }

    @OnClick({R.id.tv_skip, R.id.ll_beijingdaxue, R.id.ll_qinghuadaxue, R.id.ll_shanghaiantai,
            R.id.ll_zhongguorenmin, R.id.ll_shanghaigaoji, R.id.ll_fudandaxue, R.id.ll_others,
            R.id.ll_zhongshandaxue, R.id.ll_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                // Skip does not finish this screen directly; it relies on the registration done in
                // onCreate.
                cacheActivity.finishActivity();
                break;
            case R.id.ll_beijingdaxue:
                toggle(llBeijingdaxue, ivBeijing, tvBeijing1, tvBeijing2);
                break;
            case R.id.ll_qinghuadaxue:
                toggle(llQinghuadaxue, ivQinghua, tvQinghua1, tvQinghua2);
                break;
            case R.id.ll_shanghaiantai:
                toggle(llShanghaiantai, ivShanghaiantai, tvShanghaiantai1, tvShanghaiantai2);
                break;
            case R.id.ll_zhongguorenmin:
                toggle(llZhongguorenmin, ivZhongguorenmin, tvZhongguorenmin1, tvZhongguorenmin2);
                break;
            case R.id.ll_shanghaigaoji:
                toggle(llShanghaigaoji, ivShanghaigaoji, tvShanghaigaoji1, tvShanghaigaoji2);
                break;
            case R.id.ll_fudandaxue:
                toggle(llFudandaxue, ivFudandaxue, tvFudandaxue1, tvFudandaxue2);
                break;
            case R.id.ll_zhongshandaxue:
                toggle(llZhongshandaxue, ivZhongshandaxue, tvZhongshandaxue1, tvZhongshandaxue2);
                break;
            case R.id.ll_others:
                toggle(llOthers, ivOthers, tvOthers, null);
                break;
            case R.id.ll_next:
                // The selection is read from the icons at this moment, so it reflects every toggle
                // made so far.
                String spschool = getText();
                // With no icon showing, getText returns an empty string and the user gets a toast
                // instead of the next step.
                if (spschool.isEmpty()) {
                    showTextToast("请选择目标院校");
                } else {
                    // This screen is not finished, so coming back from the next step finds the
                    // same tiles still chosen.
                    Intent intent = new Intent(this, TargetProjectActivity.class);
                    intent.putExtra("spschool", spschool);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Selects or clears one school tile; the check icon's visibility records the state.
     */
    private void toggle(LinearLayout tile, ImageView check, TextView text1, TextView text2) {
        // The new state is the opposite of the icon's: on a first tap the icon is gone, so select
        // is true, the tile turns blue, its text white and the icon shows; a second tap reverses
        // each of these.
        boolean select = check.getVisibility() != View.VISIBLE;
        tile.setBackground(getResources().getDrawable(select ? R.drawable.blue_circle : R.drawable.white_circle));
        int color = getResources().getColor(select ? R.color.white : R.color.target_school_text_color);
        text1.setTextColor(color);
        // text2 is null only for the others tile.
        if (text2 != null) {
            text2.setTextColor(color);
        }
        // The icon is set last, after background and colours, and is the one piece of state
        // getText reads.
        check.setVisibility(select ? View.VISIBLE : View.GONE);
    }

    /**
     * The chosen schools in layout order, each as its two lines joined, separated by "、".
     */
    private String getText() {
        StringBuilder builder = new StringBuilder();
        // The order of these calls, not the order of taps, decides the order of names in the
        // result.
        append(builder, ivBeijing, tvBeijing1, tvBeijing2);
        append(builder, ivQinghua, tvQinghua1, tvQinghua2);
        append(builder, ivShanghaiantai, tvShanghaiantai1, tvShanghaiantai2);
        append(builder, ivZhongguorenmin, tvZhongguorenmin1, tvZhongguorenmin2);
        append(builder, ivShanghaigaoji, tvShanghaigaoji1, tvShanghaigaoji2);
        append(builder, ivFudandaxue, tvFudandaxue1, tvFudandaxue2);
        append(builder, ivZhongshandaxue, tvZhongshandaxue1, tvZhongshandaxue2);
        append(builder, ivOthers, tvOthers, null);
        return builder.toString();
    }

    private void append(StringBuilder builder, ImageView check, TextView text1, TextView text2) {
        if (check.getVisibility() != View.VISIBLE) {
            return;
        }
        // A separator goes only between entries: with the first and sixth tiles chosen the result
        // is the first tile's two lines, then 、, then the sixth's two lines.
        if (builder.length() > 0) {
            builder.append("、");
        }
        // The two lines are joined with nothing between them.
        builder.append(text1.getText());
        if (text2 != null) {
            builder.append(text2.getText());
        }
    }

    public void showTextToast(String msg) {
        if (mtoast == null) {
            // Created once on the application context; later calls only swap the text and show it
            // again.
            mtoast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mtoast.setText(msg);
        }
        mtoast.show();
    }
}
