/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.listener), not served by any
 * registry: lets the caller wire up its own picker layout (title, confirm, cancel). */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
