package com.ixneren.dxkt.modules.login.listener;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

/**
 * 验证码倒计时服务
 * <p>
 * Started when an SMS code has been sent. While it runs, the login and registration screens
 * reuse the code already sent instead of asking for a new one (they check whether this service
 * is running by its class name). Every second it broadcasts "running_service" with the seconds
 * left in the long extra "time"; when the time is up, or when the service is stopped early (the
 * password step stops it), it broadcasts "end_service" once and stops.
 */
public class CountDownService extends Service {

    /** Broadcast sent every second while counting down; extra "time" holds the seconds left. */
    public static final String ACTION_RUNNING = "running_service";
    /** Broadcast sent once when the countdown is over. */
    public static final String ACTION_END = "end_service";
    /** Seconds before a new code may be requested. */
    private static final long COUNT_DOWN_SECONDS = 60;

    private CountDownTimer timer;
    private boolean endSent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start while counting keeps the running countdown.
        if (timer == null) {
            endSent = false;
            timer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounded up, so the first tick reads 60 and the last one 1.
                    long left = (millisUntilFinished + 999) / 1000;
                    Intent running = new Intent(ACTION_RUNNING);
                    running.setPackage(getPackageName());
                    running.putExtra("time", left);
                    sendBroadcast(running);
                }

                @Override
                public void onFinish() {
                    sendEnd();
                    stopSelf();
                }
            };
            timer.start();
        }
        return START_NOT_STICKY;
    }

    private void sendEnd() {
        if (endSent) {
            return;
        }
        endSent = true;
        Intent end = new Intent(ACTION_END);
        end.setPackage(getPackageName());
        sendBroadcast(end);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        sendEnd();
        super.onDestroy();
    }
}
