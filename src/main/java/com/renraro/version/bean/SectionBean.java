/*
 * Holds a response-shaped tree. The outer object carries a status flag and a message, and data
 * carries a section whose dir groups hold JielistBean items, each of which may hold a StudyBean.
 * Each class is a plain mutable holder with the default no-argument constructor and one getter and
 * setter per field, with no validation or derived values. Every nested type is static and
 * implements Serializable, so the whole tree can go through Java object serialization when each
 * referenced list is also serializable. Unset fields keep Java defaults: 0, false or null.
 */
package com.renraro.version.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field makes copies serialized before the change fail to deserialize with
 * InvalidClassException.
 */
public class SectionBean implements Serializable {

    /**
     * flag is an int, so an object never given a flag reads 0, which cannot be told apart from a
     * flag explicitly set to 0.
     */
    private int flag;
    /**
     * Null until set; nothing here supplies a default message.
     */
    private String msg;
    /**
     * Null until set, so callers must check getData() before reading dir or priceDetail through
     * it.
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
     * Returns the stored reference, not a copy, so changes made through it show up in this object.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it keeps no link to an enclosing SectionBean and one DataBean can be
     * built, shared or serialized on its own.
     */
    public static class DataBean implements Serializable {

        private String kctype;
        /**
         * firstJieId and lastJieId are plain strings, not references into dir, and nothing checks
         * them against any JielistBean id.
         */
        private String firstJieId;
        private String lastJieId;
        /**
         * Stored on its own rather than computed from dir, so nothing keeps it equal to the number
         * of jielist entries across all dir groups. Changing either one leaves the other
         * untouched.
         */
        private int jieCount;
        private PriceDetailBean priceDetail;
        /**
         * Kept as an int rather than a boolean, so an unset value reads 0 and callers compare
         * exact numbers.
         */
        private int is_public_course;
        /**
         * Declared as the concrete ArrayList, which is Serializable, and its DirBean elements are
         * Serializable too, so this list survives Java serialization.
         */
        private ArrayList<DirBean> dir;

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


        /**
         * Returns the live list, or null if never set. A caller that adds or removes entries edits
         * this bean's contents directly.
         */
        public ArrayList<DirBean> getDir() {
            return dir;
        }

        /**
         * Stores the given list as is, with no copy and no null check, so later changes by the
         * caller still reach this bean.
         */
        public void setDir(ArrayList<DirBean> dir) {
            this.dir = dir;
        }

        public int getIs_public_course() {
            return is_public_course;
        }

        public void setIs_public_course(int is_public_course) {
            this.is_public_course = is_public_course;
        }

        /**
         * Every price here is a String, so no arithmetic is possible without parsing first.
         * Double.parseDouble throws NullPointerException on an unset price and
         * NumberFormatException on text that is not a number.
         */
        public static class PriceDetailBean implements Serializable {
            /**
             * The only numeric field in this class; it reads 0 until set.
             */
            private int can_buy_section;

            private String v_price;
            private String t_price;
            private String p_price;
            private String above_all_price;
            private String remain_price;
            /**
             * Stored as a String rather than a boolean, so callers compare text; nothing here
             * converts it.
             */
            private String is_tlimit;
            /**
             * starttime and endtime are unparsed strings. No format is enforced, and nothing
             * checks that starttime comes before endtime.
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
        }

        /**
         * One dir entry grouping a list of JielistBean items; it is static and Serializable like
         * its parent.
         */
        public static class DirBean implements Serializable {

            private String id;
            private String video_title;
            /**
             * order is a String, so sorting with String.compareTo puts "10" before "9". Convert it
             * to a number first if entries must be ordered numerically.
             */
            private String order;
            /**
             * Typed as the List interface, unlike dir. Serializing a DirBean succeeds only if the
             * concrete list stored here is itself Serializable, as ArrayList is.
             */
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
             * Returns the stored list, or null if never set; no empty list is created on demand.
             */
            public List<JielistBean> getJielist() {
                return jielist;
            }

            public void setJielist(List<JielistBean> jielist) {
                this.jielist = jielist;
            }

            /**
             * One item within a dir entry. Its chapterId, chapterTitle and chapterOrder are plain
             * strings, and nothing here keeps them in step with the enclosing DirBean's id,
             * video_title and order.
             */
            public static class JielistBean implements Serializable {

                private String order;
                private String id;
                private String video_id;
                private String video_title;
                private String duration;
                private String allow_download;
                /**
                 * isBuy, isStudy, status, is_single_buy, live_platform and isfree are ints. Each
                 * reads 0 until set and is compared by value rather than treated as true or false.
                 */
                private int isBuy;
                /**
                 * The only boolean among these fields. Its getter takes the JavaBeans isExpire
                 * form, so the property name is expire, separate from the expire_time string.
                 */
                private boolean expire;
                private String expire_time;
                private int isStudy;
                private int status;
                private int is_single_buy;
                private String video_introduction;
                private int live_platform;
                private String live_playback_url;
                private String userId;
                private String teach_material_file;
                private String live_sdk_id;
                private String live_room_id;
                private String chapterTitle;
                private String chapterId;
                /**
                 * Same caveat as order: as a String, "10" sorts before "9".
                 */
                private String chapterOrder;
                private int isfree;
                /**
                 * filesize and filesize2 are long, so values above Integer.MAX_VALUE (2147483647)
                 * fit without overflow. Both read 0 until set.
                 */
                private long filesize2;
                private long filesize;
                private String broadcast_endtime;
                private String teacher_name;
                private String broadcast_time;
                /**
                 * shiti and topic are ints with no range check, so negative values are stored as
                 * given.
                 */
                private int shiti;
                private int topic;
                /**
                 * Null until set; callers must check it before reading any StudyBean field.
                 */
                private StudyBean study;

                public String getBroadcast_time() {
                    return broadcast_time;
                }

                public void setBroadcast_time(String broadcast_time) {
                    this.broadcast_time = broadcast_time;
                }

                public String getTeacher_name() {
                    return teacher_name;
                }

                public void setTeacher_name(String teacher_name) {
                    this.teacher_name = teacher_name;
                }

                public String getBroadcast_endtime() {
                    return broadcast_endtime;
                }

                public void setBroadcast_endtime(String broadcast_endtime) {
                    this.broadcast_endtime = broadcast_endtime;
                }

                public long getFilesize() {
                    return filesize;
                }

                public void setFilesize(long filesize) {
                    this.filesize = filesize;
                }

                public long getFilesize2() {
                    return filesize2;
                }

                public void setFilesize2(long filesize2) {
                    this.filesize2 = filesize2;
                }

                public int getIsfree() {
                    return isfree;
                }

                public void setIsfree(int isfree) {
                    this.isfree = isfree;
                }


                public String getChapterOrder() {
                    return chapterOrder;
                }

                public void setChapterOrder(String chapterOrder) {
                    this.chapterOrder = chapterOrder;
                }

                public String getChapterId() {
                    return chapterId;
                }

                public void setChapterId(String chapterId) {
                    this.chapterId = chapterId;
                }

                public String getChapterTitle() {
                    return chapterTitle;
                }

                public void setChapterTitle(String chapterTitle) {
                    this.chapterTitle = chapterTitle;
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

                public String getTeach_material_file() {
                    return teach_material_file;
                }

                public void setTeach_material_file(String teach_material_file) {
                    this.teach_material_file = teach_material_file;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public int getLive_platform() {
                    return live_platform;
                }

                public void setLive_platform(int live_platform) {
                    this.live_platform = live_platform;
                }

                public String getLive_playback_url() {
                    return live_playback_url;
                }

                public void setLive_playback_url(String live_playback_url) {
                    this.live_playback_url = live_playback_url;
                }

                public String getVideo_introduction() {
                    return video_introduction;
                }

                public void setVideo_introduction(String video_introduction) {
                    this.video_introduction = video_introduction;
                }

                public int getIs_single_buy() {
                    return is_single_buy;
                }

                public void setIs_single_buy(int is_single_buy) {
                    this.is_single_buy = is_single_buy;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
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

                public int getIsBuy() {
                    return isBuy;
                }

                public void setIsBuy(int isBuy) {
                    this.isBuy = isBuy;
                }

                /**
                 * Returns false for an item whose expire was never set.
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

                /**
                 * A nested holder of ten strings with no behavior. It keeps jid and zid as text,
                 * while StudyTimeBean types them as int, so copying values between the two needs
                 * Integer.parseInt, which throws NumberFormatException on non-numeric text.
                 */
                public static class StudyBean implements Serializable{

                    private String id;
                    private String uid;
                    private String kid;
                    private String zid;
                    private String jid;
                    /**
                     * studytime, endtime, video_from and video_to are unparsed strings. Nothing
                     * checks their format or that video_from comes before video_to.
                     */
                    private String studytime;
                    private String endtime;
                    private String app_platform;
                    private String video_from;
                    private String video_to;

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
                }
            }
        }
    }
}
