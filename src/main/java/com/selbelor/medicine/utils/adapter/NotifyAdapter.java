/*
 * Binds each SystemNotifyBean.DataBean to item_notify, showing its title, update time and summary.
 */
package com.selbelor.medicine.utils.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.SystemNotifyBean;

public class NotifyAdapter extends BaseQuickAdapter<SystemNotifyBean.DataBean, BaseViewHolder> {
    /**
     * Starts with no items; data is supplied later through the base adapter.
     */
    public NotifyAdapter() {
        super(R.layout.item_notify);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemNotifyBean.DataBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.time, item.getUpdate_time());
        helper.setText(R.id.desc, item.getSummary());
    }
}
