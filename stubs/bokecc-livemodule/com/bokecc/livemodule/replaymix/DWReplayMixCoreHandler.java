/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * the hub between the replay SDK and the module's views. Online recordings need the CC service
 * and report onPlayError; an offline (unzipped) recording is played from its folder. */
package com.bokecc.livemodule.replaymix;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.livemodule.replaymix.video.ReplayMixVideoView;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

import java.io.File;

public class DWReplayMixCoreHandler {
    /** Error code for a recording that cannot be fetched. */
    public static final int ERROR_UNREACHABLE = -1;

    private static DWReplayMixCoreHandler instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWReplayMixRoomListener roomListener;
    private DWReplayMixChatListener chatListener;
    private ReplayMixVideoView videoView;
    private DWReplayPlayer player;
    private String localDir;
    private boolean pdfView;

    public static synchronized DWReplayMixCoreHandler getInstance() {
        if (instance == null) instance = new DWReplayMixCoreHandler();
        return instance;
    }

    public void setDwReplayMixRoomListener(DWReplayMixRoomListener listener) {
        this.roomListener = listener;
    }

    public void setReplayMixChatListener(DWReplayMixChatListener listener) {
        this.chatListener = listener;
    }

    public void setVideoView(ReplayMixVideoView view) {
        this.videoView = view;
        this.player = view == null ? null : view.getPlayer();
    }

    public DWReplayPlayer getPlayer() {
        return player;
    }

    public boolean hasPdfView() {
        return pdfView;
    }

    public void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    /** Plays an online recording: it cannot be fetched here. */
    public void startLiveReplay(ReplayLoginInfo info) {
        localDir = null;
        fail();
    }

    /** Plays an unzipped offline recording from its folder (the first video file in it). */
    public void startLocalReplay(String dir) {
        localDir = dir;
        File video = findVideo(dir == null ? null : new File(dir));
        if (video == null || player == null) {
            fail();
            return;
        }
        player.setDataSource(video.getPath());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (roomListener != null) roomListener.videoPrepared();
            }
        });
    }

    private static File findVideo(File dir) {
        if (dir == null || !dir.isDirectory()) return null;
        File[] files = dir.listFiles();
        if (files == null) return null;
        for (File f : files) {
            String n = f.getName().toLowerCase();
            if (f.isFile() && (n.endsWith(".mp4") || n.endsWith(".flv") || n.endsWith(".m3u8"))) return f;
        }
        for (File f : files) {
            File inner = f.isDirectory() ? findVideo(f) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Called after the app's own replay login succeeded. */
    public void onLoginSuccess() {
        if (localDir == null) fail();
    }

    /** Retries the current recording from the given position (ms). */
    public void retryReplay(long position, boolean resetLevel) {
        if (localDir != null) {
            startLocalReplay(localDir);
            if (player != null) player.seekTo(position);
        } else {
            fail();
        }
    }

    private void fail() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (roomListener != null) roomListener.onPlayError(ERROR_UNREACHABLE);
            }
        });
    }
}
