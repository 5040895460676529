/*
 * A confirm dialog with a title, a yes button, an optional no button and an optional top text.
 * Callers build it, call the setters, then show it; onCreate reads the stored fields once to fill
 * the layout, size the window and attach the button handlers. Either button first tells the
 * optional resultListener and then dismisses the dialog.
 */
package com.selbelor.medicine.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selbelor.medicine.R;

public class SimpleDialog extends Dialog {
    private boolean showCancel=true;
    /**
     * Only setShowTop turns this on, and at the end of onCreate it alone decides whether tv_top is
     * shown.
     */
    private boolean showTop=false;
    private String topStr;
    private String title;
    private String yesStr;
    private String noStr;
    private Button yes, no;
    private resultListener listener;
    private TextView tv_title;
    private View line;
    private TextView tv_top;

    /**
     * Passing false for showCancel hides the no button and its divider; the field's default of
     * true is always overwritten here.
     */
    public SimpleDialog(Context context,String title,boolean showCancel) {
        super(context);
        this.title = title;
        this.showCancel=showCancel;
    }

    /**
     * Must be called before the first show, since onCreate reads topStr and showTop only once.
     */
    public void setShowTop(String topStr) {
        this.topStr = topStr;
        this.showTop = true;
    }

    public void setYesStr(String yesStr) {
        this.yesStr = yesStr;
    }

    public void setNoStr(String noStr) {
        this.noStr = noStr;
    }

    /**
     * Can be set at any time, because the click handlers read the listener only when a button is
     * pressed; with null, the buttons only dismiss.
     */
    public void setResultListener(resultListener listener){
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_dialog);

        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        line=findViewById(R.id.v_vertical);
        tv_top = findViewById(R.id.tv_top);


        if (!TextUtils.isEmpty(yesStr)) {
            yes.setText(yesStr);
        }
        if (!TextUtils.isEmpty(noStr)) {
            no.setText(noStr);
        }

        //去除黑色边框
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (wl != null) {
                wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
                wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                wl.gravity = Gravity.CENTER;
                window.setAttributes(wl);
            }
            //兼容标准导航栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

            // These width and height replace the ones set above, so the window ends up full width
            // and as tall as its content, still centered.
            WindowManager.LayoutParams set = window.getAttributes();
            set.width = WindowManager.LayoutParams.MATCH_PARENT;
            set.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(set);
        }
        // Must run after the lookups above, since it sets listeners on yes and no.
        initEvent();
        if (!showCancel) {
            no.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(topStr)) {
            tv_top.setVisibility(View.VISIBLE);
            tv_top.setText(topStr);
        }
        // This overrides the visibility set just above: tv_top shows only after setShowTop, and if
        // topStr was empty it keeps the layout's text.
        tv_top.setVisibility(showTop ? View.VISIBLE : View.GONE);
    }

    private void initEvent() {
        //确认按钮
        yes.setOnClickListener(v -> {
            if (listener!=null){
                listener.onYesClick();
            }
            dismiss();
        });

        //取消按钮
        no.setOnClickListener(v -> {
            if (listener!=null){
                listener.onNoClick();
            }
            dismiss();
        });

    }

    public interface resultListener {
        void onYesClick();

        void onNoClick();
    }
}
