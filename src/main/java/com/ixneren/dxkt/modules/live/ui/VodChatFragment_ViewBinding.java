/*
 * Fills VodChatFragment's list, counter and panel fields from the inflated layout, and clears them
 * again on unbind. Each lookup fails at bind time if its id is missing or the view has another
 * type. unbind nulls the target at its end, so a second call throws IllegalStateException.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class VodChatFragment_ViewBinding<T extends VodChatFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VodChatFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleviewChat = Utils.findRequiredViewAsType(source, R.id.recycleview_chat, "field 'recycleviewChat'", RecyclerView.class);
    target.tvCourseCount = Utils.findRequiredViewAsType(source, R.id.tv_course_count, "field 'tvCourseCount'", TextView.class);
    target.rlLiveRecommendCourse = Utils.findRequiredViewAsType(source, R.id.rl_live_recommend_course, "field 'rlLiveRecommendCourse'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // With this field null, the fragment's Handler discards any chat messages that arrive later.
    target.recycleviewChat = null;
    target.tvCourseCount = null;
    target.rlLiveRecommendCourse = null;

    this.target = null;
  }
}
