/*
 * Adds nothing to BaseDialog; it only passes the context to its constructor.
 */
package com.selbelor.medicine.views.dialog;

import android.content.Context;

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

}
