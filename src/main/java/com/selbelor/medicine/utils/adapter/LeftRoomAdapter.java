/*
 * Draws one row per RoomBean.ListsBean in item_room_left and marks the selected entry with a check
 * icon and the primary background color.
 */
package com.selbelor.medicine.utils.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.RoomBean;

public class LeftRoomAdapter extends BaseQuickAdapter<RoomBean.ListsBean, BaseViewHolder> {
    public LeftRoomAdapter() {
        super(R.layout.item_room_left);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomBean.ListsBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // setVisible switches between VISIBLE and INVISIBLE, so the hidden check still keeps its
        // space.
        helper.setVisible(R.id.iv_check, item.isSelected());
        // Both branches set a color, so a recycled row never keeps the highlight of a previously
        // selected item.
        helper.setBackgroundColor(R.id.item, item.isSelected()?mContext.getResources().getColor(R.color.colorPrimary):mContext.getResources().getColor(R.color.transparent));
    }
}
