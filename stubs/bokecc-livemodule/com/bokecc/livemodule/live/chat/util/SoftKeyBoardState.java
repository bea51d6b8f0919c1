/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * watches a root view's visible height to tell when the soft keyboard opens or closes. */
package com.bokecc.livemodule.live.chat.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardState {
    public interface OnSoftKeyBoardStateChangeListener {
        void onChange(boolean isShowSoftInput);
    }

    private final View root;
    private OnSoftKeyBoardStateChangeListener listener;
    private boolean shown;

    public SoftKeyBoardState(View root, boolean unused) {
        this.root = root;
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                SoftKeyBoardState.this.root.getWindowVisibleDisplayFrame(r);
                int height = SoftKeyBoardState.this.root.getRootView().getHeight();
                boolean nowShown = height - r.bottom > height / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (listener != null) listener.onChange(nowShown);
                }
            }
        });
    }

    public void setOnSoftKeyBoardStateChangeListener(OnSoftKeyBoardStateChangeListener listener) {
        this.listener = listener;
    }
}
