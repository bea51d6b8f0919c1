/* Stand-in for the RongCloud IM SDK (io.rong), not served by any registry:
 * the content of a message, with the sender info it carries. */
package io.rong.imlib.model;

public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
