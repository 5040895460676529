/*
 * Binds one contract per row. Title and creation time are copied straight in. The state view gets
 * text and its own text colour for each known status string, with colours resolved through
 * mContext. Any other status blanks the text.
 */
package com.selbelor.medicine.utils.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.MyContractBean;

import java.util.List;

/**
 * My contract rows: title, time and signing state. The list passed in becomes the adapter data,
 * so the screen appends pages to it and calls notifyDataSetChanged. Contract status "1" waits for
 * signature and "2" is signed, as on the order detail screens.
 */
public class MySignAdapter extends BaseQuickAdapter<MyContractBean.DataBean, BaseViewHolder> {

    public MySignAdapter(List<MyContractBean.DataBean> data) {
        super(R.layout.item_my_sign, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyContractBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getCreate_time());

        TextView tvState = helper.getView(R.id.tv_state);
        if ("2".equals(item.getStatus())) {
            tvState.setText("已签署");
            tvState.setTextColor(mContext.getResources().getColor(R.color.darkGreyTextColor));
        } else if ("1".equals(item.getStatus())) {
            tvState.setText("待签署");
            tvState.setTextColor(mContext.getResources().getColor(R.color.mainColor));
        } else {
            // Only the text is cleared and the colour from the view's previous row stays, which
            // shows nothing since there is no text.
            tvState.setText("");
        }
    }
}
