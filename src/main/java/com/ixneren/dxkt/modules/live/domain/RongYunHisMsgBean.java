package com.ixneren.dxkt.modules.live.domain;

import java.util.List;

/**
 * Response of GET https://api.learnsite.example//v2/rong_cloud/get_chatroom_message_list
 * (IxnerenApi.getChatHisList).
 */
public class RongYunHisMsgBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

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
    }

    public static class ContentBean {
        private String channelType;
        private String objectName;
        private ChildContentBean content;
        private String fromUserId;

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
    }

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

    public static class UserBean {
        private String name;
        private String portrait;

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
