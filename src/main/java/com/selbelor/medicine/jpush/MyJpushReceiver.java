/*
 * Broadcast receiver for push messages whose onReceive returns without reading the intent.
 */
package com.selbelor.medicine.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * JPUSH消息接受器
 */
public class MyJpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
