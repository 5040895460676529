/*
 * Binds each withdrawal option to a row showing its icon, its title, a checked or unchecked box
 * taken from its selected flag, and a state label that is shown for status 0 and hidden for status
 * 1. getSelectedPos scans the data for the chosen row.
 */
package com.selbelor.medicine.ui.page4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;

import java.util.List;

/**
 * @desciption 提现方式
 */
public class CashWayAdapter extends BaseQuickAdapter<CashWayBean, BaseViewHolder> {

    /**
     * Holds the last index found by getSelectedPos; -1 until a selected item is seen.
     */
    private int selectedPos = -1;

    public CashWayAdapter() {
        super(R.layout.item_cash_way);
    }

    @Override
    protected void convert(BaseViewHolder helper, CashWayBean item) {
        ImageView iv_select = helper.getView(R.id.iv_select);
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_state = helper.getView(R.id.tv_state);

        if (item.isSelected()) {
            iv_select.setImageResource(R.mipmap.cb_checked);
        } else {
            iv_select.setImageResource(R.mipmap.cb_normal);
        }
        iv_icon.setImageResource(item.getIcon());
        tv_title.setText(item.getTitle());
        switch (item.getStatus()) {
            case 0:
                tv_state.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_state.setVisibility(View.GONE);
                break;
        }
    }

    public int getSelectedPos() {
        List<CashWayBean> data = getData();
        // The last selected item wins; with none selected, the value kept from an earlier call is
        // returned.
        for (int i = 0; i < getItemCount(); i++) {
            if (data.get(i).isSelected()) {
                selectedPos = i;
            }
        }
        return selectedPos;
    }
}
