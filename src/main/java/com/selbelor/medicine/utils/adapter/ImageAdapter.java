/*
 * Shows each url of the list as an image, loaded by Glide into the cell's ImageView with the
 * shared WUtils.normalOptions. The context from the constructor is stored in mContext so that
 * convert can start the Glide loads for it.
 */
package com.selbelor.medicine.utils.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbelor.medicine.R;
import com.selbelor.medicine.utils.WUtils;

import java.util.List;

/**
 * Read-only image grid cells, one image url each; the list passed in becomes the adapter data.
 */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter(Context context, List<String> data) {
        super(R.layout.item_image, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView image = helper.getView(R.id.image);
        // Each bind starts a new load into the recycled view, and Glide drops any earlier request
        // into the same ImageView.
        Glide.with(mContext).load(item).apply(WUtils.normalOptions).into(image);
    }
}
