/*
 * Binds each team order to an item_assistant_q row inside BaseQuickAdapter, which owns the row
 * list that the screen replaces or extends page by page. The buyer, the order number with its
 * label, the creation time and a price formatted by Utils.dealWithMoneyI are written straight from
 * the bean.
 */
package com.selbelor.medicine.ui.page4.partner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.OrderlistsBean;
import com.selbelor.medicine.utils.Utils;

/**
 * Team order rows (agencybusi/userOrderList, agencybusi/orderlists): buyer, order number, time
 * and amount. A row tap is handled by the screen, which asks for that order's detail.
 */
public class AssistantQAdapter extends BaseQuickAdapter<OrderlistsBean.DataBean, BaseViewHolder> {

    public AssistantQAdapter() {
        super(R.layout.item_assistant_q);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderlistsBean.DataBean item) {
        helper.setText(R.id.tv_item_assistant_q_name, item.getReal_name());
        helper.setText(R.id.tv_item_assistant_q_order, "订单编号：" + item.getOrder_no());
        helper.setText(R.id.tv_item_assistant_q_time, item.getCreate_time());
        // Formatted like the other income rows: a yuan sign and a space before the amount.
        helper.setText(R.id.tv_item_assistant_q_price, "¥ " + Utils.dealWithMoneyI(item.getPrice()));
    }
}
