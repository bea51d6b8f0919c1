/* Stand-in for the Aliyun ApsaraVideo player SDK (com.aliyun), served only from Aliyun's own
 * repository: makes players. URL sources are played with the
 * platform's MediaPlayer; sources that need Aliyun's cloud (VidAuth, VidSts, VidMps, LiveSts)
 * cannot be resolved here and end in an error callback. */
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new PlatformAliPlayer(context);
    }
}
