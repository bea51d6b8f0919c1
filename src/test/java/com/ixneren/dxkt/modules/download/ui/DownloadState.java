package com.ixneren.dxkt.modules.download.ui;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.download.DataBaseHelper;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.common.utils.download.DownloadController;
import com.ixneren.dxkt.common.utils.download.DownloadDBHelper;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;

import com.ixneren.dxkt.common.utils.FileUtils;
import com.ixneren.dxkt.common.utils.download.LivebackDBHlper;
import com.ixneren.dxkt.common.utils.download.ZSHDDownloadManager;
import com.ixneren.dxkt.component.database.AliyunDownloadDbHelper;
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadManager;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerDBController;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.valtarix.ixneren.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * Test-only: the download records live in static caches (DataSet, DownloadController, the
 * database helpers) that outlive one test's application in this JVM; this empties them, and points
 * external storage at the folder Constants fixed when it was loaded.
 */
public final class DownloadState {

    private DownloadState() {
    }

    static void reset() throws Exception {
        for (Class<?> c : new Class<?>[]{DataSet.class, DownloadController.class, DownloadDBHelper.class, DataBaseHelper.class,
                AliyunDownloadDbHelper.class, LivebackDBHlper.class,
                ZSHDDownloadManager.class, com.gensee.download.VodDownLoader.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object v = f.get(null);
                if (v instanceof Map) {
                    ((Map<?, ?>) v).clear();
                } else if (v instanceof Collection) {
                    ((Collection<?>) v).clear();
                } else if (f.getType() == boolean.class && !Modifier.isFinal(f.getModifiers())) {
                    f.setBoolean(null, false);
                } else if (!Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive() && !(v instanceof String)) {
                    f.set(null, null);
                }
            }
        }
        File videos = new File(Constants.VIDEO_DOWNLOAD);
        videos.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(videos.getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState("mounted");
    }

    /**
     * The Aliyun download manager is one instance for the JVM: its queues are emptied, its folder
     * and database are this test's application's; the device reports room for downloads.
     */
    static void resetAliyun() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 1000000, 1000000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
        AliyunDownloadDbHelper.getIntance();
        AliyunDownloadManager manager = AliyunDownloadManager.getInstance();
        manager.clearList();
        manager.setDownloadDir(FileUtils.getDir(app, "alidownload"));
    }

    /**
     * The CC replay task manager is one instance for the JVM: it is pointed at this test's
     * database (empty) and its lists are emptied.
     */
    static void resetCC() throws Exception {
        TasksManager impl = TasksManager.getImpl();
        TasksManagerDBController db = new TasksManagerDBController();
        for (Field f : TasksManager.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            if (f.getType() == TasksManagerDBController.class) {
                f.set(impl, db);
            } else if (f.getName().equals("modelList")) {
                f.set(impl, db.getAllTasks());
            } else if (f.get(impl) instanceof Collection) {
                ((Collection<?>) f.get(impl)).clear();
            } else if (f.get(impl) instanceof android.util.SparseArray) {
                ((android.util.SparseArray<?>) f.get(impl)).clear();
            }
        }
    }

    /**
     * The download screens bind FileDownloader's service (CC replays); Robolectric answers a bind
     * with no binder unless given one, so the library's own service is created and handed out to
     * that bind alone (the screens' other services keep theirs).
     * Service and app share the library's one message flow in this JVM, which the app takes only
     * once: the service made here takes it over, so it is handed back to the app's side. Events
     * reach the listeners at once: batched, they wait for a delay that a test's paused main looper
     * does not run, and a batch a test leaves pending blocks all later ones.
     */
    public static void serveFileDownloader() {
        Application app = RuntimeEnvironment.getApplication();
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        FileDownloader.disableAvoidDropFrame();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(intent));
    }

    /** Deletes all the downloads a details screen lists, as the user does: edit, select all, delete, confirm. */
    static void deleteAll(Activity details, int count) throws Exception {
        details.findViewById(R.id.tv_right).performClick();
        details.findViewById(R.id.tv_select_all).performClick();
        assertEquals("删除(" + count + ")", ((TextView) details.findViewById(R.id.tv_delete)).getText().toString());
        details.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
    }
}
