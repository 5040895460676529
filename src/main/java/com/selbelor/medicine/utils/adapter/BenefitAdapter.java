/*
 * Renders each BenefitBean.ListsBean row with a Glide-loaded avatar, nickname, creation time and
 * formatted share amount. It also toggles an agency label and a bottom divider on each row. The
 * list comes in through the constructor, and the divider check reads that list's current size.
 */
package com.selbelor.medicine.utils.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.BenefitBean;
import com.selbelor.medicine.utils.Utils;
import com.selbelor.medicine.utils.WUtils;

import java.util.List;

public class BenefitAdapter extends BaseQuickAdapter<BenefitBean.ListsBean, BaseViewHolder> {
    public BenefitAdapter(List<BenefitBean.ListsBean> data) {
        super(R.layout.item_benefit, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, BenefitBean.ListsBean item) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        // Glide loads the avatar asynchronously and applies the shared head options from WUtils.
        Glide.with(mContext).load(item.getAvatar()).apply(WUtils.headOptions).into(iv_head);
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_time, item.getCreate_time());
        // The share is formatted by Utils.dealWithMoneyI and then prefixed with the yuan sign and
        // a space.
        helper.setText(R.id.tv_benefit, "¥ " + Utils.dealWithMoneyI(item.getShare()));

        TextView tv_level = helper.getView(R.id.tv_level);
        // The label shows only for agency "1" or "2". Null or any other value hides it with GONE,
        // so it takes no space.
        if ("1".equals(item.getAgency())||"2".equals(item.getAgency())){
            tv_level.setVisibility(View.VISIBLE);
        }else {
            tv_level.setVisibility(View.GONE);
        }
        View v_line = helper.getView(R.id.v_line);
        // Hides the divider under the last row. Rows are recycled, so the VISIBLE branch is needed
        // to restore the divider on a reused view.
        if (helper.getPosition() == getData().size() - 1) {
            v_line.setVisibility(View.GONE);
        }else {
            v_line.setVisibility(View.VISIBLE);
        }
    }
}
