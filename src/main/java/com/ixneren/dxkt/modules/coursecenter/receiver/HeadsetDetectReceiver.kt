/*
 * Turns wired headset plug broadcasts and Bluetooth headset connection broadcasts into
 * onHeadsetPlug calls on one registered listener. Wired events are reported only when they differ
 * from mIsIN, so repeated states are not passed on; Bluetooth events are always passed on and also
 * update mIsIN. Other actions, missing extras and other state values do nothing.
 */
package com.ixneren.dxkt.modules.coursecenter.receiver

import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class HeadsetDetectReceiver : BroadcastReceiver() {
    private var mOnHeadsetStateListener: OnHeadsetStateListener? = null
    /**
     * Last known state from either source; it starts false, so an unplug event on a wired headset
     * that arrives first is not reported.
     */
    private var mIsIN: Boolean = false
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or action returns before any matching.
        when (intent?.action ?: return) {
            Intent.ACTION_HEADSET_PLUG ->
                if (intent.hasExtra("state")) {
                    when (intent.getIntExtra("state", -1)) {
                        0 -> {
                            if (mIsIN) {
                                mOnHeadsetStateListener?.onHeadsetPlug(false)
                            }
                            mIsIN = false
                        }
                        1 -> {
                            if (!mIsIN) {
                                mOnHeadsetStateListener?.onHeadsetPlug(true)
                            }
                            mIsIN = true
                        }
                    }
                }
            BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED ->
                if (intent.hasExtra(BluetoothProfile.EXTRA_STATE)) {
                    when (intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)) {
                        BluetoothProfile.STATE_CONNECTED -> {
                            // Unlike the wired branch, this notifies even when mIsIN already
                            // matches; for example, a wired plug followed by a Bluetooth connect
                            // reports true twice.
                            mOnHeadsetStateListener?.onHeadsetPlug(true)
                            mIsIN = true
                        }
                        BluetoothProfile.STATE_DISCONNECTED -> {
                            mOnHeadsetStateListener?.onHeadsetPlug(false)
                            mIsIN = false
                        }
                    }
                }
        }
    }

    /**
     * Only one listener is kept; a new call replaces it, and null stops notifications.
     */
    fun setOnHeadsetStateListener(onHeadsetStateListener: OnHeadsetStateListener?) {
        mOnHeadsetStateListener = onHeadsetStateListener
    }

    interface OnHeadsetStateListener {
        fun onHeadsetPlug(isIn: Boolean)
    }
}
