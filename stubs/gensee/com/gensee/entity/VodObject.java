/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * details of a recording (id, subject, duration). */
package com.gensee.entity;

public class VodObject {
    private String vodId;
    private String subject;
    private long duration;

    public String getVodId() {
        return vodId;
    }

    public String getSubject() {
        return subject;
    }

    public long getDuration() {
        return duration;
    }
}
