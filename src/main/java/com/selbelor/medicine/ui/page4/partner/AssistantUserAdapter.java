/*
 * Adapter for a list of sales-proportion rows. BaseListAdapter asks loadView for a holder per
 * item; the holder inflates item_assistant_user, finds its four text views in initView and fills
 * them in prepareData from the inherited bean and position. Each row shows a dot background, a
 * name, a percentage and a formatted money amount.
 */
package com.selbelor.medicine.ui.page4.partner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.SalesproportionBean;
import com.selbelor.medicine.ui.BaseListAdapter;
import com.selbelor.medicine.ui.BaseViewHolder;
import com.selbelor.medicine.utils.Utils;

public class AssistantUserAdapter<T extends SalesproportionBean.SalesListBean> extends BaseListAdapter<T> {

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        // The layout id comes from getViewId, so changing the row layout there changes it for
        // every new holder.
        return new ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T bean, int position) {
        // Every row uses the same layout, whatever the bean or position.
        return R.layout.item_assistant_user;
    }

    private class ViewHolder extends BaseViewHolder<T> {

        private TextView tv_item_assistant_user_dian, tv_item_assistant_user_name,
                tv_item_assistant_user_bai, tv_item_assistant_user_sumprice;
        /**
         * There are six dot drawables, chosen by row position; from the seventh row they repeat.
         */
        private int[] round = {R.drawable.sp_assistant_round1, R.drawable.sp_assistant_round2,
                R.drawable.sp_assistant_round3, R.drawable.sp_assistant_round4,
                R.drawable.sp_assistant_round5, R.drawable.sp_assistant_round6};

        public ViewHolder(Context context, int id) {
            super(context, id);
        }

        @Override
        protected void initView(View view) {
            tv_item_assistant_user_dian = view.findViewById(R.id.tv_item_assistant_user_dian);
            tv_item_assistant_user_name = view.findViewById(R.id.tv_item_assistant_user_name);
            tv_item_assistant_user_bai = view.findViewById(R.id.tv_item_assistant_user_bai);
            tv_item_assistant_user_sumprice = view.findViewById(R.id.tv_item_assistant_user_sumprice);
        }

        @Override
        protected void prepareData() {
            // The modulo keeps the index within the six drawables; for example, position 7 gives 7
            // % 6 = 1, the second dot. position and bean are fields inherited from BaseViewHolder.
            tv_item_assistant_user_dian.setBackgroundResource(round[position % round.length]);
            tv_item_assistant_user_name.setText(bean.getReal_name());
            // A percent sign is appended to getBai's value as it is; no rounding happens here.
            tv_item_assistant_user_bai.setText(bean.getBai() + "%");
            // The amount goes through Utils.dealWithMoneyI and gets the ¥ sign and a space in
            // front.
            tv_item_assistant_user_sumprice.setText("¥ " + Utils.dealWithMoneyI(bean
                    .getSumprice()));
        }
    }

}
