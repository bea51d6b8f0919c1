/*
 * Holds replay chat messages in a list and has a CCChatItemBinder create and fill each row; the
 * image and course-card callbacks set here are forwarded to that binder. Unlike the live chat
 * adapter, every message is shown, with no status check and no item-click callback.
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
 * Chat of a CC replay: the messages up to the current play time. add replaces the list (after a
 * seek), append adds the messages that became due.
 */
public class ReplayChatAdapter extends RecyclerView.Adapter<CCChatItemBinder.ChatViewHolder> {

    public interface OnChatComponentClickListener {
        void onChatComponentClick(View view, Bundle bundle);
    }

    public interface OnGetNewRecommentCourseListener {
        void getNewRecommentCourse(int count, ArrayList<CourseDetailSimpleBean.DataBean> list);
    }

    private final CCChatItemBinder binder;
    private final ArrayList<ChatEntity> chatEntities = new ArrayList<>();

    public ReplayChatAdapter(Context context) {
        binder = new CCChatItemBinder(context);
    }

    public int getChatListSize() {
        return chatEntities.size();
    }

    public void clearChatData() {
        chatEntities.clear();
        notifyDataSetChanged();
    }

    public void add(ArrayList<ChatEntity> entities) {
        // The old list is always dropped first, so a null argument leaves the chat empty rather
        // than unchanged.
        chatEntities.clear();
        if (entities != null) chatEntities.addAll(entities);
        // Every position may now hold a different message, so the whole list is rebound.
        notifyDataSetChanged();
    }

    public void append(ArrayList<ChatEntity> entities) {
        // Null or empty input returns without any notify call.
        if (entities == null || entities.isEmpty()) return;
        // The old size is taken before addAll and is where the new range starts: with 5 messages
        // shown and 3 appended this reports positions 5 to 7 as inserted.
        int start = chatEntities.size();
        chatEntities.addAll(entities);
        notifyItemRangeInserted(start, entities.size());
    }

    public void setOnChatcomponentClickListener(final OnChatComponentClickListener listener) {
        // Null clears the binder's image callback.
        binder.onImageClick = listener == null ? null : new CCChatItemBinder.OnImageClick() {
            @Override
            public void onImageClick(View view, Bundle bundle) {
                listener.onChatComponentClick(view, bundle);
            }
        };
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
    public void onBindViewHolder(@NonNull CCChatItemBinder.ChatViewHolder holder, int position) {
        // Every entry is bound as it is, whatever its status.
        binder.bind(holder, chatEntities.get(position));
    }

    @Override
    public int getItemCount() {
        return chatEntities.size();
    }
}
