/*
 * Keeps the room's chat messages in an in-memory list in arrival order and shows them in a
 * RecyclerView. Row views are made and filled by one CCChatItemBinder, which also holds the
 * image-click and course-card callbacks set through this adapter. add and clearData change the
 * list and notify the view. changeStatus rewrites the status of matching entries and rebinds every
 * row, and onBindViewHolder reads that status on each bind to collapse or show a row; item clicks
 * report the row's current adapter position.
 */
package com.ixneren.dxkt.modules.live.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bokecc.livemodule.live.chat.module.ChatEntity;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailSimpleBean;

import java.util.ArrayList;

/**
 * Public chat of a CC live room. Messages the teacher has not yet let through (status "1") are
 * shown only to their sender; changeStatus lets them through later.
 */
public class LivePublicChatAdapter extends RecyclerView.Adapter<CCChatItemBinder.ChatViewHolder> {

    public interface onChatComponentClickListener {
        void onChatComponentClick(View view, Bundle bundle);
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    /** Called when a new course card shows up in the chat. */
    public interface OnGetNewRecommentCourseListener {
        void getNewRecommentCourse(int count, ArrayList<CourseDetailSimpleBean.DataBean> courseList);
    }

    private final CCChatItemBinder binder;
    private final ArrayList<ChatEntity> chatEntities = new ArrayList<>();
    private onItemClickListener itemClickListener;

    public LivePublicChatAdapter(Context context) {
        binder = new CCChatItemBinder(context);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it skip the notify calls
     * and the view goes stale until something else refreshes it.
     */
    public ArrayList<ChatEntity> getChatEntities() {
        return chatEntities;
    }

    public void add(ChatEntity entity) {
        chatEntities.add(entity);
        // The new entry is always last, so only that one position is reported as inserted and
        // earlier rows are not rebound.
        notifyItemInserted(chatEntities.size() - 1);
    }

    public void clearData() {
        chatEntities.clear();
        notifyDataSetChanged();
    }

    /** Sets the review status of the given chat ids ("0" let through, "1" held back). */
    public void changeStatus(String status, ArrayList<String> chatIds) {
        // A null id list returns before any notify, so nothing is rebound.
        if (chatIds == null) return;
        for (ChatEntity entity : chatEntities) {
            // Matching ids can sit anywhere in the list, so every entry is checked and the whole
            // list is rebound afterwards rather than single positions.
            if (chatIds.contains(entity.getChatId())) {
                entity.setStatus(status);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnChatImageClickListener(final onChatComponentClickListener listener) {
        // Passing null clears the binder's callback instead of wrapping a null listener.
        binder.onImageClick = listener == null ? null : new CCChatItemBinder.OnImageClick() {
            @Override
            public void onImageClick(View view, Bundle bundle) {
                listener.onChatComponentClick(view, bundle);
            }
        };
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnGetNewRecommentCourse(final OnGetNewRecommentCourseListener listener) {
        binder.onNewCourse = listener == null ? null : new CCChatItemBinder.OnNewCourse() {
            @Override
            public void onNewCourse(int count, ArrayList<CourseDetailSimpleBean.DataBean> list) {
                listener.getNewRecommentCourse(count, list);
            }
        };
    }

    @NonNull
    @Override
    public CCChatItemBinder.ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final CCChatItemBinder.ChatViewHolder holder, int position) {
        ChatEntity entity = chatEntities.get(position);
        // Held-back messages stay in the list so positions keep matching chatEntities; they are
        // only collapsed, and their sender still sees them.
        boolean hidden = "1".equals(entity.getStatus()) && !entity.isPublisher();
        holder.itemView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        // Layout params are set on every bind because holders are recycled: a holder last used for
        // a hidden row still has height 0 and must get WRAP_CONTENT back, or the visible message
        // would take no space.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                hidden ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT));
        binder.bind(holder, entity);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, so rows inserted
                // later don't shift it; NO_POSITION (row removed or layout pending) is skipped.
                if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return chatEntities.size();
    }
}
