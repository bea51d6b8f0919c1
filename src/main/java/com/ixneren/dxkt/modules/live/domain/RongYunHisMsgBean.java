/*
 * Models a chat-message history response as nested objects. The top level holds a list of DataBean
 * entries, and each entry has an int sec and a ContentBean. The ContentBean carries the message
 * metadata and a ChildContentBean with the text, an image URI and a UserBean for the sender. Every
 * nested field has a setter except DataBean's sec, so these objects can be built or changed in
 * code as well as read from the response.
 */
package com.ixneren.dxkt.modules.live.domain;

import java.util.List;

/**
 * Response of GET https://api.learnsite.example//v2/rong_cloud/get_chatroom_message_list
 * (IxnerenApi.getChatHisList).
 */
public class RongYunHisMsgBean {
    /**
     * There is no setter and no default empty list, so this stays null unless the response
     * supplies it. Callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Message body: the text in content, an image reference in imageUri and the sender in user,
     * each replaceable through its setter.
     */
    public static class ChildContentBean {
        private UserBean user;
        private String content;
        private String imageUri;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getContent() {
            return content;
        }

        public String getImageUri() {
            return imageUri;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImageUri(String imageUri) {
            this.imageUri = imageUri;
        }
    }

    /**
     * Per-message metadata kept as strings, including msgTimestamp. Comparing or sorting by time
     * therefore needs parsing first.
     */
    public static class ContentBean {
        private String channelType;
        private String objectName;
        private ChildContentBean content;
        private String fromUserId;
        private String msgUID;
        private String msgTimestamp;

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public String getObjectName() {
            return objectName;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public ChildContentBean getContent() {
            return content;
        }

        public void setContent(ChildContentBean content) {
            this.content = content;
        }

        public String getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(String fromUserId) {
            this.fromUserId = fromUserId;
        }

        public String getMsgUID() {
            return msgUID;
        }

        public void setMsgUID(String msgUID) {
            this.msgUID = msgUID;
        }

        public String getMsgTimestamp() {
            return msgTimestamp;
        }

        public void setMsgTimestamp(String msgTimestamp) {
            this.msgTimestamp = msgTimestamp;
        }
    }

    /**
     * One list entry. The content can be replaced, but sec has no setter, so it keeps the value
     * from the response.
     */
    public static class DataBean {
        private ContentBean content;
        private int sec;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public int getSec() {
            return sec;
        }
    }

    /**
     * Sender details as four strings. The extra value is stored and returned without being
     * interpreted here.
     */
    public static class UserBean {
        private String id;
        private String name;
        private String portrait;
        private String extra;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
