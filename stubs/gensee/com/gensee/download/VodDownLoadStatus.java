/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * states of a recording download. */
package com.gensee.download;

public enum VodDownLoadStatus {
    BEGIN(0), START(1), FINISH(2), FAILED(3), STOP(4), DENY(5), LICENSE(6), WAIT(7);

    private final int status;

    VodDownLoadStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
