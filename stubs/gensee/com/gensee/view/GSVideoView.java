/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * the view the player shows the room's video in. No video reaches the room, so it stays blank. */
package com.gensee.view;

import android.content.Context;
import android.view.View;

public class GSVideoView extends View {
    public GSVideoView(Context context) {
        super(context);
    }
}
