/*
 * Shows one cash withdrawal record. The id passed in by enterThis is read in initView, fetched
 * with the cashDetail request, and the reply is written into the bound views by showData. The
 * activity has no presenter and keeps its own CompositeSubscription, which addSubscription fills
 * and onDestroy releases. The request runs on the IO scheduler, and its callbacks reach the views
 * on the main thread while the screen is alive.
 */
package com.selbelor.medicine.ui.page4;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbelor.medicine.R;
import com.selbelor.medicine.api.ApiRetrofit;
import com.selbelor.medicine.api.ApiService;
import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.CashDetailBean;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.Utils;
import com.selbelor.medicine.utils.WUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Describe:提现详情
 */
public class CashDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_cash_money)
    TextView tvCashMoney;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ll_details)
    LinearLayout llDetails;

    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    /**
     * Created lazily by the first addSubscription call, so it stays null if no request was ever
     * made; onDestroy checks for that.
     */
    private CompositeSubscription mCompositeSubscription;

    @Override
    public int getLayout() {
        return R.layout.activity_cash_detail;
    }

    @Override
    public void initView() {
        ivBack.setImageResource(R.mipmap.back);
        tvTitle.setText("提现详情");
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The key must match the one enterThis writes; a missing extra yields a null id, which is
        // passed on to the request as it is.
        String id = getIntent().getStringExtra("id");
        getDetail(id);
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化黄油刀
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops pending request callbacks from touching the views of a destroyed
        // screen.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 新增订阅
     *
     * @param observable
     * @param subscriber
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // The retry state is cleared before the new request, and loading() is shown only after the
        // request is subscribed; the MySubscriber passed in calls hide() through its hideLoading
        // callback.
        hideRetryLoading();
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
        loading();
    }

    /**
     * Callers start the screen here so the id lands under the "id" extra that initView reads.
     */
    public static void enterThis(Activity activity, String id) {
        Intent intent = new Intent(activity, CashDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    private void getDetail(String id) {
        // A network failure shows an error message, success hands the bean to showData, and the
        // loading indicator is cleared through hideLoading.
        addSubscription(mApiService.cashDetail(id), new MySubscriber<CashDetailBean>() {
            @Override
            public void hideLoading() {
                hide();
            }

            @Override
            public void onNetFail() {
                showError("网络连接异常");
            }

            @Override
            protected void onSuccess(CashDetailBean bean) {
                showData(bean);
            }
        });
    }

    private void showData(CashDetailBean bean) {
        LogUtil.d("提现详情-----check_status=" + bean.getCheck_status() + "---final_status=" + bean.getFinal_status());
        //状态
        switch (bean.getCheck_status()) {
            case "1":
                tvSuccess.setText("审核中");
                tvSuccess.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                break;
            case "2":
                tvSuccess.setText("审核失败-" + bean.getCheck_json().getDescribe());
                tvSuccess.setTextColor(getResources().getColor(R.color.cashYellow));
                break;
            case "3":
                // Within status "3", final_status "1" means paid, "0" means not yet paid and "-1"
                // means a failed payment with final_describe appended; other values set nothing.
                switch (bean.getFinal_status()) {
                    case "1":
                        tvSuccess.setText("打款成功");
                        tvSuccess.setTextColor(getResources().getColor(R.color.darkGreyTextColor));
                        break;
                    case "0":
                        tvSuccess.setText("未打款");
                        tvSuccess.setTextColor(getResources().getColor(R.color.mainColor));
                        break;
                    case "-1":
                        tvSuccess.setText("打款失败-" + bean.getFinal_describe());
                        tvSuccess.setTextColor(getResources().getColor(R.color.cashYellow));
                        break;
                }
                break;
        }
        // The amount fills both the headline price and the withdrawn-sum row; both, and the fee,
        // are formatted by Utils.dealWithMoneyI and prefixed with the yuan sign.
        tvPrice.setText("¥ " + Utils.dealWithMoneyI(bean.getAmount()));
        tvCashMoney.setText("¥ " + Utils.dealWithMoneyI(bean.getAmount()));
        tvCost.setText("¥ " + Utils.dealWithMoneyI(bean.getFee()));
        tvTime.setText(bean.getCreate_time());
        tvOrder.setText(bean.getOrder_no());
        //账户类型 1 支付宝  2 微信  3银行卡
        switch (bean.getAccount_type()) {
            case "1":
                tvAccount.setText("支付宝");
                tvType.setText("余额提现-支付宝账户");
                break;
            case "2":
                tvAccount.setText("微信");
                tvType.setText("余额提现-微信账户");
                break;
            case "3":
                tvAccount.setText("银行卡");
                tvType.setText("余额提现-银行卡账户");
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this screen does its own networking through addSubscription.
        return null;
    }
}
