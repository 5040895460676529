/*
 * Binds invoice records into a single row layout whose action button changes with the bill status.
 * Each row shows the order number, price and time. The button's background, text and click action
 * depend on billstatus: applying for or correcting a bill opens InvoiceInfoActivity, and an issued
 * bill is fetched through the shared DownOkHttp instance. The download callback set by the owning
 * activity is passed to each download started from a row.
 */
package com.selbelor.medicine.ui.page4.invoice;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selbelor.medicine.R;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.bean.BillListsBean;
import com.selbelor.medicine.ui.BaseListAdapter;
import com.selbelor.medicine.ui.BaseViewHolder;
import com.selbelor.medicine.utils.DownOkHttp;
import com.selbelor.medicine.utils.Utils;

public class InvoiceAdapter<T extends BillListsBean> extends BaseListAdapter<T> {

    /**
     * Passed to each download started from a row of status "2"; it stays null until
     * setOnDownCallback is called.
     */
    private DownOkHttp.OnDownCallback onDownCallback;

    public void setOnDownCallback(DownOkHttp.OnDownCallback onDownCallback) {
        this.onDownCallback = onDownCallback;
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        // The layout id comes from getViewId, so every row uses item_invoice.
        return new ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.item_invoice;
    }

    private class ViewHolder extends BaseViewHolder<T> {

        private TextView tv_item_invoice, tv_item_invoice_code, tv_item_invoice_price, tv_item_invoice_time;

        public ViewHolder(Context context, int layout) {
            super(context, layout);
        }

        @Override
        protected void initView(View mView) {
            tv_item_invoice = mView.findViewById(R.id.tv_item_invoice);
            tv_item_invoice_code = mView.findViewById(R.id.tv_item_invoice_code);
            tv_item_invoice_price = mView.findViewById(R.id.tv_item_invoice_price);
            tv_item_invoice_time = mView.findViewById(R.id.tv_item_invoice_time);

        }

        @Override
        protected void prepareData() {
            // Formatted once and reused in both the price line and the button text.
            String price = Utils.dealWithMoneyI(bean.getPrice());
            tv_item_invoice_code.setText("订单编号：" + bean.getOrderno());
            tv_item_invoice_price.setText("订单金额：" + price + "元");
            tv_item_invoice_time.setText("订单时间：" + bean.getCreate_time());

            // Status "0" asks for a new bill, "1" is pending, "2" has an issued file and "3" needs
            // corrected details; the colour ints are ARGB with a full alpha byte.
            if ("0".equals(bean.getBillstatus())) {
                tv_item_invoice.setBackgroundResource(R.drawable.sp_invoice4);
                tv_item_invoice.setTextColor(0xff68b8ac);
                tv_item_invoice.setText("申请发票" + "   可开金额:" + price + "元");
                tv_item_invoice.setOnClickListener(v -> InvoiceInfoActivity.enterThis(getActivity(), bean));

            } else if ("1".equals(bean.getBillstatus())) {
                tv_item_invoice.setBackgroundResource(R.drawable.sp_invoice3);
                tv_item_invoice.setTextColor(0xffffffff);
                tv_item_invoice.setText("开票中请等待" + "   待开金额:" + price + "元");
                // The empty listener replaces any click action set on this button earlier.
                tv_item_invoice.setOnClickListener(v -> {
                });
            } else if ("2".equals(bean.getBillstatus())) {
                tv_item_invoice.setBackgroundResource(R.drawable.sp_invoice2);
                tv_item_invoice.setTextColor(0xffffffff);
                tv_item_invoice.setText("下载/查看发票" + "   已开金额:" + price + "元");
                // The download directory is set on the shared DownOkHttp instance each time such a
                // row is bound, before any click can start a download.
                DownOkHttp.getInstance().setPath(MyApp.rootDirectory);
                tv_item_invoice.setOnClickListener(v -> {
                    DownOkHttp.getInstance().down(bean.getBillfile(), onDownCallback);
                });
            } else if ("3".equals(bean.getBillstatus())) {
                tv_item_invoice.setBackgroundResource(R.drawable.sp_invoice1);
                tv_item_invoice.setTextColor(0xffffffff);
                tv_item_invoice.setText("信息有误/修改申请" + "  待开金额:" + price + "元");
                tv_item_invoice.setOnClickListener(v -> InvoiceInfoActivity.enterThis(getActivity(), bean));
            }
        }
    }

}
