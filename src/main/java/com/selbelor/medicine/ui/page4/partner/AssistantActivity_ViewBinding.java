/*
 * Binds the assistant screen's views to AssistantActivity fields and routes taps on seven views to
 * the activity's single onClick. That handler must tell the views apart by the View it receives.
 * Four clickable views are also stored in activity fields; the other three are held only by this
 * binding. All lookups run in the constructor, so a missing view or wrong view class fails binding
 * at once. unbind nulls the fields, removes the listeners, and may run once.
 */
package com.selbelor.medicine.ui.page4.partner;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.anan.AAChartCore.AAChartCoreLib.AAChartConfiger.AAChartView;
import com.selbelor.medicine.R;
import com.selbelor.medicine.views.MyListView;
import com.selbelor.medicine.views.MyScrollView;
import com.selbelor.medicine.views.refreshlayout.MyRefreshLayout;

public class AssistantActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the bindings as cleared.
     */
    private AssistantActivity target;

    /**
     * Each of these seven fields keeps one clickable view so unbind can detach its listener.
     */
    private View view7f0902c1;
    private View view7f09039f;
    private View view7f0903a0;
    private View view7f09039e;
    private View view7f090455;
    private View view7f090188;
    private View view7f0902c2;

    public AssistantActivity_ViewBinding(AssistantActivity target) {
        // Lookups start from the window's decor view, covering everything the activity has
        // inflated.
        this(target, target.getWindow().getDecorView());
    }

    public AssistantActivity_ViewBinding(final AssistantActivity target, View source) {
        this.target = target;

        // Reused for each view that is both a field and a click target: looked up once, then cast,
        // stored and given a listener.
        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // findRequiredView checks only that the view exists; the class check happens in castView
        // on the next line.
        view = Utils.findRequiredView(source, R.id.rb_assistant_data, "field 'rb_assistant_data' and method 'onClick'");
        // castView throws if the found view is not a RadioButton, naming the field in the message.
        target.rb_assistant_data = Utils.castView(view, R.id.rb_assistant_data, "field 'rb_assistant_data'", RadioButton.class);
        view7f0902c1 = view;
        // Every listener calls the same target.onClick with the tapped view as its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that are bound but not clicked are looked up and type-checked in one call.
        target.msv_assistant = Utils.findRequiredViewAsType(source, R.id.msv_assistant, "field 'msv_assistant'", MyScrollView.class);
        target.mlv_assistant_user = Utils.findRequiredViewAsType(source, R.id.mlv_assistant_user, "field 'mlv_assistant_user'", MyListView.class);
        target.mlv_assistant = Utils.findRequiredViewAsType(source, R.id.mlv_assistant, "field 'mlv_assistant'", MyListView.class);
        view = Utils.findRequiredView(source, R.id.tv_assistant_time1, "field 'tv_assistant_time1' and method 'onClick'");
        target.tv_assistant_time1 = Utils.castView(view, R.id.tv_assistant_time1, "field 'tv_assistant_time1'", TextView.class);
        view7f09039f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_assistant_1 = Utils.findRequiredViewAsType(source, R.id.tv_assistant_1, "field 'tv_assistant_1'", TextView.class);
        // The three AAChartView fields come from the AAChartCore chart library.
        target.aa_assistant_1 = Utils.findRequiredViewAsType(source, R.id.aa_assistant_1, "field 'aa_assistant_1'", AAChartView.class);
        view = Utils.findRequiredView(source, R.id.tv_assistant_time2, "field 'tv_assistant_time2' and method 'onClick'");
        target.tv_assistant_time2 = Utils.castView(view, R.id.tv_assistant_time2, "field 'tv_assistant_time2'", TextView.class);
        view7f0903a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_assistant_2 = Utils.findRequiredViewAsType(source, R.id.tv_assistant_2, "field 'tv_assistant_2'", TextView.class);
        target.aa_assistant_2 = Utils.findRequiredViewAsType(source, R.id.aa_assistant_2, "field 'aa_assistant_2'", AAChartView.class);
        target.tv_assistant_3 = Utils.findRequiredViewAsType(source, R.id.tv_assistant_3, "field 'tv_assistant_3'", TextView.class);
        target.aa_assistant_3 = Utils.findRequiredViewAsType(source, R.id.aa_assistant_3, "field 'aa_assistant_3'", AAChartView.class);
        view = Utils.findRequiredView(source, R.id.tv_assistant_order, "field 'tv_assistant_order' and method 'onClick'");
        target.tv_assistant_order = Utils.castView(view, R.id.tv_assistant_order, "field 'tv_assistant_order'", TextView.class);
        view7f09039e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_assistant_order = Utils.findRequiredViewAsType(source, R.id.ll_assistant_order, "field 'll_assistant_order'", LinearLayout.class);
        // mrl_assistant_order and rv_assistant_order get no listener; only fields are set.
        target.mrl_assistant_order = Utils.findRequiredViewAsType(source, R.id.mrl_assistant_order, "field 'mrl_assistant_order'", MyRefreshLayout.class);
        target.rv_assistant_order = Utils.findRequiredViewAsType(source, R.id.rv_assistant_order, "field 'rv_assistant_order'", RecyclerView.class);
        // tv_right has a listener but no activity field; only view7f090455 keeps it.
        view7f090455 = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
        view7f090455.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ll_assistant_team is likewise a click target with no activity field.
        view7f090188 = Utils.findRequiredView(source, R.id.ll_assistant_team, "method 'onClick'");
        view7f090188.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rb_assistant_order gets only a listener, while rb_assistant_data above is also stored in
        // a field.
        view7f0902c2 = Utils.findRequiredView(source, R.id.rb_assistant_order, "method 'onClick'");
        view7f0902c2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AssistantActivity target = this.target;
        // A second unbind throws here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbind.
        target.tvTitle = null;
        target.rb_assistant_data = null;
        target.msv_assistant = null;
        target.mlv_assistant_user = null;
        target.mlv_assistant = null;
        target.tv_assistant_time1 = null;
        target.tv_assistant_1 = null;
        target.aa_assistant_1 = null;
        target.tv_assistant_time2 = null;
        target.tv_assistant_2 = null;
        target.aa_assistant_2 = null;
        target.tv_assistant_3 = null;
        target.aa_assistant_3 = null;
        target.tv_assistant_order = null;
        target.ll_assistant_order = null;
        target.mrl_assistant_order = null;
        target.rv_assistant_order = null;

        // Each anonymous listener captures target, so removing it releases the activity from those
        // views.
        view7f0902c1.setOnClickListener(null);
        view7f0902c1 = null;
        view7f09039f.setOnClickListener(null);
        view7f09039f = null;
        view7f0903a0.setOnClickListener(null);
        view7f0903a0 = null;
        view7f09039e.setOnClickListener(null);
        view7f09039e = null;
        view7f090455.setOnClickListener(null);
        view7f090455 = null;
        view7f090188.setOnClickListener(null);
        view7f090188 = null;
        view7f0902c2.setOnClickListener(null);
        view7f0902c2 = null;
    }
}
