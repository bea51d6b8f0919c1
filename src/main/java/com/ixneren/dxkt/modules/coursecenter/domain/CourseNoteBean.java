/*
 * Models a paged list of course notes. The outer object carries two pairs of result fields (flag
 * with msg, status with message) and a DataBean, which holds a count, a page total and two
 * separate lists of NotesBean. Each NotesBean mixes String and int fields, holds a UserBean, and
 * may hold another NotesBean in note, so notes can nest to any depth. The classes only store
 * values, and each toString builds a text dump of its fields.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import java.util.ArrayList;
import java.util.List;

public class CourseNoteBean {

    /**
     * Prints data through DataBean.toString, which in turn prints every NotesBean in both of its
     * lists, so the output grows with the list sizes.
     */
    @Override
    public String toString() {
        return "CourseNoteBean{" +
                "flag=" + flag +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", status=" + status +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * flag and msg form one result pair and status and message another; nothing here links the
     * pairs, and each field keeps only what its own setter received.
     */
    private int flag;
    private String msg;
    /**
     * Null until setData is called; getData then returns that same object, not a copy.
     */
    private DataBean data;
    /**
     * A boolean, unlike flag, so it reads false until set.
     */
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Separate from msg; reads null until setMessage is called.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Any int is stored; no value is checked against a set of codes.
     */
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
     * Page-level payload: count and total_page are plain ints, and notes and data are two
     * independent lists of the same element type, so setting one leaves the other untouched.
     */
    public static class DataBean {

        /**
         * Both counts read 0 until set, and nothing checks them against the sizes of the lists.
         */
        private int count;
        private int total_page;
        /**
         * Same element type as notes but a separate reference; either may be null while the other
         * is filled.
         */
        private List<NotesBean> data;

        /**
         * Nothing derives this from count or the list sizes; it returns what was stored, 0 by
         * default.
         */
        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        /**
         * Returns the stored list itself, so changes made through it show in this DataBean.
         */
        public List<NotesBean> getData() {
            return data;
        }

        /**
         * Replaces the reference only; the previous list is neither merged nor copied.
         */
        public void setData(List<NotesBean> data) {
            this.data = data;
        }

        private List<NotesBean> notes;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<NotesBean> getNotes() {
            return notes;
        }

        /**
         * Like setData, it stores the given list as is and leaves data unchanged.
         */
        public void setNotes(List<NotesBean> notes) {
            this.notes = notes;
        }

        /**
         * Prints count, notes, total_page and data in that order, which differs from the
         * declaration order; a null list prints as "null".
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "count=" + count +
                    ", notes=" + notes +
                    ", total_page=" + total_page +
                    ", data=" + data +
                    '}';

        }

        /**
         * One note record. Most fields are Strings, including the note_*_count values, so those
         * need parsing before arithmetic. zan_count, collect_count and the zan and collect state
         * and id fields are ints that read 0 until set.
         */
        public static class NotesBean {

            /**
             * String fields read null until set, and toString then prints such a field as 'null'
             * inside quotes.
             */
            private String id;
            private String type;
            private String parent_id;
            private String pid;
            private String uid;
            private String oid;
            private String is_open;
            private String note_title;
            private String note_description;
            private String note_help_count;
            private String note_comment_count;
            private String note_collect_count;
            private String note_vote_count;
            private String note_source;
            private String ctime;
            private String reply_uid;
            private String zid;
            private String jid;
            private String thumbnail_id;
            private String video_time_sec;
            /**
             * Nested author record; it stays null until setUser is called, and toString prints it
             * through UserBean.toString.
             */
            private UserBean user;
            private String zhang_order;
            private String jie_order;
            private String video_title;
            private String screenshot;
            private String vid;
            private String title;
            private String content;
            private String attach_ids;
            private String note_uid;
            private String note_name;
            private String note_headimg;
            /**
             * The zan and collect counters, states and ids are ints, so an unset one cannot be
             * told apart from a stored 0.
             */
            private int zan_count;
            private int collect_count;
            private int note_zan_state;
            private int note_zan_id;
            private int note_collect_state;

            private int note_collect_id;

            /**
             * A note of the same type, so notes can chain to any depth; toString leaves it out, so
             * printing a chained note shows only the outer one.
             */
            private NotesBean note;
            /**
             * Declared as ArrayList rather than List, so the setter accepts only an ArrayList or a
             * subclass of it.
             */
            private ArrayList<String> attach_imgs;
            private String tag_name;

            /**
             * Reachable only through these accessors; it appears in no toString output.
             */
            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }



            /**
             * Returns the nested note, or null at the end of a chain.
             */
            public NotesBean getNote() {
                return note;
            }

            public void setNote(NotesBean note) {
                this.note = note;
            }

            /**
             * Returns the stored list itself, so adding to it changes this note's images.
             */
            public ArrayList<String> getAttach_imgs() {
                return attach_imgs;
            }

            /**
             * Stores the caller's list by reference, so later changes to that list show here too.
             */
            public void setAttach_imgs(ArrayList<String> attach_imgs) {
                this.attach_imgs = attach_imgs;
            }

            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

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

            public String getAttach_ids() {
                return attach_ids;
            }

            public void setAttach_ids(String attach_ids) {
                this.attach_ids = attach_ids;
            }

            public String getNote_uid() {
                return note_uid;
            }

            public void setNote_uid(String note_uid) {
                this.note_uid = note_uid;
            }

            public String getNote_name() {
                return note_name;
            }

            public void setNote_name(String note_name) {
                this.note_name = note_name;
            }

            public String getNote_headimg() {
                return note_headimg;
            }

            public void setNote_headimg(String note_headimg) {
                this.note_headimg = note_headimg;
            }

            public int getZan_count() {
                return zan_count;
            }

            public void setZan_count(int zan_count) {
                this.zan_count = zan_count;
            }

            public int getCollect_count() {
                return collect_count;
            }

            public void setCollect_count(int collect_count) {
                this.collect_count = collect_count;
            }

            /**
             * State and id for zan and collect are plain ints with no link to zan_count or
             * collect_count; updating one never adjusts the other.
             */
            public int getNote_zan_state() {
                return note_zan_state;
            }

            public void setNote_zan_state(int note_zan_state) {
                this.note_zan_state = note_zan_state;
            }

            public int getNote_zan_id() {
                return note_zan_id;
            }

            public void setNote_zan_id(int note_zan_id) {
                this.note_zan_id = note_zan_id;
            }

            public int getNote_collect_state() {
                return note_collect_state;
            }

            public void setNote_collect_state(int note_collect_state) {
                this.note_collect_state = note_collect_state;
            }

            public int getNote_collect_id() {
                return note_collect_id;
            }

            public void setNote_collect_id(int note_collect_id) {
                this.note_collect_id = note_collect_id;
            }

            /**
             * The id is a String, so two ids must be compared with equals rather than ==.
             */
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

            public String getParent_id() {
                return parent_id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getOid() {
                return oid;
            }

            public void setOid(String oid) {
                this.oid = oid;
            }

            /**
             * Kept as a String rather than a boolean, so callers compare it as text.
             */
            public String getIs_open() {
                return is_open;
            }

            public void setIs_open(String is_open) {
                this.is_open = is_open;
            }

            public String getNote_title() {
                return note_title;
            }

            public void setNote_title(String note_title) {
                this.note_title = note_title;
            }

            public String getNote_description() {
                return note_description;
            }

            public void setNote_description(String note_description) {
                this.note_description = note_description;
            }

            public String getNote_help_count() {
                return note_help_count;
            }

            public void setNote_help_count(String note_help_count) {
                this.note_help_count = note_help_count;
            }

            public String getNote_comment_count() {
                return note_comment_count;
            }

            public void setNote_comment_count(String note_comment_count) {
                this.note_comment_count = note_comment_count;
            }

            public String getNote_collect_count() {
                return note_collect_count;
            }

            public void setNote_collect_count(String note_collect_count) {
                this.note_collect_count = note_collect_count;
            }

            public String getNote_vote_count() {
                return note_vote_count;
            }

            public void setNote_vote_count(String note_vote_count) {
                this.note_vote_count = note_vote_count;
            }

            public String getNote_source() {
                return note_source;
            }

            public void setNote_source(String note_source) {
                this.note_source = note_source;
            }

            /**
             * Creation time kept as text; nothing here parses it, so callers convert it
             * themselves.
             */
            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getReply_uid() {
                return reply_uid;
            }

            public void setReply_uid(String reply_uid) {
                this.reply_uid = reply_uid;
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

            public String getThumbnail_id() {
                return thumbnail_id;
            }

            public void setThumbnail_id(String thumbnail_id) {
                this.thumbnail_id = thumbnail_id;
            }

            public String getVideo_time_sec() {
                return video_time_sec;
            }

            public void setVideo_time_sec(String video_time_sec) {
                this.video_time_sec = video_time_sec;
            }

            /**
             * Returns null when no user was set, so a chained call such as getUser().getUname()
             * needs that check first.
             */
            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public String getZhang_order() {
                return zhang_order;
            }

            public void setZhang_order(String zhang_order) {
                this.zhang_order = zhang_order;
            }

            public String getJie_order() {
                return jie_order;
            }

            public void setJie_order(String jie_order) {
                this.jie_order = jie_order;
            }

            public String getVideo_title() {
                return video_title;
            }

            public void setVideo_title(String video_title) {
                this.video_title = video_title;
            }

            public String getScreenshot() {
                return screenshot;
            }

            public void setScreenshot(String screenshot) {
                this.screenshot = screenshot;
            }

            /**
             * Prints every field except note and tag_name, with Strings in single quotes and
             * numbers, user and attach_imgs bare; a null String prints as 'null'.
             */
            @Override
            public String toString() {
                return "NotesBean{" +
                        "id='" + id + '\'' +
                        ", type='" + type + '\'' +
                        ", parent_id='" + parent_id + '\'' +
                        ", pid='" + pid + '\'' +
                        ", uid='" + uid + '\'' +
                        ", oid='" + oid + '\'' +
                        ", is_open='" + is_open + '\'' +
                        ", note_title='" + note_title + '\'' +
                        ", note_description='" + note_description + '\'' +
                        ", note_help_count='" + note_help_count + '\'' +
                        ", note_comment_count='" + note_comment_count + '\'' +
                        ", note_collect_count='" + note_collect_count + '\'' +
                        ", note_vote_count='" + note_vote_count + '\'' +
                        ", note_source='" + note_source + '\'' +
                        ", ctime='" + ctime + '\'' +
                        ", reply_uid='" + reply_uid + '\'' +
                        ", zid='" + zid + '\'' +
                        ", jid='" + jid + '\'' +
                        ", thumbnail_id='" + thumbnail_id + '\'' +
                        ", video_time_sec='" + video_time_sec + '\'' +
                        ", user=" + user +
                        ", zhang_order='" + zhang_order + '\'' +
                        ", jie_order='" + jie_order + '\'' +
                        ", video_title='" + video_title + '\'' +
                        ", screenshot='" + screenshot + '\'' +
                        ", vid='" + vid + '\'' +
                        ", title='" + title + '\'' +
                        ", content='" + content + '\'' +
                        ", attach_ids='" + attach_ids + '\'' +
                        ", attach_imgs=" + attach_imgs +
                        ", note_uid='" + note_uid + '\'' +
                        ", note_name='" + note_name + '\'' +
                        ", note_headimg='" + note_headimg + '\'' +
                        ", zan_count=" + zan_count +
                        ", collect_count=" + collect_count +
                        ", note_zan_state=" + note_zan_state +
                        ", note_zan_id=" + note_zan_id +
                        ", note_collect_state=" + note_collect_state +
                        ", note_collect_id=" + note_collect_id +
                        '}';
            }

            /**
             * Author details nested in each note: three String fields with plain accessors and a
             * toString that prints all three.
             */
            public static class UserBean {

                private String uname;
                private String phone;
                private String headimg;

                public String getUname() {
                    return uname;
                }

                public void setUname(String uname) {
                    this.uname = uname;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getHeadimg() {
                    return headimg;
                }

                /**
                 * Stores the path as given; nothing here adds a scheme or checks its format.
                 */
                public void setHeadimg(String headimg) {
                    this.headimg = headimg;
                }

                /**
                 * Prints uname, phone and headimg, each quoted, in declaration order.
                 */
                @Override
                public String toString() {
                    return "UserBean{" +
                            "uname='" + uname + '\'' +
                            ", phone='" + phone + '\'' +
                            ", headimg='" + headimg + '\'' +
                            '}';
                }
            }
        }
    }
}
