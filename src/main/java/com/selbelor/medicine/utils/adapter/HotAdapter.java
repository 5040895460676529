/*
 * Fills each item_hot cell of the home grid with the department name of its HomeBean.HotBean. No
 * images or click handling are set up here, so taps go to whatever listener the caller puts on the
 * adapter.
 */
package com.selbelor.medicine.utils.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.HomeBean;

/**
 * Hot department cells of the home page grid; each shows the department name.
 */
public class HotAdapter extends BaseQuickAdapter<HomeBean.HotBean, BaseViewHolder> {

    public HotAdapter() {
        super(R.layout.item_hot);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.HotBean item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
