/*
 * Turns the device's reported brand into a small integer code; getBrandCode first classifies
 * Build.BRAND into a BrandType, then maps that type to its code.
 */
package com.cmic.sso.sdk.brand;

import android.annotation.SuppressLint;
import android.os.Build;

@SuppressLint("NewApi")
public class DeviceBrand {

    public enum BrandType {
        UNKNOWN, SAMSUNG, HUAWEI
    }

    /**
     * 只识别华为和三星的brand，其他返回UNKNOWN
     */
    private static BrandType detectBrand() {
        String brand = Build.BRAND;
        // Matching ignores case, so "SAMSUNG" or "Samsung" also count as Samsung.
        if (brand.equalsIgnoreCase("samsung")) {
            return BrandType.SAMSUNG;
        } else if (brand.equalsIgnoreCase("Huawei")) {
            return BrandType.HUAWEI;
        } else {
            return BrandType.UNKNOWN;
        }
    }

    static int getBrandCode() {
        return toBrandCode(detectBrand());
    }

    // 华为为0，三星为1，其他为-1
    private static int toBrandCode(BrandType brand) {
        switch (brand) {
            case SAMSUNG:
                return 1;
            case HUAWEI:
                return 0;
        }
        // UNKNOWN has no case above, so it falls through the switch to here.
        return -1;
    }


}
