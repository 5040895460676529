/*
 * Shows the picked images as cells, followed by one "add" cell while fewer than maxLength images
 * are held. mData holds the LocalMedia entries, and getItemCount derives the cell count from mData
 * and maxLength. onBindViewHolder tags each image as "add" or "normal", loads the chosen path with
 * Glide, and wires the clicks: the add cell reports the remaining slots to the listener, and
 * delete notifies the listener and then removes the entry. getData maps each entry to its cut,
 * compressed or original path, resolved through WUtils. setMaxLength must be called with a
 * positive value before anything is shown.
 */
package com.selbelor.medicine.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selbelor.medicine.R;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureHolder> {
    //adapter自适应添加图片
    private Context mContext;
    /**
     * Defaults to 0. With an empty list, getItemCount then returns 0, so no add cell appears until
     * this is set.
     */
    private int maxLength;
    /**
     * 0 means defaultAddPic is used for the add cell.
     */
    private int addResource = 0;
    private int defaultAddPic = R.mipmap.pic_add;//设置默认添加图片
    private List<LocalMedia> mData = new ArrayList<>();
    private pictureClickListener listener;

    public PictureAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /*------设置-----*/
    //最大值
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    //添加按钮自定义
    public void setAddResource(int resource) {
        this.addResource = resource;
    }
    /*------获取-----*/

    /**
     * 获取本地所有数据
     */
    public List<String> getData() {
        LogUtil.d("获取目前数据" + mData.toString());
        List<String> data = new ArrayList<>();
        for (LocalMedia m : mData) {
            String path;
            // The compressed output takes priority over the crop: cut only gives the cut path,
            // compressed (cut or not) gives the compress path, and anything else gives the
            // original path.
            if (m.isCut() && !m.isCompressed()) {
                // 裁剪过
                path = m.getCutPath();
            } else if (m.isCompressed() || (m.isCut() && m.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = m.getCompressPath();
            } else {
                // 原图
                path = m.getPath();
            }
            data.add(WUtils.getRealPathFromString(mContext, path));
        }
        return data;
    }

    /**
     * 设置添加数据
     */
    public void setData(LocalMedia m) {
        // No limit is checked here. If mData grows past maxLength, getItemCount still returns
        // maxLength, so the later entries are returned by getData but are not shown.
        mData.add(m);
        LogUtil.d("添加了一条数据后" + mData.toString());
        notifyDataSetChanged();
    }

    public void setData(List<LocalMedia> imgBeanList) {
        mData.addAll(imgBeanList);
        LogUtil.d("添加了多条数据后" + mData.toString());
        notifyDataSetChanged();
    }

    /**
     * 获取存储相片的真实个数
     */
    public int getRealCount() {
        return mData.size();
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureHolder(LayoutInflater.from(mContext).inflate(R.layout.item_add_pics, parent, false));
    }

    @Override
    public void onBindViewHolder(PictureHolder holder, int position) {
        // Only reached when maxLength is positive, so the single cell is the add cell.
        if (mData.size() == 0 && getItemCount() == 1) {
            //第一张添加照片时
            holder.delete.setVisibility(View.GONE);
            holder.image.setTag("add");
            holder.image.setImageResource(addResource == 0 ? defaultAddPic : addResource);
        } else if (mData.size() == maxLength) {
            //达到最大数大小时
            holder.image.setTag("normal");
            holder.delete.setVisibility(View.VISIBLE);
            LocalMedia item = mData.get(position);
            // An item with no path is left undrawn, and returning here skips the click wiring
            // below for this holder.
            if (item == null || TextUtils.isEmpty(item.getPath()))
                return;
            String path;
            if (item.isCut() && !item.isCompressed()) {
                // 裁剪过
                path = item.getCutPath();
            } else if (item.isCompressed() || (item.isCut() && item.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = item.getCompressPath();
            } else {
                // 原图
                path = item.getPath();
            }
            Glide.with(mContext)
                    .load(PictureMimeType.isContent(path) && !item.isCut() && !item.isCompressed() ? Uri.parse(path) : path)
                    .apply(WUtils.normalOptions)
                    .into(holder.image);
        } else {
            //+添加多张图片时
            if (position == mData.size()) {
                holder.image.setTag("add");
                holder.delete.setVisibility(View.GONE);
                holder.image.setImageResource(addResource == 0 ? R.mipmap.pic_add : addResource);
            } else {
                holder.image.setTag("normal");
                holder.delete.setVisibility(View.VISIBLE);
                LocalMedia item = mData.get(position);
                if (item == null || TextUtils.isEmpty(item.getPath()))
                    return;
                String path;
                if (item.isCut() && !item.isCompressed()) {
                    // 裁剪过
                    path = item.getCutPath();
                } else if (item.isCompressed() || (item.isCut() && item.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = item.getCompressPath();
                } else {
                    // 原图
                    path = item.getPath();
                }
                Glide.with(mContext)
                        .load(PictureMimeType.isContent(path) && !item.isCut() && !item.isCompressed() ? Uri.parse(path) : path)
                        .apply(WUtils.normalOptions)
                        .into(holder.image);
            }
        }

        // Re-applies the add image for any cell tagged "add", using the same custom-or-default
        // choice as above.
        if (holder.image.getTag().equals("add")) {
            holder.image.setImageResource(addResource != 0 ? addResource : defaultAddPic);
        }

        // Only the add cell reacts to this click; image cells ignore it.
        holder.image.setOnClickListener((v) -> {
            if (listener != null) {
                if ("add".equals(holder.image.getTag())) {
                    listener.add(getRemindLength());
                }
            }
        });
        // position is captured at bind time. listener.delete runs before the entry is removed, so
        // getRealCount still includes it at that moment. notifyDataSetChanged then rebinds every
        // cell with fresh positions.
        holder.delete.setOnClickListener((v) -> {
            if (listener != null) {
                LogUtil.d("点击了删除" + position);
                listener.delete(position);

            }
            removeData(position);
        });

        LogUtil.d("====设置的tag = " + holder.image.getTag());
    }

    /**
     * 剩余数量
     */
    public int getRemindLength() {
        // Number of free slots; for example, maxLength 9 with 4 items gives 5. The result is
        // negative if more than maxLength items were added.
        return maxLength - mData.size();
    }

    /**
     * 删除--
     */
    public void removeData(int position) {
        // Later items shift down one index. An index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        mData.remove(position);
        LogUtil.d("删除了一条数据后" + mData.toString());
        notifyDataSetChanged();
    }


    /**
     * 设置点击监听
     */
    public void setOnPictureClickListener(PictureAdapter.pictureClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        int count;
        // Adds one extra cell for the add button while below the limit; for example, 2 items with
        // maxLength 5 give 3 cells.
        if (mData.size() < maxLength) {
            count = mData.size() + 1;
        } else {
            count = maxLength;
        }
        return count;
    }

    /**
     * add receives getRemindLength() at click time; delete receives the cell's bound position.
     */
    public interface pictureClickListener {
        void add(int remindLength);

        void delete(int position);
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.iv_delete)
        ImageView delete;

        public PictureHolder(View itemView) {
            super(itemView);
            // Fills image and delete from the item view via the generated PictureHolder binding.
            ButterKnife.bind(this, itemView);
        }
    }
}
