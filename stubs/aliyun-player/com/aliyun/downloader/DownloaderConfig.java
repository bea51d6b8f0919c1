/* Stand-in for the Aliyun ApsaraVideo player SDK (com.aliyun), served only from Aliyun's own
 * repository: network settings of a downloader. */
package com.aliyun.downloader;

public class DownloaderConfig {
    public int mConnectTimeoutS = 15;
    public long mNetworkTimeoutMs = 15000L;
    public String mReferrer;
    public String mUserAgent;
}
