/* Stand-in for the ZXing Android capture sample copy (com.google.zxing.activity/camera/decoding/
 * view), which no library ships and which is not in src/main/java:
 * the sample's scanning activity. The app has its own scanner
 * (com.ixneren.dxkt.modules.scan.ui.CaptureActivity, the one that uses the classes above); this
 * entry forwards the launching intent, and the result, to it and closes. */
package com.google.zxing.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    static final String SCANNER = "com.ixneren.dxkt.modules.scan.ui.CaptureActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent forward = new Intent(getIntent());
        forward.setComponent(new ComponentName(this, SCANNER));
        forward.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(forward);
        finish();
    }
}
