/*
 * Describes one entry of an icon list: a name with two icon strings, icon and icon2, exposed only
 * through getters.
 */
package com.ixneren.dxkt.modules.home.domain;

/**
 * Response of GET port/video/get_first_page_tools3 (IxnerenApi.getIcon).
 */
public class IconBean {
    public static class DataBean {
        private String icon;
        private String icon2;
        private String name;

        public String getIcon() {
            return icon;
        }

        public String getIcon2() {
            return icon2;
        }

        public String getName() {
            return name;
        }
    }
}
