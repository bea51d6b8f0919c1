/*
 * Writes a whole verification code into the first EditText found directly under R.id.codeview, and
 * throws AssertionError if there is none.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valtarix.ixneren.R;

/** Test helper: types into the code boxes of RegisterVerCodeActivity. */
final class Codes {

    private Codes() {
    }

    static void type(Activity activity, String code) {
        ViewGroup codeview = activity.findViewById(R.id.codeview);
        // Only direct children are searched; the full string goes into the first EditText, and any
        // other boxes are left untouched.
        for (int i = 0; i < codeview.getChildCount(); i++) {
            View child = codeview.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setText(code);
                return;
            }
        }
        throw new AssertionError("no input in the code view");
    }
}
