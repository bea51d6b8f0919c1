/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * told when a chat component (e.g. an image in a message) is tapped. */
package com.bokecc.livemodule.live.chat;

import android.os.Bundle;

public interface OnChatComponentListener {
    void onChatComponent(Bundle bundle);
}
