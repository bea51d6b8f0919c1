/*
 * Makes a knowledge point a node of an expandable, multi-type list whose children are more nodes
 * of the same type.
 */
package com.ixneren.dxkt.modules.tiku.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ClassifyParentBean extends AbstractExpandableItem<ClassifyParentBean> implements MultiItemEntity {
    /**
     * Defaults to 0 and is set by callers; getLevel and getItemType both return it, so the nesting
     * depth also picks the view type.
     */
    public int level;
    public KnowledgePointBean knowledgePointBean;

    public ClassifyParentBean(KnowledgePointBean knowledgePointBean) {
        this.knowledgePointBean = knowledgePointBean;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public int getItemType() {
        return level;
    }
}
