package com.selbelor.medicine.utils;

import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.selbelor.medicine.application.MyApp;

/**
 * Toast提示，使用Application的Context
 */
public class UIUtils {

    /**
     * Must be called on the main thread; use showToastSafely from other threads. Null or empty
     * texts show nothing.
     */
    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 可在任意线程调用：不在主线程时转到主线程显示
     */
    public static void showToastSafely(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(msg);
        } else {
            MyApp.getMainHandler().post(() -> showToast(msg));
        }
    }

    /**
     * 屏幕中间显示的Toast. Main thread only, like showToast. Android 11 and above ignore the gravity
     * of plain text toasts, so there it shows at the default position.
     */
    public static void showCenterToast(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Toast toast = Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
