package com.ixneren.dxkt.modules.tiku.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.modules.tiku.bean.ClassifyParentBean;
import com.ixneren.dxkt.modules.tiku.bean.KnowledgePointBean;
import com.valtarix.ixneren.R;

import java.util.List;

/**
 * The knowledge-point tree of special practice (专项训练): one row per point, indented by its depth,
 * with its done/total questions and correct rate. A row of a point with sub-points opens and
 * closes them: opening asks the listener to load them ({@link OnGroupitemClickListener#onClick}),
 * which then expands the row. "练习" on a row starts the practice of that point.
 */
public class QuestionBankClassifyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /** Told when a point opens and when its practice is started. */
    public interface OnGroupitemClickListener {
        /** The point at {@code position} opens; its sub-points must be loaded and expanded. */
        void onClick(int position, boolean expandedOrNot);

        /** The practice of point {@code id} ({@code pointName}) is started. */
        void onSpecialExercise(String id, String pointName);
    }

    private OnGroupitemClickListener onGroupitemClickListener;

    public QuestionBankClassifyAdapter(List<MultiItemEntity> data) {
        super(data);
        // ClassifyParentBean's item type is its level; every level shares the row layout
        addItemType(0, R.layout.item_question_bank_classify);
        addItemType(1, R.layout.item_question_bank_classify);
        addItemType(2, R.layout.item_question_bank_classify);
        addItemType(3, R.layout.item_question_bank_classify);
    }

    public void setOnGroupitemClickListener(OnGroupitemClickListener onGroupitemClickListener) {
        this.onGroupitemClickListener = onGroupitemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity entity) {
        if (!(entity instanceof ClassifyParentBean)) {
            return;
        }
        final ClassifyParentBean item = (ClassifyParentBean) entity;
        final KnowledgePointBean point = item.knowledgePointBean;
        boolean hasChildren = point.getChild() > 0;
        int depth = Math.max(0, point.getTreeDepth());
        helper.getConvertView().setPadding(UIUtils.dip2px(12 + depth * 16), 0, UIUtils.dip2px(12), 0);
        helper.setText(R.id.tv_title, point.getPoint());
        helper.setText(R.id.tv_question_count, point.getRecord_count() + "/" + point.getQuestion_count() + "题");
        helper.setText(R.id.tv_correct_rate, point.getCorrect_rate() >= 0 ? "正确率" + point.getCorrect_rate() + "%" : "");
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        ivIcon.setVisibility(hasChildren ? View.VISIBLE : View.INVISIBLE);
        ivIcon.setImageResource(item.isExpanded() ? R.mipmap.special_list_first_on : R.mipmap.special_list_first_off);

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                if (position < 0) {
                    return;
                }
                if (!hasChildren(point)) {
                    startPractice(point);
                } else if (item.isExpanded()) {
                    collapse(position);
                } else {
                    // sub-points are loaded anew each time the point opens
                    if (item.getSubItems() != null) {
                        item.getSubItems().clear();
                    }
                    if (onGroupitemClickListener != null) {
                        onGroupitemClickListener.onClick(position, true);
                    }
                }
            }
        });
        helper.getView(R.id.tv_do).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPractice(point);
            }
        });
    }

    private static boolean hasChildren(KnowledgePointBean point) {
        return point.getChild() > 0;
    }

    private void startPractice(KnowledgePointBean point) {
        if (onGroupitemClickListener != null) {
            onGroupitemClickListener.onSpecialExercise(point.getPoint_id(), point.getPoint());
        }
    }
}
