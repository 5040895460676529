/*
 * Wraps a PopupWindow. The constructor inflates R.layout.pop_map and wires its views,
 * showAsDropDown shows the popup at the bottom of the anchor's window, and onClick forwards a map
 * choice to the listener given to setOnClickListener. The listener is optional and can be set
 * after construction.
 */
package com.selbelor.medicine.ui.web;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selbelor.medicine.R;

/**
 * 到院导航：选择地图
 *
 * Full-screen popup with a sheet at the bottom offering two map apps (tv_pop_map1 Gaode,
 * tv_pop_map2 Baidu). Choosing one closes the popup and then passes the click on, so the listener
 * tells them apart by view id. Tapping the dimmed area, "取消" or back only closes it.
 */
public class PopMap implements View.OnClickListener {

    private final PopupWindow popupWindow;
    private final View anchor;
    /**
     * Receives the clicked map view; while it is null, a choice only closes the popup.
     */
    private View.OnClickListener onClickListener;

    /**
     * anchor only lends its window to show the popup in.
     */
    public PopMap(View anchor, Context context) {
        this.anchor = anchor;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_map, null);
        // The popup fills the whole window, so rl_pop_map covers the area outside the sheet and
        // catches taps there.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A background is needed for the back key and outside touches to close the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // Focusable, so the popup receives the back key.
        popupWindow.setFocusable(true);

        contentView.findViewById(R.id.rl_pop_map).setOnClickListener(view -> dismiss());
        contentView.findViewById(R.id.tv_pop_map_cancel).setOnClickListener(view -> dismiss());
        contentView.findViewById(R.id.tv_pop_map1).setOnClickListener(this);
        contentView.findViewById(R.id.tv_pop_map2).setOnClickListener(this);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 显示窗口
     */
    public void showAsDropDown() {
        // A call while the popup is showing returns without showing it again.
        if (popupWindow.isShowing()) return;
        // Placed at the bottom of the window that holds anchor, with no offset.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 隐藏窗口
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * The window is closed before the listener runs.
     */
    @Override
    public void onClick(View view) {
        dismiss();
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }
}
