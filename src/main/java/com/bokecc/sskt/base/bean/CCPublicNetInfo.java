/*
 * Holds one network status report, with action set to netStatus unless changed, a delay, a
 * packet-loss count, a type and a text label. setNetState derives the label from a delay value.
 */
package com.bokecc.sskt.base.bean;

public class CCPublicNetInfo {
	/** 信息 action为netStatus */
	private String action = "netStatus";

	/**
	 * Label used until setNetState runs. It is the same string that case 2 assigns.
	 */
	private String netState = "\u4e00\u822c";

	private int delay = 0;

	// 丢包率
	private int packetLost = 0;

	private int type;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getNetState() {
		return netState;
	}

	/**
	 * Counts how many of the limits 0, 200, 500, 800 and 1000 the delay is below, then maps that
	 * count (0 to 5) to a label. For example, 300 passes three checks and gets case 3; 1200 passes
	 * none; any negative value passes all five. The argument is not stored, so the delay field
	 * stays at whatever setDelay last set.
	 */
	public void setNetState(int delay) {
		// 按延迟区间计数，延迟越小计数越大
		int status = 0;
		if (delay < 0) {
			status++;
		}
		if (delay < 200) {
			status++;
		}
		if (delay < 500) {
			status++;
		}
		if (delay < 800) {
			status++;
		}
		if (delay < 1000) {
			status++;
		}
		switch (status) {
		case 0:
			netState = "\u6781\u5dee";
			break;
		case 1:
			netState = "\u5dee";
			break;
		case 2:
			netState = "\u4e00\u822c";
			break;
		case 3:
			netState = "\u597d";
			break;
		case 4:
			netState = "\u8f83\u597d";
			break;
		case 5:
			netState = "\u975e\u5e38\u597d";
			break;
		default:
			break;
		}
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public int getPacketLost() {
		return packetLost;
	}

	public void setPacketLost(int packetLost) {
		this.packetLost = packetLost;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
