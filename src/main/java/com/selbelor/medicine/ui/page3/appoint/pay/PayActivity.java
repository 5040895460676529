/*
 * Pay page that reads an order as JSON from the "data" intent extra, shows its price, and on
 * tapping pay asks the presenter for payment data for the chosen channel ("1" Alipay, "2" WeChat).
 * Alipay runs payV2 on a background thread and posts its result map to mHandler on the main
 * thread. WeChat sends a PayReq through the registered IWXAPI, and its success comes back as a
 * string event in getEvent. Each success path opens PayResultActivity with mData's id, sets
 * RESULT_OK and finishes. mData, parsed in initView, is the order every one of these paths reads.
 */
package com.selbelor.medicine.ui.page3.appoint.pay;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.OrderInfoBean;
import com.selbelor.medicine.bean.PayInfoBean;
import com.selbelor.medicine.bean.PayResult;
import com.selbelor.medicine.bean.PayResultBean;
import com.selbelor.medicine.ui.pay.PayResultActivity;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.WUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PayActivity extends BaseActivity<PayPresenter> implements PayContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.wechat)
    RadioButton wechat;
    @BindView(R.id.ali)
    RadioButton ali;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    /**
     * Message.what value that marks an Alipay result; handleMessage ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;


    /**
     * Order number taken from the parsed order.
     */
    private String id;
    /**
     * WeChat API handle, created and registered in initView before showWechatOrderInfo can send a
     * request through it.
     */
    private IWXAPI iwxapi;
    /**
     * Parsed order. Its id is the key for fetching payment data and is handed on to
     * PayResultActivity.
     */
    private OrderInfoBean mData;

    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenter(this);
    }

    /**
     * Subscriber for string events. Only "wechatPaySuccess" leads anywhere, and any other string
     * is ignored.
     */
    @Subscribe
    public void getEvent(String event) {
        if ("wechatPaySuccess".equals(event)) {
            // 微信支付成功
            Intent intent = new Intent(mContext, PayResultActivity.class);
            intent.putExtra("id", mData.getId());
            startActivity(intent);
            mContext.setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    public void initView() {
        tvTitle.setText("立即支付");
        // The handle is created and then registered with the same app id before any PayReq is
        // sent.
        iwxapi = WXAPIFactory.createWXAPI(getContext(), "WECHAT_APP_ID", true);
        iwxapi.registerApp("WECHAT_APP_ID");
        // A missing or empty extra becomes an empty string before parsing. Any exception from
        // parsing or reading the fields is logged, and the price view stays unset.
        String orderJson = TextUtils.isEmpty(getIntent().getStringExtra("data")) ? "" : getIntent().getStringExtra("data");
        try {
            mData = new Gson().fromJson(orderJson, OrderInfoBean.class);
            id = mData.getOrder_no();
            tvPrice.setText(mData.getPrice());
        } catch (Exception e) {
            LogUtil.e(e.getLocalizedMessage());
        }

    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the pay-button click to this activity's views.
        ButterKnife.bind(this);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_pay;
    }

    @OnClick(R.id.tv_pay)
    public void onViewClicked() {
        // Two early checks, a payment channel and a non-empty price, stop with a toast before any
        // network call.
        if (!ali.isChecked() && !wechat.isChecked()) {
            toastS("请选择一种支付方式");
            return;
        }
        if (TextUtils.isEmpty(tvPrice.getText().toString())) {
            toastS("金额错误");
            return;
        }
        // A checked Alipay button sends "1", and otherwise the code is "2". PayPresenter reads the
        // same code to pick which view callback gets the result.
        String type = ali.isChecked() ? "1" : "2";
        mPresenter.getOrderInfo(mData.getId(), type);

    }

    /**
     * payV2 is run on a new thread, not the main one. Its result map travels to the main thread
     * through mHandler, where the page can be updated and finished.
     */
    @Override
    public void showAliOrderInfo(final String orderPay) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(orderPay, true);
                // Wraps the result map with SDK_PAY_FLAG so handleMessage recognises it.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Copies the server's WeChat parameters field by field into a PayReq and hands it to WeChat.
     * No result comes back here; success arrives later as the event handled in getEvent.
     */
    @Override
    public void showWechatOrderInfo(PayInfoBean wechatBean) {
        PayReq request = new PayReq();
        request.appId = wechatBean.getWechat().getAppid();
        request.partnerId = wechatBean.getWechat().getPartnerid();
        request.prepayId = wechatBean.getWechat().getPrepayid();
        request.nonceStr = wechatBean.getWechat().getNoncestr();
        request.timeStamp = wechatBean.getWechat().getTimestamp();
        request.packageValue = wechatBean.getWechat().getPackageX();
        request.sign = wechatBean.getWechat().getSign();
        request.extData = "app data"; // optional
        iwxapi.sendReq(request);


    }

    /**
     * Opens the result page with both the order id and the confirmation bean as JSON. If this
     * throws, the error is logged and the page stays open.
     */
    @Override
    public void paySuccess(PayResultBean bean) {
        toastS("支付成功");
        try {
            Intent intent = new Intent(mContext, PayResultActivity.class);
            intent.putExtra("id",mData.getId());
            intent.putExtra("data", new Gson().toJson(bean));
            startActivity(intent);
            setResult(RESULT_OK);
            finish();

        } catch (Exception e){
            e.printStackTrace();
            LogUtil.e(e.getLocalizedMessage());
        }

    }

    /**
     * Created as a field while the activity is built, so handleMessage runs on the main thread,
     * where toasts and finish are allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the map that payRunnable put there.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    toastS("支付成功");
                    Intent intent = new Intent(mContext, PayResultActivity.class);
                    intent.putExtra("id",mData.getId());
                    startActivity(intent);
                    mContext.setResult(RESULT_OK);
                    finish();
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    LogUtil.e("支付宝支付失败"+payResult.toString());
                    toastS("支付失败");
                }
            }
        }
    };
}
