/* Stand-in for the RongCloud IM SDK (io.rong), not served by any registry:
 * an image message ("RC:ImgMsg"). */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private Uri remoteUri;

    public static ImageMessage obtain(Uri remoteUri) {
        ImageMessage m = new ImageMessage();
        m.remoteUri = remoteUri;
        return m;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }
}
