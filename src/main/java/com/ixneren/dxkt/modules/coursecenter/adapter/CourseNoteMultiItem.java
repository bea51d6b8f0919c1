package com.ixneren.dxkt.modules.coursecenter.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseNoteBean;

/**
 * One row of a section's note list. Type 1 is a note with attached images, type 2 a text-only
 * note; the type picks the row layout in CourseNoteAdapter.
 */
public class CourseNoteMultiItem implements MultiItemEntity {
    private final int itemType;
    private final CourseNoteBean.DataBean.NotesBean content;

    public CourseNoteMultiItem(int itemType, CourseNoteBean.DataBean.NotesBean content) {
        this.itemType = itemType;
        this.content = content;
    }

    public CourseNoteBean.DataBean.NotesBean getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
