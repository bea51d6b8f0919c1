package com.ixneren.dxkt.modules.tiku.ui;

import android.os.Bundle;

import com.ixneren.dxkt.base.BaseActivity;
import com.valtarix.ixneren.R;

/**
 * 题库 as a screen of its own (opened from the discovery page): the classic question-bank home,
 * {@link QuestionBankClassifyFragment}, under a toolbar with a back arrow.
 */
public class QuestionBankClassifyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiku_activity_question_bank_classify);
        initTitleCenterToolbar("题库");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new QuestionBankClassifyFragment())
                    .commit();
        }
    }
}
