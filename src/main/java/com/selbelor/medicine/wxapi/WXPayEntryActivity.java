/*
 * Receives the intent WeChat sends back after a payment and hands it to the OpenSDK for dispatch
 * to onReq or onResp, then finishes at once, as the page shows nothing. Only a successful payment
 * response posts the plain string event on the default EventBus; failures and cancellations post
 * nothing.
 */
package com.selbelor.medicine.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat starts this page with the result of a payment; PayActivity waits for the
 * "wechatPaySuccess" event posted here when WeChat reports success.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types, and a pay response with any error code such as a user cancel, are
        // ignored, so a screen waiting for the event hears nothing in those cases.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post("wechatPaySuccess");
        }
    }
}
