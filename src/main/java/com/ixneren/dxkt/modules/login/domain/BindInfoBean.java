/*
 * Holds the binding-info response through getters only. At the top it has a numeric flag and a
 * message. The data block holds one string per linked account (QQ, Sina Weibo, WeChat) and the
 * user's name and head image.
 */
package com.ixneren.dxkt.modules.login.domain;

/**
 * Response of POST port/passport/get_user_binding_info (IxnerenApi.getBindInfo).
 */
public class BindInfoBean {
    private int flag;
    private DataBean data;
    private String msg;

    public int getFlag() {
        return flag;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Any of these fields reads null when its value was never filled in.
     */
    public static class DataBean {
        private String QQ;
        private String sinaWeibo;
        private String wechat;
        private UserinfoBean userinfo;

        public String getQQ() {
            return QQ;
        }

        public String getSinaWeibo() {
            return sinaWeibo;
        }

        public String getWechat() {
            return wechat;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class UserinfoBean {
            private String uname;
            private String headimg;

            public String getUname() {
                return uname;
            }

            public String getHeadimg() {
                return headimg;
            }
        }
    }
}
