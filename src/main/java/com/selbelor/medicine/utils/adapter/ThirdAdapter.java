/*
 * Binds ThirdBean entries to item_third with an icon, a title, a description, and a dot shown only
 * for unread entries.
 */
package com.selbelor.medicine.utils.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.ThirdBean;

public class ThirdAdapter extends BaseQuickAdapter<ThirdBean, BaseViewHolder> {
    public ThirdAdapter() {
        super(R.layout.item_third);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThirdBean item) {
        ImageView imageView = helper.getView(R.id.image);
        // Passing an Integer makes Glide treat the icon as a drawable resource ID instead of a
        // string path.
        Glide.with(mContext).load(Integer.valueOf(item.getIcon())).into(imageView);

        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.desc, item.getDesc());
        ImageView dot = helper.getView(R.id.dot);
        // The dot is hidden with GONE, so it takes no space. The else branch resets recycled rows
        // that previously showed it.
        if (item.isUnread()) {
            dot.setVisibility(View.VISIBLE);
        }else {
            dot.setVisibility(View.GONE);
        }
    }
}
