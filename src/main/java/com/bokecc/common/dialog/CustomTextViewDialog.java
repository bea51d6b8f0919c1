package com.bokecc.common.dialog;

/**
 * Text dialog of the CC SDK UI. Only its click contract is used: the host implements
 * {@link CustomClickListener} to answer the left/right buttons or the single button.
 */
public class CustomTextViewDialog {
    public interface CustomClickListener {
        void onLeftClickListener();

        void onRightClickListener();

        void onOneBtnClickListener();
    }
}
