// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): log hook the SDK context may supply
// (the CC code supplies none).
package com.zego.zegoliveroom.callback;

public interface IZegoLogHookCallback {
}
