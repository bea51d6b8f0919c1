package com.unicom.xiaowo.login;

/**
 * Result of a pre-check or login, as JSON text:
 * {"resultCode": 0 success / 1 failure, "resultMsg": ..., "resultData": ...}.
 */
public interface ResultListener {
    void onResult(String result);
}
