/*
 * Filter tree: a list of top categories, each wrapping a data list of second-level ChildrenBean
 * entries, each of which wraps a data list of ThirdCategoryBean leaves. majors is a separate flat
 * list. Every level exposes a name and an int code. Only the category list and the two wrapper
 * lists have setters, so callers can replace those after loading; everything else is read-only
 * here.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import java.util.List;

/**
 * Data object used by CourseCenterActivity.
 */
public class CourseCenterSelectTabBeanNew {
    private List<com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterSelectTabBeanNew.CategoryBean> category;
    private List<MajorsBean> majors;

    public List<com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterSelectTabBeanNew.CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterSelectTabBeanNew.CategoryBean> category) {
        this.category = category;
    }

    public List<MajorsBean> getMajors() {
        return majors;
    }

    public static class CategoryBean {
        /**
         * children is an object holding a data list, not a list itself, so second-level entries
         * are reached via getChildren().getData(). Either step may return null.
         */
        private ChildrenListBean children;
        private String name;
        /**
         * Kept as a raw int; a missing value reads as 0.
         */
        private int show_major;
        /**
         * Codes are ints, so a missing code reads as 0 and cannot be told apart from a real code
         * 0.
         */
        private int code;

        public ChildrenListBean getChildren() {
            return children;
        }

        public String getName() {
            return name;
        }

        public int getShow_major() {
            return show_major;
        }

        public int getCode() {
            return code;
        }

        public static class ChildrenListBean {
            private List<ChildrenBean> data;

            public List<ChildrenBean> getData() {
                return data;
            }

            public void setData(List<ChildrenBean> data) {
                this.data = data;
            }
        }
    }

    /**
     * Declared directly in the outer bean rather than inside CategoryBean, although it is reached
     * only through CategoryBean's children wrapper.
     */
    public static class ChildrenBean {
        private String name;
        private ThirdCategoryListBean children;
        private int code;

        public String getName() {
            return name;
        }

        public ThirdCategoryListBean getChildren() {
            return children;
        }

        public int getCode() {
            return code;
        }

        public static class ThirdCategoryListBean {
            private List<ThirdCategoryBean> data;

            public List<ThirdCategoryBean> getData() {
                return data;
            }

            public void setData(List<ThirdCategoryBean> data) {
                this.data = data;
            }
        }
    }

    public static class ThirdCategoryBean {
        private String name;
        private int code;

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Same shape as ThirdCategoryBean (name and code) but a separate type, so a list of one cannot
     * be used as a list of the other.
     */
    public static class MajorsBean {
        private String name;
        private int code;

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }
    }
}
