/*
 * Builds a search-result row in item_search_result from a ProfessionalBean.DataBean, combining
 * name, title/department, hospital, specialty text, price and avatar.
 */
package com.selbelor.medicine.utils.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.ProfessionalBean;
import com.selbelor.medicine.utils.Utils;
import com.selbelor.medicine.utils.WUtils;

public class SearchResultAdapter extends BaseQuickAdapter<ProfessionalBean.DataBean, BaseViewHolder> {
    public SearchResultAdapter() {
        super(R.layout.item_search_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfessionalBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // Joined with a slash in the same way as DoctorAdapter's description.
        helper.setText(R.id.tv_room, item.getTitle()+"/"+item.getDepartment());
        helper.setText(R.id.tv_hospital, item.getHospital());
        helper.setText(R.id.tv_goodat, item.getAdept());
        // The price passes through Utils.dealWithMoneyI and gets a yuan sign and a space in front.
        helper.setText(R.id.tv_price, "¥ "+ Utils.dealWithMoneyI(item.getPrice()));

        ImageView imageView = helper.getView(R.id.image);
        // Unlike DoctorAdapter, this applies WUtils.headOptions and does not force bitmap
        // decoding.
        Glide.with(mContext).load(item.getAvatar()).apply(WUtils.headOptions).into(imageView);
    }
}
