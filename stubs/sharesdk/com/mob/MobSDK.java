/* Stand-in for MobSDK (com.mob.MobSDK), served only from Mob's own repository: keeps the
 * application context ShareSDK code asks for. */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The context given to init, else the running Application. */
    public static Context getContext() {
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) sContext = (Context) app;
            } catch (Exception ignored) {
                // not inside an Android process
            }
        }
        return sContext;
    }
}
