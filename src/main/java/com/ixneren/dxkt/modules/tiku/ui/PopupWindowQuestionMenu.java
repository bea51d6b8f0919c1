/*
 * Inflates a question-menu layout into a full-width, transparent popup with share, feedback,
 * consult and answer-mode rows, forwarding each click to one OnClickItemListener. The mode row
 * also flips a local single/continuous flag and relabels itself. The mode and consult rows send
 * click events to both Piwik and Umeng. The listener should be set before any row is tapped, since
 * every handler calls it directly.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import org.piwik.sdk.extra.TrackHelper;

public class PopupWindowQuestionMenu extends PopupWindow {

    private View conentView;

    private OnClickItemListener listener;

    private LinearLayout llChangeMode;

    /**
     * Starts false, so the mode label first shows the second text; each click on the mode row
     * flips it.
     */
    private boolean isSingleMode = false;

    /**
     * Assigned only by the Context-only constructor; used as the Umeng event context.
     */
    private Context context;

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public PopupWindowQuestionMenu(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public PopupWindowQuestionMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public PopupWindowQuestionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PopupWindowQuestionMenu(int width, int height) {
        super(width, height);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popupwindow_question_menu, null);
        setContentView(conentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        this.update();
        // A transparent background drawable is set because older Android versions only honor
        // outside-touch dismissal when the popup has a background.
        setBackgroundDrawable(new ColorDrawable(0));
        LinearLayout llShare = (LinearLayout) conentView.findViewById(R.id.ll_share);
        LinearLayout llFeedback = (LinearLayout) conentView.findViewById(R.id.ll_feedback);
        LinearLayout llConsult = (LinearLayout) conentView.findViewById(R.id.ll_consult);
        llChangeMode = (LinearLayout) conentView.findViewById(R.id.ll_change_mode);
        TextView tvMode = (TextView) conentView.findViewById(R.id.tv_mode);
        tvMode.setText(isSingleMode ? "连续答题" : "单个答题");
        llChangeMode.setOnClickListener(v -> {
            // The flag flips first, so the label and onChangeMode both receive the new mode.
            isSingleMode = !isSingleMode;
            tvMode.setText(isSingleMode ? "连续答题" : "单个答题");
            listener.onChangeMode(isSingleMode);
            TrackHelper.track().event("frequency", "click").name("答题切换")
                    .with(MyApplication.getInstance().getTracker());
            MobclickAgent.onEvent(context,"tiku_Answer_switching");
        });
        llShare.setOnClickListener(v -> {
            listener.onShareListener();
        });
        llFeedback.setOnClickListener(v -> {
            listener.onFeedbackListener();
        });
        llConsult.setOnClickListener(v -> {
            listener.onConsultListener();
            TrackHelper.track().event("frequency", "click").name("联系老师")
                    .with(MyApplication.getInstance().getTracker());
            MobclickAgent.onEvent(context,"tiku_Contact_teacher");
        });
    }

    public void setChangeModeVisibility(boolean visibility) {
        // The null check covers the width/height constructor, which never calls initView and so
        // leaves llChangeMode unset.
        if (llChangeMode != null) llChangeMode.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Package-private, so only classes in this package can implement it and receive the menu's
     * clicks.
     */
    interface OnClickItemListener {

        void onShareListener();

        void onFeedbackListener();

        void onConsultListener();

        void onChangeMode(boolean singleMode);
    }
}
