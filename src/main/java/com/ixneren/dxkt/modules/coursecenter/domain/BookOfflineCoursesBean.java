/*
 * Holds one parsed response as plain data: an int flag, a message string and a DataBean payload.
 * DataBean in turn owns one VideoBean (which carries a list of TeachersBean), one GroupDataBean,
 * and lists of VideoServiceBean, RecommendVideosBean and CoursePdfBean. Every member is a
 * getter/setter pair that stores or returns the field unchanged, except getImgurl in VideoBean,
 * which rewrites its field on read. Nothing is shared between instances and no call order is
 * needed, but until a setter runs, references read as null, ints as 0 and booleans as false, so
 * readers must check each level before going deeper.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder with no constructor, so the implicit no-argument one leaves all three fields at
 * their defaults. It does not implement Serializable, unlike several of its nested item types.
 */
public class BookOfflineCoursesBean {

    /**
     * Stays 0 when never set. No setter here checks or limits the value, so any int a caller
     * passes is kept as is.
     */
    private int flag;
    /**
     * Null until set. It is stored and returned as given, with no trimming or default text.
     */
    private String msg;
    /**
     * Null until set, so a read chain such as getData().getVideo().getImgurl() needs a null check
     * at each step before going further.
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
     * Returns the stored DataBean itself, not a copy, so changes a caller makes through it are
     * seen by every other holder of this object.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an instance of the outer class and keeps
     * no reference to one. It does not implement Serializable, so a whole DataBean cannot go where
     * a Serializable is required; only its Serializable item types can.
     */
    public static class DataBean {

        /**
         * Single VideoBean, null until set. Teacher data for the course is reached only through
         * this object's teacher list.
         */
        private VideoBean video;
        /**
         * Held as an int here, defaulting to 0. RecommendVideosBean keeps a field of the same name
         * as a String, so moving a value between them needs an explicit conversion.
         */
        private int sold_count;
        /**
         * Defaults to false when never set. Nothing in this class keeps it consistent with
         * expire_time, so the two can disagree, for example expire true while expire_time is null.
         */
        private boolean expire;
        /**
         * Free-form String with no parsing here. Any comparison with a clock value must first
         * parse it into a number or date.
         */
        private String expire_time;
        /**
         * Null until set. Unlike DataBean itself, GroupDataBean is Serializable, so it can be
         * passed on alone.
         */
        private GroupDataBean group_data;
        /**
         * These three lists are null until set, which is different from an empty list. Code that
         * loops over them must treat null as "no entries" or it will throw NullPointerException.
         */
        private List<VideoServiceBean> video_service;
        private List<RecommendVideosBean> recommend_videos;
        private List<CoursePdfBean> course_pdf;

        /**
         * Returns the stored reference unchanged; a null here means no group data was set.
         */
        public GroupDataBean getGroup_data() {
            return group_data;
        }

        public void setGroup_data(GroupDataBean group_data) {
            this.group_data = group_data;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public int getSold_count() {
            return sold_count;
        }

        public void setSold_count(int sold_count) {
            this.sold_count = sold_count;
        }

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

        /**
         * Returns the stored list itself, not a copy. Adding to or removing from the result
         * changes what every later caller of this getter sees.
         */
        public List<RecommendVideosBean> getRecommend_videos() {
            return recommend_videos;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list still
         * show through this bean.
         */
        public void setRecommend_videos(List<RecommendVideosBean> recommend_videos) {
            this.recommend_videos = recommend_videos;
        }

        /**
         * Same sharing as the other list getters: the returned list is the field itself and may be
         * null.
         */
        public List<CoursePdfBean> getCourse_pdf() {
            return course_pdf;
        }

        public void setCourse_pdf(List<CoursePdfBean> course_pdf) {
            this.course_pdf = course_pdf;
        }

        /**
         * Returns the live list or null. Each element is a VideoServiceBean holding only a title
         * and a content string.
         */
        public List<VideoServiceBean> getVideo_service() {
            return video_service;
        }

        public void setVideo_service(List<VideoServiceBean> video_service) {
            this.video_service = video_service;
        }
        /**
         * Serializable and static nested, so writing it does not pull in a DataBean. No
         * serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
         * removing or retyping a field changes that id, and streams written before the change then
         * fail to read with InvalidClassException.
         */
        public static class GroupDataBean implements Serializable{

            /**
             * Like most fields here, this holds text rather than a number, so any arithmetic on
             * the discount needs a parse step that handles null and non-numeric input.
             */
            private String admin_discount;
            private String ctime;
            private String end_time;
            private String expire_time;
            /**
             * Stored and returned as given, with no format check.
             */
            private String id;
            private String is_new_user;
            /**
             * Java serialization writes each non-transient field, so every element placed in this
             * list must itself be serializable, or writing the GroupDataBean fails with
             * NotSerializableException.
             */
            private List<JoinGroupBean> join_group;
            private String new_user_discount;
            /**
             * Held as text, so comparing two values without parsing orders them as strings. For
             * example, "10".compareTo("9") is negative because the character '1' sorts before '9',
             * even though 10 is greater than 9.
             */
            private String people_number;
            /**
             * Kept as a String, so callers decide how to parse it. The value is returned exactly
             * as set, including null.
             */
            private String price;
            /**
             * The only int field in this class, so it reads as 0 when never set, while every
             * String sibling reads as null.
             */
            private int single_group_show;
            /**
             * start_time, end_time and expire_time are unparsed strings here. Checking whether the
             * current time falls inside the window is left to the caller, after parsing.
             */
            private String start_time;
            private String state;
            private String type;
            private String video_id;

            public String getAdmin_discount() {
                return admin_discount;
            }

            public void setAdmin_discount(String admin_discount) {
                this.admin_discount = admin_discount;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getExpire_time() {
                return expire_time;
            }

            public void setExpire_time(String expire_time) {
                this.expire_time = expire_time;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIs_new_user() {
                return is_new_user;
            }

            public void setIs_new_user(String is_new_user) {
                this.is_new_user = is_new_user;
            }

            /**
             * Returns the live list or null; the same reference that setJoin_group stored.
             */
            public List<JoinGroupBean> getJoin_group() {
                return join_group;
            }

            public void setJoin_group(List<JoinGroupBean> join_group) {
                this.join_group = join_group;
            }

            public String getNew_user_discount() {
                return new_user_discount;
            }

            public void setNew_user_discount(String new_user_discount) {
                this.new_user_discount = new_user_discount;
            }

            public String getPeople_number() {
                return people_number;
            }

            public void setPeople_number(String people_number) {
                this.people_number = people_number;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            /**
             * Returns 0 when never set. Callers cannot tell "not set" apart from an explicit 0.
             */
            public int getSingle_group_show() {
                return single_group_show;
            }

            public void setSingle_group_show(int single_group_show) {
                this.single_group_show = single_group_show;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getVideo_id() {
                return video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

        }
        /**
         * Serializable item with two text fields and no logic. Its implicit serialVersionUID
         * changes if a field is added or removed, as with GroupDataBean.
         */
        public static class VideoServiceBean implements Serializable{

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * Serializable pair of strings, with no check that either is non-null or non-empty before
         * use.
         */
        public static class CoursePdfBean implements Serializable{


            /**
             * Both fields are returned as set. An empty string and null are distinct values and
             * nothing here turns one into the other.
             */
            private String attach_id;
            private String attach_name;


            public String getAttach_id() {
                return attach_id;
            }

            public void setAttach_id(String attach_id) {
                this.attach_id = attach_id;
            }

            public String getAttach_name() {
                return attach_name;
            }

            public void setAttach_name(String attach_name) {
                this.attach_name = attach_name;
            }

        }

        /**
         * Serializable list item made only of String fields, so every numeric-looking value, such
         * as the prices and sold_count, needs parsing before arithmetic.
         */
        public static class RecommendVideosBean implements Serializable{

            private String vid;
            private String video_title;
            private String image;
            /**
             * v_price and t_price are separate strings with no rule here tying one to the other.
             */
            private String v_price;
            private String desc;
            private String kctype;
            private String t_price;
            /**
             * A String here, while VideoBean keeps is_tlimit as an int. Copying between them needs
             * a conversion, such as Integer.parseInt, which throws NumberFormatException on null
             * or non-numeric text.
             */
            private String is_tlimit;
            /**
             * Text form of a count, while DataBean.sold_count is an int. The value "0" and a null
             * are different states here.
             */
            private String sold_count;

            /**
             * Returns the raw string with no numeric formatting.
             */
            public String getSold_count() {
                return sold_count;
            }

            public void setSold_count(String sold_count) {
                this.sold_count = sold_count;
            }

            public String getIs_tlimit() {
                return is_tlimit;
            }

            public void setIs_tlimit(String is_tlimit) {
                this.is_tlimit = is_tlimit;
            }

            public String getT_price() {
                return t_price;
            }

            public void setT_price(String t_price) {
                this.t_price = t_price;
            }

            public String getKctype() {
                return kctype;
            }

            public void setKctype(String kctype) {
                this.kctype = kctype;
            }

            /**
             * Returned as set. The getter adds no prefix or default.
             */
            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public String getVideo_title() {
                return video_title;
            }

            public void setVideo_title(String video_title) {
                this.video_title = video_title;
            }

            /**
             * Unlike VideoBean.getImgurl, this getter returns image exactly as stored, without
             * adding any "http:" prefix.
             */
            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getV_price() {
                return v_price;
            }

            public void setV_price(String v_price) {
                this.v_price = v_price;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }

        /**
         * Serializable item held in VideoBean.teacher. Serializing one teacher works on its own,
         * since it has only String fields, while the VideoBean that holds the list is not
         * Serializable.
         */
        public static class TeachersBean implements Serializable{
            private String id;
            private String name;
            /**
             * Kept under the name inro as it stands. The getter and setter use the same spelling,
             * so any code looking for this value must use that name.
             */
            private String inro;
            private String title;
            /**
             * head_id4 and head_img are separate strings. Nothing here derives one from the other
             * or checks that they match.
             */
            private String head_id4;
            private String head_img;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getInro() {
                return inro;
            }

            public void setInro(String inro) {
                this.inro = inro;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getHead_id4() {
                return head_id4;
            }

            public void setHead_id4(String head_id4) {
                this.head_id4 = head_id4;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }
        }

        /**
         * Static nested and not Serializable, though its teacher elements are. Almost all fields
         * are Strings, a few are ints (count_buy, is_tlimit, isbuy) and some are plain Object.
         * getImgurl is the only member whose result can differ from what was last set.
         */
        public static class VideoBean {

            private String allow_download;
            private String be_sort;
            private String best_recommend;
            private String big_ids;
            private String broadcast_endtime;
            private String broadcast_time;
            private String cart_recmd_id;
            private String category;
            private String class_evaluate_tag;
            private String class_id;
            private String class_two_money;
            /**
             * int defaulting to 0, with no link enforced to the String counters below or to
             * DataBean.sold_count.
             */
            private int count_buy;
            private String cover_big_id;
            private String cover_id;
            private String cover_large_id;
            private String cover_small_id;
            private String ctime;
            private String del_video_sale_count;
            private String desc;
            /**
             * discount and limit_discount are separate strings. No method here combines them with
             * a price.
             */
            private String discount;
            private String duration;
            private String effective_time;
            private String endtime;
            /**
             * This expire_time is independent of DataBean.expire_time and
             * GroupDataBean.expire_time; setting one never updates the others.
             */
            private String expire_time;
            private String expire_type;
            private String filesize;
            private String fullcategorypath;
            private String home_recommend;
            private String icon_type;
            private String id;
            private String img_keywords;
            /**
             * Read through getImgurl, which may prefix and store back "http:". After the first
             * read the field can therefore differ from what setImgurl was given.
             */
            private String imgurl;
            private String is_activity;
            private String is_commission;
            private String is_del;
            private String is_hide;
            private String is_offical;
            private String is_original;
            /**
             * An int here, against a String in RecommendVideosBean. It reads as 0 when never set.
             */
            private int is_tlimit;
            private String is_vip;
            /**
             * An int that defaults to 0 when never set, so callers cannot tell "not set" apart
             * from an explicit 0.
             */
            private int isbuy;
            private String isfree;
            private String kctype;
            private String knowledges;
            private String limit_discount;
            private String listingtime;
            private String live_platform;
            /**
             * Fields typed Object can hold a value of any type. Callers must test with instanceof
             * before casting, or a mismatched cast throws ClassCastException.
             */
            private Object live_playback_url;
            private Object live_room_id;
            private String live_url;
            private String middle_ids;
            private String object_type;
            private String order;
            private String original_recommend;
            private String page_views;
            private String pid;
            private String qiniu_key;
            private String re_sort;
            private String s_endtime;
            /**
             * s_price, v_price and t_price are three independent strings, and no method here picks
             * which one applies.
             */
            private String s_price;
            private String s_starttime;
            private String sale_goods_id;
            private String seo_description;
            private String seo_keywords;
            private String seo_title;
            private String show_time;
            private String small_ids;
            /**
             * Returned by its getter unchanged. Only imgurl receives the "http:" prefix handling.
             */
            private String small_img_url;
            private String starlevel;
            private String starttime;
            private String subject;
            private String t_price;
            private String teach_material_file;
            /**
             * Null until set. Each TeachersBean element is Serializable even though this enclosing
             * VideoBean is not.
             */
            private List<TeachersBean> teacher;
            private String teacher_id;
            private String teaching_ids;
            private String type;
            private String uctime;
            private String uid;
            /**
             * Typed Object like the other loosely typed fields, so its content cannot be used as a
             * string without a type check.
             */
            private Object url;
            private String utime;
            private String v_price;
            private String vcattype;
            private String video_address;
            private Object video_cate_json;
            private Object video_cate_tag;
            private String video_category;
            private Object video_cccode;
            private String video_collect_count;
            private String video_comment_count;
            private String video_id;
            private Object video_intro;
            private String video_introduction;
            private String video_note_count;
            private String video_order_count;
            private String video_question_count;
            private String video_score;
            private String video_str_tag;
            private String video_tag_id;
            private String video_tag_ids;
            private String video_tag_names;
            private String video_title;
            private Object video_title_short;
            private String video_txt;
            private String videofile_ids;
            private String virtual_page_views;
            private String virtual_sale_count;

            /**
             * Returns the live teacher list or null, not a copy, so changes made through it show
             * up for every caller.
             */
            public List<TeachersBean> getTeacher() {
                return teacher;
            }

            public void setTeacher(List<TeachersBean> teacher) {
                this.teacher = teacher;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSeo_title() {
                return seo_title;
            }

            public void setSeo_title(String seo_title) {
                this.seo_title = seo_title;
            }

            public String getSeo_keywords() {
                return seo_keywords;
            }

            public void setSeo_keywords(String seo_keywords) {
                this.seo_keywords = seo_keywords;
            }

            public String getSeo_description() {
                return seo_description;
            }

            public void setSeo_description(String seo_description) {
                this.seo_description = seo_description;
            }

            /**
             * Returns Object, so the caller must check the runtime type before using it as
             * anything more specific.
             */
            public Object getVideo_cate_json() {
                return video_cate_json;
            }

            public void setVideo_cate_json(Object video_cate_json) {
                this.video_cate_json = video_cate_json;
            }

            public Object getVideo_cate_tag() {
                return video_cate_tag;
            }

            public void setVideo_cate_tag(Object video_cate_tag) {
                this.video_cate_tag = video_cate_tag;
            }

            public String getVideo_tag_ids() {
                return video_tag_ids;
            }

            public void setVideo_tag_ids(String video_tag_ids) {
                this.video_tag_ids = video_tag_ids;
            }

            public String getVideo_tag_names() {
                return video_tag_names;
            }

            public void setVideo_tag_names(String video_tag_names) {
                this.video_tag_names = video_tag_names;
            }

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public String getKctype() {
                return kctype;
            }

            public void setKctype(String kctype) {
                this.kctype = kctype;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getVideo_title() {
                return video_title;
            }

            public void setVideo_title(String video_title) {
                this.video_title = video_title;
            }

            /**
             * Returns Object even though video_title beside it is a String, so the two cannot be
             * swapped without a type check.
             */
            public Object getVideo_title_short() {
                return video_title_short;
            }

            public void setVideo_title_short(Object video_title_short) {
                this.video_title_short = video_title_short;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getQiniu_key() {
                return qiniu_key;
            }

            public void setQiniu_key(String qiniu_key) {
                this.qiniu_key = qiniu_key;
            }

            public String getVideo_address() {
                return video_address;
            }

            public void setVideo_address(String video_address) {
                this.video_address = video_address;
            }

            public String getVideo_id() {
                return video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getFilesize() {
                return filesize;
            }

            public void setFilesize(String filesize) {
                this.filesize = filesize;
            }

            /**
             * Returns the stored Object as is; null when never set.
             */
            public Object getVideo_cccode() {
                return video_cccode;
            }

            public void setVideo_cccode(Object video_cccode) {
                this.video_cccode = video_cccode;
            }

            /**
             * Text price, returned unparsed. Any sum or comparison needs a parse step that handles
             * null and non-numeric values.
             */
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

            public String getCover_id() {
                return cover_id;
            }

            public void setCover_id(String cover_id) {
                this.cover_id = cover_id;
            }

            public String getCover_large_id() {
                return cover_large_id;
            }

            public void setCover_large_id(String cover_large_id) {
                this.cover_large_id = cover_large_id;
            }

            public String getCover_big_id() {
                return cover_big_id;
            }

            public void setCover_big_id(String cover_big_id) {
                this.cover_big_id = cover_big_id;
            }

            public String getCover_small_id() {
                return cover_small_id;
            }

            public void setCover_small_id(String cover_small_id) {
                this.cover_small_id = cover_small_id;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            /**
             * Returns the int as set, or 0 when never set.
             */
            public int getIs_tlimit() {
                return is_tlimit;
            }

            public void setIs_tlimit(int is_tlimit) {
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

            public String getVideo_category() {
                return video_category;
            }

            public void setVideo_category(String video_category) {
                this.video_category = video_category;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getObject_type() {
                return object_type;
            }

            public void setObject_type(String object_type) {
                this.object_type = object_type;
            }

            public String getDel_video_sale_count() {
                return del_video_sale_count;
            }

            public void setDel_video_sale_count(String del_video_sale_count) {
                this.del_video_sale_count = del_video_sale_count;
            }

            public String getVideo_collect_count() {
                return video_collect_count;
            }

            public void setVideo_collect_count(String video_collect_count) {
                this.video_collect_count = video_collect_count;
            }

            public String getVideo_comment_count() {
                return video_comment_count;
            }

            public void setVideo_comment_count(String video_comment_count) {
                this.video_comment_count = video_comment_count;
            }

            public String getVideo_question_count() {
                return video_question_count;
            }

            public void setVideo_question_count(String video_question_count) {
                this.video_question_count = video_question_count;
            }

            public String getVideo_note_count() {
                return video_note_count;
            }

            public void setVideo_note_count(String video_note_count) {
                this.video_note_count = video_note_count;
            }

            public String getVideo_score() {
                return video_score;
            }

            public void setVideo_score(String video_score) {
                this.video_score = video_score;
            }

            public String getVideofile_ids() {
                return videofile_ids;
            }

            public void setVideofile_ids(String videofile_ids) {
                this.videofile_ids = videofile_ids;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getIs_activity() {
                return is_activity;
            }

            public void setIs_activity(String is_activity) {
                this.is_activity = is_activity;
            }

            public String getUtime() {
                return utime;
            }

            public void setUtime(String utime) {
                this.utime = utime;
            }

            public String getIs_del() {
                return is_del;
            }

            public void setIs_del(String is_del) {
                this.is_del = is_del;
            }

            public String getIs_hide() {
                return is_hide;
            }

            public void setIs_hide(String is_hide) {
                this.is_hide = is_hide;
            }

            public String getIs_original() {
                return is_original;
            }

            public void setIs_original(String is_original) {
                this.is_original = is_original;
            }

            public String getIcon_type() {
                return icon_type;
            }

            public void setIcon_type(String icon_type) {
                this.icon_type = icon_type;
            }

            public Object getVideo_intro() {
                return video_intro;
            }

            public void setVideo_intro(Object video_intro) {
                this.video_intro = video_intro;
            }

            public String getVideo_introduction() {
                return video_introduction;
            }

            public void setVideo_introduction(String video_introduction) {
                this.video_introduction = video_introduction;
            }

            public String getVideo_txt() {
                return video_txt;
            }

            public void setVideo_txt(String video_txt) {
                this.video_txt = video_txt;
            }

            public String getListingtime() {
                return listingtime;
            }

            public void setListingtime(String listingtime) {
                this.listingtime = listingtime;
            }

            public String getUctime() {
                return uctime;
            }

            public void setUctime(String uctime) {
                this.uctime = uctime;
            }

            public String getBig_ids() {
                return big_ids;
            }

            public void setBig_ids(String big_ids) {
                this.big_ids = big_ids;
            }

            public String getMiddle_ids() {
                return middle_ids;
            }

            public void setMiddle_ids(String middle_ids) {
                this.middle_ids = middle_ids;
            }

            public String getSmall_ids() {
                return small_ids;
            }

            public void setSmall_ids(String small_ids) {
                this.small_ids = small_ids;
            }

            public String getOriginal_recommend() {
                return original_recommend;
            }

            public void setOriginal_recommend(String original_recommend) {
                this.original_recommend = original_recommend;
            }

            public String getRe_sort() {
                return re_sort;
            }

            public void setRe_sort(String re_sort) {
                this.re_sort = re_sort;
            }

            public String getBe_sort() {
                return be_sort;
            }

            public void setBe_sort(String be_sort) {
                this.be_sort = be_sort;
            }

            public String getBest_recommend() {
                return best_recommend;
            }

            public void setBest_recommend(String best_recommend) {
                this.best_recommend = best_recommend;
            }

            public String getLimit_discount() {
                return limit_discount;
            }

            public void setLimit_discount(String limit_discount) {
                this.limit_discount = limit_discount;
            }

            public String getFullcategorypath() {
                return fullcategorypath;
            }

            public void setFullcategorypath(String fullcategorypath) {
                this.fullcategorypath = fullcategorypath;
            }

            public String getVideo_order_count() {
                return video_order_count;
            }

            public void setVideo_order_count(String video_order_count) {
                this.video_order_count = video_order_count;
            }

            public String getVideo_str_tag() {
                return video_str_tag;
            }

            public void setVideo_str_tag(String video_str_tag) {
                this.video_str_tag = video_str_tag;
            }

            public String getVideo_tag_id() {
                return video_tag_id;
            }

            public void setVideo_tag_id(String video_tag_id) {
                this.video_tag_id = video_tag_id;
            }

            public String getIs_offical() {
                return is_offical;
            }

            public void setIs_offical(String is_offical) {
                this.is_offical = is_offical;
            }

            public String getTeaching_ids() {
                return teaching_ids;
            }

            public void setTeaching_ids(String teaching_ids) {
                this.teaching_ids = teaching_ids;
            }

            public String getShow_time() {
                return show_time;
            }

            public void setShow_time(String show_time) {
                this.show_time = show_time;
            }

            public String getTeacher_id() {
                return teacher_id;
            }

            public void setTeacher_id(String teacher_id) {
                this.teacher_id = teacher_id;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public String getIsfree() {
                return isfree;
            }

            public void setIsfree(String isfree) {
                this.isfree = isfree;
            }

            public String getStarlevel() {
                return starlevel;
            }

            public void setStarlevel(String starlevel) {
                this.starlevel = starlevel;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getVcattype() {
                return vcattype;
            }

            public void setVcattype(String vcattype) {
                this.vcattype = vcattype;
            }

            /**
             * Returns Object rather than String, so building an address from it needs a type check
             * first.
             */
            public Object getUrl() {
                return url;
            }

            public void setUrl(Object url) {
                this.url = url;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getKnowledges() {
                return knowledges;
            }

            public void setKnowledges(String knowledges) {
                this.knowledges = knowledges;
            }

            public String getIs_vip() {
                return is_vip;
            }

            public void setIs_vip(String is_vip) {
                this.is_vip = is_vip;
            }

            public String getAllow_download() {
                return allow_download;
            }

            public void setAllow_download(String allow_download) {
                this.allow_download = allow_download;
            }

            public String getIs_commission() {
                return is_commission;
            }

            public void setIs_commission(String is_commission) {
                this.is_commission = is_commission;
            }

            public String getExpire_type() {
                return expire_type;
            }

            public void setExpire_type(String expire_type) {
                this.expire_type = expire_type;
            }

            /**
             * Returns this bean's own expire_time, which is separate from the same-named fields in
             * DataBean and GroupDataBean.
             */
            public String getExpire_time() {
                return expire_time;
            }

            public void setExpire_time(String expire_time) {
                this.expire_time = expire_time;
            }

            public String getTeach_material_file() {
                return teach_material_file;
            }

            public void setTeach_material_file(String teach_material_file) {
                this.teach_material_file = teach_material_file;
            }

            public String getCart_recmd_id() {
                return cart_recmd_id;
            }

            public void setCart_recmd_id(String cart_recmd_id) {
                this.cart_recmd_id = cart_recmd_id;
            }

            public String getEffective_time() {
                return effective_time;
            }

            public void setEffective_time(String effective_time) {
                this.effective_time = effective_time;
            }

            public String getLive_platform() {
                return live_platform;
            }

            public void setLive_platform(String live_platform) {
                this.live_platform = live_platform;
            }

            /**
             * Returns Object. A caller that expects a number or a string must test which one it
             * holds.
             */
            public Object getLive_room_id() {
                return live_room_id;
            }

            public void setLive_room_id(Object live_room_id) {
                this.live_room_id = live_room_id;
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

            public String getLive_url() {
                return live_url;
            }

            public void setLive_url(String live_url) {
                this.live_url = live_url;
            }

            /**
             * Typed Object while live_url beside it is a String, so the two need different
             * handling before use.
             */
            public Object getLive_playback_url() {
                return live_playback_url;
            }

            public void setLive_playback_url(Object live_playback_url) {
                this.live_playback_url = live_playback_url;
            }

            public String getHome_recommend() {
                return home_recommend;
            }

            public void setHome_recommend(String home_recommend) {
                this.home_recommend = home_recommend;
            }

            public String getPage_views() {
                return page_views;
            }

            public void setPage_views(String page_views) {
                this.page_views = page_views;
            }

            public String getVirtual_page_views() {
                return virtual_page_views;
            }

            public void setVirtual_page_views(String virtual_page_views) {
                this.virtual_page_views = virtual_page_views;
            }

            public String getVirtual_sale_count() {
                return virtual_sale_count;
            }

            public void setVirtual_sale_count(String virtual_sale_count) {
                this.virtual_sale_count = virtual_sale_count;
            }

            public String getImg_keywords() {
                return img_keywords;
            }

            public void setImg_keywords(String img_keywords) {
                this.img_keywords = img_keywords;
            }

            public String getClass_evaluate_tag() {
                return class_evaluate_tag;
            }

            public void setClass_evaluate_tag(String class_evaluate_tag) {
                this.class_evaluate_tag = class_evaluate_tag;
            }

            public String getClass_two_money() {
                return class_two_money;
            }

            public void setClass_two_money(String class_two_money) {
                this.class_two_money = class_two_money;
            }

            public String getS_starttime() {
                return s_starttime;
            }

            public void setS_starttime(String s_starttime) {
                this.s_starttime = s_starttime;
            }

            public String getS_endtime() {
                return s_endtime;
            }

            public void setS_endtime(String s_endtime) {
                this.s_endtime = s_endtime;
            }

            public String getS_price() {
                return s_price;
            }

            public void setS_price(String s_price) {
                this.s_price = s_price;
            }

            public String getSale_goods_id() {
                return sale_goods_id;
            }

            public void setSale_goods_id(String sale_goods_id) {
                this.sale_goods_id = sale_goods_id;
            }

            /**
             * TextUtils.isEmpty is true for both null and the empty string, so those values skip
             * the rewrite and come back unchanged. Any other value that does not begin with "http"
             * gets "http:" in front. For example, "//x/a.jpg" becomes "http:" + "//x/a.jpg".
             * Values starting with "https" already begin with "http" and pass through unchanged.
             */
            public String getImgurl() {
                // protocol-relative addresses get an "http:" prefix
                if (!TextUtils.isEmpty(imgurl)&&!imgurl.startsWith("http")){
                    // The prefixed string is written back into the field, not only returned. A
                    // second call sees a value starting with "http" and leaves it alone, so the
                    // prefix is never added twice.
                    imgurl = "http:"+imgurl;
                }
                // May still return null or an empty string when the field holds those values.
                return imgurl;
            }

            /**
             * Stores the raw value with no prefix. The next getImgurl call applies the prefix
             * again if it is needed.
             */
            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            /**
             * No prefix logic here, so a value without a scheme is returned exactly as stored.
             */
            public String getSmall_img_url() {
                return small_img_url;
            }

            public void setSmall_img_url(String small_img_url) {
                this.small_img_url = small_img_url;
            }

            /**
             * Returns 0 when isbuy was never set.
             */
            public int getIsbuy() {
                return isbuy;
            }

            public void setIsbuy(int isbuy) {
                this.isbuy = isbuy;
            }

            /**
             * Returns the int count_buy, 0 by default, with no tie to the String counters or to
             * DataBean.sold_count.
             */
            public int getCount_buy() {
                return count_buy;
            }

            public void setCount_buy(int count_buy) {
                this.count_buy = count_buy;
            }
        }
    }


}
