/*
 * Lists BankBean.ListsBean names by writing each name into tv_name of an item_room_right row.
 */
package com.selbelor.medicine.utils.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.BankBean;

public class SelectBankAdapter extends BaseQuickAdapter<BankBean.ListsBean, BaseViewHolder> {
    public SelectBankAdapter() {
        // Reuses the right-hand room row layout, so changes to item_room_right affect this list
        // too.
        super(R.layout.item_room_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankBean.ListsBean item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
