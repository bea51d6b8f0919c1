/*
 * Carries a list position, an id and an int type, all set once in the constructor and only read
 * back afterwards.
 */
package com.ixneren.dxkt.modules.qa.bean;

/**
 * Data object used by QaDetailsExpandableAdapter.
 */
public class InputCommentBean {
    private int position;
    private String id;
    private int type;

    public InputCommentBean(int position, String id, int type) {
        this.position = position;
        this.id = id;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
