/*
 * Full-screen popup holding a ListView of SalesBean rows backed by a PopAssistantAdapter. The list
 * data and the item-click listener live only in the adapter, and this class forwards to it.
 * Tapping rl_back first dismisses the popup and then forwards the click to an optional listener
 * set with setOnClickListener. The constructor only builds the window; showAsDropDown must be
 * called to display it.
 */
package com.selbelor.medicine.ui.page4.partner;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.SalesBean;

import java.util.List;

public class PopAssistantList implements View.OnClickListener {

    private PopupWindow popupWindow;
    /**
     * Optional: stays null until setOnClickListener is called, and onClick checks for that.
     */
    private View.OnClickListener onClickListener;
    private PopAssistantAdapter popAssistantAdapter;
    /**
     * Kept for showAtLocation, which needs a view attached to a window.
     */
    private View anchor;

    public PopAssistantList(View anchor, Context context) {
        this.anchor = anchor;
        // Inflated with no parent, so the popup's size comes from the MATCH_PARENT values given to
        // the PopupWindow, not from the layout root's params.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_assistant_list, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        // Only the back control is wired here; item clicks in the list go through the adapter.
        contentView.findViewById(R.id.rl_back).setOnClickListener(this);
        popAssistantAdapter = new PopAssistantAdapter();
        ListView listView = contentView.findViewById(R.id.lv_pop_assistant_list);
        listView.setAdapter(popAssistantAdapter);
    }

    public void setList(List<SalesBean> beanList) {
        // The adapter holds the list; this popup keeps no copy of its own.
        popAssistantAdapter.setList(beanList);
    }

    public List<SalesBean> getList() {
        return popAssistantAdapter.getList();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        popAssistantAdapter.setOnItemClickListener(onItemClickListener);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 显示窗口
     */
    public void showAsDropDown() {
        // Background, outside touch and focus are set before showAtLocation so they apply to this
        // showing. Being focusable lets the window take key input.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // anchor only provides the window token. The offset is 0,0 at the top, whatever anchor's
        // position.
        popupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
        popupWindow.update();

    }

    /**
     * 隐藏窗口
     */
    public void dismiss(){
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dismisses before forwarding, so the listener runs with the popup already closing.
        dismiss();
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
