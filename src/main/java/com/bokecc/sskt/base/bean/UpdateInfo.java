/*
 * Holds version-check fields that have setters but no getters, so values written here cannot be
 * read back through this class.
 */
package com.bokecc.sskt.base.bean;

/**
 * Answer of the app version check.
 */
public class UpdateInfo {
    private String version;
    private String url;
    private String update_infos;
    private boolean is_force;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUpdate_infos(String update_infos) {
        this.update_infos = update_infos;
    }

    public void setIs_force(boolean is_force) {
        this.is_force = is_force;
    }
}
