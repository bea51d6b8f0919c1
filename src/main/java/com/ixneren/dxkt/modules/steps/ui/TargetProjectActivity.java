/*
 * Shows a single-choice picker of exam categories where each row toggles a highlighted state, and
 * the next button forwards the chosen category to ExperienceActivity. ButterKnife fills the view
 * fields in onCreate, and every row and button click arrives in onViewClicked. A row counts as
 * selected exactly when its check ImageView is VISIBLE, and countNumber tracks how many rows are
 * in that state. The next step goes ahead only when that count is 1. getText then copies the
 * selected row's label into target_project, which is passed on together with the spschool value
 * received from the previous screen.
 */
package com.ixneren.dxkt.modules.steps.ui;

import android.content.Intent;
import android.content.SharedPreferences;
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

public class TargetProjectActivity extends AppCompatActivity {
    /**
     * Each category uses three views: the tv label, whose text becomes target_project; the iv
     * check mark, whose visibility is the selection state; and the ll row, which takes the click
     * and changes background.
     */
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tv_MBA)
    TextView tvMBA;
    @BindView(R.id.iv_MBA)
    ImageView ivMBA;
    @BindView(R.id.ll_MBA)
    LinearLayout llMBA;
    @BindView(R.id.tv_EMBA)
    TextView tvEMBA;
    @BindView(R.id.iv_EMBA)
    ImageView ivEMBA;
    @BindView(R.id.ll_EMBA)
    LinearLayout llEMBA;
    @BindView(R.id.tv_MPAcc)
    TextView tvMPAcc;
    @BindView(R.id.iv_MPAcc)
    ImageView ivMPAcc;
    @BindView(R.id.ll_MPAcc)
    LinearLayout llMPAcc;
    @BindView(R.id.tv_MPA)
    TextView tvMPA;
    @BindView(R.id.iv_MPA)
    ImageView ivMPA;
    @BindView(R.id.ll_MPA)
    LinearLayout llMPA;
    @BindView(R.id.tv_MLIS)
    TextView tvMLIS;
    @BindView(R.id.iv_MLIS)
    ImageView ivMLIS;
    @BindView(R.id.ll_MLIS)
    LinearLayout llMLIS;
    @BindView(R.id.tv_MTA)
    TextView tvMTA;
    @BindView(R.id.iv_MTA)
    ImageView ivMTA;
    @BindView(R.id.ll_MTA)
    LinearLayout llMTA;
    @BindView(R.id.tv_MAud)
    TextView tvMAud;
    @BindView(R.id.iv_MAud)
    ImageView ivMAud;
    @BindView(R.id.ll_MAud)
    LinearLayout llMAud;
    @BindView(R.id.tv_jingjiliankao)
    TextView tvJingjiliankao;
    @BindView(R.id.iv_jingjiliankao)
    ImageView ivJingjiliankao;
    @BindView(R.id.ll_jingjiliankao)
    LinearLayout llJingjiliankao;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    /**
     * Number of rows currently selected. Every toggle changes it by 1 in step with the check-mark
     * visibility, so it stays between 0 and 8. Example: tap MBA, then EMBA, and it is 2, so next
     * is refused; tap EMBA again and it is 1, so next proceeds.
     */
    private int countNumber = 0;
    /**
     * A single Toast, created lazily by showTextToast and reused for every later message.
     */
    private Toast mtoast;
    /**
     * Written only by getText, so it is null until the first successful next press.
     */
    public String target_project;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Read from the "spschool" extra in onCreate and forwarded unchanged to ExperienceActivity.
     * getStringExtra returns null when the extra is absent, and that null is forwarded as well.
     */
    public String spschool;
    /**
     * This activity registers itself with this instance in onCreate, and the skip button calls its
     * finishActivity.
     */
    public CacheActivity cacheActivity=new CacheActivity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.target_project);
        // Must follow setContentView, because the binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        spschool=getIntent().getStringExtra("spschool");
        cacheActivity.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Dispatches on the clicked view id. Every category case toggles the same way. If the mark is
     * not VISIBLE, the row turns blue with white text, the mark is shown and the count rises.
     * Otherwise the row goes back to white with the default text color, the mark becomes GONE and
     * the count falls.
     */
    @OnClick({R.id.tv_skip, R.id.ll_MBA, R.id.ll_EMBA, R.id.ll_MPAcc, R.id.ll_MPA, R.id.ll_MLIS, R.id.ll_MTA, R.id.ll_MAud, R.id.ll_jingjiliankao, R.id.ll_next})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_skip:
                cacheActivity.finishActivity();
                break;
            case R.id.ll_MBA:
                // Comparing with != VISIBLE treats both GONE and INVISIBLE as unselected, so the
                // first tap selects whatever the layout's initial state is.
                if (ivMBA.getVisibility() != View.VISIBLE) {
                    llMBA.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvMBA.setTextColor(getResources().getColor(R.color.white));
                    ivMBA.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llMBA.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvMBA.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivMBA.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.ll_EMBA:
                if (ivEMBA.getVisibility() != View.VISIBLE) {
                    llEMBA.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvEMBA.setTextColor(getResources().getColor(R.color.white));
                    ivEMBA.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llEMBA.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvEMBA.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivEMBA.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.ll_MPAcc:
                if (ivMPAcc.getVisibility() != View.VISIBLE) {
                    llMPAcc.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvMPAcc.setTextColor(getResources().getColor(R.color.white));
                    ivMPAcc.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llMPAcc.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvMPAcc.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivMPAcc.setVisibility(View.GONE);
                    countNumber--;
                }

                break;
            case R.id.ll_MPA:
                if (ivMPA.getVisibility() != View.VISIBLE) {
                    llMPA.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvMPA.setTextColor(getResources().getColor(R.color.white));
                    ivMPA.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llMPA.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvMPA.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivMPA.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.ll_MLIS:
                if (ivMLIS.getVisibility() != View.VISIBLE) {
                    llMLIS.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvMLIS.setTextColor(getResources().getColor(R.color.white));
                    ivMLIS.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llMLIS.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvMLIS.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivMLIS.setVisibility(View.GONE);
                    countNumber--;
                }

                break;
            case R.id.ll_MTA:
                if (ivMTA.getVisibility() != View.VISIBLE) {
                    llMTA.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvMTA.setTextColor(getResources().getColor(R.color.white));
                    ivMTA.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llMTA.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvMTA.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivMTA.setVisibility(View.GONE);
                    countNumber--;
                }

                break;
            case R.id.ll_MAud:
                if (ivMAud.getVisibility() != View.VISIBLE) {
                    llMAud.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvMAud.setTextColor(getResources().getColor(R.color.white));
                    ivMAud.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llMAud.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvMAud.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivMAud.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.ll_jingjiliankao:
                if (ivJingjiliankao.getVisibility() != View.VISIBLE) {
                    llJingjiliankao.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvJingjiliankao.setTextColor(getResources().getColor(R.color.white));
                    ivJingjiliankao.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llJingjiliankao.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvJingjiliankao.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivJingjiliankao.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.ll_next:
                // Zero selections and two or more both land here: a prompt toast is shown and the
                // screen stays put.
                if (countNumber != 1) {
                    showTextToast("选择一个联考类型");
                } else {
                    // getText has to run first so that target_project holds the selected label
                    // before it is toasted and put into the intent.
                    getText();
                    showTextToast(target_project);
                    // The next screen receives the earlier spschool value plus this step's choice
                    // under "sptarget_project". This activity is not finished here, so back
                    // navigation returns to it.
                    Intent intent=new Intent(this, ExperienceActivity.class);
                    intent.putExtra("spschool",spschool);
                    intent.putExtra("sptarget_project",target_project);
                    startActivity(intent);
                }
                break;
        }

    }
    /**
     * The first call builds the Toast with the application context. Later calls only replace its
     * text and show it again, so quick repeated messages update one toast instead of queueing
     * several.
     */
    public void showTextToast(String msg) {
        if (mtoast == null) {
            mtoast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mtoast.setText(msg);
        }
        mtoast.show();
    }
    /**
     * Checks the rows in a fixed order (MBA, jingjiliankao, MLIS, MAud, EMBA, MPA, MPAcc, MTA) and
     * takes the label of the first one whose mark is VISIBLE. Since onViewClicked calls it only
     * when countNumber is 1, exactly one row matches and the order does not change the result. If
     * no mark is visible, target_project keeps its previous value.
     */
    public void getText() {
        if (ivMBA.getVisibility() == View.VISIBLE) {
            target_project = (String)  tvMBA.getText().toString();
        }
        else if (ivJingjiliankao.getVisibility() == View.VISIBLE) {
            target_project = (String)  tvJingjiliankao.getText().toString();
        }
        //MLIS
        else if (ivMLIS.getVisibility() == View.VISIBLE) {
            target_project = (String)  tvMLIS.getText().toString();
        }
        //MAud
        else if (ivMAud.getVisibility() == View.VISIBLE) {
            target_project = (String)  tvMAud.getText().toString();
        }
        //EMBA
        else if (ivEMBA.getVisibility() == View.VISIBLE) {
            target_project = (String)  tvEMBA.getText().toString();
        }
        //MPA
        else if (ivMPA.getVisibility() == View.VISIBLE) {
            target_project = (String)  tvMPA.getText().toString();
        }
        //MPAcc
        else if (ivMPAcc.getVisibility() == View.VISIBLE) {
            target_project = (String)  tvMPAcc.getText().toString();
        }
        //MTA
        else if (ivMTA.getVisibility() == View.VISIBLE) {
            target_project = (String)  tvMTA.getText().toString();
        }
    }

}
