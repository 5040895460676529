/*
 * Payment-method screen for an order: it parses the order from a JSON extra, shows the price and
 * lets the user choose Alipay, WeChat or an offline transfer. Offline opens OfficePayActivity for
 * a result. The other two ask the presenter for signed order data, using the examine endpoints
 * when the order type is "examine". Alipay runs PayTask on a worker thread and returns through
 * mHandler. WeChat sends a PayReq and success arrives as the "wechatPaySuccess" event. Each
 * success path opens PayResultActivity, sets RESULT_OK and finishes.
 */
package com.selbelor.medicine.ui.page4.appoint.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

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
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.Utils;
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
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ali)
    RadioButton ali;
    @BindView(R.id.wechat)
    RadioButton wechat;
    @BindView(R.id.office)
    RadioButton office;

    /**
     * what value that marks a Message as an Alipay result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Used both to create the IWXAPI and to register the app in initView.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI iwxapi;
    /**
     * Parsed order. If parsing fails it stays null, and onViewClicked then returns without a
     * message.
     */
    private OrderInfoBean mData;
    /**
     * Order number (getOrder_no), used only by paySuccess; the other success paths pass
     * mData.getId().
     */
    private String id;
    /**
     * The "tag" extra. The value "examine" selects the examine endpoints and is passed to
     * OfficePayActivity as a boolean and to PayResultActivity as a string.
     */
    private String orderType;

    /**
     * The order travels as Gson JSON under "data" and is decoded again in initView; the result
     * code Params.forResultCode2 tells the caller this screen has finished.
     */
    public static void enterThis(Activity mContext, OrderInfoBean bean, String type) {
        Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("data", new Gson().toJson(bean));
        intent.putExtra("tag", type);
        mContext.startActivityForResult(intent, Params.forResultCode2);
    }


    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenter(this);
    }


    /**
     * Reacts only to "wechatPaySuccess", the way WeChat payment success reaches this screen.
     */
    @Subscribe
    public void getEvent(String eventStr) {
        if ("wechatPaySuccess".equals(eventStr)) {
            PayResultActivity.enterThis(mContext, mData.getId(), "", orderType);
            mContext.setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        orderType = getIntent().getStringExtra("tag");
        LogUtil.d("支付页面获取的examine=" + orderType);
        tvTitle.setText("立即支付");
        iwxapi = WXAPIFactory.createWXAPI(getContext(), WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);
        // A missing extra becomes "", for which Gson returns null. The next line then throws, the
        // catch leaves the price empty, and onViewClicked stops with the "amount error" toast.
        String json = TextUtils.isEmpty(getIntent().getStringExtra("data")) ? "" : getIntent().getStringExtra("data");
        try {
            Gson gson = new Gson();
            mData = gson.fromJson(json, OrderInfoBean.class);
            id = mData.getOrder_no();
            tvPrice.setText(Utils.dealWithMoneyI(mData.getPrice()));
        } catch (Exception e) {
            LogUtil.e(e.getLocalizedMessage());
            e.getLocalizedMessage();
        }
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_pay)
    public void onViewClicked() {

        // Requires a method and a non-empty price before branching. Offline is tested first, so
        // payType below is "1" for Alipay and otherwise "2" for WeChat.
        if (!ali.isChecked() && !wechat.isChecked() && !office.isChecked()) {
            toastS("请选择一种支付方式");
            return;
        }
        if (TextUtils.isEmpty(tvPrice.getText().toString())) {
            toastS("金额错误");
            return;
        }
        if (office.isChecked()) {
            if (mData == null) {
                return;
            } else {
                OfficePayActivity.enterThis(mContext, mData.getId(), "examine".equals(orderType));
            }
        } else {
            if (mData == null) {
                return;
            } else {
                String payType;
                if (ali.isChecked()) {
                    payType = "1";
                } else {
                    payType = "2";
                }
                if ("examine".equals(orderType)) {
                    mPresenter.getExamineOrderInfo(mData.getId(), payType);
                } else {
                    mPresenter.getOrderInfo(mData.getId(), payType);
                }
            }
        }
    }


    @Override
    public void showAliOrderInfo(String orderInfo) {
        // payV2 waits for the Alipay flow to finish, so it runs on a new thread, and its result
        // map is passed to mHandler so the UI work runs on the main thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(mContext);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void showWechatOrderInfo(PayInfoBean bean) {
        // Copies each signed WeChat field from the server's bean into the request; sendReq returns
        // no payment result here.
        PayReq request = new PayReq();
        request.appId = bean.getWechat().getAppid();
        request.partnerId = bean.getWechat().getPartnerid();
        request.prepayId = bean.getWechat().getPrepayid();
        request.nonceStr = bean.getWechat().getNoncestr();
        request.timeStamp = bean.getWechat().getTimestamp();
        request.packageValue = bean.getWechat().getPackageX();
        request.sign = bean.getWechat().getSign();
        request.extData = "app data";
        iwxapi.sendReq(request);

    }

    @Override
    public void paySuccess(PayResultBean bean) {
        toastS("支付成功");
        try {
            PayResultActivity.enterThis(mContext, id, "", orderType);
            setResult(RESULT_OK);

            finish();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getLocalizedMessage());
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                // Only the status string "9000" leads to the result screen; any other status shows
                // a failure toast and keeps the user here so they can retry.
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    toastS("支付成功");
                    PayResultActivity.enterThis(mContext, mData.getId(), "", orderType);
                    mContext.setResult(RESULT_OK);
                    finish();
                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    LogUtil.e("支付宝支付失败" + payResult.toString());
                    toastS("支付失败");
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // OfficePayActivity sets RESULT_OK only after a successful submission, so this screen
        // closes and passes the same result on to its caller.
        if (requestCode == Params.forResultCode && resultCode == RESULT_OK) {
            LogUtil.d("PayActivity触发了onActivityResult,从线下支付返回");
            setResult(RESULT_OK);
            finish();
        }


    }
}
