/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * the hub between the replay SDK and the module's views. Online recordings need the CC service
 * and report onPlayError; an offline (unzipped) recording is played from its folder: once its video
 * is prepared it plays, the room is told its length, and the chat kept beside it is handed on. */
package com.bokecc.livemodule.replaymix;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.livemodule.replaymix.video.ReplayMixVideoView;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.TreeSet;

import tv.danmaku.ijk.media.player.IMediaPlayer;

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
    /** The chat of the recording being played, once it is prepared. */
    private TreeSet<ReplayChatMsg> chat;

    public static synchronized DWReplayMixCoreHandler getInstance() {
        if (instance == null) instance = new DWReplayMixCoreHandler();
        return instance;
    }

    public void setDwReplayMixRoomListener(DWReplayMixRoomListener listener) {
        this.roomListener = listener;
    }

    /** A listener set while a recording plays gets its chat at once. */
    public void setReplayMixChatListener(DWReplayMixChatListener listener) {
        this.chatListener = listener;
        if (listener != null && chat != null) listener.onChatMessage(chat);
    }

    public void setVideoView(ReplayMixVideoView view) {
        this.videoView = view;
        this.chat = null; // a new replay screen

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
        chat = null;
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
        final TreeSet<ReplayChatMsg> recordingChat = readChat(new File(dir));
        chat = null;
        final DWReplayPlayer playing = player;
        playing.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                playing.start();
                if (roomListener != null) {
                    roomListener.showVideoDuration(playing.getDuration());
                    roomListener.videoPrepared();
                }
                chat = recordingChat;
                if (chatListener != null) chatListener.onChatMessage(chat);
            }
        });
        playing.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (roomListener != null) roomListener.onPlayComplete();
            }
        });
        playing.setDataSource(video.getPath());
    }

    /**
     * The recording's chat, kept in the package as chat.json (a JSON array of messages: chatId,
     * userId, userName, userRole, avatar, content, time in seconds, status); empty without one.
     */
    private static TreeSet<ReplayChatMsg> readChat(File dir) {
        TreeSet<ReplayChatMsg> chat = new TreeSet<>();
        File file = findFile(dir, "chat.json");
        if (file == null) return chat;
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            ReplayChatMsg[] msgs = new Gson().fromJson(in, ReplayChatMsg[].class);
            if (msgs != null) chat.addAll(Arrays.asList(msgs));
        } catch (IOException | RuntimeException e) {
            // an unreadable chat file leaves the chat empty
        }
        return chat;
    }

    private static File findFile(File dir, String name) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return null;
        for (File f : files) {
            if (f.isFile() && f.getName().equals(name)) return f;
        }
        for (File f : files) {
            File inner = f.isDirectory() ? findFile(f, name) : null;
            if (inner != null) return inner;
        }
        return null;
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
