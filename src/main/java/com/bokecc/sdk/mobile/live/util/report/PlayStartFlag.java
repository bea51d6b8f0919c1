/*
 * Holds one playback's start timestamp plus flags for audio start, video start and whether the
 * start was reported.
 */
package com.bokecc.sdk.mobile.live.util.report;

public class PlayStartFlag {
	private long startPlayTime;
	
	private boolean audioStart;
	
	private boolean videoStart;
	
	private boolean reportSuccess;
	
	/**
	 * Returns 0 if startPlay was never called; e.g. started at 1000 and read at 1750 gives 750.
	 */
	public long getPlaySuccessEt(){
		long et = 0;
		if(startPlayTime > 0){
			et = (System.currentTimeMillis() - startPlayTime);
		}
		return et;
	}

	public long getStartPlayTime() {
		return startPlayTime;
	}

	public boolean isAudioStart() {
		return audioStart;
	}

	public boolean isReportSuccess() {
		return reportSuccess;
	}

	public boolean isVideoStart() {
		return videoStart;
	}

	public void setAudioStart(boolean audioStart) {
		this.audioStart = audioStart;
	}

	public void setReportSuccess(boolean reportSuccess) {
		this.reportSuccess = reportSuccess;
	}

	public void setVideoStart(boolean videoStart) {
		this.videoStart = videoStart;
	}
	
	public void startPlay(){
		startPlayTime = System.currentTimeMillis();
	}
	
	
}
