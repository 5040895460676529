/*
 * Lists the user's invoice records and lets each row branch to an order detail screen, a bill form
 * or a file download. initEvent asks InvoicePresenter for the records, and billLists fills the
 * adapter and toggles the no-data view. Row clicks open AppointDetailActivity or
 * ExamineDetailActivity depending on the order type. The download callback set on the adapter
 * drives a progress overlay and reports the saved path. Both callback methods post their view
 * changes to the main handler before touching the views.
 */
package com.selbelor.medicine.ui.page4.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbelor.medicine.R;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.BillListsBean;
import com.selbelor.medicine.ui.page4.appoint.detail.AppointDetailActivity;
import com.selbelor.medicine.ui.page4.examine.ExamineDetailActivity;
import com.selbelor.medicine.utils.DownOkHttp;
import com.selbelor.medicine.utils.Log;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.WUtils;

import java.util.List;

public class InvoiceActivity extends BaseActivity<InvoicePresenter> implements InvoicePresenter.InvoiceContract {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_invoice)
    ListView lv_invoice;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.rl_invoice)
    RelativeLayout rl_invoice;
    @BindView(R.id.tv_invoice)
    TextView tv_invoice;

    /**
     * Typed to BillListsBean so getItem returns the record whose order type and id drive
     * navigation.
     */
    private InvoiceAdapter<BillListsBean> adapter;

    public static void enterThis(Activity activity) {
        activity.startActivity(new Intent(activity, InvoiceActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    protected InvoicePresenter createPresenter() {
        return new InvoicePresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_invoice;
    }

    @Override
    public void initView() {
        tvTitle.setText("我的发票");
        adapter = new InvoiceAdapter<>();
        // The no-data view starts visible and is hidden when billLists delivers a non-empty list.
        ll_no_data.setVisibility(View.VISIBLE);
        adapter.setActivity(getMActivity());
        lv_invoice.setAdapter(adapter);
        // Order type "1" opens the appointment detail for a result under Params.forResultCode, "2"
        // opens the examination detail, and any other type does nothing.
        adapter.setOnItemClickListener((parent, view, position, id) -> {
            BillListsBean billListsBean = adapter.getItem(position);
            if ("1".equals(billListsBean.getOrdertype())) {
                Intent intent = new Intent(getMActivity(), AppointDetailActivity.class);
                intent.putExtra("id", billListsBean.getOrderid());
                startActivityForResult(intent, Params.forResultCode);
            } else if ("2".equals(billListsBean.getOrdertype())) {
                ExamineDetailActivity.enterThis(getMActivity(), billListsBean.getOrderid());
            }
        });
        adapter.setOnDownCallback(new DownOkHttp.OnDownCallback() {
            @Override
            public void onResponse(String path) {
                // View changes are posted to the main handler so they run on the main thread.
                MyApp.getMainHandler().post(() -> {
                    Log.e("path = " + path);
                    makeText("已保存至" + path);
                    rl_invoice.setVisibility(View.GONE);
                });
            }

            @Override
            public void onLoading(int rate) {
                MyApp.getMainHandler().post(() -> {
                    // A rate below 100, for example 42, shows the overlay with "下载中(42)"; 100 or
                    // more hides it.
                    if (rate < 100) {
                        rl_invoice.setVisibility(View.VISIBLE);
                        tv_invoice.setText("下载中(" + rate + ")");
                    } else {
                        rl_invoice.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override
    public void initEvent() {
        // Loading starts here and the result arrives in billLists.
        mPresenter.billLists();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the fields annotated with BindView to views of this activity's content.
        ButterKnife.bind(this);
    }

    @Override
    public void billLists(List<BillListsBean> result) {
        // A null or empty result keeps the no-data view showing; otherwise it is hidden.
        adapter.setList(result);
        ll_no_data.setVisibility(result == null || result.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
