/*
 * Wraps one CCStream reference, which is null until setStream runs and is shared rather than
 * copied.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.stream.bean.CCStream;

/**
 * A subscribed remote stream.
 */
public class CCSubScriptionBean {
    private CCStream stream;

    public CCStream getStream() {
        return stream;
    }

    public void setStream(CCStream stream) {
        this.stream = stream;
    }
}
