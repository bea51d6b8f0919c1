/*
 * Routes call audio when headset-related broadcasts arrive, and every broadcast first switches the
 * cached AudioManager to communication mode. An SCO state update then picks Bluetooth, wired
 * headset or speaker. A second chain then handles headphones becoming noisy (speaker on) and a
 * headset plug with a wired headset present (speaker off). For any other broadcast it starts SCO
 * if a Bluetooth headset is connected, so an SCO update can pass through both chains. Every
 * exception inside onReceive is printed and swallowed.
 */
package com.bokecc.sskt.base.common.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.bokecc.common.utils.Tools;

/**
 * 音频外设接听广播
 */

@SuppressWarnings("ALL")
public class CCBroadcastReceiver extends BroadcastReceiver {

    /**
     * Fetched from the first broadcast's context and kept for later ones.
     */
    private AudioManager audioManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            //01.将声音模式改为通信模式
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(intent.getAction())) {
                //01.蓝牙连接
                if (isBluetoothHeadsetConnected()) {
                    audioManager.setSpeakerphoneOn(false);
                    Tools.log("AudioBroadcastReceiver", "蓝牙连接====");
                } else if (audioManager.isWiredHeadsetOn()) {//02.有限耳机连接
                    audioManager.setSpeakerphoneOn(false);
                    // The microphone stays unmuted when a wired headset is found on an SCO update.
                    audioManager.setMicrophoneMute(false);
                    Tools.log("AudioBroadcastReceiver", "有线耳机连接====");
                }else {//03.扬声器
                    audioManager.setSpeakerphoneOn(true);
                    audioManager.setMicrophoneMute(false);
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    Tools.log("AudioBroadcastReceiver", "有限无线耳机都没有连接====");
                }
            }
            //如果本广播是由拔出耳机触发
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                //将声音切换为免提模式
                audioManager.setSpeakerphoneOn(true);
                audioManager.setMicrophoneMute(false);
                Tools.log("AudioBroadcastReceiver", "ACTION_AUDIO_BECOMING_NOISY");
            } else if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())
                    && audioManager.isWiredHeadsetOn()) { // 耳机插入切换到听筒模式
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMicrophoneMute(false);
                Tools.log("AudioBroadcastReceiver", "ACTION_HEADSET_PLUG");
            } else {
                //蓝牙耳机插入切换为蓝牙的模式
                if (isBluetoothHeadsetConnected()) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setMicrophoneMute(false);
                    audioManager.setBluetoothScoOn(true);
                    audioManager.startBluetoothSco();
                    Tools.log("AudioBroadcastReceiver", "isBluetoothHeadsetConnected");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取蓝牙连接
     */
    private boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth, which counts as not connected.
        // Otherwise only the headset profile's CONNECTED state counts.
        return mBluetoothAdapter != null && BluetoothProfile.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
    }
}
