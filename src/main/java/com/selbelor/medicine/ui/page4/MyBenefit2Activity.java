/*
 * Lists the user's orders page by page in a pull-to-refresh list and opens a popup with details
 * when an order is tapped. onCreate wires the adapter and refresh listener and requests page 1.
 * The presenter returns each page together with its page number, so orderlists replaces the data
 * for page 1 and appends later pages. A tap asks the presenter for that order's details, which
 * arrive in orderinfo and fill the popup anchored under the title.
 */
package com.selbelor.medicine.ui.page4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.Orderinfo2Bean;
import com.selbelor.medicine.bean.OrderlistsBean;
import com.selbelor.medicine.ui.page4.partner.AssistantQAdapter;
import com.selbelor.medicine.ui.page4.partner.PopAssistantOrder;
import com.selbelor.medicine.utils.Log;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.views.refreshlayout.MyRefreshLayout;
import com.selbelor.medicine.views.refreshlayout.MyRefreshLayoutListener;

/**
 * 我的总收益
 */

public class MyBenefit2Activity extends BaseActivity<MyBenefit2Presenter> implements MyBenefit2Presenter.MyBenefit2Contract {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mrl_my_benefit)
    MyRefreshLayout mrl_my_benefit;
    @BindView(R.id.rv_my_benefit)
    RecyclerView rv_my_benefit;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    private AssistantQAdapter assistantQAdapter;
    private PopAssistantOrder popAssistantOrder;
    /**
     * Page most recently requested; refresh resets it to 1 and each load-more adds one, so two
     * load-mores after a refresh request page 3.
     */
    private int pageNum = 1;

    public static void enterThis(Activity context) {
        context.startActivity(new Intent(context, MyBenefit2Activity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    protected MyBenefit2Presenter createPresenter() {
        return new MyBenefit2Presenter(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("我的总收益");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The popup is anchored to the title view and reused for every order tapped.
        popAssistantOrder = new PopAssistantOrder(tvTitle, MyBenefit2Activity.this);

        assistantQAdapter = new AssistantQAdapter();
        rv_my_benefit.setLayoutManager(new LinearLayoutManager(MyBenefit2Activity.this));
        rv_my_benefit.setAdapter(assistantQAdapter);
        assistantQAdapter.setOnItemClickListener((adapter, view, position) -> {
            OrderlistsBean.DataBean dataBean = assistantQAdapter.getData().get(position);
            // The detail request needs both the type and the id of the tapped row.
            mPresenter.orderinfo(dataBean.getType(), dataBean.getId());
        });

        mrl_my_benefit.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {
            @Override
            public void onRefresh(View view) {
                Log.e("onRefresh");
                // Both indicators are ended immediately rather than when the response arrives, so
                // the layout can take the next gesture right away.
                mrl_my_benefit.loadMoreComplete();
                mrl_my_benefit.refreshComplete();
                pageNum = 1;
                mPresenter.orderlists(pageNum);
            }

            @Override
            public void onLoadMore(View view) {
                Log.e("onLoadMore");
                mrl_my_benefit.loadMoreComplete();
                mrl_my_benefit.refreshComplete();
                // The counter is raised before the response, so the next load-more asks for the
                // following page even if this one comes back empty.
                pageNum = pageNum + 1;
                mPresenter.orderlists(pageNum);
            }
        });


        mPresenter.orderlists(pageNum);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_benefit2;
    }

    @Override
    public void initEvent() {

    }


    @Override
    public void orderlists(OrderlistsBean orderlistsBean, int pageNum) {
        // This is the page number echoed back by the presenter for this response, not the current
        // field, so a late reply is still placed correctly.
        if (pageNum == 1) {
            assistantQAdapter.setNewData(orderlistsBean.getData());
            // An empty first page swaps the list for the no-data view.
            if (orderlistsBean.getData().size() == 0) {
                ll_no_data.setVisibility(View.VISIBLE);
                mrl_my_benefit.setVisibility(View.GONE);
            }
        } else {
            assistantQAdapter.addData(orderlistsBean.getData());
        }

    }

    /**
     * Fills the shared popup with the fetched details and then shows it.
     */
    @Override
    public void orderinfo(Orderinfo2Bean info) {
        popAssistantOrder.setInfo(info);
        popAssistantOrder.showAsDropDown();
    }


}
