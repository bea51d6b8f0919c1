/*
 * Holds course-package detail data as a tree of plain mutable beans. A top-level status pair
 * (flag, msg) wraps a DataBean, which groups one AlbumBean, lists of VideosBean and TeachersBean,
 * a sold count and a GroupDataBean; each VideosBean in turn nests a TeacherBean. No constructor is
 * declared, so every field starts at its Java default (null for strings, lists and nested beans, 0
 * for ints) until a setter or a field-based filler assigns it. Every accessor except
 * AlbumBean.getImgurl just reads or writes its field; reading that one can rewrite the stored URL.
 * GroupDataBean is the only type here that implements Serializable.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. Callers reach all package content through getData(), which returns null until
 * setData runs or a filler assigns it, so check it before going down into album, videos or
 * teachers.
 */
public class CoursePackageDetailsBean {

    /**
     * Kept as an int, so a value that was never set reads back as 0 and cannot be told apart from
     * an explicit 0. Nothing in this class gives any value a meaning or checks it.
     */
    private int flag;
    /**
     * Returned exactly as stored, and null when never set.
     */
    private String msg;
    /**
     * Single reference to the payload; album, videos, teachers, sold count and group data all hang
     * off it.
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Container for one package's content. It does not implement Serializable, unlike its
     * GroupDataBean member, so writing a whole DataBean with Java serialization throws
     * NotSerializableException.
     */
    public static class DataBean {

        private AlbumBean album;
        /**
         * Both list setters store the reference they are given and the getters return that same
         * reference, so changes a caller makes to a returned list change this bean's state. Null
         * (never set) and an empty list are distinct states, and callers iterating must handle
         * both.
         */
        private List<VideosBean> videos;
        private List<TeachersBean> teachers;
        /**
         * Stored as a String rather than a number, so any arithmetic or comparison needs the
         * caller to parse it and to handle null or non-numeric text.
         */
        private String sold_count;
        /**
         * Nested serializable bean; getGroup_data returns null until it is assigned.
         */
        private GroupDataBean group_data;

        public GroupDataBean getGroup_data() {
            return group_data;
        }

        public void setGroup_data(GroupDataBean group_data) {
            this.group_data = group_data;
        }

        public String getSold_count() {
            return sold_count;
        }

        public void setSold_count(String sold_count) {
            this.sold_count = sold_count;
        }

        public AlbumBean getAlbum() {
            return album;
        }

        public void setAlbum(AlbumBean album) {
            this.album = album;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        public void setVideos(List<VideosBean> videos) {
            this.videos = videos;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        public void setTeachers(List<TeachersBean> teachers) {
            this.teachers = teachers;
        }

        /**
         * Implements Serializable so an instance can be written with Java serialization. That
         * succeeds only if the runtime join_group list and every element in it are serializable
         * too; otherwise NotSerializableException is thrown. No serialVersionUID is declared, so
         * the JVM derives one from the class shape. Adding, removing or retyping a field changes
         * that value, and forms written earlier then fail to read back.
         */
        public static class GroupDataBean implements Serializable {

            private String id;
            private String type;
            private String video_id;
            private String ctime;
            /**
             * start_time, end_time, ctime and expire_time are all Strings with no parsing here, so
             * an ordering or expiry check must convert them first. Comparing them as text follows
             * time order only when every value has the same fixed-width format.
             */
            private String start_time;
            private String end_time;
            private String is_new_user;
            private String people_number;
            /**
             * price and the two discount fields are Strings, whereas AlbumBean keeps its price
             * fields as int, so moving a value between the two beans needs an explicit conversion
             * and a plan for null or malformed text.
             */
            private String price;
            private String new_user_discount;
            private String admin_discount;
            private String state;
            private String expire_time;
            /**
             * The only int in this bean, so it reads 0 when never set, while every String field
             * here reads null.
             */
            private int single_group_show;
            /**
             * Null when never set, which is distinct from an empty list; the getter returns the
             * same reference the setter received, so changes through either side are shared.
             */
            private List<JoinGroupBean> join_group;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getIs_new_user() {
                return is_new_user;
            }

            public void setIs_new_user(String is_new_user) {
                this.is_new_user = is_new_user;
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

            public String getNew_user_discount() {
                return new_user_discount;
            }

            public void setNew_user_discount(String new_user_discount) {
                this.new_user_discount = new_user_discount;
            }

            public String getAdmin_discount() {
                return admin_discount;
            }

            public void setAdmin_discount(String admin_discount) {
                this.admin_discount = admin_discount;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getExpire_time() {
                return expire_time;
            }

            public void setExpire_time(String expire_time) {
                this.expire_time = expire_time;
            }

            public int getSingle_group_show() {
                return single_group_show;
            }

            public void setSingle_group_show(int single_group_show) {
                this.single_group_show = single_group_show;
            }

            public List<JoinGroupBean> getJoin_group() {
                return join_group;
            }

            public void setJoin_group(List<JoinGroupBean> join_group) {
                this.join_group = join_group;
            }

        }

        /**
         * Flat record of album attributes. Most fields are Strings, six are ints (v_price, price,
         * isbuy, t_price, is_yinlian_discount, is_address) and one is a nested
         * AllowPayTypesFormatBean. The ints read 0 when never set, so absence cannot be told apart
         * from 0, while the Strings read null.
         */
        public static class AlbumBean {

            private String album_collect_count;
            /**
             * big_ids, small_ids, teaching_ids and middle_ids are single Strings; nothing here
             * splits or validates them, so any structure inside the text is for callers to parse.
             */
            private String big_ids;
            private String small_ids;
            private String teaching_ids;
            private String album_url;
            private String description;
            private String album_description;
            private String plan_id;
            private String fullcategorypath;
            private String re_sort;
            private String album_category;
            private String img_keywords;
            private String id;
            private String is_give_code;
            /**
             * v_price and t_price are int here but String in VideosBean, so the same-named values
             * from the two beans cannot be compared without converting one side.
             */
            private int v_price;
            private String album_order_count;
            private String video_txt;
            private String album_tag_ids;
            private String album_video;
            private String middle_ids;
            private String album_intro;
            private String is_visible;
            /**
             * Being an int, this field cannot hold a fractional amount. Whatever produces the
             * value decides how a non-integer amount would be turned into one.
             */
            private int price;
            private String be_sort;
            private String album_comment_count;
            /**
             * AlbumBean and VideosBean each have their own int isbuy; nothing here keeps the
             * album-level value in step with the per-video values.
             */
            private int isbuy;
            /**
             * ctime, uctime and utime are kept as raw Strings with no parsing or format check.
             */
            private String ctime;
            private String is_share;
            private int t_price;
            private String is_del;
            private String album_score;
            private String album_tag;
            private String is_offical;
            private String album_tag_names;
            /**
             * Pairs with yinlian_discount_title by name only; no code here ties the int to the
             * title or checks one against the other.
             */
            private int is_yinlian_discount;
            private String album_title;
            /**
             * Holds the value as set, and getImgurl can overwrite it in place the first time it is
             * read.
             */
            private String imgurl;
            private String album_question_count;
            private String listingtime;
            private String album_note_count;
            private String yinlian_discount_title;
            private String best_recommend;
            private String uctime;
            private String uid;
            private String show_tag_name;
            private String str_tag;
            /**
             * Int field that reads 0 when not set; the class gives no meaning to its values.
             */
            private int is_address;
            private String utime;
            private String givecode_batid;
            private String original_recommend;
            private String code_using;
            private String givecode_starttime;
            private String givecode_count;
            private String givecode_endtime;

            public String getTeaching_ids() {
                return teaching_ids;
            }

            public void setTeaching_ids(String teaching_ids) {
                this.teaching_ids = teaching_ids;
            }

            /**
             * Returns the nested object stored in allow_pay_types_format, which is declared after
             * this accessor. Java resolves fields regardless of where they are declared, so that
             * position has no effect.
             */
            public AllowPayTypesFormatBean getAllow_pay_types_format() {
                return allow_pay_types_format;
            }

            public void setAllow_pay_types_format(AllowPayTypesFormatBean allow_pay_types_format) {
                this.allow_pay_types_format = allow_pay_types_format;
            }

            /**
             * Null until setAllow_pay_types_format runs or a filler assigns it.
             */
            private AllowPayTypesFormatBean allow_pay_types_format;

            public String getShow_tag_name() {
                return show_tag_name;
            }

            public void setShow_tag_name(String show_tag_name) {
                this.show_tag_name = show_tag_name;
            }

            public int getIs_address() {
                return is_address;
            }

            public void setIs_address(int is_address) {
                this.is_address = is_address;
            }

            public int getIs_yinlian_discount() {
                return is_yinlian_discount;
            }

            public void setIs_yinlian_discount(int is_yinlian_discount) {
                this.is_yinlian_discount = is_yinlian_discount;
            }

            public String getYinlian_discount_title() {
                return yinlian_discount_title;
            }

            public void setYinlian_discount_title(String yinlian_discount_title) {
                this.yinlian_discount_title = yinlian_discount_title;
            }

            public String getAlbum_collect_count() {
                return album_collect_count;
            }

            public void setAlbum_collect_count(String album_collect_count) {
                this.album_collect_count = album_collect_count;
            }

            public String getBig_ids() {
                return big_ids;
            }

            public void setBig_ids(String big_ids) {
                this.big_ids = big_ids;
            }

            public String getSmall_ids() {
                return small_ids;
            }

            public void setSmall_ids(String small_ids) {
                this.small_ids = small_ids;
            }

            public String getAlbum_url() {
                return album_url;
            }

            public void setAlbum_url(String album_url) {
                this.album_url = album_url;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getAlbum_description() {
                return album_description;
            }

            public void setAlbum_description(String album_description) {
                this.album_description = album_description;
            }

            public String getPlan_id() {
                return plan_id;
            }

            public void setPlan_id(String plan_id) {
                this.plan_id = plan_id;
            }

            public String getFullcategorypath() {
                return fullcategorypath;
            }

            public void setFullcategorypath(String fullcategorypath) {
                this.fullcategorypath = fullcategorypath;
            }

            public String getRe_sort() {
                return re_sort;
            }

            public void setRe_sort(String re_sort) {
                this.re_sort = re_sort;
            }

            public String getAlbum_category() {
                return album_category;
            }

            public void setAlbum_category(String album_category) {
                this.album_category = album_category;
            }

            public String getImg_keywords() {
                return img_keywords;
            }

            public void setImg_keywords(String img_keywords) {
                this.img_keywords = img_keywords;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIs_give_code() {
                return is_give_code;
            }

            public void setIs_give_code(String is_give_code) {
                this.is_give_code = is_give_code;
            }

            public int getV_price() {
                return v_price;
            }

            public void setV_price(int v_price) {
                this.v_price = v_price;
            }

            public String getAlbum_order_count() {
                return album_order_count;
            }

            public void setAlbum_order_count(String album_order_count) {
                this.album_order_count = album_order_count;
            }

            public String getVideo_txt() {
                return video_txt;
            }

            public void setVideo_txt(String video_txt) {
                this.video_txt = video_txt;
            }

            public String getAlbum_tag_ids() {
                return album_tag_ids;
            }

            public void setAlbum_tag_ids(String album_tag_ids) {
                this.album_tag_ids = album_tag_ids;
            }

            public String getAlbum_video() {
                return album_video;
            }

            public void setAlbum_video(String album_video) {
                this.album_video = album_video;
            }

            public String getMiddle_ids() {
                return middle_ids;
            }

            public void setMiddle_ids(String middle_ids) {
                this.middle_ids = middle_ids;
            }

            public String getAlbum_intro() {
                return album_intro;
            }

            public void setAlbum_intro(String album_intro) {
                this.album_intro = album_intro;
            }

            public String getIs_visible() {
                return is_visible;
            }

            public void setIs_visible(String is_visible) {
                this.is_visible = is_visible;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getBe_sort() {
                return be_sort;
            }

            public void setBe_sort(String be_sort) {
                this.be_sort = be_sort;
            }

            public String getAlbum_comment_count() {
                return album_comment_count;
            }

            public void setAlbum_comment_count(String album_comment_count) {
                this.album_comment_count = album_comment_count;
            }

            public int getIsbuy() {
                return isbuy;
            }

            public void setIsbuy(int isbuy) {
                this.isbuy = isbuy;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getIs_share() {
                return is_share;
            }

            public void setIs_share(String is_share) {
                this.is_share = is_share;
            }

            public int getT_price() {
                return t_price;
            }

            public void setT_price(int t_price) {
                this.t_price = t_price;
            }

            public String getIs_del() {
                return is_del;
            }

            public void setIs_del(String is_del) {
                this.is_del = is_del;
            }

            public String getAlbum_score() {
                return album_score;
            }

            public void setAlbum_score(String album_score) {
                this.album_score = album_score;
            }

            public String getAlbum_tag() {
                return album_tag;
            }

            public void setAlbum_tag(String album_tag) {
                this.album_tag = album_tag;
            }

            public String getIs_offical() {
                return is_offical;
            }

            public void setIs_offical(String is_offical) {
                this.is_offical = is_offical;
            }

            public String getAlbum_tag_names() {
                return album_tag_names;
            }

            public void setAlbum_tag_names(String album_tag_names) {
                this.album_tag_names = album_tag_names;
            }

            public String getAlbum_title() {
                return album_title;
            }

            public void setAlbum_title(String album_title) {
                this.album_title = album_title;
            }

            // Scheme-less image URLs get an "http:" prefix
            public String getImgurl() {
                // TextUtils.isEmpty is true for both null and "", so either is returned unchanged
                // without touching the field, and startsWith is never reached with a null value.
                if (!TextUtils.isEmpty(imgurl)) {
                    // Any value beginning with "http", including one beginning with "https", is
                    // treated as already having a scheme and is left alone.
                    if (!imgurl.startsWith("http")) {
                        imgurl = "http:" + imgurl;
                    }
                }
                // Returns the field as it now stands, possibly rewritten. A getter call therefore
                // changes what the bean holds, and anything that reads the field directly
                // afterwards sees the prefixed form.
                return imgurl;
            }

            /**
             * Stores the value exactly as given; no prefixing happens here, only on the next
             * getImgurl call, which re-checks even a value set after an earlier read.
             */
            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public String getAlbum_question_count() {
                return album_question_count;
            }

            public void setAlbum_question_count(String album_question_count) {
                this.album_question_count = album_question_count;
            }

            public String getListingtime() {
                return listingtime;
            }

            public void setListingtime(String listingtime) {
                this.listingtime = listingtime;
            }

            public String getAlbum_note_count() {
                return album_note_count;
            }

            public void setAlbum_note_count(String album_note_count) {
                this.album_note_count = album_note_count;
            }

            public String getBest_recommend() {
                return best_recommend;
            }

            public void setBest_recommend(String best_recommend) {
                this.best_recommend = best_recommend;
            }

            public String getUctime() {
                return uctime;
            }

            public void setUctime(String uctime) {
                this.uctime = uctime;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getStr_tag() {
                return str_tag;
            }

            public void setStr_tag(String str_tag) {
                this.str_tag = str_tag;
            }

            public String getUtime() {
                return utime;
            }

            public void setUtime(String utime) {
                this.utime = utime;
            }

            public String getGivecode_batid() {
                return givecode_batid;
            }

            public void setGivecode_batid(String givecode_batid) {
                this.givecode_batid = givecode_batid;
            }

            public String getOriginal_recommend() {
                return original_recommend;
            }

            public void setOriginal_recommend(String original_recommend) {
                this.original_recommend = original_recommend;
            }

            public String getCode_using() {
                return code_using;
            }

            public void setCode_using(String code_using) {
                this.code_using = code_using;
            }

            public String getGivecode_starttime() {
                return givecode_starttime;
            }

            public void setGivecode_starttime(String givecode_starttime) {
                this.givecode_starttime = givecode_starttime;
            }

            public String getGivecode_count() {
                return givecode_count;
            }

            public void setGivecode_count(String givecode_count) {
                this.givecode_count = givecode_count;
            }

            public String getGivecode_endtime() {
                return givecode_endtime;
            }

            public void setGivecode_endtime(String givecode_endtime) {
                this.givecode_endtime = givecode_endtime;
            }

        }

        /**
         * One entry in DataBean's videos list. It carries both a teacher_id String and a full
         * nested TeacherBean, and nothing here checks that teacher_id matches teacher.getId().
         * Unlike AlbumBean, its image getter adds no prefix and its price fields are Strings.
         */
        public static class VideosBean {

            private String video_title;
            private String id;
            private String kctype;
            /**
             * Int, so it reads 0 when never set.
             */
            private int jieNum;
            /**
             * t_price and v_price are Strings here, unlike the int fields of the same names in
             * AlbumBean; callers that need numbers must parse them and handle null.
             */
            private String t_price;
            private String big_ids;
            private String small_ids;
            /**
             * small_img_url and imgurl are both returned exactly as stored; a value without a
             * scheme is not prefixed the way AlbumBean.getImgurl prefixes it.
             */
            private String small_img_url;
            private String imgurl;
            private String v_price;
            /**
             * Per-video int, separate from AlbumBean's isbuy; it reads 0 when not set.
             */
            private int isbuy;
            private String teacher_id;
            /**
             * Null until assigned, so callers need a null check before reading any teacher detail
             * through it.
             */
            private TeacherBean teacher;

            public String getSmall_img_url() {
                return small_img_url;
            }

            public void setSmall_img_url(String small_img_url) {
                this.small_img_url = small_img_url;
            }

            public String getVideo_title() {
                return video_title;
            }

            public void setVideo_title(String video_title) {
                this.video_title = video_title;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getKctype() {
                return kctype;
            }

            public void setKctype(String kctype) {
                this.kctype = kctype;
            }

            public int getJieNum() {
                return jieNum;
            }

            public void setJieNum(int jieNum) {
                this.jieNum = jieNum;
            }

            public String getT_price() {
                return t_price;
            }

            public void setT_price(String t_price) {
                this.t_price = t_price;
            }

            public String getBig_ids() {
                return big_ids;
            }

            public void setBig_ids(String big_ids) {
                this.big_ids = big_ids;
            }

            public String getSmall_ids() {
                return small_ids;
            }

            public void setSmall_ids(String small_ids) {
                this.small_ids = small_ids;
            }

            /**
             * Plain read with no normalization, unlike AlbumBean.getImgurl, so handling a missing
             * scheme is left to whoever loads this URL.
             */
            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public String getV_price() {
                return v_price;
            }

            public void setV_price(String v_price) {
                this.v_price = v_price;
            }

            public int getIsbuy() {
                return isbuy;
            }

            public void setIsbuy(int isbuy) {
                this.isbuy = isbuy;
            }

            public String getTeacher_id() {
                return teacher_id;
            }

            public void setTeacher_id(String teacher_id) {
                this.teacher_id = teacher_id;
            }

            public TeacherBean getTeacher() {
                return teacher;
            }

            public void setTeacher(TeacherBean teacher) {
                this.teacher = teacher;
            }

            /**
             * Full teacher record nested inside each video. It is a separate type from the slimmer
             * TeachersBean in DataBean's teachers list, although the two share the field names id,
             * name, title, inro and head_id4. Moving data between them needs a field-by-field
             * copy.
             */
            public static class TeacherBean {

                private String id;
                private String uid;
                private String adminid;
                private String name;
                private String phone;
                private String email;
                private String inro;
                private String head_id;
                private String head_id2;
                private String head_id3;
                private String head_id4;
                private String head_img;
                private String title;
                private String state;
                private String is_del;
                /**
                 * ctime and utime are raw Strings; nothing here parses or orders them.
                 */
                private String ctime;
                private String utime;
                private String category;
                private String video_url;
                private String photos;
                /**
                 * Typed as Object, so it holds whatever value it was given. Callers must check its
                 * runtime type before casting, and a cast to the wrong type throws
                 * ClassCastException.
                 */
                private Object tags;
                private String teacher_tag_ids;
                private String teacher_tag_names;
                private String subjects;
                /**
                 * A String, so sorting entries by it compares text rather than numbers: "10" sorts
                 * before "2". Callers wanting numeric order must parse it first.
                 */
                private String order;
                private String wenda;
                private String bg_color;
                private String audition_image;
                private String audition_url;
                private String audition_title;
                /**
                 * Kept as a String, so a count here must be parsed before any arithmetic, with
                 * null and non-numeric text handled by the caller.
                 */
                private String clicks;
                private String seo_desc;
                private String seo_keywords;
                private String seo_abstract;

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

                public String getAdminid() {
                    return adminid;
                }

                public void setAdminid(String adminid) {
                    this.adminid = adminid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public String getInro() {
                    return inro;
                }

                public void setInro(String inro) {
                    this.inro = inro;
                }

                public String getHead_id() {
                    return head_id;
                }

                public void setHead_id(String head_id) {
                    this.head_id = head_id;
                }

                public String getHead_id2() {
                    return head_id2;
                }

                public void setHead_id2(String head_id2) {
                    this.head_id2 = head_id2;
                }

                public String getHead_id3() {
                    return head_id3;
                }

                public void setHead_id3(String head_id3) {
                    this.head_id3 = head_id3;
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

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public String getIs_del() {
                    return is_del;
                }

                public void setIs_del(String is_del) {
                    this.is_del = is_del;
                }

                public String getCtime() {
                    return ctime;
                }

                public void setCtime(String ctime) {
                    this.ctime = ctime;
                }

                public String getUtime() {
                    return utime;
                }

                public void setUtime(String utime) {
                    this.utime = utime;
                }

                public String getCategory() {
                    return category;
                }

                public void setCategory(String category) {
                    this.category = category;
                }

                public String getVideo_url() {
                    return video_url;
                }

                public void setVideo_url(String video_url) {
                    this.video_url = video_url;
                }

                public String getPhotos() {
                    return photos;
                }

                public void setPhotos(String photos) {
                    this.photos = photos;
                }

                /**
                 * Returns the stored reference with no conversion or type check.
                 */
                public Object getTags() {
                    return tags;
                }

                public void setTags(Object tags) {
                    this.tags = tags;
                }

                public String getTeacher_tag_ids() {
                    return teacher_tag_ids;
                }

                public void setTeacher_tag_ids(String teacher_tag_ids) {
                    this.teacher_tag_ids = teacher_tag_ids;
                }

                public String getTeacher_tag_names() {
                    return teacher_tag_names;
                }

                public void setTeacher_tag_names(String teacher_tag_names) {
                    this.teacher_tag_names = teacher_tag_names;
                }

                public String getSubjects() {
                    return subjects;
                }

                public void setSubjects(String subjects) {
                    this.subjects = subjects;
                }

                public String getOrder() {
                    return order;
                }

                public void setOrder(String order) {
                    this.order = order;
                }

                public String getWenda() {
                    return wenda;
                }

                public void setWenda(String wenda) {
                    this.wenda = wenda;
                }

                public String getBg_color() {
                    return bg_color;
                }

                public void setBg_color(String bg_color) {
                    this.bg_color = bg_color;
                }

                public String getAudition_image() {
                    return audition_image;
                }

                public void setAudition_image(String audition_image) {
                    this.audition_image = audition_image;
                }

                public String getAudition_url() {
                    return audition_url;
                }

                public void setAudition_url(String audition_url) {
                    this.audition_url = audition_url;
                }

                public String getAudition_title() {
                    return audition_title;
                }

                public void setAudition_title(String audition_title) {
                    this.audition_title = audition_title;
                }

                public String getClicks() {
                    return clicks;
                }

                public void setClicks(String clicks) {
                    this.clicks = clicks;
                }

                public String getSeo_desc() {
                    return seo_desc;
                }

                public void setSeo_desc(String seo_desc) {
                    this.seo_desc = seo_desc;
                }

                public String getSeo_keywords() {
                    return seo_keywords;
                }

                public void setSeo_keywords(String seo_keywords) {
                    this.seo_keywords = seo_keywords;
                }

                public String getSeo_abstract() {
                    return seo_abstract;
                }

                public void setSeo_abstract(String seo_abstract) {
                    this.seo_abstract = seo_abstract;
                }
            }
        }

        /**
         * Slim teacher entry used in DataBean's teachers list. It differs from the nested
         * TeacherBean in carrying head_img5 instead of head_img and in lacking most other fields.
         */
        public static class TeachersBean {

            private String title;
            private String id;
            private String inro;
            private String name;
            private String head_id4;
            /**
             * Spelled head_img5, not head_img as in TeacherBean, so a filler that maps by field
             * name binds it only to a key spelled exactly head_img5.
             */
            private String head_img5;

            public String getHead_id4() {
                return head_id4;
            }

            public void setHead_id4(String head_id4) {
                this.head_id4 = head_id4;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getInro() {
                return inro;
            }

            public void setInro(String inro) {
                this.inro = inro;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHead_img5() {
                return head_img5;
            }

            public void setHead_img5(String head_img5) {
                this.head_img5 = head_img5;
            }

        }
    }
}
