/*
 * Renders one PatientBean.ListsBean in item_patient with name, gender label, age, ID number, phone
 * and a checkbox image that follows isSelected.
 */
package com.selbelor.medicine.utils.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.PatientBean;

public class PatientAdapter extends BaseQuickAdapter<PatientBean.ListsBean, BaseViewHolder> {
    public PatientAdapter() {
        super(R.layout.item_patient);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientBean.ListsBean item) {
        helper.setText(R.id.name, item.getName());
        // Gender "1" is 男, "2" is 女, and any other value, including null, is 保密.
        helper.setText(R.id.gender, "1".equals(item.getGender())?"男":"2".equals(item.getGender())?"女":"保密");
        // An age of 30 shows as "30岁".
        helper.setText(R.id.age, item.getAge()+"岁");
        helper.setText(R.id.idcard, item.getId_number());
        helper.setText(R.id.phone, item.getMobile());
        // The checkbox is an image chosen only at bind time, so it changes only when this row is
        // bound again after isSelected changes.
        helper.setImageResource(R.id.iv_check, item.isSelected()?R.mipmap.cb_checked:R.mipmap.cb_normal);
    }
}
