/*
 * Binds each AppointBean.DataBean to an item_appoint row by copying its title, update time and
 * content into three text views.
 */
package com.selbelor.medicine.utils.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.AppointBean;

public class AppointAdapter extends BaseQuickAdapter<AppointBean.DataBean, BaseViewHolder> {
    /**
     * No list is passed, so the adapter starts with no items until data is supplied through the
     * base adapter.
     */
    public AppointAdapter() {
        super(R.layout.item_appoint);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointBean.DataBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.time, item.getUpdate_time());
        helper.setText(R.id.desc, item.getContent());
    }
}
