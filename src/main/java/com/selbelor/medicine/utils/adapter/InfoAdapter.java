/*
 * RecyclerView adapter that keeps its own list of HomeBean.LecturesBean rows in mData.
 * Lecture-list beans are first copied field by field into that type by toLectures, so one bind
 * path serves both sources. The set methods rebuild mData and redraw everything, while the add
 * methods append and announce only the inserted range. The click handler set in onBindViewHolder
 * reads the holder's current position at tap time and hands it to the listener.
 */
package com.selbelor.medicine.utils.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.HealthyBean;
import com.selbelor.medicine.bean.HomeBean;
import com.selbelor.medicine.utils.WUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Health lecture rows: cover, title, doctor and department, visits, and a video badge for
 * lectures with a video. Takes home-page lectures (setData/addData) or lecture-list pages
 * (setHealthyData/addHealthyData); both show the same way. Taps pass the row position to the
 * itemClickListener, and the callers look the lecture up in their own lists.
 */
public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoHolder> {

    /**
     * Used both to inflate rows and as the Glide context for the covers.
     */
    private Context mContext;
    /**
     * Always a list owned by this adapter: setData builds a fresh one and addData appends to it,
     * so no caller's list is ever kept.
     */
    private List<HomeBean.LecturesBean> mData = new ArrayList<>();
    /**
     * May stay null, in which case taps are ignored.
     */
    private itemClickListener listener;

    public InfoAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the rows with these lectures (copied; null means none).
     */
    public void setData(List<HomeBean.LecturesBean> list) {
        // A new list rather than clear(), so no earlier list object is changed; the full refresh
        // redraws every row because old and new rows are not matched.
        mData = new ArrayList<>();
        if (list != null) mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends these lectures after the current rows.
     */
    public void addData(List<HomeBean.LecturesBean> list) {
        if (list == null || list.isEmpty()) return;
        // Example: with 10 rows and a page of 5, start is 10 and rows 10 to 14 are announced as
        // inserted, so existing rows keep their views.
        int start = mData.size();
        mData.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Replaces the rows with one page of the lecture list (null means none).
     */
    public void setHealthyData(List<HealthyBean.DataBean> list) {
        // toLectures returns an empty list for null, so a null page clears the rows.
        setData(toLectures(list));
    }

    /**
     * Appends one page of the lecture list after the current rows.
     */
    public void addHealthyData(List<HealthyBean.DataBean> list) {
        // A null or empty page converts to an empty list, which addData ignores.
        addData(toLectures(list));
    }

    public void setOnItemClickListener(itemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Same fields, so a lecture-list row is shown exactly like a home-page one.
     */
    private static List<HomeBean.LecturesBean> toLectures(List<HealthyBean.DataBean> list) {
        // Each item becomes a new LecturesBean, so the result never shares objects with the input
        // page.
        List<HomeBean.LecturesBean> out = new ArrayList<>();
        if (list == null) return out;
        for (HealthyBean.DataBean d : list) {
            HomeBean.LecturesBean bean = new HomeBean.LecturesBean();
            bean.setId(d.getId());
            bean.setTitle(d.getTitle());
            bean.setContent(d.getContent());
            bean.setCover(d.getCover());
            bean.setUrl(d.getUrl());
            bean.setVideo(d.getVideo());
            bean.setVideo_cover(d.getVideo_cover());
            bean.setDepartment(d.getDepartment());
            bean.setDepartment_id(d.getDepartment_id());
            bean.setDoctor_id(d.getDoctor_id());
            bean.setDoctor_name(d.getDoctor_name());
            bean.setVisit_count(d.getVisit_count());
            out.add(bean);
        }
        return out;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public InfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        return new InfoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_info, parent, false));
    }

    @Override
    public void onBindViewHolder(InfoHolder holder, int position) {
        HomeBean.LecturesBean item = mData.get(position);
        holder.title.setText(item.getTitle());

        // Doctor and department are joined with a space; a missing one is left out.
        StringBuilder from = new StringBuilder();
        // Example: doctor "A" with an empty department gives "A"; an empty doctor with department
        // "B" gives "B" with no leading space.
        if (!TextUtils.isEmpty(item.getDoctor_name())) from.append(item.getDoctor_name());
        if (!TextUtils.isEmpty(item.getDepartment())) {
            if (from.length() > 0) from.append(" ");
            from.append(item.getDepartment());
        }
        holder.doctor.setText(from.toString());
        // An empty visit count leaves the view blank rather than showing the suffix alone.
        holder.visit.setText(TextUtils.isEmpty(item.getVisit_count()) ? "" : item.getVisit_count() + "次浏览");

        boolean video = !TextUtils.isEmpty(item.getVideo());
        holder.video.setVisibility(video ? View.VISIBLE : View.GONE);
        // A video lecture without its own cover falls back to the video cover.
        String cover = item.getCover();
        // Without a video the lecture's own cover is used as it is, even when empty.
        if (TextUtils.isEmpty(cover) && video) cover = item.getVideo_cover();
        Glide.with(mContext).load(cover).apply(WUtils.normalOptions).into(holder.cover);

        // A new listener is set on every bind and replaces the one left by the view's previous
        // row.
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than taken from onBindViewHolder, so rows
            // inserted since the bind still give the right index; NO_POSITION, returned while the
            // row has no current adapter position, drops the tap.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) listener.onClick(pos);
        });
    }

    /**
     * The position counts rows across all appended pages, starting at 0.
     */
    public interface itemClickListener {
        void onClick(int position);
    }

    /**
     * Looks up the row's views once when the holder is created, so binds only set their contents.
     */
    static class InfoHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView video;
        TextView title;
        TextView doctor;
        TextView visit;

        InfoHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            video = itemView.findViewById(R.id.tv_video);
            title = itemView.findViewById(R.id.tv_title);
            doctor = itemView.findViewById(R.id.tv_doctor);
            visit = itemView.findViewById(R.id.tv_visit);
        }
    }
}
