package com.selbelor.medicine.utils.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.TagImageBean;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.WUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Image grid of a case: the case's images (server urls or newly picked local files) plus one
 * trailing "add" cell while fewer than maxLength images exist. Works like utils/PictureAdapter,
 * but keeps TagImageBeans so the screen can tell which images still need uploading.
 */
public class CaseDetailAdapter extends RecyclerView.Adapter<CaseDetailAdapter.PictureHolder> {

    private Context mContext;
    /**
     * While it is 0, getItemCount returns 0 and not even the add cell appears.
     */
    private int maxLength;
    /**
     * Whether picture cells show their delete button (false for a read-only case).
     */
    private boolean showDelete = true;
    private List<TagImageBean> mData = new ArrayList<>();
    private pictureClickListener listener;

    public CaseDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        notifyDataSetChanged();
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }

    /**
     * A copy of the images in display order, so the caller may change the list without changing
     * the grid.
     */
    public List<TagImageBean> getData() {
        return new ArrayList<>(mData);
    }

    /**
     * Appends one image without checking maxLength.
     */
    public void setData(TagImageBean bean) {
        mData.add(bean);
        notifyDataSetChanged();
    }

    /**
     * Appends the images without checking maxLength.
     */
    public void setData(List<TagImageBean> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * maxLength minus the current image count.
     */
    public int getRemindLength() {
        return maxLength - mData.size();
    }

    public void removeData(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void setOnPictureClickListener(pictureClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra cell for the add button while below the limit: 3 of 6 gives 4 cells, 6 of 6
        // gives 6. Images beyond maxLength are not shown.
        if (mData.size() < maxLength) {
            return mData.size() + 1;
        }
        return maxLength;
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureHolder(LayoutInflater.from(mContext).inflate(R.layout.item_add_pics, parent, false));
    }

    @Override
    public void onBindViewHolder(PictureHolder holder, int position) {
        if (position >= mData.size()) {
            // The cell after the last image is the add cell.
            holder.image.setTag("add");
            holder.delete.setVisibility(View.GONE);
            Glide.with(mContext).clear(holder.image);
            holder.image.setImageResource(R.mipmap.pic_add);
        } else {
            holder.image.setTag("normal");
            holder.delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            TagImageBean item = mData.get(position);
            String path = item == null ? null : item.getPath();
            if (TextUtils.isEmpty(path)) {
                Glide.with(mContext).clear(holder.image);
                holder.image.setImageDrawable(null);
            } else {
                // A content:// path of a picked image loads as a Uri; urls and file paths load as
                // strings.
                Glide.with(mContext)
                        .load(PictureMimeType.isContent(path) ? Uri.parse(path) : path)
                        .apply(WUtils.normalOptions)
                        .into(holder.image);
            }
        }

        holder.image.setOnClickListener(v -> {
            // Only the add cell passes taps on.
            if (listener != null && "add".equals(holder.image.getTag())) {
                listener.add(getRemindLength());
            }
        });
        holder.delete.setOnClickListener(v -> {
            // The position is read at tap time, so it is right even after earlier removals.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || pos >= mData.size()) return;
            LogUtil.d("点击了删除" + pos);
            // The listener runs before removal, so the image is still in the list then.
            if (listener != null) listener.delete(pos);
            removeData(pos);
        });
    }

    public interface pictureClickListener {
        /**
         * remindLength is maxLength minus the current image count.
         */
        void add(int remindLength);

        void delete(int position);
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView delete;

        PictureHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
