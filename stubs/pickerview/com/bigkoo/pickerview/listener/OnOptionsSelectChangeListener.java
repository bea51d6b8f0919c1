/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.listener), not served by any
 * registry: told while the wheels move. */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
