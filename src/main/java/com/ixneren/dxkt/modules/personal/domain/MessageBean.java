/*
 * Only the nested DataBean holds data: a message's title, time, content, image and check flag, all
 * kept as strings with getters only.
 */
package com.ixneren.dxkt.modules.personal.domain;

/**
 * Data object used by PersonalMessageAdapter.
 */
public class MessageBean {
    public static class DataBean {
        private String title;
        private String ctime;
        private String content;
        private String img;
        /**
         * Kept as text exactly as received; the shown code gives its values no meaning.
         */
        private String is_check;

        public String getTitle() {
            return title;
        }

        public String getCtime() {
            return ctime;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getIs_check() {
            return is_check;
        }
    }
}
