/*
 * Adapter for a grid of selectable project cards. addData either appends to or replaces the
 * internal list. A click first reports the item through onItemClick, and if that item was not yet
 * selected, it moves the selection to it and redraws. updata sizes each card as a square and tints
 * the selected card with its border color.
 */
package com.ixneren.dxkt.modules.wechatbind.adapter

import android.app.Activity
import android.graphics.Color
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.ixneren.dxkt.common.utils.DensityUtil
import com.ixneren.dxkt.common.utils.ScreenUtils
import com.ixneren.dxkt.modules.wechatbind.domain.ChooseProjectBean
import com.valtarix.ixneren.R

class ChooseProjectAdapter(var context: Activity) : RecyclerView.Adapter<ChooseProjectAdapter.ViewHolder>() {
    /**
     * Invoked on every click, before the selection changes, and also when the clicked item is
     * already selected.
     */
    var onItemClick: ((ChooseProjectBean) -> Unit)? = null
    private var infos: MutableList<ChooseProjectBean> = mutableListOf()

    /**
     * With isClear false, the default, the new items are appended; with true, they replace the
     * current ones.
     */
    fun addData(list: ArrayList<ChooseProjectBean>, isClear: Boolean = false) {
        if (isClear) {
            infos.clear()
        }
        infos.apply { addAll(list) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_choose_project, parent, false))
    }

    override fun getItemCount(): Int = infos.size

    fun getItem(position: Int) = infos[position]

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.updata(getItem(position), position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val container: CardView = itemView.findViewById(R.id.container)
        private val icon: ImageView = itemView.findViewById(R.id.icon)

        init {
            itemView.setOnClickListener {
                // adapterPosition is read at click time, so it gives the holder's current position
                // rather than the one it was bound with.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick?.invoke(getItem(position))
                if (!getItem(position).isSelected) {
                    // Selection is matched by title, so every item that shares the clicked title
                    // is marked selected and all others are cleared.
                    infos.forEach { it.isSelected = getItem(position).title == it.title }
                    notifyDataSetChanged()
                }
            }
        }

        fun updata(info: ChooseProjectBean, position: Int) {
            // four square cells per row
            val w = (ScreenUtils.getScreenW(context) - DensityUtil.dip2px(context, 48f)) / 4
            (container.layoutParams as RecyclerView.LayoutParams).apply {
                width = w
                height = w
            }.also {
                container.layoutParams = it
            }
            Glide.with(context).load(info.img_url).into(icon)
            if (info.isSelected) {
                try {
                    val lazy = lazy {
                        // A blank color falls back to "#FF7452", a value already starting with "#"
                        // is used as is, and any other value gets a "#" prefix, so "00AAFF"
                        // becomes "#00AAFF".
                        if (info.border_color.isNullOrBlank()) "#FF7452"
                        else if (info.border_color!!.startsWith("#")) info.border_color
                        else "#${info.border_color}"
                    }
                    // If Color.parseColor rejects the string, the exception is caught and the card
                    // keeps whatever background it had.
                    container.setCardBackgroundColor(Color.parseColor(lazy.value))
                } catch (e: Exception) {
                }
            } else {
                // Unselected cards are set to transparent every time, so a recycled holder does
                // not keep a previous selection color.
                container.setCardBackgroundColor(Color.TRANSPARENT)
            }
        }
    }
}
