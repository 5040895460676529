package com.selbelor.medicine.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的60秒倒计时
 */
public class PhoneValidateUtil {

    //倒计时总时长（毫秒）
    private static final long TOTAL = 60 * 1000;
    private static final long INTERVAL = 1000;

    /**
     * Only one countdown runs at a time: starting a new one cancels the previous, so two buttons
     * never count down together.
     */
    private static CountDownTimer timer;

    /**
     * Disables the button and shows the seconds left ("60s后重新获取" … "1s后重新获取"); after 60
     * seconds it shows "重新获取" and is enabled again. Must be called on the main thread.
     */
    public static void startTime(final TextView view) {
        if (view == null) return;
        if (timer != null) {
            timer.cancel();
        }
        view.setEnabled(false);
        view.setText(TOTAL / INTERVAL + "s后重新获取");
        timer = new CountDownTimer(TOTAL, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the first tick still reads 60 rather than 59.
                long seconds = (millisUntilFinished + INTERVAL - 1) / INTERVAL;
                view.setText(seconds + "s后重新获取");
            }

            @Override
            public void onFinish() {
                view.setText("重新获取");
                view.setEnabled(true);
                timer = null;
            }
        };
        timer.start();
    }
}
