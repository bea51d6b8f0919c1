/*
 * Connects a SectionMediaPlayFragment to the views inflated under one root and clears those links
 * again. The constructor looks up each layout id under the source view, stores the typed view in a
 * field of the fragment, and attaches debounced click listeners. Most clickable views route to the
 * fragment's onNewclick; tv_definition, iv_download, tv_full_speed_play and btn_back_to_parent
 * route to backToParentTapped. Every view given a listener is also kept in a private field here.
 * This lets unbind detach each listener after clearing the fragment's fields. The constructor must
 * run once the layout exists, and unbind may be called at most once per instance.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixneren.dxkt.component.view.CountDownView;
import com.valtarix.ixneren.R;

/**
 * The type parameter lets the same binder serve SectionMediaPlayFragment or any subclass while the
 * fields stay assigned on the concrete target.
 */
public class SectionMediaPlayFragment_ViewBinding<T extends SectionMediaPlayFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null. unbind reads this field to tell whether
   * the bindings were already cleared.
   */
  protected T target;

  /**
   * This field and the ones after it keep each view that received a click listener. unbind needs
   * them to remove the listeners, because some of these views, such as btn_back_to_parent, have no
   * field on the target.
   */
  private View llExerciseView;

  private View imgRebroadcastView;

  private View llNextView;

  private View tvDefinitionView;

  private View ivDownloadView;

  private View ivMoreView;

  private View ivDanmuView;

  private View ivNoteView;

  private View ivLockView;

  private View ivNextView;

  private View tvDanmuView;

  private View rlMediaPlayMoreView;

  private View llCollectView;

  private View llShareView;

  private View llFeedbackView;

  private View tvFullSpeedPlayView;

  private View bubblePracticeTipsView;

  private View btnBackToParentView;

  /**
   * Holds the ll_deitor view. It is bound only for its click handler and has no matching field on
   * the fragment.
   */
  private View clickViewA;

  /**
   * Holds the ll_rebroadcast_top view. Like clickViewA, it exists only so its listener can be
   * removed later.
   */
  private View clickViewB;

  /**
   * Must run on the UI thread after the fragment's layout has been inflated into source. Each
   * lookup searches below source, so a view outside that tree fails the binding.
   */
  @UiThread
  public SectionMediaPlayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts to the given class. If the id is missing or
    // the type is wrong, it throws IllegalStateException, and the quoted description names the
    // field in the message.
    target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tvVideoDuration'", TextView.class);
    target.tvPlayerFastForwardAndRewind = Utils.findRequiredViewAsType(source, R.id.player_Fast_forward_and_rewind, "field 'tvPlayerFastForwardAndRewind'", TextView.class);
    // Clickable views are bound in four steps. First the untyped view is found, then it is cast
    // into the fragment field. Next it is kept here for unbind, and finally it gets a listener.
    // The description mentions both the field and the method so a failed lookup reports both uses.
    view = Utils.findRequiredView(source, R.id.ll_exercise, "field 'llExercise' and method 'onNewclick'");
    target.llExercise = Utils.castView(view, R.id.ll_exercise, "field 'llExercise'", LinearLayout.class);
    llExerciseView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled on the main thread. A quick double tap therefore reaches onNewclick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so onNewclick can tell the many sources apart, for
        // example by view id.
        target.onNewclick(p0);
      }
    });
    target.ivExercise = Utils.findRequiredViewAsType(source, R.id.iv_exercise, "field 'ivExercise'", ImageView.class);
    target.tvExercise = Utils.findRequiredViewAsType(source, R.id.tv_exercise, "field 'tvExercise'", TextView.class);
    target.llRebroadcast = Utils.findRequiredViewAsType(source, R.id.ll_rebroadcast, "field 'llRebroadcast'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_rebroadcast, "field 'imgRebroadcast' and method 'onNewclick'");
    target.imgRebroadcast = Utils.castView(view, R.id.img_rebroadcast, "field 'imgRebroadcast'", ImageView.class);
    imgRebroadcastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    target.tvRebroadcast = Utils.findRequiredViewAsType(source, R.id.tv_rebroadcast, "field 'tvRebroadcast'", TextView.class);
    target.llRootNext = Utils.findRequiredViewAsType(source, R.id.ll_root_next, "field 'llRootNext'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onNewclick'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    // The countdown view comes from the play_complete id, so the field name and the layout id do
    // not match.
    target.countDownView = Utils.findRequiredViewAsType(source, R.id.play_complete, "field 'countDownView'", CountDownView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    // tv_definition is routed to backToParentTapped, not onNewclick. Any change to what tapping
    // the definition label does belongs in that method.
    view = Utils.findRequiredView(source, R.id.tv_definition, "field 'tvDefinition' and method 'backToParentTapped'");
    target.tvDefinition = Utils.castView(view, R.id.tv_definition, "field 'tvDefinition'", TextView.class);
    tvDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToParentTapped(p0);
      }
    });
    // iv_download also goes to backToParentTapped, which must therefore handle the download icon
    // as well as the back button.
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'backToParentTapped'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    ivDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToParentTapped(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onNewclick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_danmu, "field 'ivDanmu' and method 'onNewclick'");
    target.ivDanmu = Utils.castView(view, R.id.iv_danmu, "field 'ivDanmu'", ImageView.class);
    ivDanmuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_note, "field 'ivNote' and method 'onNewclick'");
    target.ivNote = Utils.castView(view, R.id.iv_note, "field 'ivNote'", ImageView.class);
    ivNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lock, "field 'ivLock' and method 'onNewclick'");
    target.ivLock = Utils.castView(view, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    ivLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onNewclick'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_danmu, "field 'tvDanmu' and method 'onNewclick'");
    target.tvDanmu = Utils.castView(view, R.id.tv_danmu, "field 'tvDanmu'", TextView.class);
    tvDanmuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_media_play_more, "field 'rlMediaPlayMore' and method 'onNewclick'");
    target.rlMediaPlayMore = Utils.castView(view, R.id.rl_media_play_more, "field 'rlMediaPlayMore'", RelativeLayout.class);
    rlMediaPlayMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onNewclick'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onNewclick'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onNewclick'");
    target.llFeedback = Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    target.ivCollectIcon = Utils.findRequiredViewAsType(source, R.id.iv_collect_icon, "field 'ivCollectIcon'", ImageView.class);
    // tv_full_speed_play is the third field-backed view routed to backToParentTapped.
    view = Utils.findRequiredView(source, R.id.tv_full_speed_play, "field 'tvFullSpeedPlay' and method 'backToParentTapped'");
    target.tvFullSpeedPlay = Utils.castView(view, R.id.tv_full_speed_play, "field 'tvFullSpeedPlay'", TextView.class);
    tvFullSpeedPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToParentTapped(p0);
      }
    });
    target.llFullSpeedDefinition = Utils.findRequiredViewAsType(source, R.id.ll_full_speed_definition, "field 'llFullSpeedDefinition'", LinearLayout.class);
    target.tvCurrentVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_current_video_title, "field 'tvCurrentVideoTitle'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.ivShareIcon = Utils.findRequiredViewAsType(source, R.id.iv_share_icon, "field 'ivShareIcon'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.ivFeedbackIcon = Utils.findRequiredViewAsType(source, R.id.iv_feedback_icon, "field 'ivFeedbackIcon'", ImageView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    // The bubble tip view is cast to BubbleLayout. Its tap goes to onNewclick, while the close
    // icon bound next has no listener here.
    view = Utils.findRequiredView(source, R.id.bubble_practice_tips, "field 'bubblePracticeTips' and method 'onNewclick'");
    target.bubblePracticeTips = Utils.castView(view, R.id.bubble_practice_tips, "field 'bubblePracticeTips'", BubbleLayout.class);
    bubblePracticeTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    target.ivClosePracticeTips = Utils.findRequiredViewAsType(source, R.id.iv_close_practice_tips, "field 'ivClosePracticeTips'", ImageView.class);
    target.rlStudyScore = Utils.findRequiredViewAsType(source, R.id.rl_study_score, "field 'rlStudyScore'", RelativeLayout.class);
    target.tvStudyScoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_study_score_info, "field 'tvStudyScoreInfo'", TextView.class);
    target.flDanmu = Utils.findRequiredViewAsType(source, R.id.fl_danmu, "field 'flDanmu'", FrameLayout.class);
    // Only the click handler is wired for btn_back_to_parent; the fragment has no field for it.
    // That is why the description says only "method".
    view = Utils.findRequiredView(source, R.id.btn_back_to_parent, "method 'backToParentTapped'");
    btnBackToParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToParentTapped(p0);
      }
    });
    // ll_deitor and ll_rebroadcast_top are bound only for clicks, both to onNewclick.
    view = Utils.findRequiredView(source, R.id.ll_deitor, "method 'onNewclick'");
    clickViewA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rebroadcast_top, "method 'onNewclick'");
    clickViewB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
  }

  /**
   * Reverses the constructor. It nulls every view field on the fragment, detaches each listener,
   * and then drops the fragment reference. Subclasses that override it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binder is cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields keeps them from holding the old view hierarchy after the
    // views are destroyed.
    target.tvVideoDuration = null;
    target.tvPlayerFastForwardAndRewind = null;
    target.llExercise = null;
    target.ivExercise = null;
    target.tvExercise = null;
    target.llRebroadcast = null;
    target.imgRebroadcast = null;
    target.tvRebroadcast = null;
    target.llRootNext = null;
    target.llNext = null;
    target.countDownView = null;
    target.tvNext = null;
    target.progressBar = null;
    target.tvDefinition = null;
    target.ivDownload = null;
    target.ivMore = null;
    target.ivDanmu = null;
    target.ivNote = null;
    target.ivLock = null;
    target.ivNext = null;
    target.tvDanmu = null;
    target.rlMediaPlayMore = null;
    target.llCollect = null;
    target.llShare = null;
    target.llFeedback = null;
    target.ivCollectIcon = null;
    target.tvFullSpeedPlay = null;
    target.llFullSpeedDefinition = null;
    target.tvCurrentVideoTitle = null;
    target.tvCollect = null;
    target.ivShareIcon = null;
    target.tvShare = null;
    target.ivFeedbackIcon = null;
    target.tvFeedback = null;
    target.bubblePracticeTips = null;
    target.ivClosePracticeTips = null;
    target.rlStudyScore = null;
    target.tvStudyScoreInfo = null;
    target.flDanmu = null;

    // Each listener is an anonymous class that captures the fragment. Removing it keeps a view
    // that outlives the binding from reaching the fragment, and nulling the stored field releases
    // the view.
    llExerciseView.setOnClickListener(null);
    llExerciseView = null;
    imgRebroadcastView.setOnClickListener(null);
    imgRebroadcastView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
    tvDefinitionView.setOnClickListener(null);
    tvDefinitionView = null;
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivDanmuView.setOnClickListener(null);
    ivDanmuView = null;
    ivNoteView.setOnClickListener(null);
    ivNoteView = null;
    ivLockView.setOnClickListener(null);
    ivLockView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    tvDanmuView.setOnClickListener(null);
    tvDanmuView = null;
    rlMediaPlayMoreView.setOnClickListener(null);
    rlMediaPlayMoreView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;
    tvFullSpeedPlayView.setOnClickListener(null);
    tvFullSpeedPlayView = null;
    bubblePracticeTipsView.setOnClickListener(null);
    bubblePracticeTipsView = null;
    btnBackToParentView.setOnClickListener(null);
    btnBackToParentView = null;
    clickViewA.setOnClickListener(null);
    clickViewA = null;
    clickViewB.setOnClickListener(null);
    clickViewB = null;

    // Cleared last, so the check at the start of unbind only trips after a full clear.
    this.target = null;
  }
}
