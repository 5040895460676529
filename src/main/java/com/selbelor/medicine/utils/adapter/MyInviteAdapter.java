/*
 * Shows each InviteBean.DataBean in item_my_invite with a Glide-loaded avatar, nickname, masked
 * phone number, agency label and creation time, using the list passed to the constructor.
 */
package com.selbelor.medicine.utils.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.InviteBean;
import com.selbelor.medicine.utils.WUtils;

import java.util.List;

public class MyInviteAdapter extends BaseQuickAdapter<InviteBean.DataBean, BaseViewHolder> {
    public MyInviteAdapter(List<InviteBean.DataBean> data) {
        super(R.layout.item_my_invite, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, InviteBean.DataBean item) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        Glide.with(mContext).load(item.getAvatar()).apply(WUtils.headOptions).into(iv_head);
        helper.setText(R.id.tv_name, item.getNickname());
        // Keeps the first four and last four characters around "****", so 12345678901 becomes
        // "1234****8901". A null mobile or one shorter than four characters makes this line throw.
        helper.setText(R.id.tv_phone, "手机号："+item.getMobile().substring(0, 4)+"****"+item.getMobile().substring(item.getMobile().length()-4));
        TextView tv_level = helper.getView(R.id.tv_level);
        // Same rule as the benefit list: only agency "1" or "2" shows the label, and GONE removes
        // its space otherwise.
        if ("1".equals(item.getAgency())||"2".equals(item.getAgency())){
            tv_level.setVisibility(View.VISIBLE);
        }else {
            tv_level.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_time, item.getCreate_time());
    }
}
