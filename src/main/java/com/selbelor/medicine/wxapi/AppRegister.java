/*
 * Broadcast receiver that creates a WeChat API object and registers this app's ID with WeChat.
 */
package com.selbelor.medicine.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    /**
     * Runs for each delivered broadcast; the intent's contents are not read.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信 appid是微信开放平台申请创建应用后 分配的AppID
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);

        //将应用的appId注册到微信
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
