package com.ixneren.dxkt.modules.qa.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of MyQaActivity's list: the item type (0 course question, 1 question to a teacher, the
 * types MyQAAdapter registers) and the question bean it shows.
 */
public class MyQAMultipleItem implements MultiItemEntity {
    private final int itemType;
    private final Object data;

    public MyQAMultipleItem(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }
}
