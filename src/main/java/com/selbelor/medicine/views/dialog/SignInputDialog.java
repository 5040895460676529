/*
 * Shows a centered, full-width dialog that asks for a verification code and returns the entered
 * code through an OnResultCallBack. onCreate inflates and binds the layout and adjusts the window.
 * The close icon dismisses, and the code button only shows a toast. The confirm button checks that
 * the code field is not empty before passing its text on and dismissing.
 */
package com.selbelor.medicine.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelor.medicine.R;
import com.selbelor.medicine.callback.OnResultCallBack;
import com.selbelor.medicine.utils.UIUtils;

public class SignInputDialog extends Dialog {

    @BindView(R.id.iv_shut)
    ImageView ivShut;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private OnResultCallBack listener;
    private Context mContext;

    public SignInputDialog(Context context) {
        // Delegates to the two-argument constructor with the defaultInputDialogStyle theme.
        this(context, R.style.defaultInputDialogStyle);
        mContext = context;
    }

    public SignInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnResultListener(OnResultCallBack onResultListener) {
        listener = onResultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_input);

        ButterKnife.bind(this);

        Window win = getWindow();
        if (win != null) {
            // Clears the window background and centers the window. Width and height are then set
            // on the window's attribute object to full width and content height.
            win.setBackgroundDrawable(null);
            win.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    @OnClick({R.id.iv_shut, R.id.tv_code, R.id.tv_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shut:
                // 关闭
                dismiss();
                break;
            case R.id.tv_code:
                // 获取验证码
                UIUtils.showToast("获取验证码");
                break;
            case R.id.tv_sure:
                // 确定
                String s = etCode.getText().toString();
                // An empty code shows a toast and returns before dismiss, so the dialog stays open
                // for another try.
                if (TextUtils.isEmpty(s)) {
                    UIUtils.showToast("请输入验证码");
                    return;
                }
                if(listener != null){
                    // The second argument is always 0 here; only the code text carries
                    // information.
                    listener.onResult(s, 0);
                }
                dismiss();
                break;
        }
    }
}
