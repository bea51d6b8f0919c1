/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * error codes of VOD downloads. */
package com.bokecc.sdk.mobile.exception;

public enum ErrorCode {
    DOWNLOAD_RESULT_IS_NULL(200),
    DOWNLOAD_RESPONSE_ERROR(201),
    DOWNLOAD_RESULT_FAIL(202),
    DOWNLOAD_AUTH_VERIFY_FAIL(203),
    DOWNLOAD_VIDEO_STATUS_ERROR(204);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int Value() {
        return value;
    }
}
