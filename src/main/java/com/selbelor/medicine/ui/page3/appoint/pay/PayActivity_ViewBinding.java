/*
 * Connects PayActivity's view fields to the views found by id under a source view, and wires the
 * pay button's click to onViewClicked through a debouncing listener. The single-argument
 * constructor uses the window's decor view as the source. Lookups go through Utils' required-view
 * helpers, which fail when a view is missing or of the wrong type. unbind reverses all of it: it
 * nulls the fields and removes the click listener.
 */
package com.selbelor.medicine.ui.page3.appoint.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbelor.medicine.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * Keeps the pay button so unbind can remove its click listener.
   */
  private View view7f0903d3;

  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", RadioButton.class);
    target.ali = Utils.findRequiredViewAsType(source, R.id.ali, "field 'ali'", RadioButton.class);
    // The pay button is looked up as a plain View first, because it serves both as a field and as
    // the click source.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    view7f0903d3 = view;
    // The debouncing listener ignores repeat taps that arrive before the current click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.tvPrice = null;
    target.tvDesc = null;
    target.wechat = null;
    target.ali = null;
    target.tvPay = null;

    view7f0903d3.setOnClickListener(null);
    view7f0903d3 = null;
  }
}
