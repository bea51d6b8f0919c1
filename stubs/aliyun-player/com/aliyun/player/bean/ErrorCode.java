/* Stand-in for the Aliyun ApsaraVideo player SDK (com.aliyun), served only from Aliyun's own
 * repository: error codes of the player and downloader. */
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN(0x20000000 - 1),
    ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME(0x20010000 + 0x13),
    ERROR_SERVER_POP_TOKEN_EXPIRED(0x20030000 + 0x3),
    ERROR_NETWORK_UNKNOWN(0x20030000),
    ERROR_LOADING_TIMEOUT(0x20030000 + 0x4),
    DOWNLOAD_ERROR_URL_CANNOT_REACH(0x20060000 + 0x2),
    ERROR_UNKNOWN_ERROR(0x30000000 - 1);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
