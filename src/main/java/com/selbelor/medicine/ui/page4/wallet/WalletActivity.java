/*
 * Shows the user's wallet. initView asks WalletPresenter for it, and showDetail caches the result
 * in mData and formats the balance and income. The withdraw button opens CashActivity with the
 * cached balance. When CashActivity returns RESULT_OK under Params.forResultCode, the wallet is
 * fetched again, so mData holds the last answer that loaded.
 */
package com.selbelor.medicine.ui.page4.wallet;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.WalletBean;
import com.selbelor.medicine.ui.page4.CashActivity;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.Utils;
import com.selbelor.medicine.utils.WUtils;

/**
 * 我的钱包: withdrawable balance and total income; withdrawal goes on to CashActivity with the
 * balance.
 */
public class WalletActivity extends BaseActivity<WalletPresenter> implements WalletContract {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_income)
    TextView tvIncome;

    /**
     * Last wallet passed to showDetail; it stays null until the first successful load, and the
     * withdraw button checks for that.
     */
    private WalletBean mData;

    public static void enterThis(Context context) {
        // Uses a plain startActivity, so no result from this screen reaches the caller.
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initView() {
        tvTitle.setText("我的钱包");
        mPresenter.getWallet();
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @OnClick(R.id.tv_cash)
    public void onViewClicked() {
        // The balance is only known once the wallet has loaded.
        if (mData == null) {
            // A tap before the wallet has loaded only retries the request instead of opening
            // CashActivity, so the user must tap again once it loads.
            mPresenter.getWallet();
            return;
        }
        // CashActivity parses the balance as a number, so a missing one goes as "0".
        CashActivity.enterThis(mContext, TextUtils.isEmpty(mData.getBalance()) ? "0" : mData.getBalance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CashActivity (request 300) returns RESULT_OK after a withdrawal: the balance has changed.
        if (Params.forResultCode == requestCode && resultCode == RESULT_OK) {
            mPresenter.getWallet();
        }
    }

    @Override
    public void showDetail(WalletBean bean) {
        mData = bean;
        // Both amounts are formatted by Utils.dealWithMoneyI before display.
        tvBalance.setText(Utils.dealWithMoneyI(bean.getBalance()));
        tvIncome.setText(Utils.dealWithMoneyI(bean.getIncome()));
    }
}
