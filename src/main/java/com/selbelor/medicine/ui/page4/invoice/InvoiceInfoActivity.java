/*
 * Form for requesting or correcting a bill for one order. The BillListsBean arrives as a
 * Serializable intent extra, and its id is used to ask InvoiceInfoPresenter for stored bill
 * details. billInfo fills the form from those details. On submit, the bean's fixed values, the
 * typed fields and the chosen radio option are sent through sendBill, and submitSuccess closes the
 * screen.
 */
package com.selbelor.medicine.ui.page4.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.BillInfoBean;
import com.selbelor.medicine.bean.BillListsBean;
import com.selbelor.medicine.utils.Utils;
import com.selbelor.medicine.utils.WUtils;

public class InvoiceInfoActivity extends BaseActivity<InvoiceInfoPresenter> implements InvoiceInfoPresenter.InvoiceInfoContract {

    /**
     * Read from the intent in initView and used again on submit for the ids, order number, type
     * and price.
     */
    BillListsBean bean;

    @BindView(R.id.et_invoice_info_acount)
    EditText et_invoice_info_acount;
    @BindView(R.id.et_invoice_info_address)
    EditText et_invoice_info_address;
    @BindView(R.id.et_invoice_info_bank)
    EditText et_invoice_info_bank;
    @BindView(R.id.et_invoice_info_taxno)
    EditText et_invoice_info_taxno;
    @BindView(R.id.et_invoice_info_title)
    EditText et_invoice_info_title;
    @BindView(R.id.tv_invoice_info_price)
    TextView tv_invoice_info_price;
    @BindView(R.id.tv_invoice_info_orderno)
    TextView tv_invoice_info_orderno;
    @BindView(R.id.tv_invoice_info_reason)
    TextView tv_invoice_info_reason;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb_invoice_info)
    RadioButton rb_invoice_info;
    @BindView(R.id.rb_invoice_info2)
    RadioButton rb_invoice_info2;


    /**
     * The bean is stored under "BillListsBean" and read back with getSerializableExtra in
     * initView.
     */
    public static void enterThis(Activity activity, BillListsBean bean) {
        Intent intent = new Intent(activity, InvoiceInfoActivity.class);
        intent.putExtra("BillListsBean", bean);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    protected InvoiceInfoPresenter createPresenter() {
        return new InvoiceInfoPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_invoice_info;
    }

    @Override
    public void initView() {
        tvTitle.setText("我的发票");
        // The first option is selected by default until billInfo reports another attr.
        rb_invoice_info.setChecked(true);
        bean = (BillListsBean) getIntent().getSerializableExtra("BillListsBean");
        if (bean != null) {
            mPresenter.billInfo(bean.getId());
            // The reason line stays hidden until billInfo delivers stored details.
            tv_invoice_info_reason.setVisibility(View.GONE);
            tv_invoice_info_orderno.setText("订单编号：" + bean.getOrderno());
            tv_invoice_info_price.setText("发票金额：" + Utils.dealWithMoneyI(bean.getPrice()) + "元（不可修改）");
        }
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.tv_invoice_info_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invoice_info_submit:
                String apply_id = bean.getId();
                String object_id = bean.getOrderid();
                String ordercode = bean.getOrderno();
                String objecttype = bean.getOrdertype();

                String title = et_invoice_info_title.getText().toString();
                String taxno = et_invoice_info_taxno.getText().toString();
                String bankname = et_invoice_info_bank.getText().toString();
                String busiaddress = et_invoice_info_address.getText().toString();
                // The price is taken from the bean, not from the form, because the screen shows it
                // as not editable.
                String price = bean.getPrice();
                String bankacount = et_invoice_info_acount.getText().toString();
                // The first radio button maps to attr "1" and the second to "2", the same mapping
                // billInfo uses when restoring.
                String attr = rb_invoice_info.isChecked() ? "1" : "2";

                mPresenter.sendBill(apply_id, object_id, ordercode, objecttype, title, taxno, bankname, busiaddress, price, bankacount, attr);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void billInfo(BillInfoBean result) {
        // Shown only once stored details arrive, carrying the server's reason text.
        tv_invoice_info_reason.setVisibility(View.VISIBLE);
        tv_invoice_info_reason.setText(result.getReason());

        et_invoice_info_title.setText(result.getTitle());
        et_invoice_info_taxno.setText(result.getTaxno());
        et_invoice_info_bank.setText(result.getBankname());
        et_invoice_info_acount.setText(result.getBankacount());
        et_invoice_info_address.setText(result.getBusiaddress());

        // Any attr other than "1", including null, selects the second option.
        if ("1".equals(result.getAttr())) {
            rb_invoice_info.setChecked(true);
        } else {
            rb_invoice_info2.setChecked(true);
        }
    }

    @Override
    public void submitSuccess() {
        makeText("提交成功");
        // Closes the form after the success message, returning to the screen that opened it.
        finish();
    }
}
