/*
 * Nests a single is_favorite flag inside data; getData returns null and the flag reads false until
 * they are filled in.
 */
package com.renraro.version.bean;

/**
 * Data object used by CourseIntroFragment.
 */
public class IsCollectionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean is_favorite;

        public boolean isIs_favorite() {
            return is_favorite;
        }
    }
}
