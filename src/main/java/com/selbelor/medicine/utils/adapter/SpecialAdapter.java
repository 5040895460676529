/*
 * Shows each SpecialBean.DataBean in item_special with its title, doctor name and creation time,
 * using the list passed to the constructor.
 */
package com.selbelor.medicine.utils.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.SpecialBean;

import java.util.List;

public class SpecialAdapter extends BaseQuickAdapter<SpecialBean.DataBean, BaseViewHolder> {
    public SpecialAdapter(List<SpecialBean.DataBean> data) {
        super(R.layout.item_special, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, SpecialBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_name, item.getDoctor_name());
        // The view named tv_browse is filled with the creation time.
        helper.setText(R.id.tv_browse, item.getCreate_time());
    }
}
