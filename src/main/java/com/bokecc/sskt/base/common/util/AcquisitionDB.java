/*
 * Measures microphone loudness in decibels. The constructor picks a buffer size.
 * startAcquisitionDB opens a 44100 Hz, 16-bit recorder and starts a background thread. That thread
 * reads a block of samples, turns the block's mean square into 10·log10 and passes the value to
 * the registered listener, then waits about 100 ms. Two volatile flags steer the thread:
 * isGetVoiceRun gates reading and isVoiceRun keeps the thread alive. mLock keeps reads apart from
 * destoryAudioRecord, which stops, releases and clears the recorder so that a later start builds a
 * new one.
 */
package com.bokecc.sskt.base.common.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * des  噪声分贝数获取
 */

public class AcquisitionDB {
    private static final String TAG = "AudioRecord";

    /**
     * Outer-loop flag: while it is true the reader thread stays alive, and only destoryAudioRecord
     * clears it.
     */
    private volatile boolean isVoiceRun = true;
    /**
     * Inner-loop flag: the thread reads only while this is true. setGetVoiceRun(false) stops reads
     * without ending the thread, and while it is true startAcquisitionDB refuses a second start.
     */
    private volatile boolean isGetVoiceRun;
    private AudioRecord mAudioRecord;
    /**
     * Guards mAudioRecord between the reader thread and destoryAudioRecord, and is also the
     * monitor for the 100 ms pause between reads.
     */
    private Object mLock = new Object();
    /**
     * Static, so every instance shares it and each constructor rewrites it.
     */
    private static int BUFFER_SIZE;

    public AcquisitionDB() {
        getValidSampleRates();
    }

    /**
     * Tries the rates in order and keeps the first positive minimum buffer size, e.g. 44100 Hz if
     * the device supports it. If no rate qualifies, BUFFER_SIZE keeps the last non-positive value
     * returned.
     */
    private void getValidSampleRates() {
        int[] sampleRates = new int[] {44100, 22050, 11025, 16000, 8000};
        for (int rate : sampleRates) {  // add the rates you wish to check against
            BUFFER_SIZE = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
            if (BUFFER_SIZE > 0) {
                return;
            }
        }
    }

    //得到 分贝值
    public void startAcquisitionDB() {
        if (isGetVoiceRun) {
            Log.e(TAG, "还在录着呢");
            return;
        }
        // An existing recorder is reused as is; startRecording runs only on a newly built one.
        if (mAudioRecord == null) {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT,
                    AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
            try {
                mAudioRecord.startRecording();
            } catch (Exception e) {
                Log.e(TAG, "startAcquisitionDB: ", e);
                // Releasing and nulling lets the next call try to build a recorder again.
                mAudioRecord.release();
                mAudioRecord = null;
                return;
            }
        }
        isVoiceRun = true;
        isGetVoiceRun = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                short[] buffer = new short[BUFFER_SIZE];
                while (isVoiceRun) {
                    while (isGetVoiceRun && null != mAudioRecord) {
                        //r是实际读取的数据长度，一般而言r会小于buffersize
                        int r;
                        // Re-checks under the lock because destoryAudioRecord may have released
                        // and nulled the recorder after the loop test.
                        synchronized (mLock) {
                            if (mAudioRecord == null) {
                                break;
                            }
                            r = mAudioRecord.read(buffer, 0, BUFFER_SIZE);
                        }
                        long v = 0;
                        // 将 buffer 内容取出，进行平方和运算
                        for (int i = 0; i < r; i++) {
                            // Each product is at most 32768², which fits in an int, and the sum
                            // goes into a long. Example: samples 100 and -100 give v = 20000, a
                            // mean square of 10000 and a result of 10·log10(10000) = 40.
                            v += buffer[i] * buffer[i];
                        }
                        // 平方和除以数据长度，得到音量大小
                        double result = 0;
                        // A negative r (a read error) fails this check and leaves the result at 0;
                        // silence gives log10(0), which is negative infinity.
                        if (r > 0) {
                            result = 10 * Math.log10(v / (double) r);
                        }
                        if (mOnGetVoiceVolumeListener != null) {
                            mOnGetVoiceVolumeListener.OnGetVoiceVolume(result);
                        }
                        synchronized (mLock) {
                            try {
                                // wait releases mLock, so destoryAudioRecord can take it during
                                // the pause. The timeout limits the rate to roughly one reading
                                // per read plus 100 ms.
                                mLock.wait(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }).start();
    }

    public void setGetVoiceRun(boolean isGetVoiceRun) {
        this.isGetVoiceRun = isGetVoiceRun;
    }

    public void destoryAudioRecord() {
        isGetVoiceRun = false;
        // Clearing isVoiceRun ends the reader thread; a later start call sets the flag again for
        // the new recorder's reader.
        isVoiceRun = false;
        // Holding mLock keeps stop and release from running in the middle of a read.
        synchronized (mLock) {
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
            }
        }
    }

    public interface OnGetVoiceVolumeListener {
        void OnGetVoiceVolume(double db);
    }

    private OnGetVoiceVolumeListener mOnGetVoiceVolumeListener;

    public void setOnGetVoiceVolumeListener(OnGetVoiceVolumeListener onGetVoiceVolumeListener) {
        this.mOnGetVoiceVolumeListener = onGetVoiceVolumeListener;
    }

    /**
     * 录音采集频率
     */
    static final int SAMPLE_RATE_IN_HZ = 44100;
}
