/*
 * Holds an exam paper and the user's last submission: state and msg at the top, then data with the
 * paper (title, section template, questions, counts, duration) and last_submit (saved answers,
 * countdown, index, id). Every class in the tree implements Serializable, so the whole object can
 * be written with Java serialization, but only while every object reachable from its fields is
 * serializable too. All nested types are static, so each can be created on its own. Apart from
 * DataBean.setLast_submit and RecordBean's setters and constructors, the classes offer getters
 * only.
 */
package com.ixneren.dxkt.modules.tiku.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response of GET https://quiz.learnsite.example/port/paper/getPaper (IxnerenApi.getExamPaper),
 * GET https://quiz.learnsite.example/port/paper/getPaper2 (IxnerenApi.getExamPaper).
 */
public class ExamPaperBean implements Serializable {
    private DataBean data;
    private int state;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean implements Serializable {
        private PaperBean paper;
        private LastSubmitBean last_submit;

        public PaperBean getPaper() {
            return paper;
        }

        public LastSubmitBean getLast_submit() {
            return last_submit;
        }

        /**
         * This is the one setter on this path, so a caller can replace the saved submission, or
         * clear it by passing null, while keeping the same paper.
         */
        public void setLast_submit(LastSubmitBean last_submit) {
            this.last_submit = last_submit;
        }

        public static class LastSubmitBean implements Serializable {
            /**
             * Two levels of untyped values: the outer list holds lists, and each inner list holds
             * Object, so readers cast each element to the type they expect; a wrong cast throws
             * ClassCastException at the read, not here.
             */
            private List<List<Object>> record;
            private String countdown;
            private String index;
            private IdBean _id;

            public List<List<Object>> getRecord() {
                return record;
            }

            public String getCountdown() {
                return countdown;
            }

            public String getIndex() {
                return index;
            }

            public IdBean get_id() {
                return _id;
            }

            /**
             * Entry for one answer: answer is an Object so any value fits, and time and pic travel
             * with it; it has setters for answer and time and three constructors, and the
             * no-argument one leaves every field null.
             */
            public static class RecordBean implements Serializable {
                /**
                 * Because answer is an Object, it must hold a Serializable value at runtime, or
                 * serializing a RecordBean throws NotSerializableException.
                 */
                private Object answer;
                private String time;
                /**
                 * pic is set only through the three-argument constructor and has no getter in this
                 * class.
                 */
                private ArrayList<String> pic;

                public Object getAnswer() {
                    return answer;
                }

                public void setAnswer(Object answer) {
                    this.answer = answer;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public RecordBean() {
                }

                public RecordBean(Object answer, String time) {
                    this.answer = answer;
                    this.time = time;
                }

                public RecordBean(Object answer, String time, ArrayList<String> pic) {
                    this.answer = answer;
                    this.time = time;
                    this.pic = pic;
                }
            }
        }

        public static class PaperBean implements Serializable {
            private String paper;
            private PaperTemplateBean paper_template;
            /**
             * Two levels of questions: the outer list holds groups, and each inner list holds
             * QuestionsBean entries, so a question is reached as questions.get(g).get(i).
             */
            private List<List<QuestionsBean>> questions;
            /**
             * question_count is an int while child_question_count is a String, so the two are read
             * differently; neither is computed from questions.
             */
            private int question_count;
            private String duration;
            private String child_question_count;

            public String getPaper() {
                return paper;
            }

            public PaperTemplateBean getPaper_template() {
                return paper_template;
            }

            public List<List<QuestionsBean>> getQuestions() {
                return questions;
            }

            public int getQuestion_count() {
                return question_count;
            }

            public String getDuration() {
                return duration;
            }

            public String getChild_question_count() {
                return child_question_count;
            }

            public static class PaperTemplateBean implements Serializable {
                private List<SectionsBean> sections;

                public List<SectionsBean> getSections() {
                    return sections;
                }

                public static class SectionsBean implements Serializable {
                    private String total_score;
                    /**
                     * This QuestionTypeBean is a separate class from
                     * QuestionsBean.QuestionTypeBean even though both have the same shape, so a
                     * value of one cannot be assigned to the other.
                     */
                    private QuestionTypeBean question_type;
                    private String title;
                    private String description;

                    public String getTotal_score() {
                        return total_score;
                    }

                    public QuestionTypeBean getQuestion_type() {
                        return question_type;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public static class QuestionTypeBean implements Serializable {
                        private String question_type;

                        public String getQuestion_type() {
                            return question_type;
                        }
                    }
                }
            }

            public static class QuestionsBean implements Serializable {
                /**
                 * A question may carry sub-questions here as QuestionsBeanX alongside its own
                 * text, options and answers; the field is null when never filled.
                 */
                private List<QuestionsBeanX> questions;
                private StatisticsBean statistics;
                private QuestionTypeBean question_type;
                private String question;
                /**
                 * answers is a list of Integer while QuestionsBeanX.answer is an untyped Object,
                 * so answers on a question and on its sub-questions are read differently.
                 */
                private List<Integer> answers;
                private List<String> options;
                private String analyze;
                /**
                 * pointsBean is reused by QuestionsBeanX.points, so both levels share one point
                 * type.
                 */
                private List<pointsBean> points;
                private IdBean _id;

                public List<QuestionsBeanX> getQuestions() {
                    return questions;
                }

                public StatisticsBean getStatistics() {
                    return statistics;
                }

                public QuestionTypeBean getQuestion_type() {
                    return question_type;
                }

                public String getQuestion() {
                    return question;
                }

                public List<Integer> getAnswers() {
                    return answers;
                }

                public List<String> getOptions() {
                    return options;
                }

                public String getAnalyze() {
                    return analyze;
                }

                public List<pointsBean> getPoints() {
                    return points;
                }

                public IdBean get_id() {
                    return _id;
                }

                public static class StatisticsBean implements Serializable {
                    /**
                     * record holds untyped Objects, and each element must be serializable for the
                     * enclosing paper to serialize.
                     */
                    private List<Object> record;

                    public List<Object> getRecord() {
                        return record;
                    }

                    public static class RecordBean implements Serializable {
                    }
                }

                public static class QuestionTypeBean implements Serializable {
                    private String question_type;

                    public String getQuestion_type() {
                        return question_type;
                    }
                }

                public static class pointsBean implements Serializable {
                    private String point;
                    private IdBean _id;

                    public String getPoint() {
                        return point;
                    }

                    public IdBean get_id() {
                        return _id;
                    }
                }
            }

            public static class QuestionsBeanX implements Serializable {
                private String analyze;
                private List<String> options;
                /**
                 * answer is an Object, so its runtime type decides how it is read, and it must be
                 * serializable for the paper to serialize.
                 */
                private Object answer;
                private List<QuestionsBean.pointsBean> points;
                private String question;

                public String getAnalyze() {
                    return analyze;
                }

                public List<String> getOptions() {
                    return options;
                }

                public Object getAnswer() {
                    return answer;
                }

                public List<QuestionsBean.pointsBean> getPoints() {
                    return points;
                }

                public String getQuestion() {
                    return question;
                }
            }
        }
    }

    /**
     * IdBean is shared by LastSubmitBean, QuestionsBean and pointsBean, each keeping one id string
     * in $id, which is a legal Java identifier.
     */
    public static class IdBean implements Serializable {
        private String $id;

        public String get$id() {
            return $id;
        }
    }
}
