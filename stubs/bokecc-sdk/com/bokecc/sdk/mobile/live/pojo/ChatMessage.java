/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * a chat message of a live room. */
package com.bokecc.sdk.mobile.live.pojo;

public class ChatMessage {
    private String chatId;
    private String userId;
    private String userName;
    private String userRole;
    private String avatar;
    private String message;
    private String time;
    private String status;
    private boolean isPublic = true;

    public ChatMessage(String chatId, String userId, String userName, String userRole, String avatar,
                       String message, String time, String status) {
        this.chatId = chatId;
        this.userId = userId;
        this.userName = userName;
        this.userRole = userRole;
        this.avatar = avatar;
        this.message = message;
        this.time = time;
        this.status = status;
    }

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

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public boolean isPublic() {
        return isPublic;
    }
}
