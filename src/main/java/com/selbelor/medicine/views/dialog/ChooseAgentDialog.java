/*
 * Shows a bottom-anchored, full-width dialog with one wheel of three fixed labels and reports
 * which one was chosen. onCreate inflates the layout, binds the views, styles the window and fills
 * the wheel from mData. The left button only dismisses. The right button reads the wheel position,
 * passes that label and its index to the OnResultCallBack if one is set, and then dismisses. The
 * listener can be set at any time before the right button is tapped.
 */
package com.selbelor.medicine.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lljjcoder.style.citypickerview.widget.wheel.WheelView;
import com.lljjcoder.style.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;
import com.selbelor.medicine.R;
import com.selbelor.medicine.callback.OnResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class ChooseAgentDialog extends Dialog {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.wheel)
    WheelView wheel;

    private Context mContext;

    private OnResultCallBack mListener;
    /**
     * Wheel contents in display order. The wheel's current item index is used directly as an index
     * into this list, so the list and the adapter must keep the same order.
     */
    private List<String> mData = new ArrayList<>();

    public ChooseAgentDialog(Context context) {
        super(context);
        mContext = context;
    }

    public void setOnResultListener(OnResultCallBack onResultListener) {
        mListener = onResultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_agent);

        ButterKnife.bind(this);

        // The transparent background, full width, content height and bottom gravity make the
        // dialog sit as a sheet along the bottom edge.
        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams oldatts = win.getAttributes();
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            if (oldatts != null) {
                oldatts.width = WindowManager.LayoutParams.MATCH_PARENT;
                oldatts.height = WindowManager.LayoutParams.WRAP_CONTENT;
                oldatts.gravity = Gravity.BOTTOM;
                win.setAttributes(oldatts);
            }
        }

        mData.add("全部");
        mData.add("代理");
        mData.add("普通会员");
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(mContext, mData);
        adapter.setItemResource(R.layout.default_item_city);
        adapter.setItemTextResource(R.id.default_item_city_name_tv);
        wheel.setViewAdapter(adapter);
    }


    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                dismiss();
                break;
            case R.id.tv_right:
                // Example: with the wheel on its second row, the callback gets "代理" and 1. With no
                // listener set, the dialog still closes.
                if (mListener != null)
                    mListener.onResult(mData.get(wheel.getCurrentItem()), wheel.getCurrentItem());
                dismiss();
                break;
        }
    }
}
