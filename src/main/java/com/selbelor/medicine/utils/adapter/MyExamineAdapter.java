/*
 * Binds one health-check order per row. convert sets the order number and chooses the status label
 * from the status string. Through showIntended or showBooked it fills the label and time views
 * with the time that suits that status. The patient name comes from the nested patient json and is
 * blank when that is missing.
 */
package com.selbelor.medicine.utils.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.MyExamineBean;

/**
 * My health-check order rows, laid out like MyAppointAdapter's without the doctor. Statuses are
 * "-1" cancelled, "0" awaiting payment, "1" pending, "2" booked and "3" completed.
 */
public class MyExamineAdapter extends BaseQuickAdapter<MyExamineBean.DataBean, BaseViewHolder> {

    public MyExamineAdapter() {
        super(R.layout.item_my_examine);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyExamineBean.DataBean item) {
        helper.setText(R.id.tv_order, item.getOrder_no());

        String state;
        // "-1" to "1" have no booked slot yet, so they show the intended time; "2" and "3" show
        // the booked start and end.
        String status = item.getStatus() == null ? "" : item.getStatus();
        switch (status) {
            case "-1":
                state = "已取消";
                showIntended(helper, item);
                break;
            case "0":
                state = "待支付";
                showIntended(helper, item);
                break;
            case "1":
                state = "待处理";
                showIntended(helper, item);
                break;
            case "2":
                state = "已预约";
                showBooked(helper, item);
                break;
            case "3":
                state = "已完成";
                showBooked(helper, item);
                break;
            default:
                state = "未知";
                // The time views are cleared too, since a recycled row would otherwise keep the
                // previous order's time.
                helper.setText(R.id.tv_show, "");
                helper.setText(R.id.tv_time, "");
                break;
        }
        helper.setText(R.id.tv_state, state);

        MyExamineBean.DataBean.PatientJsonBean patient = item.getPatient_json();
        // An empty string is set rather than skipping the view, so a recycled row never shows the
        // previous patient.
        helper.setText(R.id.tv_patient, patient == null ? "" : patient.getName());
    }

    private void showIntended(BaseViewHolder helper, MyExamineBean.DataBean item) {
        helper.setText(R.id.tv_show, "意向体检时间：");
        helper.setText(R.id.tv_time, item.getEstimated_time());
    }

    private void showBooked(BaseViewHolder helper, MyExamineBean.DataBean item) {
        helper.setText(R.id.tv_show, "体检时间：");
        // Start and end joined with a dash, e.g. "09:00-10:00".
        helper.setText(R.id.tv_time, item.getAppoint_time() + "-" + item.getAppoint_time_end());
    }
}
