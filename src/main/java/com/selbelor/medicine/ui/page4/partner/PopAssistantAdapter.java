/*
 * Feeds the member popup's rows through BaseListAdapter. loadView builds a ViewHolder on the
 * single layout from getViewId, initView looks up the name TextView in the inflated row, and
 * prepareData writes the bound SalesBean's real name into it.
 */
package com.selbelor.medicine.ui.page4.partner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.SalesBean;
import com.selbelor.medicine.ui.BaseListAdapter;
import com.selbelor.medicine.ui.BaseViewHolder;

/**
 * Rows of PopAssistantList: one sales member's name per row.
 */
public class PopAssistantAdapter extends BaseListAdapter<SalesBean> {

    @Override
    protected BaseViewHolder<SalesBean> loadView(Context context, SalesBean bean, int position) {
        return new ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(SalesBean bean, int position) {
        // Every row shares one layout, so bean and position are ignored.
        return R.layout.item_pop_assistant;
    }

    private class ViewHolder extends BaseViewHolder<SalesBean> {

        private TextView tv_item_pop_assistant;

        public ViewHolder(Context context, int rid) {
            super(context, rid);
        }

        @Override
        protected void initView(View view) {
            tv_item_pop_assistant = view.findViewById(R.id.tv_item_pop_assistant);
        }

        @Override
        protected void prepareData() {
            // bean is the inherited field holding this row's SalesBean.
            tv_item_pop_assistant.setText(bean.getReal_name());
        }
    }
}
