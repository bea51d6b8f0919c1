/*
 * Connects a ChatFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's bound fields, and routes clicks on three views to the fragment's
 * onClick. unbind reverses this by clearing the fields and removing those click listeners. It can
 * run only once per binding.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixneren.dxkt.modules.live.view.likeheart.PeriscopeLayout;
import com.valtarix.ixneren.R;

public class ChatFragment_ViewBinding<T extends ChatFragment> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then finds null and throws.
   */
  protected T target;

  /**
   * These three views are kept only so that unbind can remove their click listeners.
   */
  private View rlLiveRecommendCourseView;

  private View tvChatView;

  private View ivLikeView;

  @UiThread
  public ChatFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.recycleviewChatmsg = Utils.findRequiredViewAsType(source, R.id.rv_chat_list, "field 'recycleviewChatmsg'", RecyclerView.class);
    target.tvHasNewMessage = Utils.findRequiredViewAsType(source, R.id.tv_has_new_message, "field 'tvHasNewMessage'", TextView.class);
    target.tvCourseCount = Utils.findRequiredViewAsType(source, com.bokecc.livemodule.R.id.tv_course_count, "field 'tvCourseCount'", TextView.class);
    View view;
    // This view serves as both a bound field and a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, com.bokecc.livemodule.R.id.rl_live_recommend_course, "field 'rlLiveRecommendCourse' and method 'onClick'");
    target.rlLiveRecommendCourse = Utils.castView(view, com.bokecc.livemodule.R.id.rl_live_recommend_course, "field 'rlLiveRecommendCourse'", RelativeLayout.class);
    rlLiveRecommendCourseView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.numberParent = Utils.findRequiredViewAsType(source, R.id.ll_number_parent, "field 'numberParent'", LinearLayout.class);
    target.plPeriscopeLayout = Utils.findRequiredViewAsType(source, R.id.pl_periscope, "field 'plPeriscopeLayout'", PeriscopeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_chat, "method 'onClick'");
    tvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "method 'onClick'");
    ivLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails at this line instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleviewChatmsg = null;
    target.tvHasNewMessage = null;
    target.tvCourseCount = null;
    target.rlLiveRecommendCourse = null;
    target.numberParent = null;
    target.plPeriscopeLayout = null;

    // Removing the listeners stops them from calling onClick on a fragment whose bindings are
    // gone.
    rlLiveRecommendCourseView.setOnClickListener(null);
    rlLiveRecommendCourseView = null;
    tvChatView.setOnClickListener(null);
    tvChatView = null;
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;

    this.target = null;
  }
}
