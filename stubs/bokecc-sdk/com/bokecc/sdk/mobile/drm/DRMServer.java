/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * the local DRM proxy of the VOD player (a loopback server the player streams through). With
 * no encrypted stream to serve it only keeps its port and connection state. */
package com.bokecc.sdk.mobile.drm;

import java.io.IOException;
import java.net.ServerSocket;

public class DRMServer {
    private ServerSocket socket;

    public void start() {
        if (socket != null) return;
        try {
            socket = new ServerSocket(0);
        } catch (IOException e) {
            socket = null;
        }
    }

    public int getPort() {
        return socket == null ? 0 : socket.getLocalPort();
    }

    public void reset() {
        // nothing is streamed through the proxy
    }

    public void disconnectCurrentStream() {
        // nothing is streamed through the proxy
    }

    public void stop() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
            socket = null;
        }
    }
}
