/*
 * Bundles is_buy, the two broadcast time strings and live_url into one object filled by its single
 * constructor.
 */
package com.ixneren.dxkt.modules.live.domain;

/**
 *
 * 是否买课 时间
 */

public class SendLiveMessageEventBus {
    /**
     * Public and not final, so these fields can be read or changed directly, bypassing the
     * getters.
     */
    public int is_buy;
    public String broadcast_endtime;
    public String broadcast_time;
    public String live_url;

    public SendLiveMessageEventBus(int is_buy, String broadcast_endtime, String broadcast_time, String live_url) {
        this.is_buy = is_buy;
        this.broadcast_endtime = broadcast_endtime;
        this.broadcast_time = broadcast_time;
        this.live_url = live_url;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public String getBroadcast_endtime() {
        return broadcast_endtime;
    }

    public String getBroadcast_time() {
        return broadcast_time;
    }

    public String getLive_url() {
        return live_url;
    }
}
