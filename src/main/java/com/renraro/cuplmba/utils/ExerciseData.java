/*
 * Read-only shape of the exercise answer: a flag and a list of items, each with title, jieda,
 * daan, type and a nested xuanxiang object of up to five values. There are no setters or
 * constructors, so the fields keep their defaults (0 or null) unless they are filled by
 * reflection, as field-name-based deserialization does.
 */
package com.renraro.cuplmba.utils;

import java.util.List;

/**
 * Data object used by ExerciseActivity, ExerciseFragment.
 */
public class ExerciseData {
    private int flag;
    /**
     * Stays null when the answer has no data key, so callers check it before iterating.
     */
    private List<DataBean> data;

    public int getFlag() {
        return flag;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String jieda;
        private String daan;
        private XuanxiangBean xuanxiang;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getJieda() {
            return jieda;
        }

        public String getDaan() {
            return daan;
        }

        public XuanxiangBean getXuanxiang() {
            return xuanxiang;
        }

        public String getType() {
            return type;
        }

        public static class XuanxiangBean {
            /**
             * Five fixed fields rather than a list, so an item with fewer values leaves the later
             * ones null.
             */
            private String value1;
            private String value2;
            private String value3;
            private String value4;
            private String value5;

            public String getValue1() {
                return value1;
            }

            public String getValue2() {
                return value2;
            }

            public String getValue3() {
                return value3;
            }

            public String getValue4() {
                return value4;
            }

            public String getValue5() {
                return value5;
            }
        }
    }
}
