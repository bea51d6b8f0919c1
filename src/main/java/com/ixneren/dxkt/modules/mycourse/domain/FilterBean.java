/*
 * Describes one filter group: a title, a list of options, and two mutable integers for the group's
 * selection state, with a mutable select_type per option. Both classes are Serializable so whole
 * groups can go into a Bundle or Intent; the nested option class must be too, or serializing the
 * items list fails.
 */
package com.ixneren.dxkt.modules.mycourse.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Data object used by FilterAdapter, HomeStudyCenterFragment.
 */
public class FilterBean implements Serializable {
    private String title;
    /**
     * select and select_which are the only group fields with setters; title and items are fixed at
     * construction.
     */
    private int select;
    private List<ItemsBean> items;
    private int select_which;

    public String getTitle() {
        return title;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public int getSelect_which() {
        return select_which;
    }

    public void setSelect_which(int select_which) {
        this.select_which = select_which;
    }

    public FilterBean(String title, int select, List<ItemsBean> items, int select_which) {
        this.title = title;
        this.select = select;
        this.items = items;
        this.select_which = select_which;
    }

    public static class ItemsBean implements Serializable {
        private String content;
        /**
         * The only mutable option field; content and value are fixed at construction.
         */
        private int select_type;
        private String value;

        public String getContent() {
            return content;
        }

        public int getSelect_type() {
            return select_type;
        }

        public void setSelect_type(int select_type) {
            this.select_type = select_type;
        }

        public String getValue() {
            return value;
        }

        public ItemsBean(String content, int select_type, String value) {
            this.content = content;
            this.select_type = select_type;
            this.value = value;
        }
    }
}
