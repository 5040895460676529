/*
 * Shows a ranked list of sale entries, one item_assistant row per bean, on top of BaseListAdapter.
 * loadView builds a private ViewHolder for the layout that getViewId picks. The holder finds its
 * text views in initView and fills them in prepareData from its bean and position.
 */
package com.selbelor.medicine.ui.page4.partner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.SalelistsBean;
import com.selbelor.medicine.ui.BaseListAdapter;
import com.selbelor.medicine.ui.BaseViewHolder;
import com.selbelor.medicine.utils.Utils;

/**
 * T is bounded by SalelistsBean.DataBean so prepareData can call that bean's getters.
 */
public class AssistantAdapter<T extends SalelistsBean.DataBean> extends BaseListAdapter<T> {

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        // Passes the layout from getViewId, so changing the layout choice only needs that method.
        return new AssistantAdapter.ViewHolder(context, getViewId(bean,position));
    }

    @Override
    protected int getViewId(T bean, int position) {
        // Every row uses the same layout, whatever the bean or position.
        return R.layout.item_assistant;
    }

    private class ViewHolder extends BaseViewHolder<T> {

        public ViewHolder(Context context, int resource) {
            super(context, resource);
        }



        TextView tv_item_assistant_num;
        TextView tv_item_assistant_name;
        TextView tv_item_assistant_price;
        TextView tv_item_assistant_name1;
        TextView tv_item_assistant_name2;
        @Override
        protected void initView(View convertView) {
            tv_item_assistant_num = convertView.findViewById(R.id.tv_item_assistant_num);
            tv_item_assistant_name = convertView.findViewById(R.id.tv_item_assistant_name);
            tv_item_assistant_price = convertView.findViewById(R.id.tv_item_assistant_price);

            tv_item_assistant_name1= convertView.findViewById(R.id.tv_item_assistant_name1);
            tv_item_assistant_name2= convertView.findViewById(R.id.tv_item_assistant_name2);
        }

        @Override
        protected void prepareData() {
            // The rank is 1-based: position 0 shows "1" and position 4 shows "5".
            tv_item_assistant_num.setText(String.valueOf(position+1));
            tv_item_assistant_name.setText(bean.getReal_name());
            // The amount formatted by Utils.dealWithMoneyI is shown after a "¥ " prefix.
            tv_item_assistant_price.setText("¥ "+ Utils.dealWithMoneyI(bean.getPrice()));
            // An empty or null name leaves the view blank instead of showing only the prefix; the
            // prefixes mean direct and indirect, so a dname of "A" shows "直接A".
            if(TextUtils.isEmpty(bean.getDname()))tv_item_assistant_name1.setText(""); else tv_item_assistant_name1.setText("直接"+bean.getDname());
            if(TextUtils.isEmpty(bean.getTname()))tv_item_assistant_name2.setText(""); else tv_item_assistant_name2.setText("间接"+bean.getTname());

        }
    }
}
