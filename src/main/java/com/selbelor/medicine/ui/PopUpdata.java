package com.selbelor.medicine.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbelor.medicine.R;

/**
 * Full-screen download-progress popup; a click on rl_back dismisses it and then forwards the
 * click.
 */
public class PopUpdata implements View.OnClickListener {
    private PopupWindow popupWindow;
    private View v;
    private int id;
    private View.OnClickListener onClickListener;
    private ProgressBar pb_pop_updata;
    private TextView tv_pop_updata;

    public PopUpdata(View view, Context context) {
        v = view;
        View View = LayoutInflater.from(context).inflate(R.layout.pop_updata, null);
        popupWindow = new PopupWindow(View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View.findViewById(R.id.rl_back).setOnClickListener(this);
        tv_pop_updata = View.findViewById(R.id.tv_pop_updata);
        pb_pop_updata = View.findViewById(R.id.pb_pop_updata);
    }

    /**
     * p is used as a percentage; for example 40 sets the bar to 40 and shows "(40%)".
     */
    public void setProgress(int p) {
        pb_pop_updata.setProgress(p);
        tv_pop_updata.setText("下载中请等待("+p+"%)");
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void showAsDropDown() {
        // A background drawable is set together with outside-touchable and focusable so taps
        // outside or Back can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Shown at the top of the window that v belongs to, not anchored below v.
        popupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
        popupWindow.update();
    }
    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dismisses first; the listener is optional and may be null.
        dismiss();
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
