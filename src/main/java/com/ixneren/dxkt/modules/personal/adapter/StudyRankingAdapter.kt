/*
 * Binds one leaderboard row per RankTop, showing its rank followed by a dot (3 becomes "3."), the
 * user name, the study count passed through StringUtils.formatCount, and an avatar. Glide loads
 * the avatar with a circle crop. The same default drawable serves as placeholder and error image,
 * so a missing or failed headimg still shows the default avatar. A null item leaves the recycled
 * row's previous content.
 */
package com.ixneren.dxkt.modules.personal.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.modules.personal.domain.StudyRankingBean
import com.valtarix.ixneren.R

class StudyRankingAdapter(layoutResId: Int, data: MutableList<StudyRankingBean.Data.RankTop>?) :
        BaseQuickAdapter<StudyRankingBean.Data.RankTop, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: StudyRankingBean.Data.RankTop?) {
        val tvRanking = helper.getView<TextView>(R.id.tv_ranking)
        val ivHead = helper.getView<ImageView>(R.id.iv_head)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val tvScore = helper.getView<TextView>(R.id.tv_score)
        item?.let {
            tvRanking.text = item.rank.toString() + "."
            tvName.text = item.uname
            tvScore.text = StringUtils.formatCount(item.study_count).toString()
            val options = RequestOptions.bitmapTransform(CircleCrop())
                    .error(R.drawable.course_detail_teacher_headimg_default)
                    .placeholder(R.drawable.course_detail_teacher_headimg_default)
            Glide.with(mContext).load(item.headimg)
                    .apply(options).into(ivHead)
        }
    }
}
