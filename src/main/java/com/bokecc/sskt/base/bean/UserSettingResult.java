/*
 * Holds one settings change as mutable fields that are set independently, with no checks or links
 * between them.
 */
package com.bokecc.sskt.base.bean;

/**
 * A user's settings changed by a switch_user_settings message.
 */
public class UserSettingResult {
    private String userId;
    /**
     * A free string; nothing here ties its value to which field of userSetting differs.
     */
    private String changed;
    private int settingSeq;
    private UserSetting userSetting;
    /**
     * Stored beside userSetting, not read from it, so the two can disagree unless the caller sets
     * both.
     */
    private boolean allowAudio;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChanged() {
        return changed;
    }

    public void setChanged(String changed) {
        this.changed = changed;
    }

    public int getSettingSeq() {
        return settingSeq;
    }

    public void setSettingSeq(int settingSeq) {
        this.settingSeq = settingSeq;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }

    public boolean isAllowAudio() {
        return allowAudio;
    }

    public void setAllowAudio(boolean allowAudio) {
        this.allowAudio = allowAudio;
    }
}
