/*
 * Reads the latest toast's text for tests: the plain text when Robolectric recorded one, otherwise
 * the first text found by walking the toast's own view.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/** Test helper: the text of the latest toast, also of toasts with a styled view (ToastUtils). */
public final class Shown {

    private Shown() {
    }

    public static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null) return text;
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : textOf(toast.getView());
    }

    /**
     * Walks depth-first with children in index order and returns the first TextView's text; null
     * when the tree holds none, so toast() can return null.
     */
    private static String textOf(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = textOf(((ViewGroup) view).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
