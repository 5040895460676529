/*
 * Builds an order row in item_my_appoint from a MyAppointBean.DataBean: order number, a status
 * word, and a time label plus time value chosen by status code. It also shows doctor and patient
 * names read from nested objects.
 */
package com.selbelor.medicine.utils.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.MyAppointBean;

public class MyAppointAdapter extends BaseQuickAdapter<MyAppointBean.DataBean, BaseViewHolder> {

    public MyAppointAdapter() {
        super(R.layout.item_my_appoint);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAppointBean.DataBean item) {
        helper.setText(R.id.tv_order, item.getOrder_no());

        TextView tv_state = helper.getView(R.id.tv_state);
        // Every switch branch assigns this, including default.
        String state = "";
        // A switch on a String throws NullPointerException when getStatus returns null. Unlisted
        // codes fall to default.
        switch (item.getStatus()){
            // Codes "-1", "0" and "1" differ only in the status word. All three show the estimated
            // time under the intended-visit label.
            case "-1":
                state = "已取消";
                helper.setText(R.id.tv_time, item.getEstimated_time());
                helper.setText(R.id.tv_show, "意向就诊时间：");
                break;
            case "0":
                state = "待支付";
                helper.setText(R.id.tv_time, item.getEstimated_time());
                helper.setText(R.id.tv_show, "意向就诊时间：");
                break;
            case "1":
                state = "待处理";
                helper.setText(R.id.tv_time, item.getEstimated_time());
                helper.setText(R.id.tv_show, "意向就诊时间：");
                break;
            // Codes "2" and "3" show the appointment range as start + "-" + end, so start S and
            // end E appear as "S-E" under the visit-time label.
            case "2":
                state = "已预约";
                helper.setText(R.id.tv_time, item.getAppoint_time()+"-"+item.getAppoint_time_end());
                helper.setText(R.id.tv_show, "就诊时间：");
                break;
            case "3":
                state = "已完成";
                helper.setText(R.id.tv_time, item.getAppoint_time()+"-"+item.getAppoint_time_end());
                helper.setText(R.id.tv_show, "就诊时间：");
                break;
                // Unknown codes show 未知 and blank both time views, so a recycled row never shows
                // an older item's time.
                default:
                    state = "未知";
                    helper.setText(R.id.tv_show, "");
                    helper.setText(R.id.tv_time, "");
                    break;

        }

        tv_state.setText(state);

        // getDoctor_json and getPatient_json must return non-null objects, or binding throws
        // NullPointerException.
        helper.setText(R.id.tv_doctor, item.getDoctor_json().getName());
        helper.setText(R.id.tv_patient, item.getPatient_json().getName());
    }
}
