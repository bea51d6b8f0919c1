/*
 * Binds the views of CourseFeedbackActivity's layout to that activity's fields, and clears them
 * again. The constructor looks up each of the 22 views by id in the source view and stores it in
 * the matching field of the target. unbind sets every one of those fields back to null and drops
 * the target, so the binding can be cleared only once.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyle.radiogrouplib.NestedRadioGroup;
import com.kyle.radiogrouplib.NestedRadioLayout;
import com.valtarix.ixneren.R;

public class CourseFeedbackActivity_ViewBinding<T extends CourseFeedbackActivity> implements Unbinder {
  /**
   * Kept from construction until unbind; null here marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public CourseFeedbackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type in the source; the quoted field name is
    // used in the exception message when the view is missing or of another type.
    target.tvFeedbackCommit = Utils.findRequiredViewAsType(source, R.id.tv_feedback_commit, "field 'tvFeedbackCommit'", TextView.class);
    target.nrgCategory = Utils.findRequiredViewAsType(source, R.id.nrg_category, "field 'nrgCategory'", NestedRadioGroup.class);
    target.nrlNoPlay = Utils.findRequiredViewAsType(source, R.id.nrl_no_play, "field 'nrlNoPlay'", NestedRadioLayout.class);
    target.nrlNoSmooth = Utils.findRequiredViewAsType(source, R.id.nrl_no_smooth, "field 'nrlNoSmooth'", NestedRadioLayout.class);
    target.nrlContentErr = Utils.findRequiredViewAsType(source, R.id.nrl_content_err, "field 'nrlContentErr'", NestedRadioLayout.class);
    target.nrlOthers = Utils.findRequiredViewAsType(source, R.id.nrl_others, "field 'nrlOthers'", NestedRadioLayout.class);
    target.ivNoPlay = Utils.findRequiredViewAsType(source, R.id.iv_no_play, "field 'ivNoPlay'", ImageView.class);
    target.ivNoSmooth = Utils.findRequiredViewAsType(source, R.id.iv_no_smooth, "field 'ivNoSmooth'", ImageView.class);
    target.ivContentErr = Utils.findRequiredViewAsType(source, R.id.iv_content_err, "field 'ivContentErr'", ImageView.class);
    target.ivOthers = Utils.findRequiredViewAsType(source, R.id.iv_others, "field 'ivOthers'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rlImg1 = Utils.findRequiredViewAsType(source, R.id.rl_img1, "field 'rlImg1'", RelativeLayout.class);
    target.rlImg2 = Utils.findRequiredViewAsType(source, R.id.rl_img2, "field 'rlImg2'", RelativeLayout.class);
    target.rlImg3 = Utils.findRequiredViewAsType(source, R.id.rl_img3, "field 'rlImg3'", RelativeLayout.class);
    target.ivFeedbackImg1 = Utils.findRequiredViewAsType(source, R.id.iv_feedback_img1, "field 'ivFeedbackImg1'", ImageView.class);
    target.ivFeedbackImg2 = Utils.findRequiredViewAsType(source, R.id.iv_feedback_img2, "field 'ivFeedbackImg2'", ImageView.class);
    target.ivFeedbackImg3 = Utils.findRequiredViewAsType(source, R.id.iv_feedback_img3, "field 'ivFeedbackImg3'", ImageView.class);
    target.ivRemoveImg1 = Utils.findRequiredViewAsType(source, R.id.iv_remove_img1, "field 'ivRemoveImg1'", ImageView.class);
    target.ivRemoveImg2 = Utils.findRequiredViewAsType(source, R.id.iv_remove_img2, "field 'ivRemoveImg2'", ImageView.class);
    target.ivRemoveImg3 = Utils.findRequiredViewAsType(source, R.id.iv_remove_img3, "field 'ivRemoveImg3'", ImageView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws instead of clearing again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.tvFeedbackCommit = null;
    target.nrgCategory = null;
    target.nrlNoPlay = null;
    target.nrlNoSmooth = null;
    target.nrlContentErr = null;
    target.nrlOthers = null;
    target.ivNoPlay = null;
    target.ivNoSmooth = null;
    target.ivContentErr = null;
    target.ivOthers = null;
    target.etContent = null;
    target.rlImg1 = null;
    target.rlImg2 = null;
    target.rlImg3 = null;
    target.ivFeedbackImg1 = null;
    target.ivFeedbackImg2 = null;
    target.ivFeedbackImg3 = null;
    target.ivRemoveImg1 = null;
    target.ivRemoveImg2 = null;
    target.ivRemoveImg3 = null;
    target.etPhoneNumber = null;
    target.etEmail = null;

    // Clearing the reference is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
