/*
 * Binds search results to a BaseQuickAdapter list, showing only each video's title in the row's
 * tv_result view.
 */
package com.ixneren.dxkt.modules.home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.home.domain.SearchResultBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<SearchResultBean.DataBean.VideosBean,BaseViewHolder> {

public SearchResultAdapter(int layoutResId, @Nullable List<SearchResultBean.DataBean.VideosBean> data) {
        super(layoutResId, data);
        }

/**
 * Called by BaseQuickAdapter for each visible row; it sets only the title, leaving any other views
 * in the layout untouched.
 */
@Override
protected void convert(BaseViewHolder helper, SearchResultBean.DataBean.VideosBean item) {
   helper.setText(R.id.tv_result,item.getVideo_title());
        }
}
