/*
 * Horizontal strip of image urls. convert loads each url into the cell's ImageView with Glide and
 * the shared normalOptions. It registers that ImageView for child clicks, so a tap arrives at the
 * adapter's child click listener together with the item position.
 */
package com.selbelor.medicine.utils.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.utils.WUtils;

/**
 * A doctor's honour images (urls) in a horizontal strip. Taps on an image go to the child click
 * listener, which the profile uses to open the preview at that position.
 */
public class ReputationAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ReputationAdapter() {
        super(R.layout.item_reputation);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView image = helper.getView(R.id.image);
        Glide.with(mContext).load(item).apply(WUtils.normalOptions).into(image);
        helper.addOnClickListener(R.id.image);
    }
}
