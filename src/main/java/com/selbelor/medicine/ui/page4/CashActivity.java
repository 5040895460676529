/*
 * Runs the withdrawal screen. It takes the available balance from the launching intent, lists
 * three payout methods whose bind status comes back through showAccountList, and limits the amount
 * field to two decimals and to the smaller of the balance and the configured maximum. On submit it
 * validates the amount and then either offers to bind the chosen method or calls the presenter's
 * cash with that method's code. WeChat binding goes through ShareSDK authorization, Alipay binding
 * reports back through mHandler, and the withdrawal limits come from the cached "commonConfig"
 * object.
 */
package com.selbelor.medicine.ui.page4;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.AccountBean;
import com.selbelor.medicine.bean.AuthResult;
import com.selbelor.medicine.bean.CommonConfig;
import com.selbelor.medicine.ui.BindBankActivity;
import com.selbelor.medicine.ui.page4.bind.PayAccountBindActivity;
import com.selbelor.medicine.ui.page4.certi.CertificationActivity;
import com.selbelor.medicine.ui.page4.record.CashRecordActivity;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.Utils;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.views.dialog.SimpleDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the CashContract view, so presenter results come back through cashSuccess, bindSuccess
 * and showAccountList.
 */
public class CashActivity extends BaseActivity<CashPresenter> implements CashContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_manage_account)
    TextView tvManageAccount;
    @BindView(R.id.tv_usable)
    TextView tvUsable;
    @BindView(R.id.tv_cash_all)
    TextView tvCashAll;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.tv_min)
    TextView tvMin;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Balance as a plain number string with "¥" and "," removed; it is parsed with
     * Float.parseFloat in several places, so it must stay numeric.
     */
    private String count;

    /**
     * Stays null until initCommonConfig runs; the amount watcher and the submit handler both
     * return early while it is null.
     */
    private CommonConfig mConfigBean;
    /**
     * Message code that mHandler treats as an Alipay authorization result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private int mLastPos = 0;
    private CashWayAdapter mAdapter;
    /**
     * Index order is fixed (0 WeChat, 1 Alipay, 2 bank card); showAccountList sets statuses by
     * these positions.
     */
    private List<CashWayBean> beanList = new ArrayList<>();

    //限制输入格式：最多保留两位小数
    private final InputFilter lengthFilter = new InputFilter() {
        // Returning null keeps the typed text, and returning "" drops it. Example: with "12.34" in
        // the box, typing at the end (dstart 5, 5-5=0) or right after the dot (5-3=2) is rejected,
        // but typing before the dot (5-2=3) is allowed. Deletions pass because their source is
        // already empty.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //source为将要输入的值 ，dest为输入框里已有的值
            //输入框为空时首个输入为"."，则补成"0."
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            // The dot is escaped because split takes a regular expression.
            String[] strings = dest.toString().split("\\.");
            //".00" 保留两位小数
            if (strings.length > 1) {
                if (strings[1].length() == 2) {
                    if ((dest.length() - dstart) < 3) {
                        return "";
                    }
                }
            }
            return null;
        }
    };

    /**
     * The count may carry "¥" and thousands separators, which initView strips; starting for a
     * result lets the caller learn of a completed withdrawal through RESULT_OK.
     */
    public static void enterThis(Activity activity,String count) {
        Intent intent = new Intent(activity, CashActivity.class);
        intent.putExtra("count", count);
        activity.startActivityForResult(intent,Params.forResultCode);
    }

    /**
     * Reloads the limits when the string event "refreshCommonConfig" arrives, which is how a
     * config requested in initView gets applied.
     */
    @Subscribe
    public void getEvent(String event) {
        if ("refreshCommonConfig".equals(event)) {
            initCommonConfig();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_cash;
    }

    @Override
    public void initView() {
        ivBack.setImageResource(R.mipmap.back);
        tvTitle.setText("提现");
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvRight.setText("提现记录");

        // Example: "¥1,234.50" becomes "1234.50" after both replacements.
        count = Utils.replaceAll(getIntent().getStringExtra("count"),"¥","");
        count = Utils.replaceAll(count,",","");
        tvUsable.setText(Utils.dealWithMoneyI(count));

        mAdapter = new CashWayAdapter();
        // Clears every flag before setting the tapped one, so only one method is marked selected
        // at a time.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < beanList.size(); i++) {
                beanList.get(i).setSelected(false);
            }
            beanList.get(position).setSelected(true);
            mAdapter.notifyDataSetChanged();
        });

        // 0未绑定，1 已绑定
        beanList.add(new CashWayBean("提现到微信", R.drawable.img_wechat_cash, 0, true));
        beanList.add(new CashWayBean("提现到支付宝", R.drawable.img_ali_cash, 0, false));
        beanList.add(new CashWayBean("银行卡", R.drawable.img_bank_card, 0, false));
        mAdapter.setNewData(beanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        // Uses the cached config if present; otherwise it asks for one over EventBus and waits for
        // the refresh event.
        if (SpUtil.getInstance().existKey("commonConfig")) {
            initCommonConfig();
        } else {
            EventBus.getDefault().post("getCommonConfig");
        }
        mPresenter.getBindState();
        // The filter is installed here, and the watcher below relies on its two-decimal limit.
        etCount.setFilters(new InputFilter[]{lengthFilter});

        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If a second dot shows up, the last character is removed, so "1.2." goes back to
                // "1.2" and the cursor moves to the end.
                if (etCount.getText().toString().indexOf(".") >= 0) {
                    // 出现第二个小数点时去掉最后输入的字符
                    if (etCount.getText().toString().indexOf(".", etCount.getText().toString().indexOf(".") + 1) > 0) {
                        etCount.setText(etCount.getText().toString().substring(0, etCount.getText().toString().length() - 1));
                        etCount.setSelection(etCount.getText().toString().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clamps the amount to the smaller of balance and withdraw_max. Example: balance
                // 50 and max 200, typing 80 gives "50.00". The setText re-enters this watcher, but
                // the new value is no longer above the limit, so it stops. Any parse failure
                // clears the field and shows a toast.
                String input = etCount.getText().toString();
                // Until the config has arrived there is no limit to clamp to.
                if (TextUtils.isEmpty(input) || mConfigBean == null) return;

                try {
                    float max = Float.parseFloat(mConfigBean.getWithdraw_max());
                    float amount = Float.parseFloat(input);
                    float usable = Float.parseFloat(CashActivity.this.count);
                    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                    if (usable < max) {
                        if (amount > usable) {
                            etCount.setText(decimalFormat.format(usable));
                            etCount.setSelection(etCount.getText().length());
                        }
                    } else {
                        if (amount > max) {
                            etCount.setText(decimalFormat.format(max));
                            etCount.setSelection(etCount.getText().length());
                        }
                    }
                } catch (Exception e) {
                    toastS("请输入正确的提现金额");
                    etCount.setText("");
                }
            }
        });
        rightGogn();
    }

    /**
     * Reads the cached config without a null check, so the "commonConfig" key must already hold a
     * CommonConfig. The rate is shown per mille.
     */
    private void initCommonConfig() {
        mConfigBean = (CommonConfig) SpUtil.getInstance().getObject("commonConfig");
        tvMin.setText(mConfigBean.getWithdraw_min());
        tvRate.setText(mConfigBean.getWithdraw_rate() + "‰");

        //如果账户余额小于最小提现金额，设置不可用
        if (Float.parseFloat(count) < Float.parseFloat(mConfigBean.getWithdraw_min()))
            etCount.setEnabled(false);
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected CashPresenter createPresenter() {
        return new CashPresenter(this);
    }

    /**
     * One handler serves the record link, account management, both "withdraw all" controls and
     * submit.
     */
    @OnClick({R.id.tv_cash_all, R.id.tv_right, R.id.tv_manage_account, R.id.tv_submit, R.id.tv_cash_all_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                startActivity(new Intent(mContext, CashRecordActivity.class));
                break;
            case R.id.tv_manage_account:
                // The result code forResultCode3 makes onActivityResult refresh the bind state
                // whatever the result.
                startActivityForResult(new Intent(mContext, PayAccountBindActivity.class), Params.forResultCode3);
                break;
            case R.id.tv_cash_all:
                // Copies the displayed balance text, and the watcher then clamps it to
                // withdraw_max if needed.
                etCount.setText(tvUsable.getText().toString());
                etCount.setSelection(etCount.getText().length());
                break;
            case R.id.tv_cash_all_btn://全部提现
                // Uses the raw stripped balance rather than the displayed text.
                etCount.setText(String.valueOf(count));
                break;
            case R.id.tv_submit://提现
                // Identity certification is checked first; without it, the user is offered the
                // certification screen and submit stops.
                if (!WUtils.isCertificated()) {
                    SimpleDialog simpleDialog = new SimpleDialog(mContext, "您还未进行过身份认证，是否现在去认证？", true);
                    simpleDialog.setResultListener(new SimpleDialog.resultListener() {
                        @Override
                        public void onYesClick() {
                            CertificationActivity.enterThis(mContext);
                        }

                        @Override
                        public void onNoClick() {

                        }
                    });
                    simpleDialog.show();
                    return;
                }
                String cashCount = etCount.getText().toString();
                if (TextUtils.isEmpty(cashCount)) {
                    toastS("请输入提现金额");
                    return;
                }
                // Returns silently when no config is loaded, because there are no limits to check
                // against.
                if (mConfigBean == null) return;
                // Example: with min 10 and max 5000, an amount of 8 or 6000 is refused here.
                if (Float.parseFloat(cashCount) < Float.parseFloat(mConfigBean.getWithdraw_min())
                        || Float.parseFloat(cashCount) > Float.parseFloat(mConfigBean.getWithdraw_max())) {
                    toastS("请输入正确范围的提现金额");
                    return;
                }

                //不能为空
                if (TextUtils.isEmpty(cashCount)) {
                    toastS("请输入提现金额");
                    return;
                }
                else if (cashCount.split(".").length >= 1) {
                    toastS("请输入正确的提现金额");
                    return;
                } else {
                    // Scales to cents and floors, so 0.004 becomes 0.4, floors to 0 and is
                    // refused. Valid amounts are re-rendered with two decimals, such as 12.5
                    // becoming "12.50".
                    try {
                        float countFloat = Float.parseFloat(cashCount) * 100;
                        if (Math.floor(countFloat) <= 0) {
                            toastS("请输入正确的金额");
                            return;
                        }

                        // 格式化为两位小数
                        cashCount = new DecimalFormat("#0.00").format(countFloat / 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                        toastS("请输入正确的提现金额");
                    }
                }
                // Compares against the displayed balance and minimum texts. A parse failure here
                // is only logged, and submission goes on.
                try {
                    //大于可用余额
                    if (Float.parseFloat(cashCount) > Float.parseFloat(tvUsable.getText().toString())) {
                        toastS("提现金额不得高于可用余额");
                        return;
                    }
                    //小于最小提现金额
                    if (Float.parseFloat(cashCount) < Float.parseFloat(tvMin.getText().toString())) {
                        toastS("提现金额小于最低提现金额");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mAdapter == null) {
                    toastS("网络连接异常");
                    return;
                }
                int selectedPos = mAdapter.getSelectedPos();
                // A result of -1 means no method is selected.
                if (selectedPos == -1) {
                    toastS("请选择一种支付方式");
                    return;
                }

                //绑定状态 0未绑定  1绑定
                if (beanList.get(selectedPos).getStatus() == 0) {
                    String payWay = beanList.get(selectedPos).getTitle();
                    SimpleDialog simpleDialog = new SimpleDialog(mContext, "您还未绑定" + payWay + "\n是否现在去绑定？", true);
                    simpleDialog.setResultListener(new SimpleDialog.resultListener() {
                        @Override
                        public void onYesClick() {
                            // The dialog branches on the title strings set in initView, so those
                            // strings must match exactly.
                            if ("提现到支付宝".equals(payWay)) {
                                mPresenter.getAliAuthInfo();
                            } else if ("提现到微信".equals(payWay)) {
                                wechatAuth();
                            } else if ("银行卡".equals(payWay)) {
                                BindBankActivity.enterThis(mContext);
                            }
                        }

                        @Override
                        public void onNoClick() {
                            simpleDialog.dismiss();
                        }
                    });
                    simpleDialog.show();
                    return;
                }

                // Method codes sent to cash: Alipay "1", WeChat "2", bank card "3".
                String payWay = beanList.get(selectedPos).getTitle();
                if ("提现到支付宝".equals(payWay)) {
                    mPresenter.cash(cashCount, "1");
                } else if ("提现到微信".equals(payWay)) {
                    mPresenter.cash(cashCount, "2");
                } else if ("银行卡".equals(payWay)) {
                    mPresenter.cash(cashCount, "3");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful child started with forResultCode passes RESULT_OK up and closes this screen
        // too.
        if (Params.forResultCode == requestCode && resultCode == RESULT_OK) {
            mContext.setResult(RESULT_OK);
            finish();
        }
        else if (Params.forResultCode2 == requestCode && resultCode == RESULT_OK) {
        }
        else if (Params.forResultCode3 == requestCode) {
            // Returning from account management always refreshes the bind state, even after a
            // cancel.
            mPresenter.getBindState();
        }
        else if (Params.forResultCode5 == requestCode && resultCode == RESULT_OK) {
            mPresenter.getBindState();
        }
    }

    /**
     * 跳转微信软件，拉取第三方信息
     */
    private void wechatAuth() {
        LogUtil.d("调用了第三方授权" + Wechat.NAME);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Clears any stored WeChat authorization, so showUser starts a fresh one instead of
        // reusing a cached account.
        wechat.removeAccount(true);
        wechat.SSOSetting(false);
        ShareSDK.setActivity(mContext);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
                // Name, id, icon and gender come from the platform database, while openid and
                // unionid come from the result map.
                PlatformDb db = wechat.getDb();
                LogUtil.e(Wechat.NAME + "登录成功" + db.getUserName() + db.getUserId() + db.getUserIcon());
                LogUtil.e(Wechat.NAME + "登录成功获取的map = " + hashMap.toString());
                LogUtil.e("微信登录获取的userId = " + db.getUserId() + "\nunionId = " + hashMap.get("unionid") + "\nuserName = "
                        + db.getUserName() + "\nuserGender = " + db.getUserGender() + "\nuserHead = "
                        + db.getUserIcon() + "\nopenId = " + hashMap.get("openid"));
                String gender = db.getUserGender();
                // 第三方返回 m(男) f(女)，转换为 1、2，其他为 0
                String genderCode;
                // Example: "f" gives "2", "m" gives "1", and a missing or other value gives "0".
                if ("f".equals(gender)) {
                    genderCode = "2";
                } else if ("m".equals(gender)) {
                    genderCode = "1";
                } else {
                    genderCode = "0";
                }

                LogUtil.d("绑定微信支付");
                LogUtil.d("绑定微信支付" + hashMap.get("openid") +
                        hashMap.get("unionid") + db.getUserName() +
                        db.getUserIcon() + genderCode);

                // Type 1 marks a WeChat binding; the openid and unionid are cast to String from
                // the result map.
                mPresenter.bindThird(1,
                        (String) hashMap.get("openid"), (String) hashMap.get("unionid"),
                        db.getUserName(), db.getUserIcon(), genderCode);
                LogUtil.d("绑定微信支付");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                LogUtil.e(platform + "onError : " + throwable.getLocalizedMessage());
                // The toast is posted to the UI thread because this listener callback is not
                // assumed to run on it.
                runOnUiThread(() -> toastS("网络连接异常"));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtil.e(platform + "onCancel");
                runOnUiThread(() -> toastS("取消登录"));
            }
        });
        // Passing null asks for the authorizing user's own profile, whose result arrives in the
        // listener above.
        wechat.showUser(null);
    }

    @Override
    public void cashSuccess(String success) {
        toastS(success);
        // RESULT_OK reaches the screen that called enterThis.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void bindSuccess(String success) {
        toastS(success);
    }

    @Override
    public void showAccountList(AccountBean data) {
        // A non-empty account number marks that method as bound, using the fixed positions 0, 1
        // and 2.
        if (!TextUtils.isEmpty(data.getWechat_no()))
            mAdapter.getData().get(0).setStatus(1);
        if (!TextUtils.isEmpty(data.getAli_no()))
            mAdapter.getData().get(1).setStatus(1);
        if (!TextUtils.isEmpty(data.getBank_no()))
            mAdapter.getData().get(2).setStatus(1);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 支付宝授权Handler
     */
    private final Handler mHandler = new Handler() {
        // Receives Alipay authorization results as a Map in msg.obj under SDK_PAY_FLAG; other
        // message codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    LogUtil.e("提现页面支付宝授权结果" +
                            "resultStatus = " + resultStatus +
                            "---ResultCode = " + authResult.getResultCode() +
                            "\nAuthResult = " + authResult.toString()
                            + "\nOpenId = " + authResult.getAlipayOpenId());

                    // 判断resultStatus 为"9000"且result_code
                    // 为"200"则代表授权成功
                    mPresenter.bindThird(4, authResult.getAuthCode(), "", "", "", "");
                    if (TextUtils.equals(resultStatus, "9000")
                            && TextUtils.equals(authResult.getResultCode(), "200")) {
                        toastS("授权成功");
                    } else {
                        // 其他状态值则为授权失败
                        toastS("授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
