/*
 * Wires a ChooseYourTargetActivity to its inflated layout through ButterKnife. The constructor
 * looks up nine TextView and LinearLayout pairs, a Button and a back ImageView in the source view,
 * and stores them in the activity's fields. It sends clicks on all eleven clickable views to the
 * activity's single onViewClicked method. The private view fields exist only so unbind can later
 * remove those listeners. The constructor runs once for a layout and unbind at most once
 * afterwards, because a second unbind throws.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

/**
 * T may be ChooseYourTargetActivity or a subclass, and the binder assigns its fields directly, so
 * the activity must not declare them private.
 */
public class ChooseYourTargetActivity_ViewBinding<T extends ChooseYourTargetActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; unbind sets it to null and later uses that null to detect a
   * repeated call.
   */
  protected T target;

  /**
   * Each of these eleven fields keeps one clickable view so unbind can clear its listener; the
   * text views get no listener and so are not kept here.
   */
  private View view2131822517;

  private View view2131822518;

  private View view2131822519;

  private View view2131822520;

  private View view2131822521;

  private View view2131822522;

  private View view2131822523;

  private View view2131822524;

  private View view2131822525;

  private View view2131822516;

  private View view2131821175;

  /**
   * Every lookup uses ButterKnife's required-view helpers, so a missing id or a view of the wrong
   * class throws at once with the quoted field description in the message, instead of leaving a
   * null field for later code to hit.
   */
  @UiThread
  public ChooseYourTargetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable element; it holds the raw lookup result so that one object can be
    // cast into the activity field, kept for unbind and given a listener.
    View view;
    target.tvMba = Utils.findRequiredViewAsType(source, R.id.tv_mba, "field 'tvMba'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mba, "field 'llMba' and method 'onViewClicked'");
    target.llMba = Utils.castView(view, R.id.ll_mba, "field 'llMba'", LinearLayout.class);
    view2131822517 = view;
    // DebouncingOnClickListener ignores a click that arrives before the reset posted by the
    // previous debounced click has run on the main thread, so a quick double tap reaches
    // onViewClicked once; every listener passes the tapped view, letting the activity tell the
    // eleven apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEmba = Utils.findRequiredViewAsType(source, R.id.tv_emba, "field 'tvEmba'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_emba, "field 'llEmba' and method 'onViewClicked'");
    target.llEmba = Utils.castView(view, R.id.ll_emba, "field 'llEmba'", LinearLayout.class);
    view2131822518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMpacc = Utils.findRequiredViewAsType(source, R.id.tv_mpacc, "field 'tvMpacc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mpacc, "field 'llMpacc' and method 'onViewClicked'");
    target.llMpacc = Utils.castView(view, R.id.ll_mpacc, "field 'llMpacc'", LinearLayout.class);
    view2131822519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMpa = Utils.findRequiredViewAsType(source, R.id.tv_mpa, "field 'tvMpa'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mpa, "field 'llMpa' and method 'onViewClicked'");
    target.llMpa = Utils.castView(view, R.id.ll_mpa, "field 'llMpa'", LinearLayout.class);
    view2131822520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMta = Utils.findRequiredViewAsType(source, R.id.tv_mta, "field 'tvMta'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mta, "field 'llMta' and method 'onViewClicked'");
    target.llMta = Utils.castView(view, R.id.ll_mta, "field 'llMta'", LinearLayout.class);
    view2131822521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMlis = Utils.findRequiredViewAsType(source, R.id.tv_mlis, "field 'tvMlis'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mlis, "field 'llMlis' and method 'onViewClicked'");
    target.llMlis = Utils.castView(view, R.id.ll_mlis, "field 'llMlis'", LinearLayout.class);
    view2131822522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMaud = Utils.findRequiredViewAsType(source, R.id.tv_maud, "field 'tvMaud'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_maud, "field 'llMaud' and method 'onViewClicked'");
    target.llMaud = Utils.castView(view, R.id.ll_maud, "field 'llMaud'", LinearLayout.class);
    view2131822523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMem = Utils.findRequiredViewAsType(source, R.id.tv_mem, "field 'tvMem'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mem, "field 'llMem' and method 'onViewClicked'");
    target.llMem = Utils.castView(view, R.id.ll_mem, "field 'llMem'", LinearLayout.class);
    view2131822524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEco = Utils.findRequiredViewAsType(source, R.id.tv_eco, "field 'tvEco'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_eco, "field 'llEco' and method 'onViewClicked'");
    target.llEco = Utils.castView(view, R.id.ll_eco, "field 'llEco'", LinearLayout.class);
    view2131822525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The Button and the back view have no paired text view, so only the clickable lookup is done
    // for them.
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'onViewClicked'");
    target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", Button.class);
    view2131822516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    // The element with id ll_back must be an ImageView or a subclass; castView throws for any
    // other class.
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", ImageView.class);
    view2131821175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here also stops a second pass from
    // dereferencing the view fields nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these drops the activity's references to the old views, so code that touches them
    // after unbind sees null rather than stale views.
    target.tvMba = null;
    target.llMba = null;
    target.tvEmba = null;
    target.llEmba = null;
    target.tvMpacc = null;
    target.llMpacc = null;
    target.tvMpa = null;
    target.llMpa = null;
    target.tvMta = null;
    target.llMta = null;
    target.tvMlis = null;
    target.llMlis = null;
    target.tvMaud = null;
    target.llMaud = null;
    target.tvMem = null;
    target.llMem = null;
    target.tvEco = null;
    target.llEco = null;
    target.btnEnter = null;
    target.llBack = null;

    // Each anonymous listener captured target, so leaving one in place would let a surviving view
    // keep the activity reachable and call onViewClicked after its fields were nulled.
    view2131822517.setOnClickListener(null);
    view2131822517 = null;
    view2131822518.setOnClickListener(null);
    view2131822518 = null;
    view2131822519.setOnClickListener(null);
    view2131822519 = null;
    view2131822520.setOnClickListener(null);
    view2131822520 = null;
    view2131822521.setOnClickListener(null);
    view2131822521 = null;
    view2131822522.setOnClickListener(null);
    view2131822522 = null;
    view2131822523.setOnClickListener(null);
    view2131822523 = null;
    view2131822524.setOnClickListener(null);
    view2131822524 = null;
    view2131822525.setOnClickListener(null);
    view2131822525 = null;
    view2131822516.setOnClickListener(null);
    view2131822516 = null;
    view2131821175.setOnClickListener(null);
    view2131821175 = null;

    // Cleared last so the guard above detects any later call.
    this.target = null;
  }
}
