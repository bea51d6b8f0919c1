/*
 * Holds a record-search response: a result string, a reason string and a nested record with an
 * offline package's URL and its size as a long. There are only getters, so these fields are filled
 * by reflection.
 */
package com.ixneren.dxkt.modules.live.domain;

/**
 * Response of GET http://api.csslcloud.net/api/v2/record/search (IxnerenApi.getCCRecordInfo).
 */
public class CCLiveRecordBean {
    private String result;
    private String reason;
    private RecordBean record;

    public String getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    public RecordBean getRecord() {
        return record;
    }

    public static class RecordBean {
        private String offlinePackageUrl;
        private long offlinePackageSize;

        public String getOfflinePackageUrl() {
            return offlinePackageUrl;
        }

        public long getOfflinePackageSize() {
            return offlinePackageSize;
        }
    }
}
