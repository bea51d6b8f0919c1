/*
 * Binds each collected entry's article into a BaseQuickAdapter row. An entry with no article gets
 * an empty title and a hidden description.
 */
package com.ixneren.dxkt.modules.personal.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.personal.domain.KnowledgeRepository;
import com.valtarix.ixneren.R;

import java.util.List;

/**
 * Collected knowledge articles of KnowledgeRepositoryFragment: title and short description of each
 * article; a tap (handled by the fragment) opens the article page.
 */
public class KnowledgeRepositoryAdapter extends BaseQuickAdapter<KnowledgeRepository.DataBean, BaseViewHolder> {

    private final Context context;

    public KnowledgeRepositoryAdapter(int layoutResId, List<KnowledgeRepository.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, KnowledgeRepository.DataBean item) {
        KnowledgeRepository.DataBean.ArticleBean article = item.getArticle();
        String title = article == null ? "" : article.getTitle();
        // An article without a title is labelled by its id, so id 12 gives "知识点 12". A missing
        // article keeps the empty title.
        if (TextUtils.isEmpty(title) && article != null) {
            title = "知识点 " + article.getArticle_id();
        }
        helper.setText(R.id.tv_knowledge_title, title);
        String description = article == null ? null : article.getDescription();
        helper.setText(R.id.tv_knowledge_desc, description == null ? "" : description);
        // The second argument means visible, so the description shows only when non-empty and is
        // removed from the layout otherwise.
        helper.setGone(R.id.tv_knowledge_desc, !TextUtils.isEmpty(description));
    }
}
