/*
 * A centred, wrap-content dialog holding a PasswordInputView. Text reported by the input view is
 * forwarded to onResultListener.result. The "forget" text calls listener.forget and then
 * dismisses, and the close icon only dismisses. With no listener set, both events are dropped
 * silently.
 */
package com.selbelor.medicine.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelor.medicine.R;

public class CenterPayDialog extends Dialog {

    @BindView(R.id.iv_shut)
    ImageView ivShut;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.password)
    PasswordInputView password;


    /**
     * May stay null; every use checks it first.
     */
    private onResultListener listener;

    public void setOnResultListener(onResultListener listener) {
        this.listener = listener;
    }

    public CenterPayDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_center_pay);
        // Must follow setContentView, because the bound views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // A transparent window background leaves only the layout's own drawing visible around
            // the wrap-content content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (layoutParams != null) {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Clearing translucent status and laying out full-screen lets the window draw
                    // behind the status bar on API 21 and above.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        }
        // The lambda reads the listener field when input arrives, so a listener set after onCreate
        // is still used.
        password.setInputListener(s -> {
            if (listener != null) {
                listener.result(s);
            }
        });
    }

    @OnClick({R.id.iv_shut, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shut:
                dismiss();
                break;
            case R.id.tv_forget:
                // The listener is notified before dismiss, so it runs while the dialog is still
                // showing.
                if (listener != null) {
                    listener.forget();
                }
                dismiss();
                break;
        }
    }

    /**
     * result receives the string reported by the password view, and forget is called with no data.
     */
    public interface onResultListener {
        void result(String pw);

        void forget();
    }
}
