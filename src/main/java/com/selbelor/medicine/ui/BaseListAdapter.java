/*
 * Adapts a list of beans to a ListView and leaves row creation and layout choice to subclasses.
 * getView asks getViewId for the layout and reuses the holder found on a recycled view, or builds
 * a new one with loadView. It then fills the holder with prepareData and wires the row click. The
 * list, the optional activity and the listener are shared state, read again on every getView.
 */
package com.selbelor.medicine.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of beans. Each row is drawn by a {@link BaseViewHolder} that the
 * subclass creates in {@link #loadView}; {@link #getViewId} names the row layout, so a recycled
 * row is reused only when it was inflated from the same layout.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private List<T> list = new ArrayList<>();
    /**
     * Optional; rows that start screens read it through getActivity(). Also used as the context
     * rows are inflated with when set.
     */
    private Activity activity;
    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Creates the holder (and so inflates the row) for this bean and position.
     */
    protected abstract BaseViewHolder<T> loadView(Context context, T bean, int position);

    /**
     * The row layout for this bean and position.
     */
    protected abstract int getViewId(T bean, int position);

    /**
     * Replaces the rows with this list (kept by reference; null means empty) and redraws.
     */
    public void setList(List<T> list) {
        // Because the list is kept by reference, later changes the caller makes to it appear only
        // after another notifyDataSetChanged.
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Row taps are passed on with the ListView as parent, the row view, its position and the
     * position as id.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // Read live from the held list, so the count follows any change made to that same list
        // object.
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, final ViewGroup parent) {
        T bean = getItem(position);
        int viewId = getViewId(bean, position);
        BaseViewHolder<T> holder = null;
        // BaseViewHolder tags its view with itself under the layout id, so a row from another
        // layout finds no holder here and a new one is made.
        if (convertView != null) {
            Object tag = convertView.getTag(viewId);
            if (tag instanceof BaseViewHolder) {
                holder = (BaseViewHolder<T>) tag;
            }
        }
        if (holder == null) {
            // Without an activity the ListView's own context is used, so rows can still be built
            // when setActivity was never called.
            Context context = activity != null ? activity : parent.getContext();
            holder = loadView(context, bean, position);
        }
        holder.prepareData(bean, position);

        final View view = holder.getView();
        if (onItemClickListener != null) {
            // A new listener is set on every bind, so the position it reports is always the row's
            // current one, even after the view has been recycled.
            view.setOnClickListener(v -> {
                if (parent instanceof AdapterView) {
                    onItemClickListener.onItemClick((AdapterView<?>) parent, v, position, getItemId(position));
                } else {
                    // A parent that is not an AdapterView is passed on as null, so listeners must
                    // not rely on the first argument.
                    onItemClickListener.onItemClick(null, v, position, getItemId(position));
                }
            });
        } else {
            // A recycled row must not keep a listener from before, and a clickable row would
            // swallow the ListView's own item clicks.
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        return view;
    }
}
