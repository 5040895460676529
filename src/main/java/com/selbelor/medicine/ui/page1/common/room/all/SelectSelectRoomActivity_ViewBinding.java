/*
 * Binds the activity's annotated view fields to views found by id in a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root.
 */
package com.selbelor.medicine.ui.page1.common.room.all;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbelor.medicine.R;

public class SelectSelectRoomActivity_ViewBinding implements Unbinder {
  private SelectSelectRoomActivity target;

  public SelectSelectRoomActivity_ViewBinding(SelectSelectRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectSelectRoomActivity_ViewBinding(SelectSelectRoomActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type; otherwise ButterKnife fails with the quoted
    // field name in its message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
    target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rvRight'", RecyclerView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectSelectRoomActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.rvLeft = null;
    target.rvRight = null;
    target.tvText = null;
    target.llNoData = null;
  }
}
