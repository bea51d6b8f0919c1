package com.ixneren.dxkt.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valtarix.ixneren.R;

/**
 * Small modal "loading" dialog: a spinner with a line of text under it. Callers start a request
 * with {@link #setTitleText(String)}, which sets the line and shows the dialog, and dismiss it when
 * the answer comes; an empty text hides the line. Showing while already shown does nothing, and
 * showing and dismissing are ignored while the owning activity is finishing, so callers may call
 * them from late callbacks.
 */
public class LoadingDialog extends Dialog {

    private static final String DEFAULT_TITLE = "加载中...";

    private String titleText = DEFAULT_TITLE;
    private TextView tvTitle;

    public LoadingDialog(Context context) {
        super(context, R.style.BaseLoadingDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_loading_dialog);
        tvTitle = (TextView) findViewById(R.id.base_loading_text);
        applyTitle();
    }

    public String getTitleText() {
        return titleText;
    }

    /** Sets the line under the spinner and shows the dialog (if it is not showing yet). */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
        applyTitle();
        show();
    }

    private void applyTitle() {
        if (tvTitle == null) {
            return;
        }
        tvTitle.setText(titleText);
        tvTitle.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
    }

    private boolean ownerGone() {
        Context context = getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            Context base = ((android.content.ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    @Override
    public void show() {
        if (ownerGone() || isShowing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // the window was already detached together with its activity
        }
    }
}
