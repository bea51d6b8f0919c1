package cn.jiguang.verifysdk.task;

import cn.jiguang.verifysdk.device.SendRecordCache;
import cn.jiguang.verifysdk.sms.SmsCodeManager;

/** Background housekeeping run when the SDK starts. */
public class TaskFactory {
    /** A task dropping SMS send records older than the resend interval. */
    public Runnable create() {
        return new Runnable() {
            @Override
            public void run() {
                SendRecordCache.getInstance().prune(SmsCodeManager.interval);
            }
        };
    }
}
