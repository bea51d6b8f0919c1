/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * a chat message of a recording, with its time (seconds) in the recording. */
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayChatMsg implements Comparable<ReplayChatMsg> {
    private String chatId;
    private String userId;
    private String userName;
    private String userRole;
    private String avatar;
    private String content;
    private int time;
    private String status;

    public String getChatId() {
        return chatId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    @Override
    public int compareTo(ReplayChatMsg o) {
        int c = Integer.compare(time, o.time);
        return c != 0 ? c : String.valueOf(chatId).compareTo(String.valueOf(o.chatId));
    }
}
