/*
 * Shows the name of each RoomBean.ListsBean.ChildrenBean in an item_room_right row.
 * SelectBankAdapter binds the same layout and tv_name view.
 */
package com.selbelor.medicine.utils.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.RoomBean;

public class RightRoomAdapter extends BaseQuickAdapter<RoomBean.ListsBean.ChildrenBean, BaseViewHolder> {
    public RightRoomAdapter() {
        super(R.layout.item_room_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomBean.ListsBean.ChildrenBean item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
