/*
 * Checks, under Robolectric, which refusals SmsCodeManager reports through its callback before any
 * SMS is sent. The expected codes are 3001 before init, 3002 for an empty or ten-digit phone, and
 * 3003 while a number is inside the resend interval. It also checks how setInterval handles values
 * that are too large or negative.
 */
package cn.jiguang.verifysdk.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.jiguang.verifysdk.callback.RequestCallback;
import cn.jiguang.verifysdk.device.SendRecordCache;

import android.content.Context;
import android.content.pm.Signature;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsCodeManagerTest {

    /**
     * ArrayBlockingQueue.add throws IllegalStateException once four results sit unread; each
     * request takes one result, so the queue stays near empty.
     */
    private final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
    private final RequestCallback<String> callback = new RequestCallback<String>() {
        @Override
        public void onResult(int code, String data) {
            results.add(code + ":" + data);
        }
    };

    /**
     * Gives "code:data" from the first callback, or "no answer" after five seconds, so a missing
     * callback fails an assertion instead of hanging the test.
     */
    private String request(Context context, String phone) throws InterruptedException {
        SmsCodeManager.getInstance().requestSmsCode(context, phone, "sign", "temp", callback);
        String r = results.poll(5, TimeUnit.SECONDS);
        return r == null ? "no answer" : r;
    }

    @Test
    public void requestsAreRefusedBeforeInitForBadPhonesAndWithinTheResendInterval() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SmsCodeManager manager = SmsCodeManager.getInstance();
        assertEquals("3001:", request(context, "13800000000"));

        // a signed app, as on a device (init reads the app's signature)
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[]{new Signature("0102")};
        manager.init(context);
        assertEquals("3002:", request(context, ""));
        // Ten digits, one fewer than the numbers the test expects to get through the phone check.
        assertTrue(request(context, "1380000000").startsWith("3002:"));

        // The last send is recorded 20 seconds ago, so with a 60 s interval the number is still
        // blocked, and the expected message ends in the interval's seconds, 60.
        SendRecordCache.getInstance().saveRecord("13800000001", 0, System.currentTimeMillis() - 20_000);
        manager.setInterval(60_000);
        assertTrue(request(context, "13800000001").matches("3003:\\D*60"));
        // 300,000 ms is expected to be replaced by 30,000 rather than stored, and -1 below is
        // expected to leave it at 30,000.
        manager.setInterval(5 * 60 * 1000);
        assertEquals(30_000, SmsCodeManager.interval);
        assertTrue(request(context, "13800000001").matches("3003:\\D*30"));
        manager.setInterval(-1);
        assertEquals(30_000, SmsCodeManager.interval);
    }
}
