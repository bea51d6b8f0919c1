package com.ixneren.dxkt.common.utils;

/**
 * The Alipay result under the name PayAgainActivity imports: the same parse as
 * {@link com.renraro.alipay.sdk.pay.PayResult} (resultStatus "9000" means paid, "8000" still being
 * confirmed).
 */
public class PayResult extends com.renraro.alipay.sdk.pay.PayResult {
    public PayResult(String rawResult) {
        super(rawResult);
    }
}
