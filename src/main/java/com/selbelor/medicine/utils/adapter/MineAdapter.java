/*
 * Lists FourListBean menu entries in item_mine. Each row gets an icon resource, a name, a
 * certification note, and a divider that is hidden on the last row.
 */
package com.selbelor.medicine.utils.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.FourListBean;

public class MineAdapter extends BaseQuickAdapter<FourListBean, BaseViewHolder> {

    public MineAdapter() {
        super(R.layout.item_mine);
    }

    @Override
    protected void convert(BaseViewHolder helper, FourListBean item) {
        // getIcon is used directly as a drawable resource ID.
        helper.setImageResource(R.id.image, item.getIcon());
        helper.setText(R.id.title, item.getName());
        TextView textView = helper.getView(R.id.state);
        // Any status other than "1", including null, shows 未认证.
        if ("1".equals(item.getStatus())){//已认证，不显示
            textView.setText("");
        }else {
            textView.setText("未认证");
        }

        // The divider is set both ways because rows are recycled. setVisible(false) makes it
        // INVISIBLE, so the last row keeps the line's space.
        if (helper.getPosition() == getData().size() - 1) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }
    }
}
