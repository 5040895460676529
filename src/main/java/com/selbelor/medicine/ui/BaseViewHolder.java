/*
 * Base class for adapter row holders. The constructor inflates a layout, lets the subclass find
 * its views, and attaches the holder to the view as a tag. prepareData stores the bean and its
 * position and then calls the subclass's binding step.
 */
package com.selbelor.medicine.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseViewHolder<T> {
    protected View convertView;
    protected Context context;
    protected int position;
    protected int groupPosition;
    protected int childPosition;
    protected T bean;

    protected abstract void initView(View convertView);

    protected abstract void prepareData();

    protected BaseViewHolder(Context context, int rid) {
        this.context = context;
        this.convertView = LayoutInflater.from(context).inflate(rid, null);
        // initView runs inside the base constructor, before subclass field initializers run.
        // Subclasses should assign view fields here and must not give those fields initial values,
        // because the initializers would overwrite them.
        initView(convertView);
        // The holder is stored under the layout id key and also as the plain tag, so it can be
        // recovered from the view either way.
        convertView.setTag(rid, this);
        convertView.setTag(this);
    }

    protected <E extends View> E findViewById(int id) {
        return convertView.findViewById(id);
    }

    public final View getView() {
        return convertView;
    }

    public void prepareData(T bean, int pos) {
        this.bean = bean;
        this.position = pos;
        prepareData();
    }

    /**
     * The grouped form leaves position unchanged, so a prepareData implementation used with it
     * must read groupPosition and childPosition.
     */
    public void prepareData(T bean, int groupPos, int childPos) {
        this.bean = bean;
        this.groupPosition = groupPos;
        this.childPosition = childPos;
        prepareData();
    }
}
