/*
 * Shows the payment result for an order, in regular or examine mode as picked by the "tag" extra.
 * When the caller passes the result as JSON in "data", the fields are filled from it directly.
 * Otherwise the presenter fetches the detail by id and calls back showDetail or showExamineDetail.
 * The sign button asks the presenter for a sign address, which comes back through showSignAddress
 * and opens in H5Activity. The id and examine flag set in initView are what the click handler
 * later relies on.
 */
package com.selbelor.medicine.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.ExamineDetailBean;
import com.selbelor.medicine.bean.OrderDetailBean;
import com.selbelor.medicine.bean.PayResultBean;
import com.selbelor.medicine.bean.SignAddressBean;
import com.selbelor.medicine.esign.H5Activity;
import com.selbelor.medicine.ui.uploadinfo.UploadInfoActivity;
import com.selbelor.medicine.utils.AppControl;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.Params;

public class PayResultActivity extends BaseActivity<PayResultPresenter> implements PayResultContract {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_result)
    TextView tvPayResult;
    @BindView(R.id.tv_upload_info)
    TextView tvUploadInfo;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_sign_contract)
    TextView tvSignContract;
    /**
     * Order id from the "id" extra, reused for the detail fetch, the sign-address request and the
     * upload screen.
     */
    private String id;
    /**
     * True only when the tag extra is exactly "examine"; it selects the examine variants of every
     * presenter call and the upload label.
     */
    private boolean examine;

    /**
     * Pass null or empty data to make the screen load the detail by id; a tag of "examine" selects
     * examine mode, and any other tag, including null, selects regular-order mode.
     */
    public static void enterThis(Activity activity, String id, String data, String tag) {
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("data", data);
        intent.putExtra("tag", tag);
        activity.startActivity(intent);
    }

    @Override
    protected PayResultPresenter createPresenter() {
        return new PayResultPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initView() {
        // The literal is on the left so that a missing tag extra (null) gives false instead of
        // throwing.
        examine = "examine".equals(getIntent().getStringExtra("tag"));
        tvTitle.setText("订单详情");
        id = getIntent().getStringExtra("id");
        String data = getIntent().getStringExtra("data");
        // TextUtils.isEmpty treats both null and "" as empty, so either one leads to a network
        // fetch instead of a JSON parse.
        if (TextUtils.isEmpty(data)) {
            if (examine) {
                mPresenter.getExamineDetail(id);
            } else {
                mPresenter.getDetail(id);
            }
        } else {
            try {
                // In this JSON path pay_type is compared as a number: 1 and 2 map to the two named
                // payment labels, and any other value, such as 0 or 3, maps to the unknown label.
                PayResultBean payResultBean = new Gson().fromJson(data, PayResultBean.class);
                tvPrice.setText(payResultBean.getPrice());
                tvOrderNum.setText(payResultBean.getOrder_no());
                tvPayTime.setText(payResultBean.getPay_time());
                tvPayWay.setText(payResultBean.getPay_type() == 1 ? "支付宝" : payResultBean.getPay_type() == 2 ? "微信" : "未知");
            } catch (Exception e) {
                LogUtil.e(e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_upload_info, R.id.tv_sign_contract})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Back calls AppControl.finishAllButMain instead of finishing only this activity.
                AppControl.getInstance().finishAllButMain();
                break;
            case R.id.tv_sign_contract:
                if (examine) {
                    // In both modes the presenter replies through showSignAddress, so the H5 page
                    // opens the same way.
                    mPresenter.getExamineSignAddress(id);
                } else {
                    mPresenter.getSignAddress(id);
                }
                break;
            case R.id.tv_upload_info:
                // The third argument is a label string chosen by mode, with the same id in both
                // cases.
                UploadInfoActivity.enterThis(mContext, id, examine?"我的体检":"我的预约");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when a result with Params.forResultCode comes back as RESULT_OK;
        // any other request code or a cancelled result leaves it open.
        if ((Params.forResultCode == requestCode) && (resultCode == RESULT_OK)) {
            finish();
        }
    }

    @Override
    public void showDetail(OrderDetailBean bean) {
        tvPrice.setText(bean.getPrice());
        tvOrderNum.setText(bean.getOrder_no());
        tvPayTime.setText(bean.getPay_time());
        tvPayWay.setText("1".equals(bean.getPay_type()) ? "支付宝" : "2".equals(bean.getPay_type()) ? "微信" : "未知");
    }

    @Override
    public void showExamineDetail(ExamineDetailBean bean) {
        tvPrice.setText(bean.getPrice());
        tvOrderNum.setText(bean.getOrder_no());
        tvPayTime.setText(bean.getPay_time());
        tvPayWay.setText("1".equals(bean.getPay_type()) ? "支付宝" : "2".equals(bean.getPay_type()) ? "微信" : "未知");
    }

    @Override
    public void showSignAddress(SignAddressBean bean) {
        LogUtil.d("获取签署地址"+bean.toString());
        // Opens the returned sign URL in the in-app H5 screen.
        H5Activity.enterThis(mContext, bean.getSign_url());
    }
}
