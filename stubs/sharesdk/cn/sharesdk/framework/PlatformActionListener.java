/* Stand-in for ShareSDK (cn.sharesdk.framework.PlatformActionListener), served only from Mob's
 * own repository: outcome of a platform action (authorize, user info, share). */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
