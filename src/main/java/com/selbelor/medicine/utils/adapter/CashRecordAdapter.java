/*
 * Binds one withdrawal record per row of a BaseQuickAdapter list. convert maps account_type to an
 * account label for the title, then shows the time and the formatted amount. It picks the state
 * text and colour from check_status, and only after a passed check ("3") from final_status. The
 * Context given to the constructor is kept in mContext, through which convert resolves the state
 * colour.
 */
package com.selbelor.medicine.utils.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.CashRecordBean;
import com.selbelor.medicine.utils.Utils;

/**
 * Withdrawal record rows: account, time, amount and state. The state follows the same rules as
 * CashDetailActivity: check_status "1" reviewing, "2" rejected, "3" passed, and then
 * final_status "1" paid, "0" not paid, "-1" failed.
 */
public class CashRecordAdapter extends BaseQuickAdapter<CashRecordBean.DataBean, BaseViewHolder> {

    public CashRecordAdapter(Context context) {
        super(R.layout.item_cash_record);
        // convert reads colour resources through mContext, so it is set as soon as the adapter is
        // built.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CashRecordBean.DataBean item) {
        String account;
        if ("1".equals(item.getAccount_type())) account = "支付宝";
        else if ("2".equals(item.getAccount_type())) account = "微信";
        else if ("3".equals(item.getAccount_type())) account = "银行卡";
        else account = "";
        // An unknown or missing account type gives only the plain title, with no dash and no empty
        // account name.
        helper.setText(R.id.tv_type, account.isEmpty() ? "余额提现" : "余额提现-" + account + "账户");
        helper.setText(R.id.tv_time, item.getCreate_time());
        // The amount is formatted by Utils.dealWithMoneyI and prefixed with the currency sign and
        // a space.
        helper.setText(R.id.tv_price, "¥ " + Utils.dealWithMoneyI(item.getAmount()));

        TextView tvState = helper.getView(R.id.tv_state);
        String state;
        int color;
        if ("1".equals(item.getCheck_status())) {
            state = "审核中";
            color = R.color.colorPrimaryDark;
        } else if ("2".equals(item.getCheck_status())) {
            state = "审核失败";
            color = R.color.cashYellow;
        } else if ("3".equals(item.getCheck_status())) {
            if ("1".equals(item.getFinal_status())) {
                state = "打款成功";
                color = R.color.darkGreyTextColor;
            } else if ("-1".equals(item.getFinal_status())) {
                state = "打款失败";
                color = R.color.cashYellow;
            } else {
                state = "未打款";
                color = R.color.mainColor;
            }
        } else {
            // Unknown states show nothing rather than a guess.
            state = "";
            color = R.color.darkGreyTextColor;
        }
        tvState.setText(state);
        // color holds R.color ids chosen above, not colour values, so it must go through getColor
        // before use.
        tvState.setTextColor(mContext.getResources().getColor(color));
    }
}
