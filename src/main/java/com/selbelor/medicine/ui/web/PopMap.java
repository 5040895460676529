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
    private final View v;
    private View.OnClickListener onClickListener;

    /**
     * v only lends its window to show the popup in.
     */
    public PopMap(View v, Context context) {
        this.v = v;
        View mview = LayoutInflater.from(context).inflate(R.layout.pop_map, null);
        popupWindow = new PopupWindow(mview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A background is needed for the back key and outside touches to close the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        mview.findViewById(R.id.rl_pop_map).setOnClickListener(view -> dismiss());
        mview.findViewById(R.id.tv_pop_map_cancel).setOnClickListener(view -> dismiss());
        mview.findViewById(R.id.tv_pop_map1).setOnClickListener(this);
        mview.findViewById(R.id.tv_pop_map2).setOnClickListener(this);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 显示窗口
     */
    public void showAsDropDown() {
        if (popupWindow.isShowing()) return;
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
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
