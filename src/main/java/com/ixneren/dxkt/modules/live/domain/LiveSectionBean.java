/*
 * Holds a response tree of flag, msg and data. Data carries a PriceDetailBean, a ServiceQrCodeBean
 * and a list of DirBean entries; each DirBean holds a list of JielistBean items, and each
 * JielistBean holds a StudyBean. The classes only store values through getters and setters and
 * print them through toString, doing no parsing, checking or computing. Every class in the tree
 * implements Serializable, so a whole LiveSectionBean can go through Java serialization only while
 * each field type, including the runtime List implementations, is serializable as well.
 */
package com.ixneren.dxkt.modules.live.domain;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared in any class of this tree, so Java computes one from each
 * class's shape; adding, removing or retyping a field changes it, and earlier serialized copies
 * then fail to read back with InvalidClassException.
 */
public class LiveSectionBean implements Serializable{

    /**
     * Primitive int, so it reads 0 until set and cannot show that it was absent.
     */
    private int flag;
    /**
     * Null until set; toString prints it in quotes, so an unset value shows as msg='null'.
     */
    private String msg;
    /**
     * Root of the nested tree; null until set, and toString prints either its own toString or
     * null.
     */
    private DataBean data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored object itself, so changes made through the result show up in this bean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LiveSectionBean{" +
                "flag=" + flag +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Groups the values found under data; every field defaults to null or 0 until a setter runs.
     */
    public static class DataBean implements Serializable{

        /**
         * Not part of DataBean's toString, so it never appears in printed output.
         */
        private ServiceQrCodeBean service_qrcode;
        /**
         * Held as an int, the same type as the is_public_course column TasksManagerDBController
         * reads; like service_qrcode it is left out of toString.
         */
        private int is_public_course;
        private String kctype;
        /**
         * firstJieId and lastJieId are strings, so any numeric use needs parsing, and matching
         * them against other string ids needs equals rather than ==.
         */
        private String firstJieId;
        private String lastJieId;
        /**
         * A plain int set from outside; nothing here keeps it in step with the size of dir or of
         * any jielist.
         */
        private int jieCount;
        private PriceDetailBean priceDetail;
        /**
         * Null until set; the getter and setter pass the list reference through unchanged, so
         * callers and this bean share one list.
         */
        private List<DirBean> dir;

        public ServiceQrCodeBean getService_qrcode() {
            return service_qrcode;
        }

        public void setService_qrcode(ServiceQrCodeBean service_qrcode) {
            this.service_qrcode = service_qrcode;
        }

        public int getIs_public_course() {
            return is_public_course;
        }

        public void setIs_public_course(int is_public_course) {
            this.is_public_course = is_public_course;
        }

        public String getKctype() {
            return kctype;
        }

        public void setKctype(String kctype) {
            this.kctype = kctype;
        }

        public String getFirstJieId() {
            return firstJieId;
        }

        public void setFirstJieId(String firstJieId) {
            this.firstJieId = firstJieId;
        }

        public String getLastJieId() {
            return lastJieId;
        }

        public void setLastJieId(String lastJieId) {
            this.lastJieId = lastJieId;
        }

        public int getJieCount() {
            return jieCount;
        }

        public void setJieCount(int jieCount) {
            this.jieCount = jieCount;
        }

        public PriceDetailBean getPriceDetail() {
            return priceDetail;
        }

        public void setPriceDetail(PriceDetailBean priceDetail) {
            this.priceDetail = priceDetail;
        }

        public List<DirBean> getDir() {
            return dir;
        }

        public void setDir(List<DirBean> dir) {
            this.dir = dir;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "firstJieId='" + firstJieId + '\'' +
                    ", lastJieId='" + lastJieId + '\'' +
                    ", jieCount=" + jieCount +
                    ", priceDetail=" + priceDetail +
                    ", dir=" + dir +
                    ", kctype='" + kctype + '\'' +
                    '}';
        }

        /**
         * Every price is held as a string, so sums or comparisons need parsing first; comparing
         * "9.9" with "10" as strings puts "10" first because '1' sorts before '9'.
         */
        public static class PriceDetailBean implements Serializable {
            /**
             * The only int in this class; every other field is a string, including is_tlimit, so
             * any test of is_tlimit compares text rather than a boolean.
             */
            private int can_buy_section;
            private String v_price;
            private String t_price;
            private String p_price;
            private String above_all_price;
            private String remain_price;
            private String is_tlimit;
            /**
             * starttime and endtime are plain strings with no format checked here, so any time
             * comparison must parse them first.
             */
            private String starttime;
            private String endtime;
            private String limit_discount;

            public int getCan_buy_section() {
                return can_buy_section;
            }

            public void setCan_buy_section(int can_buy_section) {
                this.can_buy_section = can_buy_section;
            }

            public String getV_price() {
                return v_price;
            }

            public void setV_price(String v_price) {
                this.v_price = v_price;
            }

            public String getT_price() {
                return t_price;
            }

            public void setT_price(String t_price) {
                this.t_price = t_price;
            }

            public String getP_price() {
                return p_price;
            }

            public void setP_price(String p_price) {
                this.p_price = p_price;
            }

            public String getAbove_all_price() {
                return above_all_price;
            }

            public void setAbove_all_price(String above_all_price) {
                this.above_all_price = above_all_price;
            }

            public String getRemain_price() {
                return remain_price;
            }

            public void setRemain_price(String remain_price) {
                this.remain_price = remain_price;
            }

            public String getIs_tlimit() {
                return is_tlimit;
            }

            public void setIs_tlimit(String is_tlimit) {
                this.is_tlimit = is_tlimit;
            }

            public String getStarttime() {
                return starttime;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public String getLimit_discount() {
                return limit_discount;
            }

            public void setLimit_discount(String limit_discount) {
                this.limit_discount = limit_discount;
            }

            @Override
            public String toString() {
                return "PriceDetailBean{" +
                        "can_buy_section=" + can_buy_section +
                        ", v_price='" + v_price + '\'' +
                        ", t_price='" + t_price + '\'' +
                        ", p_price='" + p_price + '\'' +
                        ", above_all_price='" + above_all_price + '\'' +
                        ", remain_price='" + remain_price + '\'' +
                        ", is_tlimit='" + is_tlimit + '\'' +
                        ", starttime='" + starttime + '\'' +
                        ", endtime='" + endtime + '\'' +
                        ", limit_discount='" + limit_discount + '\'' +
                        '}';
            }
        }

        /**
         * One entry of the dir list, with its own id, title, order and list of JielistBean items.
         */
        public static class DirBean implements Serializable{

            private String id;
            private String video_title;
            /**
             * A string, so sorting with String comparison is lexical: "10" comes before "9";
             * numeric order needs parsing.
             */
            private String order;
            private List<JielistBean> jielist;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVideo_title() {
                return video_title;
            }

            public void setVideo_title(String video_title) {
                this.video_title = video_title;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            /**
             * Returns the shared list reference itself, or null if never set.
             */
            public List<JielistBean> getJielist() {
                return jielist;
            }

            public void setJielist(List<JielistBean> jielist) {
                this.jielist = jielist;
            }

            @Override
            public String toString() {
                return "DirBean{" +
                        "id='" + id + '\'' +
                        ", video_title='" + video_title + '\'' +
                        ", order='" + order + '\'' +
                        ", jielist=" + jielist +
                        '}';
            }

            /**
             * One item of a DirBean's jielist and the largest bean in the tree, holding ids,
             * titles, broadcast times, purchase and study flags, and a nested StudyBean.
             */
            public static class JielistBean implements Serializable{
                /**
                 * userId and filesize are left out of toString below, so they never show in
                 * printed output.
                 */
                private String userId;
                /**
                 * The only long field in the tree, so values beyond int range, such as 3000000000,
                 * still fit; 0 until set.
                 */
                private long filesize;
                private String teach_material_file;
                private int is_single_buy;

                private String id;
                private String video_id;
                private String video_title;
                private String order;
                private String duration;
                /**
                 * A string rather than a boolean, so any test of it compares text; nothing here
                 * checks the value.
                 */
                private String allow_download;
                /**
                 * broadcast_time and broadcast_endtime are unparsed strings;
                 * SendLiveMessageEventBus declares fields with the same names, also as strings.
                 */
                private String broadcast_time;
                private String broadcast_endtime;
                private String live_platform;
                private String live_room_id;
                private String live_sdk_id;
                private String live_playback_sdk_id;
                private String live_playback_url;
                /**
                 * isBuy and is_single_buy are separate ints with no link kept between them here;
                 * both read 0 until set.
                 */
                private int isBuy;
                /**
                 * expire and expire_time are set independently, so nothing here keeps the boolean
                 * consistent with the time string.
                 */
                private boolean expire;
                private String expire_time;  //过期时间
                private int isStudy;//0 或者 1 有无学习记录
                /**
                 * Null until set, and getStudy returns it as is, so callers reading its fields
                 * must handle null.
                 */
                private StudyBean study;
                private int shiti;
                private int topic;

                private String teacher_name;

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public long getFilesize() {
                    return filesize;
                }

                public void setFilesize(long filesize) {
                    this.filesize = filesize;
                }

                public String getTeach_material_file() {
                    return teach_material_file;
                }

                public void setTeach_material_file(String teach_material_file) {
                    this.teach_material_file = teach_material_file;
                }

                public int getIs_single_buy() {
                    return is_single_buy;
                }

                public void setIs_single_buy(int is_single_buy) {
                    this.is_single_buy = is_single_buy;
                }

                public String getTeacher_name() {
                    return teacher_name;
                }

                public void setTeacher_name(String teacher_name) {
                    this.teacher_name = teacher_name;
                }

                public String getLive_playback_url() {
                    return live_playback_url;
                }

                public void setLive_playback_url(String live_playback_url) {
                    this.live_playback_url = live_playback_url;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getVideo_id() {
                    return video_id;
                }

                public void setVideo_id(String video_id) {
                    this.video_id = video_id;
                }

                public String getVideo_title() {
                    return video_title;
                }

                public void setVideo_title(String video_title) {
                    this.video_title = video_title;
                }

                public String getOrder() {
                    return order;
                }

                public void setOrder(String order) {
                    this.order = order;
                }

                public String getDuration() {
                    return duration;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
                }

                public String getAllow_download() {
                    return allow_download;
                }

                public void setAllow_download(String allow_download) {
                    this.allow_download = allow_download;
                }

                public String getBroadcast_time() {
                    return broadcast_time;
                }

                public void setBroadcast_time(String broadcast_time) {
                    this.broadcast_time = broadcast_time;
                }

                public String getBroadcast_endtime() {
                    return broadcast_endtime;
                }

                public void setBroadcast_endtime(String broadcast_endtime) {
                    this.broadcast_endtime = broadcast_endtime;
                }

                public String getLive_platform() {
                    return live_platform;
                }

                public void setLive_platform(String live_platform) {
                    this.live_platform = live_platform;
                }

                public String getLive_room_id() {
                    return live_room_id;
                }

                public void setLive_room_id(String live_room_id) {
                    this.live_room_id = live_room_id;
                }

                public String getLive_sdk_id() {
                    return live_sdk_id;
                }

                public void setLive_sdk_id(String live_sdk_id) {
                    this.live_sdk_id = live_sdk_id;
                }

                public String getLive_playback_sdk_id() {
                    return live_playback_sdk_id;
                }

                public void setLive_playback_sdk_id(String live_playback_sdk_id) {
                    this.live_playback_sdk_id = live_playback_sdk_id;
                }

                public int getIsBuy() {
                    return isBuy;
                }

                public void setIsBuy(int isBuy) {
                    this.isBuy = isBuy;
                }

                /**
                 * Uses the is prefix, while every other getter here uses get, even getIsBuy and
                 * getIsStudy for the int flags.
                 */
                public boolean isExpire() {
                    return expire;
                }

                public void setExpire(boolean expire) {
                    this.expire = expire;
                }

                public String getExpire_time() {
                    return expire_time;
                }

                public void setExpire_time(String expire_time) {
                    this.expire_time = expire_time;
                }

                public int getIsStudy() {
                    return isStudy;
                }

                public void setIsStudy(int isStudy) {
                    this.isStudy = isStudy;
                }

                public StudyBean getStudy() {
                    return study;
                }

                public void setStudy(StudyBean study) {
                    this.study = study;
                }

                public int getShiti() {
                    return shiti;
                }

                public void setShiti(int shiti) {
                    this.shiti = shiti;
                }

                public int getTopic() {
                    return topic;
                }

                public void setTopic(int topic) {
                    this.topic = topic;
                }

                @Override
                public String toString() {
                    return "JielistBean{" +
                            "id='" + id + '\'' +
                            ", video_id='" + video_id + '\'' +
                            ", video_title='" + video_title + '\'' +
                            ", order='" + order + '\'' +
                            ", duration='" + duration + '\'' +
                            ", allow_download='" + allow_download + '\'' +
                            ", broadcast_time='" + broadcast_time + '\'' +
                            ", broadcast_endtime='" + broadcast_endtime + '\'' +
                            ", live_platform='" + live_platform + '\'' +
                            ", live_room_id='" + live_room_id + '\'' +
                            ", live_sdk_id='" + live_sdk_id + '\'' +
                            ", live_playback_sdk_id='" + live_playback_sdk_id + '\'' +
                            ", live_playback_url='" + live_playback_url + '\'' +
                            ", isBuy=" + isBuy +
                            ", expire=" + expire +
                            ", expire_time='" + expire_time + '\'' +
                            ", isStudy=" + isStudy +
                            ", study=" + study +
                            ", shiti=" + shiti +
                            ", topic=" + topic +
                            ", teacher_name='" + teacher_name + '\'' +
                            ", is_single_buy=" + is_single_buy +
                            ", teach_material_file='" + teach_material_file + '\'' +
                            '}';
                }


                /**
                 * Nested inside JielistBean; every field, ids and times included, is a string, so
                 * any numeric or time use needs parsing.
                 */
                public static class StudyBean implements Serializable{
                    /**
                     * Separate from the enclosing JielistBean's id; both are strings and nothing
                     * here ties them together.
                     */
                    private String id;
                    private String uid;
                    private String kid;
                    private String zid;
                    private String jid;
                    /**
                     * studytime, endtime, video_from and video_to are raw strings with no order
                     * checked between them; LiveStudyRecordBean declares fields with these same
                     * names, also as strings.
                     */
                    private String studytime;
                    private String endtime;
                    private String app_platform;
                    private String video_from;
                    private String video_to;
                    private String type;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getUid() {
                        return uid;
                    }

                    public void setUid(String uid) {
                        this.uid = uid;
                    }

                    public String getKid() {
                        return kid;
                    }

                    public void setKid(String kid) {
                        this.kid = kid;
                    }

                    public String getZid() {
                        return zid;
                    }

                    public void setZid(String zid) {
                        this.zid = zid;
                    }

                    public String getJid() {
                        return jid;
                    }

                    public void setJid(String jid) {
                        this.jid = jid;
                    }

                    public String getStudytime() {
                        return studytime;
                    }

                    public void setStudytime(String studytime) {
                        this.studytime = studytime;
                    }

                    public String getEndtime() {
                        return endtime;
                    }

                    public void setEndtime(String endtime) {
                        this.endtime = endtime;
                    }

                    public String getApp_platform() {
                        return app_platform;
                    }

                    public void setApp_platform(String app_platform) {
                        this.app_platform = app_platform;
                    }

                    public String getVideo_from() {
                        return video_from;
                    }

                    public void setVideo_from(String video_from) {
                        this.video_from = video_from;
                    }

                    public String getVideo_to() {
                        return video_to;
                    }

                    public void setVideo_to(String video_to) {
                        this.video_to = video_to;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    @Override
                    public String toString() {
                        return "StudyBean{" +
                                "id='" + id + '\'' +
                                ", uid='" + uid + '\'' +
                                ", kid='" + kid + '\'' +
                                ", zid='" + zid + '\'' +
                                ", jid='" + jid + '\'' +
                                ", studytime='" + studytime + '\'' +
                                ", endtime='" + endtime + '\'' +
                                ", app_platform='" + app_platform + '\'' +
                                ", video_from='" + video_from + '\'' +
                                ", video_to='" + video_to + '\'' +
                                ", type='" + type + '\'' +
                                '}';
                    }
                }
            }
        }

        /**
         * The only class in the tree without its own toString, so printing it gives Object's
         * default class name and hash; DataBean's toString leaves it out in any case.
         */
        public static class ServiceQrCodeBean implements Serializable{

            /**
             * desc1, desc2 and image are plain strings held exactly as given; image is neither
             * loaded nor checked here.
             */
            private String desc1;
            private String desc2;
            private String image;

            public String getDesc1() {
                return desc1;
            }

            public void setDesc1(String desc1) {
                this.desc1 = desc1;
            }

            public String getDesc2() {
                return desc2;
            }

            public void setDesc2(String desc2) {
                this.desc2 = desc2;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }


    }


}
