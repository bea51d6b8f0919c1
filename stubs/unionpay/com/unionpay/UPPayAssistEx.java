/* Stand-in for com.unionpay.UPPayAssistEx of the UnionPay mobile payment plugin SDK
 * (UPPayAssistEx.jar, not served by any Maven registry). Payment stand-in: no payment plugin is
 * present, so startPay reports PLUGIN_NOT_FOUND and nothing gets paid. */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    /** Would open the UnionPay plugin for transaction number tn (mode "00" production, "01" test). */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
