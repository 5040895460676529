/*
 * Binds the invoice-info screen's text, edit and radio views into fields of InvoiceInfoActivity,
 * and sends taps on the submit view to the activity's onClick. unbind later undoes both steps. The
 * one-argument constructor looks views up from the window's decor view. The two-argument
 * constructor does every lookup at once, so a view absent from that hierarchy makes binding fail
 * at construction. unbind may run once per binding; a second call throws because target has
 * already been cleared.
 */
package com.selbelor.medicine.ui.page4.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbelor.medicine.R;

public class InvoiceInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value marks the bindings as cleared.
     */
    private InvoiceInfoActivity target;

    /**
     * Keeps the submit view, which has no activity field, so unbind can remove its listener.
     */
    private View view7f0903ee;

    public InvoiceInfoActivity_ViewBinding(InvoiceInfoActivity target) {
        // The decor view is the root of the whole window, so lookups search every view the
        // activity has inflated.
        this(target, target.getWindow().getDecorView());
    }

    public InvoiceInfoActivity_ViewBinding(final InvoiceInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tv_invoice_info_reason = Utils.findRequiredViewAsType(source, R.id.tv_invoice_info_reason, "field 'tv_invoice_info_reason'", TextView.class);
        target.tv_invoice_info_orderno = Utils.findRequiredViewAsType(source, R.id.tv_invoice_info_orderno, "field 'tv_invoice_info_orderno'", TextView.class);
        target.tv_invoice_info_price = Utils.findRequiredViewAsType(source, R.id.tv_invoice_info_price, "field 'tv_invoice_info_price'", TextView.class);
        target.et_invoice_info_title = Utils.findRequiredViewAsType(source, R.id.et_invoice_info_title, "field 'et_invoice_info_title'", EditText.class);
        target.et_invoice_info_taxno = Utils.findRequiredViewAsType(source, R.id.et_invoice_info_taxno, "field 'et_invoice_info_taxno'", EditText.class);
        target.et_invoice_info_bank = Utils.findRequiredViewAsType(source, R.id.et_invoice_info_bank, "field 'et_invoice_info_bank'", EditText.class);
        target.et_invoice_info_acount = Utils.findRequiredViewAsType(source, R.id.et_invoice_info_acount, "field 'et_invoice_info_acount'", EditText.class);
        target.et_invoice_info_address = Utils.findRequiredViewAsType(source, R.id.et_invoice_info_address, "field 'et_invoice_info_address'", EditText.class);
        target.rb_invoice_info = Utils.findRequiredViewAsType(source, R.id.rb_invoice_info, "field 'rb_invoice_info'", RadioButton.class);
        target.rb_invoice_info2 = Utils.findRequiredViewAsType(source, R.id.rb_invoice_info2, "field 'rb_invoice_info2'", RadioButton.class);
        // The submit view only gets a listener; no activity field receives it.
        view7f0903ee = Utils.findRequiredView(source, R.id.tv_invoice_info_submit, "method 'onClick'");
        // The debouncing listener ignores a click that follows too closely on the previous one, so
        // a quick double tap reaches onClick once.
        view7f0903ee.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InvoiceInfoActivity target = this.target;
        // Guards against a second unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields are nulled means any later call fails the check above.
        this.target = null;

        target.tvTitle = null;
        target.tv_invoice_info_reason = null;
        target.tv_invoice_info_orderno = null;
        target.tv_invoice_info_price = null;
        target.et_invoice_info_title = null;
        target.et_invoice_info_taxno = null;
        target.et_invoice_info_bank = null;
        target.et_invoice_info_acount = null;
        target.et_invoice_info_address = null;
        target.rb_invoice_info = null;
        target.rb_invoice_info2 = null;

        // Removing the listener drops the anonymous listener's hold on target, and with it the
        // activity.
        view7f0903ee.setOnClickListener(null);
        view7f0903ee = null;
    }
}
