/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.listener), not served by any
 * registry: the confirmed choice (indexes of the three columns) and the view that confirmed. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
