/*
 * Lets the user bind or unbind three payout accounts and keeps one row per account in step with
 * the server. The arrays share one index, so bound[i], tvAccounts[i], tvBinds[i] and NAMES[i] all
 * describe the same account. getBindState fills the rows through showBindState. A tap either asks
 * to unbind, starts WeChat authorization, or opens the Alipay or bank screen, whose results return
 * in onActivityResult. Each successful change sets RESULT_OK so the caller knows to reload.
 */
package com.selbelor.medicine.ui.page4.bind;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.AccountBean;
import com.selbelor.medicine.ui.BindAliActivity;
import com.selbelor.medicine.ui.BindBankActivity;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.views.dialog.SimpleDialog;

import java.util.HashMap;

/**
 * 到账账户管理: WeChat, Alipay and bank card, each bound or unbound here. Started for result 302
 * (CashActivity reloads its binding state afterwards); RESULT_OK is set once anything changed.
 */
public class PayAccountBindActivity extends BaseActivity<PayAccountBindPresenter> implements PayAccountBindContract {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_wechat_account)
    TextView tvWechatAccount;
    @BindView(R.id.tv_wechat_bind)
    TextView tvWechatBind;
    @BindView(R.id.tv_ali_account)
    TextView tvAliAccount;
    @BindView(R.id.tv_ali_bind)
    TextView tvAliBind;
    @BindView(R.id.tv_bank_account)
    TextView tvBankAccount;
    @BindView(R.id.tv_bank_bind)
    TextView tvBankBind;

    /**
     * Rows in this order: 0 WeChat, 1 Alipay, 2 bank card. The account type sent to the server is
     * the row plus one.
     */
    private static final String[] NAMES = {"微信", "支付宝", "银行卡"};
    /**
     * Written only by setRow; until the first reply every row counts as unbound, so a tap leads to
     * binding.
     */
    private final boolean[] bound = new boolean[3];
    private TextView[] tvAccounts;
    private TextView[] tvBinds;

    @Override
    protected PayAccountBindPresenter createPresenter() {
        return new PayAccountBindPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_pay_account_bind;
    }

    @Override
    public void initView() {
        tvTitle.setText("到账账户");
        // Built here, once the views are bound; setRow indexes into these arrays.
        tvAccounts = new TextView[]{tvWechatAccount, tvAliAccount, tvBankAccount};
        tvBinds = new TextView[]{tvWechatBind, tvAliBind, tvBankBind};
        mPresenter.getBindState();
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @OnClick({R.id.tv_wechat_bind, R.id.tv_ali_bind, R.id.tv_bank_bind})
    public void onViewClicked(View view) {
        int position;
        switch (view.getId()) {
            case R.id.tv_wechat_bind:
                position = 0;
                break;
            case R.id.tv_ali_bind:
                position = 1;
                break;
            case R.id.tv_bank_bind:
                position = 2;
                break;
            default:
                return;
        }
        // A bound row always asks for confirmation first. Unbinding sends the type as position + 1
        // (3 for the bank card, for example) together with the row index to clear on success.
        if (bound[position]) {
            SimpleDialog dialog = new SimpleDialog(mContext, "确定解除绑定" + NAMES[position] + "吗？", true);
            dialog.setResultListener(new SimpleDialog.resultListener() {
                @Override
                public void onYesClick() {
                    mPresenter.unbind(position + 1, position);
                }

                @Override
                public void onNoClick() {
                }
            });
            dialog.show();
            return;
        }
        // Unbound rows open the matching binding flow instead.
        if (position == 0) {
            wechatAuth();
        } else if (position == 1) {
            BindAliActivity.enterThis(mContext);
        } else {
            BindBankActivity.enterThis(mContext);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 300: BindAliActivity hands back the Alipay account, which is bound here.
        // 304: BindBankActivity has already bound the card, so only the state is reloaded.
        if (Params.forResultCode == requestCode && resultCode == RESULT_OK && data != null) {
            // An empty or missing account is ignored, and the result is left as it was.
            String account = data.getStringExtra("data");
            if (!TextUtils.isEmpty(account)) {
                // Set as soon as an account comes back, ahead of the reply to the bind request.
                setResult(RESULT_OK);
                // Type 2 is the Alipay row's index plus one.
                mPresenter.bind(2, account);
            }
        } else if (Params.forResultCode5 == requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            mPresenter.getBindState();
        }
    }

    /**
     * 跳转微信授权, then binds the returned openid as the WeChat account.
     */
    private void wechatAuth() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Drops any cached authorization so the user is asked again.
        wechat.removeAccount(true);
        wechat.SSOSetting(false);
        ShareSDK.setActivity(mContext);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // The openid is read from the user data the platform returns; a null map leaves it
                // null.
                String openId = hashMap == null ? null : (String) hashMap.get("openid");
                LogUtil.d("微信授权成功，绑定微信账号");
                // Callbacks may arrive off the main thread; the request shows the loading view.
                runOnUiThread(() -> {
                    // An empty openid counts as a failure, and nothing is bound.
                    if (TextUtils.isEmpty(openId)) {
                        toastS("授权失败");
                        return;
                    }
                    setResult(RESULT_OK);
                    // Type 1 is the WeChat row's index plus one.
                    mPresenter.bind(1, openId);
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                LogUtil.e(platform + "onError : " + throwable.getLocalizedMessage());
                // Toasts touch the UI, so these callbacks are posted to the main thread as well.
                runOnUiThread(() -> toastS("网络连接异常"));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtil.e(platform + "onCancel");
                runOnUiThread(() -> toastS("取消授权"));
            }
        });
        // Starts the authorization; its outcome reaches only the listener set above.
        wechat.showUser(null);
    }

    @Override
    public void showBindState(AccountBean bean) {
        // A null reply leaves every row as it was.
        if (bean == null) return;
        setRow(0, bean.getWechat_no());
        setRow(1, bean.getAli_no());
        setRow(2, bean.getBank_no());
    }

    @Override
    public void bindChanged(int position) {
        toastS("解绑成功");
        setResult(RESULT_OK);
        // Passing an empty account sends the row through setRow's unbound branch, which also
        // clears bound[position].
        setRow(position, "");
    }

    /**
     * An empty account marks the row unbound. A bound WeChat shows no number (it is an openid);
     * a bank card shows its last four digits.
     */
    private void setRow(int position, String account) {
        bound[position] = !TextUtils.isEmpty(account);
        if (!bound[position]) {
            tvAccounts[position].setText("未绑定");
            tvBinds[position].setText("去绑定");
            return;
        }
        String shown;
        if (position == 0) {
            shown = "已绑定";
        } else if (position == 2 && account.length() > 4) {
            shown = "尾号" + account.substring(account.length() - 4);
        } else {
            shown = account;
        }
        tvAccounts[position].setText(shown);
        tvBinds[position].setText("解除绑定");
    }
}
