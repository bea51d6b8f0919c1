/*
 * Binds views of a LivePlayBackActivity layout to fields of that activity and sends clicks on them
 * to its single onclick method, using ButterKnife. The constructor looks up each view by id under
 * the source view. Where the activity keeps a field for a view, it casts the view into that field.
 * For clickable views it installs a DebouncingOnClickListener that forwards to target.onclick(v).
 * Each clickable view is also kept in a private field of this class so that unbind can later
 * detach its listener. The constructor must run once the layout exists, and unbind may run only
 * once, since a second call throws.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixneren.dxkt.component.view.CountDownView;
import com.flyco.tablayout.SlidingTabLayout;
import com.valtarix.ixneren.R;

/**
 * The type parameter lets any subclass of LivePlayBackActivity reuse this binding; T is the
 * activity whose fields are filled here and cleared in unbind.
 */
public class LivePlayBackActivity_ViewBinding<T extends LivePlayBackActivity> implements Unbinder {
  /**
   * Set first in the constructor and cleared last in unbind; a null value is how unbind detects
   * that the bindings were already cleared.
   */
  protected T target;

  /**
   * Each view field of this class holds one view that received a click listener, including views
   * the activity keeps no field for, so unbind can still reach them to remove the listener; these
   * are written only in the constructor and set back to null in unbind.
   */
  private View view2131821351;

  private View view2131821282;

  private View view2131821283;

  private View view2131821350;

  private View view2131821310;

  private View view2131821299;

  private View view2131821300;

  private View view2131821305;

  private View view2131821334;

  private View view2131821345;

  private View view2131821338;

  private View view2131821344;

  private View view2131821335;

  private View view2131821349;

  private View view2131821352;

  private View view2131821353;

  private View view2131821356;

  private View view2131821313;

  private View view2131821312;

  private View view2131821171;

  private View view2131820890;

  private View view2131821301;

  private View view2131821303;

  private View view2131821304;

  private View view2131821306;

  private View view2131821308;

  private View view2131821309;

  /**
   * Must run on the UI thread with source being a root that contains every id looked up below.
   * Utils.findRequiredView and findRequiredViewAsType throw when an id is absent, and the casts
   * throw when a view has a different class; the quoted description names the field or method in
   * that error, so a layout change that drops or retypes a view fails here rather than later as a
   * null field.
   */
  @UiThread
  public LivePlayBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a listener: the view is found
    // untyped, cast into the activity field, stored in its cache field, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_speed_landscape, "field 'tvSpeedLand' and method 'onclick'");
    target.tvSpeedLand = Utils.castView(view, R.id.tv_speed_landscape, "field 'tvSpeedLand'", TextView.class);
    view2131821351 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onclick once; every doClick in this class calls the same
    // target.onclick, which has to tell views apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Views that only need a field are found and cast in one step and get no cache field, because
    // unbind only has to null their activity field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.slidingtablayout = Utils.findRequiredViewAsType(source, R.id.slidingtablayout, "field 'slidingtablayout'", SlidingTabLayout.class);
    // This id is taken from the R class of com.bokecc.livemodule rather than the app's own R, so
    // the layout must use that module's viewpager id or the lookup throws.
    target.viewpager = Utils.findRequiredViewAsType(source, com.bokecc.livemodule.R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.rlSlidingtablayout = Utils.findRequiredViewAsType(source, R.id.rl_slidingtablayout, "field 'rlSlidingtablayout'", RelativeLayout.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_check_full, "field 'ivCheckFull' and method 'onclick'");
    target.ivCheckFull = Utils.castView(view, R.id.iv_check_full, "field 'ivCheckFull'", ImageView.class);
    view2131821282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_doc_video_change, "field 'ivDocVideoChange' and method 'onclick'");
    target.ivDocVideoChange = Utils.castView(view, R.id.iv_doc_video_change, "field 'ivDocVideoChange'", ImageView.class);
    view2131821283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_doc_video_change_landscape, "field 'ivDocVideoChangeLand' and method 'onclick'");
    target.ivDocVideoChangeLand = Utils.castView(view, R.id.iv_doc_video_change_landscape, "field 'ivDocVideoChangeLand'", ImageView.class);
    view2131821350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Same find, cast, cache and listen steps as tvSpeedLand; the cache field written here must be
    // the same one that unbind clears, otherwise the listener is never removed.
    view = Utils.findRequiredView(source, R.id.iv_lock, "field 'ivLock' and method 'onclick'");
    target.ivLock = Utils.castView(view, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    view2131821310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_note, "field 'ivNote' and method 'onclick'");
    target.ivNote = Utils.castView(view, R.id.iv_note, "field 'ivNote'", ImageView.class);
    view2131821299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_more_portrait, "field 'flMorePortrait' and method 'onclick'");
    target.flMorePortrait = Utils.castView(view, R.id.fl_more_portrait, "field 'flMorePortrait'", FrameLayout.class);
    view2131821300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // ivCollectPortrait and ivCollectLand get activity fields but no listener, while
    // fl_collect_portrait and fl_collect_land, bound further down, get listeners but no activity
    // field.
    target.ivCollectPortrait = Utils.findRequiredViewAsType(source, R.id.iv_collect_portrait, "field 'ivCollectPortrait'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_more_land, "field 'flMoreLand' and method 'onclick'");
    target.flMoreLand = Utils.castView(view, R.id.fl_more_land, "field 'flMoreLand'", FrameLayout.class);
    view2131821305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.ivCollectLand = Utils.findRequiredViewAsType(source, R.id.iv_collect_land, "field 'ivCollectLand'", ImageView.class);
    target.rlLandScapeBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_landscape_live_bottom_layout, "field 'rlLandScapeBottomLayout'", RelativeLayout.class);
    // Cast to LinearLayout, so the layout element with this id must be a LinearLayout or a
    // subclass of it.
    target.rlPortraitBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_portrait_live_bottom_layout, "field 'rlPortraitBottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onclick'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    view2131821334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onclick'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    view2131821345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'rlTopLayout'", RelativeLayout.class);
    // Portrait and landscape variants are separate views with their own listeners and cache
    // fields, and both lead to the same onclick.
    view = Utils.findRequiredView(source, R.id.iv_play_icon_portrait, "field 'ivPlayIconPortrait' and method 'onclick'");
    target.ivPlayIconPortrait = Utils.castView(view, R.id.iv_play_icon_portrait, "field 'ivPlayIconPortrait'", ImageView.class);
    view2131821338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_icon_landscape, "field 'ivPlayIconLandscape' and method 'onclick'");
    target.ivPlayIconLandscape = Utils.castView(view, R.id.iv_play_icon_landscape, "field 'ivPlayIconLandscape'", ImageView.class);
    view2131821344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The views from here to flDanmu are bound as fields only; this binding attaches no listener
    // to them.
    target.tvPlayerFastForwardAndRewind = Utils.findRequiredViewAsType(source, R.id.player_Fast_forward_and_rewind, "field 'tvPlayerFastForwardAndRewind'", TextView.class);
    target.rlStudyScore = Utils.findRequiredViewAsType(source, R.id.rl_study_score, "field 'rlStudyScore'", RelativeLayout.class);
    target.tvStudyScoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_study_score_info, "field 'tvStudyScoreInfo'", TextView.class);
    target.ivLoadingView = Utils.findRequiredViewAsType(source, R.id.iv_loading_view, "field 'ivLoadingView'", ImageView.class);
    target.ivVideoDefaultBg = Utils.findRequiredViewAsType(source, R.id.iv_video_default_bg, "field 'ivVideoDefaultBg'", ImageView.class);
    target.flDanmu = Utils.findRequiredViewAsType(source, R.id.fl_danmu, "field 'flDanmu'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_danmu, "field 'ivDanmu' and method 'onclick'");
    target.ivDanmu = Utils.castView(view, R.id.iv_danmu, "field 'ivDanmu'", ImageView.class);
    view2131821335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_danmu, "field 'tvDanmu' and method 'onclick'");
    target.tvDanmu = Utils.castView(view, R.id.tv_danmu, "field 'tvDanmu'", TextView.class);
    view2131821349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The listener sits on the container itself, so onclick receives the container as v for taps
    // that reach it.
    view = Utils.findRequiredView(source, R.id.ll_play_finish, "field 'llPlayFinish' and method 'onclick'");
    target.llPlayFinish = Utils.castView(view, R.id.ll_play_finish, "field 'llPlayFinish'", LinearLayout.class);
    view2131821352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rebroadcast, "field 'llRebroadcast' and method 'onclick'");
    target.llRebroadcast = Utils.castView(view, R.id.ll_rebroadcast, "field 'llRebroadcast'", LinearLayout.class);
    view2131821353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onclick'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    view2131821356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The lookup throws unless the element with this id is a CountDownView or a subclass of it.
    target.nextCountdown = Utils.findRequiredViewAsType(source, R.id.next_countdown, "field 'nextCountdown'", CountDownView.class);
    // From here on, the views have no activity field, so the description names only the method,
    // and the found view goes straight into its cache field and gets its listener.
    view = Utils.findRequiredView(source, R.id.study_score_one, "method 'onclick'");
    view2131821313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_score_two, "method 'onclick'");
    view2131821312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onclick'");
    view2131821171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clickView, "method 'onclick'");
    view2131820890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_collect_portrait, "method 'onclick'");
    view2131821301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_share_portrait, "method 'onclick'");
    view2131821303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_feedback_portrait, "method 'onclick'");
    view2131821304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_collect_land, "method 'onclick'");
    view2131821306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_share_land, "method 'onclick'");
    view2131821308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_feedback_land, "method 'onclick'");
    view2131821309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only fields written by the constructor are cleared; after unbind the activity must not read
    // any of them, as each is null.
    target.tvSpeedLand = null;
    target.tvTitle = null;
    target.slidingtablayout = null;
    target.viewpager = null;
    target.rlSlidingtablayout = null;
    target.rlVideo = null;
    target.ivCheckFull = null;
    target.ivDocVideoChange = null;
    target.ivDocVideoChangeLand = null;
    target.ivLock = null;
    target.ivNote = null;
    target.flMorePortrait = null;
    target.ivCollectPortrait = null;
    target.flMoreLand = null;
    target.ivCollectLand = null;
    target.rlLandScapeBottomLayout = null;
    target.rlPortraitBottomLayout = null;
    target.ivDownload = null;
    target.ivNext = null;
    target.rlTopLayout = null;
    target.ivPlayIconPortrait = null;
    target.ivPlayIconLandscape = null;
    target.tvPlayerFastForwardAndRewind = null;
    target.rlStudyScore = null;
    target.tvStudyScoreInfo = null;
    target.ivLoadingView = null;
    target.ivVideoDefaultBg = null;
    target.flDanmu = null;
    target.ivDanmu = null;
    target.tvDanmu = null;
    target.llPlayFinish = null;
    target.llRebroadcast = null;
    target.llNext = null;
    target.nextCountdown = null;

    // Listeners are removed through the cache fields, not the activity fields, because those are
    // already null and several clickable views never had one; each cache field is nulled right
    // after its listener is removed.
    view2131821351.setOnClickListener(null);
    view2131821351 = null;
    view2131821282.setOnClickListener(null);
    view2131821282 = null;
    view2131821283.setOnClickListener(null);
    view2131821283 = null;
    view2131821350.setOnClickListener(null);
    view2131821350 = null;
    view2131821310.setOnClickListener(null);
    view2131821310 = null;
    view2131821299.setOnClickListener(null);
    view2131821299 = null;
    view2131821300.setOnClickListener(null);
    view2131821300 = null;
    view2131821305.setOnClickListener(null);
    view2131821305 = null;
    view2131821334.setOnClickListener(null);
    view2131821334 = null;
    view2131821345.setOnClickListener(null);
    view2131821345 = null;
    view2131821338.setOnClickListener(null);
    view2131821338 = null;
    view2131821344.setOnClickListener(null);
    view2131821344 = null;
    view2131821335.setOnClickListener(null);
    view2131821335 = null;
    view2131821349.setOnClickListener(null);
    view2131821349 = null;
    view2131821352.setOnClickListener(null);
    view2131821352 = null;
    view2131821353.setOnClickListener(null);
    view2131821353 = null;
    view2131821356.setOnClickListener(null);
    view2131821356 = null;
    view2131821313.setOnClickListener(null);
    view2131821313 = null;
    view2131821312.setOnClickListener(null);
    view2131821312 = null;
    view2131821171.setOnClickListener(null);
    view2131821171 = null;
    view2131820890.setOnClickListener(null);
    view2131820890 = null;
    view2131821301.setOnClickListener(null);
    view2131821301 = null;
    view2131821303.setOnClickListener(null);
    view2131821303 = null;
    view2131821304.setOnClickListener(null);
    view2131821304 = null;
    view2131821306.setOnClickListener(null);
    view2131821306 = null;
    view2131821308.setOnClickListener(null);
    view2131821308 = null;
    view2131821309.setOnClickListener(null);
    view2131821309 = null;

    // Clearing target last is what makes the guard at the top throw on any later call.
    this.target = null;
  }
}
