/*
 * Connects a TeamInfoctivity's view fields and click handler to a view hierarchy using
 * ButterKnife's helpers. The constructor looks up eight required text views by id and three
 * clickable rows, whose clicks all go to target.onClick. unbind undoes this by nulling the fields
 * and removing the listeners. It can succeed once per binding; a second call throws.
 */
package com.selbelor.medicine.ui.page4.partner;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbelor.medicine.R;

public class TeamInfoctivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks the binding as released.
   */
  private TeamInfoctivity target;

  /**
   * The three clickable rows are kept only so that unbind can remove their listeners.
   */
  private View target1;

  private View target2;

  private View target3;

  public TeamInfoctivity_ViewBinding(TeamInfoctivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public TeamInfoctivity_ViewBinding(final TeamInfoctivity target, View source) {
    this.target = target;

    View view;
    // This Utils is butterknife.internal.Utils, not the app's. A missing or wrongly typed view
    // throws, and the quoted text names the field in the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_team_info_name = Utils.findRequiredViewAsType(source, R.id.tv_team_info_name, "field 'tv_team_info_name'", TextView.class);
    target.tv_team_info_phone = Utils.findRequiredViewAsType(source, R.id.tv_team_info_phone, "field 'tv_team_info_phone'", TextView.class);
    target.tv_team_info_title = Utils.findRequiredViewAsType(source, R.id.tv_team_info_title, "field 'tv_team_info_title'", TextView.class);
    target.tv_team_info_man = Utils.findRequiredViewAsType(source, R.id.tv_team_info_man, "field 'tv_team_info_man'", TextView.class);
    target.tv_team_info_mode = Utils.findRequiredViewAsType(source, R.id.tv_team_info_mode, "field 'tv_team_info_mode'", TextView.class);
    target.tv_team_info_time = Utils.findRequiredViewAsType(source, R.id.tv_team_info_time, "field 'tv_team_info_time'", TextView.class);
    target.tv_team_info_cooperation = Utils.findRequiredViewAsType(source, R.id.tv_team_info_cooperation, "field 'tv_team_info_cooperation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_team_info_license, "method 'onClick'");
    target1 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three rows call the same onClick, so the target has to tell them apart by the
        // clicked view.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_team_info_agreement, "method 'onClick'");
    target2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_team_info_idcard, "method 'onClick'");
    target3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TeamInfoctivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so the guard still trips on a later call even if one of
    // those steps throws.
    this.target = null;

    target.tvTitle = null;
    target.tv_team_info_name = null;
    target.tv_team_info_phone = null;
    target.tv_team_info_title = null;
    target.tv_team_info_man = null;
    target.tv_team_info_mode = null;
    target.tv_team_info_time = null;
    target.tv_team_info_cooperation = null;

    // Removing the listeners drops the rows' references to the target, which each anonymous
    // listener captured.
    target1.setOnClickListener(null);
    target1 = null;
    target2.setOnClickListener(null);
    target2 = null;
    target3.setOnClickListener(null);
    target3 = null;
  }
}
