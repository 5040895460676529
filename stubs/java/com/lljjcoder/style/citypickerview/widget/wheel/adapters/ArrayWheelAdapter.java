// Stand-in for the city picker wheel (com.lljjcoder citypickerview), which no registry serves: only the members this app calls.
package com.lljjcoder.style.citypickerview.widget.wheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Items of a list shown on a WheelView: each row is inflated from the item layout and the item's
 * text (String.valueOf) goes into the TextView with the item text id. Both ids must be set before
 * the wheel draws.
 */
public class ArrayWheelAdapter<T> {

    private final Context context;
    private final List<T> items;
    private int itemResource;
    private int itemTextResource;

    public ArrayWheelAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    /** Used by WheelView. */
    public int getItemsCount() {
        return items.size();
    }

    /** Used by WheelView: the row for index, blank when index is outside the list. */
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemResource, parent, false);
        TextView text = view.findViewById(itemTextResource);
        // Out-of-range indexes give a blank row here. The library's adapter returns null for them,
        // and its wheel fills that slot with an empty item instead.
        text.setText(index >= 0 && index < items.size() ? String.valueOf(items.get(index)) : "");
        return view;
    }
}
