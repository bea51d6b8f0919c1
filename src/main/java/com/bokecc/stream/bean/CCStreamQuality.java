/*
 * A plain holder of one quality sample. Fields are stored and read as given, with no unit
 * conversion or range check here, and toString prints all six for logs.
 */
package com.bokecc.stream.bean;

/** Network quality of a published or played stream, as the RTC engine reports it. */
public class CCStreamQuality {
    /**
     * The send score, and the receive score below it, keep whatever scale the engine reports.
     */
    private int txQuality;
    private int rxQuality;
    private int vkbps;
    private int akbps;
    /**
     * Stored as the engine reports it; nothing here converts it.
     */
    private int rtt;
    private int pktLostRate;

    public int getTxQuality() {
        return txQuality;
    }

    public void setTxQuality(int txQuality) {
        this.txQuality = txQuality;
    }

    public int getRxQuality() {
        return rxQuality;
    }

    public void setRxQuality(int rxQuality) {
        this.rxQuality = rxQuality;
    }

    public int getVkbps() {
        return vkbps;
    }

    public void setVkbps(int vkbps) {
        this.vkbps = vkbps;
    }

    public int getAkbps() {
        return akbps;
    }

    public void setAkbps(int akbps) {
        this.akbps = akbps;
    }

    public int getRtt() {
        return rtt;
    }

    public void setRtt(int rtt) {
        this.rtt = rtt;
    }

    public int getPktLostRate() {
        return pktLostRate;
    }

    public void setPktLostRate(int pktLostRate) {
        this.pktLostRate = pktLostRate;
    }

    @Override
    public String toString() {
        // In this output, tx and rx are the two quality scores and lost is pktLostRate.
        return "CCStreamQuality{tx=" + txQuality + ", rx=" + rxQuality + ", vkbps=" + vkbps + ", akbps=" + akbps
                + ", rtt=" + rtt + ", lost=" + pktLostRate + "}";
    }
}
