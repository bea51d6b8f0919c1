/*
 * Holds one parsed response made of a success flag, a message and a DataBean. DataBean nests the
 * question fields and a list of AnswerInfo; each AnswerInfo has a list of Comments, and each
 * comment has a list of CommentAnswer. Every class is plain fields whose getters and setters store
 * and return the given objects as they are. toString walks the whole tree through the nested
 * lists. DataBean and every class inside it implement Serializable but the outer wrapper does not,
 * so Java serialization can handle the data part but not the wrapper.
 */
package com.ixneren.dxkt.modules.qa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No field has an initializer, so data and message start as null and status as false until set;
 * callers must check getData for null before reading question fields.
 */
public class CourseQADetailsBean {

    private DataBean data;
    /**
     * Read through isStatus, the accessor form the Java bean convention uses for a boolean.
     */
    private boolean status;
    /**
     * May be null when absent, and toString then prints it in quotes as 'null'.
     */
    private String message;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored DataBean itself, so changes made through it show up for every holder of
     * this wrapper.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Concatenating data calls DataBean.toString, which recurses into every answer, comment and
     * reply, so the output grows with the whole tree; a null data prints as null.
     */
    @Override
    public String toString() {
        return "CourseQADetailsBean{" +
                "data=" + data +
                ", status=" + status +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Question-level data. Ids and times are Strings while counts and states are ints, so numeric
     * use of an id or a time needs parsing, and an unset int reads as 0 rather than null.
     */
    public static class DataBean implements Serializable {

        private String id;
        /**
         * Kept as a String, so using it as a time needs parsing, as the adapters do for their own
         * time fields with Long.parseLong.
         */
        private String ctime;
        private String section_id;
        private String title;
        private String content;
        private String tiwen_uid;
        private String tiwen_name;
        private String tiwen_headimg;
        private String tiwen_openid;
        private String tag_name;
        private String video_id;
        private String attach_ids;
        /**
         * answer_count is stored on its own, and nothing here keeps it equal to the size of
         * answer_infos; after setAnswer_infos with 3 items the count still holds its previous
         * value.
         */
        private int answer_count;
        private int zan_count;
        private int collect_count;
        private int tiwen_zan_state;
        private int tiwen_collect_state;
        /**
         * tiwen_collect_id is an int while tiwen_zan_id below is a String, so the two ids have to
         * be read and compared differently.
         */
        private int tiwen_collect_id;
        private String tiwen_zan_id;
        /**
         * Unset lists stay null rather than empty, so any loop over them needs a null check first.
         */
        private List<String> attach_imgs;
        private List<AnswerInfo> answer_infos;

        /**
         * Returns the same list object, so adding or removing an answer through it changes this
         * bean.
         */
        public List<AnswerInfo> getAnswer_infos() {
            return answer_infos;
        }

        public void setAnswer_infos(List<AnswerInfo> answer_infos) {
            this.answer_infos = answer_infos;
        }

        public String getSection_id() {
            return section_id;
        }

        public void setSection_id(String section_id) {
            this.section_id = section_id;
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

        public String getTiwen_uid() {
            return tiwen_uid;
        }

        public void setTiwen_uid(String tiwen_uid) {
            this.tiwen_uid = tiwen_uid;
        }

        public String getTiwen_name() {
            return tiwen_name;
        }

        public void setTiwen_name(String tiwen_name) {
            this.tiwen_name = tiwen_name;
        }

        public String getTiwen_headimg() {
            return tiwen_headimg;
        }

        public void setTiwen_headimg(String tiwen_headimg) {
            this.tiwen_headimg = tiwen_headimg;
        }

        public String getTiwen_openid() {
            return tiwen_openid;
        }

        public void setTiwen_openid(String tiwen_openid) {
            this.tiwen_openid = tiwen_openid;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getAttach_ids() {
            return attach_ids;
        }

        public void setAttach_ids(String attach_ids) {
            this.attach_ids = attach_ids;
        }

        /**
         * attach_imgs is a list while attach_ids is a single String, and nothing here ties the two
         * together or checks that they match.
         */
        public List<String> getAttach_imgs() {
            return attach_imgs;
        }

        public void setAttach_imgs(List<String> attach_imgs) {
            this.attach_imgs = attach_imgs;
        }

        public int getAnswer_count() {
            return answer_count;
        }

        public void setAnswer_count(int answer_count) {
            this.answer_count = answer_count;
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
         * The state fields are plain ints with no range check, so any value the setter receives is
         * kept.
         */
        public int getTiwen_zan_state() {
            return tiwen_zan_state;
        }

        public void setTiwen_zan_state(int tiwen_zan_state) {
            this.tiwen_zan_state = tiwen_zan_state;
        }

        public int getTiwen_collect_state() {
            return tiwen_collect_state;
        }

        public void setTiwen_collect_state(int tiwen_collect_state) {
            this.tiwen_collect_state = tiwen_collect_state;
        }

        public int getTiwen_collect_id() {
            return tiwen_collect_id;
        }

        public void setTiwen_collect_id(int tiwen_collect_id) {
            this.tiwen_collect_id = tiwen_collect_id;
        }

        public String getTiwen_zan_id() {
            return tiwen_zan_id;
        }

        public void setTiwen_zan_id(String tiwen_zan_id) {
            this.tiwen_zan_id = tiwen_zan_id;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        /**
         * Strings are wrapped in single quotes; ints and lists are not. The answers list prints
         * under the label answer_info although the field is answer_infos, so a log search for the
         * field name will not find it.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", ctime='" + ctime + '\'' +
                    ", section_id='" + section_id + '\'' +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", tiwen_uid='" + tiwen_uid + '\'' +
                    ", tiwen_name='" + tiwen_name + '\'' +
                    ", tiwen_headimg='" + tiwen_headimg + '\'' +
                    ", tiwen_openid='" + tiwen_openid + '\'' +
                    ", tag_name='" + tag_name + '\'' +
                    ", video_id='" + video_id + '\'' +
                    ", attach_ids='" + attach_ids + '\'' +
                    ", attach_imgs=" + attach_imgs +
                    ", answer_count=" + answer_count +
                    ", answer_info=" + answer_infos +
                    ", zan_count=" + zan_count +
                    ", collect_count=" + collect_count +
                    ", tiwen_zan_state=" + tiwen_zan_state +
                    ", tiwen_collect_state=" + tiwen_collect_state +
                    ", tiwen_collect_id=" + tiwen_collect_id +
                    ", tiwen_zan_id='" + tiwen_zan_id + '\'' +
                    '}';
        }

        /**
         * One answer to the question, with its own counts, state and list of Comments; like
         * DataBean, it keeps ids and times as Strings and counts as ints.
         */
        public static class AnswerInfo implements Serializable {

            private String id;
            private String content;
            private String ctime;
            private String answer_uid;
            private String attach_ids;
            private String answer_name;
            private String answer_headimg;
            private String answer_openid;
            /**
             * zan_count, comment_count and the comments list are separate fields, so comment_count
             * is not derived from the list and can differ from its size.
             */
            private int zan_count;
            private int answer_zan_state;
            /**
             * answer_zan_id is a String, like tiwen_zan_id, while answer_zan_state is an int.
             */
            private String answer_zan_id;
            private int comment_count;
            private List<String> attach_imgs;
            /**
             * Null until set, like every list here, and getComments returns this list itself.
             */
            private List<Comments> comments;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getAnswer_uid() {
                return answer_uid;
            }

            public void setAnswer_uid(String answer_uid) {
                this.answer_uid = answer_uid;
            }

            public String getAttach_ids() {
                return attach_ids;
            }

            public void setAttach_ids(String attach_ids) {
                this.attach_ids = attach_ids;
            }

            public List<String> getAttach_imgs() {
                return attach_imgs;
            }

            public void setAttach_imgs(List<String> attach_imgs) {
                this.attach_imgs = attach_imgs;
            }

            public String getAnswer_name() {
                return answer_name;
            }

            public void setAnswer_name(String answer_name) {
                this.answer_name = answer_name;
            }

            public String getAnswer_headimg() {
                return answer_headimg;
            }

            public void setAnswer_headimg(String answer_headimg) {
                this.answer_headimg = answer_headimg;
            }

            public String getAnswer_openid() {
                return answer_openid;
            }

            public void setAnswer_openid(String answer_openid) {
                this.answer_openid = answer_openid;
            }

            public int getZan_count() {
                return zan_count;
            }

            public void setZan_count(int zan_count) {
                this.zan_count = zan_count;
            }

            public int getAnswer_zan_state() {
                return answer_zan_state;
            }

            public void setAnswer_zan_state(int answer_zan_state) {
                this.answer_zan_state = answer_zan_state;
            }

            public String getAnswer_zan_id() {
                return answer_zan_id;
            }

            public void setAnswer_zan_id(String answer_zan_id) {
                this.answer_zan_id = answer_zan_id;
            }

            public int getComment_count() {
                return comment_count;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public List<Comments> getComments() {
                return comments;
            }

            public void setComments(List<Comments> comments) {
                this.comments = comments;
            }

            /**
             * Printing an answer also prints each of its comments and, through them, every reply,
             * because List.toString calls each element's toString.
             */
            @Override
            public String toString() {
                return "AnswerInfo{" +
                        "id='" + id + '\'' +
                        ", content='" + content + '\'' +
                        ", ctime='" + ctime + '\'' +
                        ", answer_uid='" + answer_uid + '\'' +
                        ", attach_ids='" + attach_ids + '\'' +
                        ", attach_imgs=" + attach_imgs +
                        ", answer_name='" + answer_name + '\'' +
                        ", answer_headimg='" + answer_headimg + '\'' +
                        ", answer_openid='" + answer_openid + '\'' +
                        ", zan_count=" + zan_count +
                        ", answer_zan_state=" + answer_zan_state +
                        ", answer_zan_id='" + answer_zan_id + '\'' +
                        ", comment_count=" + comment_count +
                        ", comments=" + comments +
                        '}';
            }

            /**
             * A comment under an answer. Unlike the classes above, it keeps every scalar as a
             * String, including status and the reply count.
             */
            public static class Comments implements Serializable{

                private String id;
                private String content;
                /**
                 * This status is a String, unlike the boolean status of the outer wrapper.
                 */
                private String status;
                private String ctime;
                private String comment_uid;
                private String comment_name;
                private String comment_headimg;
                /**
                 * Being a String, comment_answer_count has to be parsed before it can be compared
                 * with the size of comment_answer, and a null count cannot be parsed.
                 */
                private String comment_answer_count;
                private List<CommentAnswer> comment_answer;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getCtime() {
                    return ctime;
                }

                public void setCtime(String ctime) {
                    this.ctime = ctime;
                }

                public String getComment_uid() {
                    return comment_uid;
                }

                public void setComment_uid(String comment_uid) {
                    this.comment_uid = comment_uid;
                }

                public String getComment_name() {
                    return comment_name;
                }

                public void setComment_name(String comment_name) {
                    this.comment_name = comment_name;
                }

                public String getComment_headimg() {
                    return comment_headimg;
                }

                public void setComment_headimg(String comment_headimg) {
                    this.comment_headimg = comment_headimg;
                }

                public String getComment_answer_count() {
                    return comment_answer_count;
                }

                public void setComment_answer_count(String comment_answer_count) {
                    this.comment_answer_count = comment_answer_count;
                }

                /**
                 * Returns the stored reply list itself, or null if it was never set.
                 */
                public List<CommentAnswer> getComment_answer() {
                    return comment_answer;
                }

                public void setComment_answer(List<CommentAnswer> comment_answer) {
                    this.comment_answer = comment_answer;
                }

                /**
                 * Same format as the other toString methods, with comment_answer_count quoted
                 * because it is a String.
                 */
                @Override
                public String toString() {
                    return "Comments{" +
                            "id='" + id + '\'' +
                            ", content='" + content + '\'' +
                            ", status='" + status + '\'' +
                            ", ctime='" + ctime + '\'' +
                            ", comment_uid='" + comment_uid + '\'' +
                            ", comment_name='" + comment_name + '\'' +
                            ", comment_headimg='" + comment_headimg + '\'' +
                            ", comment_answer_count='" + comment_answer_count + '\'' +
                            ", comment_answer=" + comment_answer +
                            '}';
                }

                /**
                 * The innermost level: a reply with only id, content and ctime and no author
                 * fields of its own.
                 */
                public static class CommentAnswer implements Serializable{
                    private String id;
                    private String content;
                    private String ctime;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public String getCtime() {
                        return ctime;
                    }

                    public void setCtime(String ctime) {
                        this.ctime = ctime;
                    }

                    /**
                     * Ends the toString recursion, printing its three fields and nothing nested.
                     */
                    @Override
                    public String toString() {
                        return "CommentAnswer{" +
                                "id='" + id + '\'' +
                                ", content='" + content + '\'' +
                                ", ctime='" + ctime + '\'' +
                                '}';
                    }
                }
            }
        }
    }
}
