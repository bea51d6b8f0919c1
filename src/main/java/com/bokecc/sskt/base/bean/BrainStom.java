/*
 * Holds one brainstorm entry as three mutable strings, each null until its setter runs; no field
 * is checked or trimmed.
 */
package com.bokecc.sskt.base.bean;

/**
 * A brainstorm question the teacher started.
 */
public class BrainStom {
    private String id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
