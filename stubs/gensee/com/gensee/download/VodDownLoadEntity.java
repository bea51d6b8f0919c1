/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * one recording download: id, subject, local path, status and percent. */
package com.gensee.download;

public class VodDownLoadEntity {
    private String downLoadId;
    private String recordId;
    private String subject;
    private String localPath;
    public int nStatus = VodDownLoadStatus.WAIT.getStatus();
    public int nPercent;

    public VodDownLoadEntity(String downLoadId, String subject) {
        this.downLoadId = downLoadId;
        this.recordId = downLoadId;
        this.subject = subject;
    }

    public String getDownLoadId() {
        return downLoadId;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getSubject() {
        return subject;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getnStatus() {
        return nStatus;
    }

    public void setnStatus(int nStatus) {
        this.nStatus = nStatus;
    }

    public int getnPercent() {
        return nPercent;
    }

    public void setnPercent(int nPercent) {
        this.nPercent = nPercent;
    }
}
