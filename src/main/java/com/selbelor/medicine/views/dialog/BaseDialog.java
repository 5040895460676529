/*
 * A loading dialog that back presses and outside touches cannot dismiss. showLoading and
 * hideLoading check isShowing first, so repeated calls of either do nothing extra. The transparent
 * window background leaves only the layout's own drawing visible.
 */
package com.selbelor.medicine.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.selbelor.medicine.R;

/**
 * A non-cancelable loading dialog showing R.layout.dialog_loading.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void showLoading() {
        if (!isShowing()) {
            show();
        }
    }

    public void hideLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
