/*
 * Fills 39 view fields of a CourseIntroFragment from an inflated root view and wires taps on the
 * information-display row to onViewClicked(View). Every lookup fails fast if an id is missing or
 * names the wrong widget type. The constructor does all lookups once and keeps only the clicked
 * view for itself. unbind() then nulls every field, detaches that listener and drops the target,
 * so the fragment stops pointing at views being torn down. Build the binding on the UI thread
 * after inflation, and unbind it at most once.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.livemodule.R;

/**
 * Binds this fragment's views by id; R.id.tv_course_name comes from com.bokecc.livemodule.R while
 * every other id is fully qualified to com.valtarix.ixneren.R, so the two must resolve to the
 * same id.
 */
public class CourseIntroFragment_ViewBinding<T extends CourseIntroFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses its null state to reject a second call.
   */
  protected T target;

  /**
   * Only the rlInformationDisplay view is retained, because it alone gets a listener that unbind()
   * must remove.
   */
  private View view2131822209;

  @UiThread
  public CourseIntroFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent or the view has another type. A layout change therefore fails here rather than as a
    // later NullPointerException in the fragment.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCountBuy = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_count_buy, "field 'tvCountBuy'", TextView.class);
    target.llVideoService = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.ll_video_service, "field 'llVideoService'", LinearLayout.class);
    target.lvTeacherlist = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.lv_teacherlist, "field 'lvTeacherlist'", RecyclerView.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.rv_recommend, "field 'recyclerViewRecommend'", RecyclerView.class);
    target.wvVideoIntroduction = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.wv_video_introduction, "field 'wvVideoIntroduction'", WebView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_new_price, "field 'tvNewPrice'", TextView.class);
    // The field name and the id tv_renmingbi differ, so search by the id when tracing this view in
    // the layout.
    target.tvenmingbRi = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_renmingbi, "field 'tvenmingbRi'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.llCourseTeacher = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.ll_course_teacher, "field 'llCourseTeacher'", LinearLayout.class);
    target.tvCourseIntroduce = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_course_introduce, "field 'tvCourseIntroduce'", TextView.class);
    target.llCourseIntroduce = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.ll_course_introduce, "field 'llCourseIntroduce'", LinearLayout.class);
    target.tvCourseRecommend = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_course_recommend, "field 'tvCourseRecommend'", TextView.class);
    target.llCourseRecommend = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.ll_course_recommend, "field 'llCourseRecommend'", LinearLayout.class);
    // Fetched as a plain View because the same view serves as both the RelativeLayout field and
    // the listener host. The description string names both uses, so a missing id reports both.
    view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.rl_information_display, "field 'rlInformationDisplay' and method 'onViewClicked'");
    target.rlInformationDisplay = Utils.castView(view, com.valtarix.ixneren.R.id.rl_information_display, "field 'rlInformationDisplay'", RelativeLayout.class);
    view2131822209 = view;
    // Unlike the activity bindings in this package, the tapped view is passed through as p0, so
    // onViewClicked receives the view that fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pdfRecycleview = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.pdf_recycleview, "field 'pdfRecycleview'", RecyclerView.class);
    target.llCourseFile = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.ll_course_file, "field 'llCourseFile'", LinearLayout.class);
    target.tvCourseExpiry = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_course_expiry, "field 'tvCourseExpiry'", TextView.class);
    target.rlCourseExpiry = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.rl_course_expiry, "field 'rlCourseExpiry'", RelativeLayout.class);
    target.rlCourseClassHour = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.rl_course_class_hour, "field 'rlCourseClassHour'", RelativeLayout.class);
    target.tvCourseClassHour = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_course_class_hour, "field 'tvCourseClassHour'", TextView.class);
    target.tvCourseOrLive = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_course_or_live, "field 'tvCourseOrLive'", TextView.class);
    target.llCourseInfo = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.ll_course_info, "field 'llCourseInfo'", LinearLayout.class);
    target.llGroupMsg = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.ll_group_msg, "field 'llGroupMsg'", LinearLayout.class);
    target.tvGroupTerm = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_group_term, "field 'tvGroupTerm'", TextView.class);
    target.ivGroupBuyProcess = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.iv_group_buy_process, "field 'ivGroupBuyProcess'", ImageView.class);
    target.tvOpenGroup = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_open_group, "field 'tvOpenGroup'", TextView.class);
    target.tvAskFriend = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_ask_friend, "field 'tvAskFriend'", TextView.class);
    target.tvOkGroup = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_ok_group, "field 'tvOkGroup'", TextView.class);
    target.tvGroupBuyCriteria = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_group_buy_criteria, "field 'tvGroupBuyCriteria'", TextView.class);
    // The id is spelled rv_gruop_list while the field is rvGroupList, so the layout must use that
    // exact id.
    target.rvGroupList = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.rv_gruop_list, "field 'rvGroupList'", RecyclerView.class);
    target.tvGroupBuyTime = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_group_buy_time, "field 'tvGroupBuyTime'", TextView.class);
    target.llGroupBuyInfoAsk = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.ll_group_buy_info_ask, "field 'llGroupBuyInfoAsk'", LinearLayout.class);
    // GroupBuyHeadImgRelativeLayout is not imported, so it lives in this package, and the layout
    // element must be of that class for the type check to pass.
    target.gbRlGroupInfoHead = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.gb_rl_group_info_head, "field 'gbRlGroupInfoHead'", GroupBuyHeadImgRelativeLayout.class);
    target.tvGroupInfoDes = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_group_info_des, "field 'tvGroupInfoDes'", TextView.class);
    target.llGoodsNum = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.ll_goods_num, "field 'llGoodsNum'", LinearLayout.class);
    target.ivSubtract = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.iv_subtract, "field 'ivSubtract'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.iv_add, "field 'ivAdd'", ImageView.class);
    // The view must be an EditText or a subclass; a plain TextView with this id fails the type
    // check.
    target.etGoodsNum = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.et_goods_num, "field 'etGoodsNum'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is cleared here. A field added there without a matching
    // line here keeps its view reachable after the fragment's view is destroyed.
    target.tvCourseName = null;
    target.tvCountBuy = null;
    target.llVideoService = null;
    target.lvTeacherlist = null;
    target.recyclerViewRecommend = null;
    target.wvVideoIntroduction = null;
    target.tvNewPrice = null;
    target.tvenmingbRi = null;
    target.tvOldPrice = null;
    target.llCourseTeacher = null;
    target.tvCourseIntroduce = null;
    target.llCourseIntroduce = null;
    target.tvCourseRecommend = null;
    target.llCourseRecommend = null;
    target.rlInformationDisplay = null;
    target.pdfRecycleview = null;
    target.llCourseFile = null;
    target.tvCourseExpiry = null;
    target.rlCourseExpiry = null;
    target.rlCourseClassHour = null;
    target.tvCourseClassHour = null;
    target.tvCourseOrLive = null;
    target.llCourseInfo = null;
    target.llGroupMsg = null;
    target.tvGroupTerm = null;
    target.ivGroupBuyProcess = null;
    target.tvOpenGroup = null;
    target.tvAskFriend = null;
    target.tvOkGroup = null;
    target.tvGroupBuyCriteria = null;
    target.rvGroupList = null;
    target.tvGroupBuyTime = null;
    target.llGroupBuyInfoAsk = null;
    target.gbRlGroupInfoHead = null;
    target.tvGroupInfoDes = null;
    target.llGoodsNum = null;
    target.ivSubtract = null;
    target.ivAdd = null;
    target.etGoodsNum = null;

    // Removing the listener drops the view's reference to the anonymous listener, which captures
    // target, so the view no longer keeps the fragment reachable.
    view2131822209.setOnClickListener(null);
    view2131822209 = null;

    // Cleared last, so the check above trips on any later call.
    this.target = null;
  }
}
