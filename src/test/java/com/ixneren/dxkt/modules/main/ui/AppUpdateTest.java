/*
 * Drives the update flow from the 我的 tab through the update dialog to the installer. The package
 * manager is primed so the archive at the app's cache path reads as the same package, signed with
 * the installed app's key. The test then polls started activities until an ACTION_VIEW intent
 * appears, and checks its MIME type, its FileProvider URI and the saved file's bytes.
 */
package com.ixneren.dxkt.modules.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J5: check for an update from "我的", download the newer APK in the background, hand it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() {
        // With privacy already agreed MainActivity opens without its privacy dialog, and the null
        // user makes it start signed out.
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        SharedPreferenceUtil.getInstance().setUser(null); // a visitor
    }

    /** J5 */
    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Android's part: notifications off (the installer opens at once), and the package manager
        // reading the downloaded archive, kept in the app's own cache, as this app signed with the installed app's key.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // The archive info below is registered for exactly this path, so the check only matches a
        // download saved here.
        File apk = new File(app.getCacheDir(), "IxneRen.apk");
        Signature key = new Signature("0a0b0c0d");
        // The installed package and the archive get the same Signature, so the archive reads as
        // signed with the installed app's key.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.valtarix.ixneren").signatures = new Signature[]{key};
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.valtarix.ixneren";
        archive.signatures = new Signature[]{key};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        // The 我的 tab is opened first so its check-update row can be clicked.
        main.findViewById(R.id.radioBt_mine).performClick();
        main.findViewById(R.id.rl_check_update).performClick();
        StandIn.settle();

        // getLatestDialog returns the last dialog Robolectric saw shown, so it must be the update
        // prompt.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("update prompt shown", dialog instanceof AppUpdateDialog && dialog.isShowing());
        assertEquals("1.新增学习日历\n2.修复已知问题",
                ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());

        dialog.findViewById(R.id.update_sure).performClick();
        Intent install = null;
        // The download runs in the background: up to 40 settle rounds of 20×50 ms, about 40 s in
        // all, and each round drains every started intent and keeps an ACTION_VIEW one.
        for (int i = 0; i < 40 && install == null; i++) {
            StandIn.settle();
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) install = next;
            }
        }
        assertNotNull("installer started", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI must come from the app's FileProvider authority for the same cache file whose
        // archive info was primed.
        assertEquals("the checked file is the one installed", FileProvider.getUriForFile(app, "com.valtarix.ixneren.fileprovider", apk), install.getData());
        // Reads the whole file as UTF-8; its exact content shows the downloaded body was written
        // to the checked path in full.
        assertEquals("PK-IxneRen-3.0.0-apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }
}
