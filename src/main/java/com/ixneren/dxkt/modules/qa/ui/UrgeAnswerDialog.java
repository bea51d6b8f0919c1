package com.ixneren.dxkt.modules.qa.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtarix.ixneren.R;

/**
 * Tells the user that the teacher has been urged to answer the question (shown by MyQaActivity
 * after putUrge returns); tapping the back area closes it.
 */
public class UrgeAnswerDialog extends Dialog {

    public UrgeAnswerDialog(@NonNull Context context) {
        super(context, R.style.ActivityMainAdDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_urge_answer);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.public_popwindow_back})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.public_popwindow_back:
                dismiss();
                break;
        }
    }
}
