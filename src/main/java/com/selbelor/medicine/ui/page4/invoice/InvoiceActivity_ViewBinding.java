/*
 * Binds InvoiceActivity's annotated view fields to the views with the matching ids and clears them
 * again on unbind. Each lookup goes through the ButterKnife helper, which fails when a required
 * view is missing or has the wrong type.
 */
package com.selbelor.medicine.ui.page4.invoice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbelor.medicine.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceActivity_ViewBinding(InvoiceActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when the id is missing or has a
    // different view type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lv_invoice = Utils.findRequiredViewAsType(source, R.id.lv_invoice, "field 'lv_invoice'", ListView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.rl_invoice = Utils.findRequiredViewAsType(source, R.id.rl_invoice, "field 'rl_invoice'", RelativeLayout.class);
    target.tv_invoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tv_invoice'", TextView.class);
  }

  @Override
  public void unbind() {
    InvoiceActivity target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lv_invoice = null;
    target.ll_no_data = null;
    target.rl_invoice = null;
    target.tv_invoice = null;
  }
}
