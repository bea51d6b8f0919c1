/*
 * Shows the consent text with tappable link words and two buttons, and reports the choice through
 * one static listener. initView sets everything up: buildContent runs addLinks once per link word
 * over the same SpannableString, and each span opens PublicWebViewActivity with its page address.
 * Agreeing stores the consent flag, then dismisses and calls back; declining only dismisses and
 * calls back.
 */
package com.ixneren.dxkt.modules.main.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseDialogFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.valtarix.ixneren.R;

/**
 * 用户协议与隐私政策弹窗：首次启动时由 MainActivity 弹出，不能按返回键或点外部关闭。
 * 同意后记下已同意（SharedPreferenceUtil.setAgreeUserPrivacy），不再弹出；不同意则交给监听方（MainActivity 退出）。
 * 正文里的《用户协议》《隐私政策》可点，在 PublicWebViewActivity 中打开。
 */
public class UserPrivacyDialog extends BaseDialogFragment {
    private static final String USER_AGREEMENT_URL = "http://m.site.example/index/page/yonghuxieyi?type=1";
    private static final String PRIVACY_POLICY_URL = "http://www.edu-site.example/page/yinsizhengce?app_request_type=1";
    /**
     * Matched literally, brackets included, against the string resource text; a word the text
     * lacks gets no link.
     */
    private static final String USER_AGREEMENT = "《用户协议》";
    private static final String PRIVACY_POLICY = "《隐私政策》";

    /** Static so that a dialog the system re-creates (e.g. after rotation) still reports back. */
    private static OnUserPrivacyDialogListener onUserPrivacyDialogListener;

    /**
     * The last caller wins for every dialog instance; with null set, both buttons only dismiss.
     */
    public static void setOnUserPrivacyDialogListener(OnUserPrivacyDialogListener listener) {
        onUserPrivacyDialogListener = listener;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_user_privacy;
    }

    @Override
    protected void initView(View view) {
        setCancelable(false);
        TextView tvContent = view.findViewById(R.id.tv_user_privacy_content);
        tvContent.setText(buildContent(getString(R.string.main_user_privacy_content)));
        // Without LinkMovementMethod taps never reach the ClickableSpans; the transparent
        // highlight colour hides the background flash on tap.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);

        view.findViewById(R.id.tv_user_privacy_no_agree).setOnClickListener(v -> {
            dismiss();
            if (onUserPrivacyDialogListener != null) {
                onUserPrivacyDialogListener.onNoAgreeUserPrivacyClick();
            }
        });
        view.findViewById(R.id.tv_user_privacy_agree).setOnClickListener(v -> {
            // Saved before dismissing and calling back, so consent is already stored when the
            // listener reacts.
            SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
            dismiss();
            if (onUserPrivacyDialogListener != null) {
                onUserPrivacyDialogListener.onAgreeUserPrivacyClick();
            }
        });
    }

    /** Makes every 《用户协议》 and 《隐私政策》 in the text a link to its page. */
    private SpannableString buildContent(String content) {
        SpannableString spannable = new SpannableString(content);
        addLinks(spannable, content, USER_AGREEMENT, USER_AGREEMENT_URL);
        addLinks(spannable, content, PRIVACY_POLICY, PRIVACY_POLICY_URL);
        return spannable;
    }

    private void addLinks(SpannableString spannable, String content, String word, String url) {
        int linkColor = ContextCompat.getColor(activity, R.color.main_privacy_link);
        // Each indexOf resumes at the end of the previous match, so every non-overlapping
        // occurrence gets its own span; e.g. in 阅读《用户协议》 the word starts at index 2 and its span
        // covers 2 to 8.
        int start = content.indexOf(word);
        while (start >= 0) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(widget.getContext(), PublicWebViewActivity.class);
                    intent.putExtra(PublicWebViewActivity.URL, url);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Not calling super leaves out the default link colour and underline, so only
                    // the resolved colour is drawn.
                    ds.setColor(linkColor);
                    ds.setUnderlineText(false);
                }
            }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = content.indexOf(word, start + word.length());
        }
    }

    @Override
    protected int getWidth() {
        // E.g. a 1080-pixel-wide screen gives 1080 * 4 / 5 = 864 pixels.
        return getResources().getDisplayMetrics().widthPixels * 4 / 5;
    }

    public interface OnUserPrivacyDialogListener {
        void onAgreeUserPrivacyClick();

        void onNoAgreeUserPrivacyClick();
    }
}
