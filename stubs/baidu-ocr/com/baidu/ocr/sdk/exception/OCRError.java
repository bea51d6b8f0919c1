/* Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.exception.OCRError), not served by any
 * registry: the failure of an OCR call (error code and message). */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public static final int NETWORK_REQUEST_ERROR = 283504;
    public static final int ACCESS_TOKEN_DATA_ERROR = 283503;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
