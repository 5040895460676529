/*
 * Binds MyBenefit2Activity's four views by id and clears them on unbind. Every lookup is required
 * and typed, so a missing view or a view of the wrong class fails at bind time. unbind clears its
 * target reference first, so a second call throws IllegalStateException.
 */
package com.selbelor.medicine.ui.page4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbelor.medicine.R;
import com.selbelor.medicine.views.refreshlayout.MyRefreshLayout;

public class MyBenefit2Activity_ViewBinding implements Unbinder {
  private MyBenefit2Activity target;

  public MyBenefit2Activity_ViewBinding(MyBenefit2Activity target) {
    // With only an activity given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyBenefit2Activity_ViewBinding(MyBenefit2Activity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mrl_my_benefit = Utils.findRequiredViewAsType(source, R.id.mrl_my_benefit, "field 'mrl_my_benefit'", MyRefreshLayout.class);
    target.rv_my_benefit = Utils.findRequiredViewAsType(source, R.id.rv_my_benefit, "field 'rv_my_benefit'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyBenefit2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mrl_my_benefit = null;
    target.rv_my_benefit = null;
    target.ll_no_data = null;
  }
}
