/*
 * Fills an item_professional row from a ProfessionalBean.DataBean: name, gender label, title and
 * department joined by a slash, and an avatar that Glide decodes as a bitmap.
 */
package com.selbelor.medicine.utils.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.ProfessionalBean;

public class DoctorAdapter extends BaseQuickAdapter<ProfessionalBean.DataBean, BaseViewHolder> {
    public DoctorAdapter() {
        super(R.layout.item_professional);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfessionalBean.DataBean item) {
        helper.setText(R.id.name, item.getName());
        // Gender "1" maps to 男, "2" to 女, and anything else, including null, to 保密.
        helper.setText(R.id.gender, "1".equals(item.getGender())?"男":"2".equals(item.getGender())?"女":"保密");
        // Title A with department B shows as "A/B". A null part is printed as "null" by string
        // concatenation.
        helper.setText(R.id.desc, item.getTitle()+"/"+item.getDepartment());
        ImageView imageView = helper.getView(R.id.image);
        Glide.with(mContext).asBitmap().load(item.getAvatar()).into(imageView);
    }
}
