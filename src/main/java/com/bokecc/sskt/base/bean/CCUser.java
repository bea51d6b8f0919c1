/*
 * Serializable record of one room member. It holds identity, role, platform, stream id, the
 * current and an earlier lianmai status, request, publish and join times, and socket id. It also
 * carries lock, up-mai and down-mai flags, a hand-up flag with its time, reward counters and a
 * UserSetting. Two records count as the same user whenever their user ids match, whatever their
 * other fields hold, so sets and maps keyed by CCUser merge records with equal ids.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

public class CCUser implements Serializable {
	private int mPlatForm;
	private String mUserId;
	private String mUserName;
	private String mUserIp;
	private String mUserAvatar;
	private int mUserRole;
	private String mStreamId;
	/**
	 * Starts at 0 and is set only through setLianmaiStatusPre. setLianmaiStatus leaves it
	 * untouched, so callers keep the earlier value themselves.
	 */
	private int mLianmaiStatusPre = 0;
	private int mLianmaiStatus;
	private String mRequestTime;
	private String mPublishTime;
	private String mSocketId;
	private String joinTime;

	/**
	 * Reads rewardHammerIndex, which is declared further down. Java lets methods use fields
	 * declared after them.
	 */
	public int getRewardHammerIndex() {
		return rewardHammerIndex;
	}

	public void setRewardHammerIndex(int rewardHammerIndex) {
		this.rewardHammerIndex = rewardHammerIndex;
	}

	private boolean isLock = false;
	private boolean isUpmai = false;
	private boolean isDownmai = false;
	private boolean isSendFlower=false;
	private boolean isSendCup=false;
	private int custom=0;
	private int rewardCupIndex=0;
	private int rewardHammerIndex=0;
	private int CupIndex=0;
	private int FlowerIndex=0;
	private int rewardFlowerIndex=0;
	private boolean isHandup=false;
	private long handUpTime=0;

	public void setSendCup(boolean sendCup) {
		isSendCup = sendCup;
	}

	public boolean getSendCup() {
		return isSendCup;
	}

	public void setSendFlower(boolean sendFlower) {
		isSendFlower = sendFlower;
	}

	public boolean getSendFlower() {
		return isSendFlower;
	}

	/**
	 * Stores into rewardCupIndex, which is what getCupIndex returns. The CupIndex field is not
	 * touched by either method.
	 */
	public void setCupIndex(int rewardCupIndex) {
		this.rewardCupIndex = rewardCupIndex;
	}

	public int getCupIndex() {
		return rewardCupIndex;
	}

	/**
	 * Accumulates rather than replaces. A positive index is added to FlowerIndex, and zero or a
	 * negative value adds 1. For example, from 2, a call with 3 gives 5, and then a call with 0
	 * gives 6. The total is copied into rewardFlowerIndex, which getFlowerIndex returns, so
	 * repeating a call keeps growing the count.
	 */
	public void setFlowerIndex(int index) {
		this.FlowerIndex = index > 0 ? index+FlowerIndex : FlowerIndex+1;
		this.rewardFlowerIndex = this.FlowerIndex ;
	}

	public int getFlowerIndex() {
		return rewardFlowerIndex;
	}

	public int getCustom() {
		return custom;
	}

	public void setCustom(int custom) {
		this.custom = custom;
	}

	/**
	 * Per-user permissions, null until setUserSetting is called.
	 */
	private UserSetting mUserSetting;

	public String getUserId() {
		return mUserId;
	}

	public void setUserId(String userId) {
		this.mUserId = userId;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String userName) {
		this.mUserName = userName;
	}

	public String getUserIp() {
		return mUserIp;
	}

	public void setUserIp(String userIp) {
		this.mUserIp = userIp;
	}

	public int getPlatForm() {
		return mPlatForm;
	}

	public void setPlatForm(int platForm) {
		this.mPlatForm = platForm;
	}

	public int getUserRole() {
		return mUserRole;
	}

	public String getStreamId() {
		return mStreamId;
	}

	public void setStreamId(String streamId) {
		this.mStreamId = streamId;
	}

	public void setUserRole(int userRole) {
		this.mUserRole = userRole;
	}

	public String getUserAvatar() {
		return mUserAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.mUserAvatar = userAvatar;
	}

	public int getLianmaiStatusPre() {
		return mLianmaiStatusPre;
	}

	public void setLianmaiStatusPre(int lianmaiStatusPre) {
		this.mLianmaiStatusPre = lianmaiStatusPre;
	}

	public int getLianmaiStatus() {
		return mLianmaiStatus;
	}

	public void setLianmaiStatus(int lianmaiStatus) {
		this.mLianmaiStatus = lianmaiStatus;
	}

	public String getRequestTime() {
		return mRequestTime;
	}

	public void setRequestTime(String requestTime) {
		this.mRequestTime = requestTime;
	}

	public String getPublishTime() {
		return mPublishTime;
	}

	public void setPublishTime(String publishTime) {
		this.mPublishTime = publishTime;
	}

	public String getSocketId() {
		return mSocketId;
	}

	public boolean isLock() {
		return isLock;
	}

	public void setLock(boolean lock) {
		isLock = lock;
	}

	public void setSocketId(String socketId) {
		this.mSocketId = socketId;
	}

	public boolean isUpmai() {
		return isUpmai;
	}

	public void setUpmai(boolean upmai) {
		isUpmai = upmai;
	}

	public boolean isDownmai() {
		return isDownmai;
	}

	public void setDownmai(boolean downmai) {
		isDownmai = downmai;
	}

	public UserSetting getUserSetting() {
		return mUserSetting;
	}

	public void setUserSetting(UserSetting userSetting) {
		this.mUserSetting = userSetting;
	}

	/**
	 * Equality depends only on mUserId. If this record's id is null, the call throws
	 * NullPointerException.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null) {
			return false;
		}

		// Exact class match, so an instance of a subclass never equals a plain CCUser.
		if (getClass() != obj.getClass()) {
			return false;
		}
		CCUser other = (CCUser) obj;
		return mUserId.equals(other.mUserId);
	}

	@Override
	public int hashCode() {
		// Matches equals by hashing the id alone. A null id throws NullPointerException, so the id
		// must be set before the record goes into a hash-based collection.
		return mUserId.hashCode();
	}

	public boolean isHandup() {
		return isHandup;
	}

	public void setHandup(boolean handup) {
		isHandup = handup;
	}

	public long getHandUpTime() {
		return handUpTime;
	}

	public void setHandUpTime(long handUpTime) {
		this.handUpTime = handUpTime;
	}
	public String getJoinTime() {
		return joinTime;
	}
	public void setJoinTime(String joinTime) {
		this.joinTime = joinTime;
	}

}
