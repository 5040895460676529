/*
 * Wraps a full-screen PopupWindow that shows one order's income detail. The constructor inflates
 * pop_assistant_order once, keeps its five text views and routes the background and close-button
 * taps to onClick, which dismisses the window. Callers fill the rows with setInfo, then call
 * showAsDropDown, which places the window at the top of the screen instead of below the anchor.
 */
package com.selbelor.medicine.ui.page4.partner;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selbelor.medicine.R;
import com.selbelor.medicine.bean.Orderinfo2Bean;
import com.selbelor.medicine.utils.Utils;

/**
 * Full-screen popup with one order's income detail (agencybusi/orderinfo). A tap on the dimmed
 * background or the close button dismisses it.
 */
public class PopAssistantOrder implements View.OnClickListener {

    private PopupWindow popupWindow;
    /**
     * Any view in the host screen; AssistantActivity passes its title view.
     */
    private View anchor;
    private TextView tv_pop_assistant_order_no, tv_pop_assistant_order_name,
            tv_pop_assistant_order_price, tv_pop_assistant_order_share,
            tv_pop_assistant_order_time;

    public PopAssistantOrder(View anchor, Context context) {
        this.anchor = anchor;
        // Inflated without a parent, so the window's own MATCH_PARENT size decides the popup's
        // size.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_assistant_order, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        contentView.findViewById(R.id.rl_back).setOnClickListener(this);
        contentView.findViewById(R.id.tv_pop_assistant_order_close).setOnClickListener(this);
        tv_pop_assistant_order_no = contentView.findViewById(R.id.tv_pop_assistant_order_no);
        tv_pop_assistant_order_name = contentView.findViewById(R.id.tv_pop_assistant_order_name);
        tv_pop_assistant_order_price = contentView.findViewById(R.id.tv_pop_assistant_order_price);
        tv_pop_assistant_order_share = contentView.findViewById(R.id.tv_pop_assistant_order_share);
        tv_pop_assistant_order_time = contentView.findViewById(R.id.tv_pop_assistant_order_time);
    }

    /**
     * Fills the detail rows; a null bean clears them.
     */
    public void setInfo(Orderinfo2Bean info) {
        if (info == null) {
            tv_pop_assistant_order_no.setText("");
            tv_pop_assistant_order_name.setText("");
            tv_pop_assistant_order_price.setText("");
            tv_pop_assistant_order_share.setText("");
            tv_pop_assistant_order_time.setText("");
            return;
        }
        tv_pop_assistant_order_no.setText(info.getOrder_no());
        tv_pop_assistant_order_name.setText(info.getReal_name());
        // Price and share use the same "¥ " prefix and Utils.dealWithMoneyI formatting as the
        // order rows.
        tv_pop_assistant_order_price.setText("¥ " + Utils.dealWithMoneyI(info.getPrice()));
        tv_pop_assistant_order_share.setText("¥ " + Utils.dealWithMoneyI(info.getShare()));
        tv_pop_assistant_order_time.setText(info.getCreate_time());
    }

    /**
     * 显示窗口
     */
    public void showAsDropDown() {
        // A background is needed for outside touches and the back key to close the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // These flags are set on every show, so each showing gets the same dismiss behaviour.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // anchor only provides the window token; the window covers the screen from the top.
        popupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
        // Pushes the flags just set onto the window that is now showing.
        popupWindow.update();
    }

    /**
     * 隐藏窗口
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The background and the close button both register this listener, so any tap on either
        // one dismisses.
        dismiss();
    }
}
