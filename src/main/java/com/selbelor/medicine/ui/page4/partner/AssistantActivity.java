/*
 * Drives the assistant screen through AssistantPresenter. initView wires the adapters and popups
 * and fires four requests, and each reply comes back through the contract method of the same name,
 * which fills one view. Two radio buttons swap between the statistics scroll view and the order
 * list. The order list's refresh, load-more and member-filter paths share orderUid and pageNum,
 * and ordersLoaded delays its first load until the tab is opened. The member popup and the
 * order-detail popup open only once their replies arrive.
 */
package com.selbelor.medicine.ui.page4.partner;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.anan.AAChartCore.AAChartCoreLib.AAChartConfiger.AAChartView;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.Orderinfo2Bean;
import com.selbelor.medicine.bean.OrderlistsBean;
import com.selbelor.medicine.bean.SalelistsBean;
import com.selbelor.medicine.bean.SalesBean;
import com.selbelor.medicine.bean.SalesListBean;
import com.selbelor.medicine.bean.SalesproportionBean;
import com.selbelor.medicine.utils.Utils;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.views.MyListView;
import com.selbelor.medicine.views.MyScrollView;
import com.selbelor.medicine.views.dialog.BottomShareDialog;
import com.selbelor.medicine.views.dialog.ChooseMonthDialog;
import com.selbelor.medicine.views.refreshlayout.MyRefreshLayout;
import com.selbelor.medicine.views.refreshlayout.MyRefreshLayoutListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 小助手 (partner type "2"). Tab "销售数据": sales and order figures for a chosen month, each
 * member's share of sales and the sales ranking; tab "订单列表": the team's orders, for all
 * members or one picked from the member popup, with an order's income in a popup.
 */
public class AssistantActivity extends BaseActivity<AssistantPresenter> implements AssistantPresenter.AssistantContract {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb_assistant_data)
    RadioButton rb_assistant_data;
    @BindView(R.id.msv_assistant)
    MyScrollView msv_assistant;
    @BindView(R.id.mlv_assistant_user)
    MyListView mlv_assistant_user;
    @BindView(R.id.mlv_assistant)
    MyListView mlv_assistant;
    @BindView(R.id.tv_assistant_time1)
    TextView tv_assistant_time1;
    @BindView(R.id.tv_assistant_1)
    TextView tv_assistant_1;
    @BindView(R.id.aa_assistant_1)
    AAChartView aa_assistant_1;
    @BindView(R.id.tv_assistant_time2)
    TextView tv_assistant_time2;
    @BindView(R.id.tv_assistant_2)
    TextView tv_assistant_2;
    @BindView(R.id.aa_assistant_2)
    AAChartView aa_assistant_2;
    @BindView(R.id.tv_assistant_3)
    TextView tv_assistant_3;
    @BindView(R.id.aa_assistant_3)
    AAChartView aa_assistant_3;
    @BindView(R.id.tv_assistant_order)
    TextView tv_assistant_order;
    @BindView(R.id.ll_assistant_order)
    LinearLayout ll_assistant_order;
    @BindView(R.id.mrl_assistant_order)
    MyRefreshLayout mrl_assistant_order;
    @BindView(R.id.rv_assistant_order)
    RecyclerView rv_assistant_order;

    /**
     * salesList type: "1" sales amount (upper chart), "2" order count (lower chart).
     */
    private static final String TYPE_SALES = "1";
    private static final String TYPE_ORDERS = "2";
    /**
     * Each member's share of sales, replaced wholesale by salesproportion().
     */
    private AssistantUserAdapter<SalesproportionBean.SalesListBean> userAdapter;
    /**
     * Sales ranking. Only page 1 is requested, and each reply replaces the rows.
     */
    private AssistantAdapter<SalelistsBean.DataBean> rankAdapter;
    /**
     * Team orders. Page 1 replaces the rows through setNewData; later pages are appended through
     * addData.
     */
    private AssistantQAdapter orderAdapter;
    /**
     * Member filter for the orders. Its list stays null or empty until salesList(List) fills it.
     */
    private PopAssistantList popAssistantList;
    private PopAssistantOrder popAssistantOrder;

    /**
     * Member whose orders are listed; "" lists the whole team.
     */
    private String orderUid = "";
    /**
     * Last order page shown. Page 1 replaces the list, later pages are appended.
     */
    private int pageNum = 1;
    /**
     * Set only when a page-1 reply arrives, so a first load that fails is asked for again the next
     * time the order tab is opened.
     */
    private boolean ordersLoaded = false;

    public static void enterThis(Context context) {
        context.startActivity(new Intent(context, AssistantActivity.class));
    }

    @Override
    protected AssistantPresenter createPresenter() {
        return new AssistantPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_assistant;
    }

    @Override
    public void initView() {
        tvTitle.setText("小助手");

        userAdapter = new AssistantUserAdapter<>();
        userAdapter.setActivity(mContext);
        mlv_assistant_user.setAdapter(userAdapter);
        rankAdapter = new AssistantAdapter<>();
        rankAdapter.setActivity(mContext);
        mlv_assistant.setAdapter(rankAdapter);

        // Order income opens in a popup anchored to the title, as on the income page.
        popAssistantOrder = new PopAssistantOrder(tvTitle, mContext);
        orderAdapter = new AssistantQAdapter();
        rv_assistant_order.setLayoutManager(new LinearLayoutManager(mContext));
        rv_assistant_order.setAdapter(orderAdapter);
        // The tapped row's type and id go to orderinfo; the reply lands in
        // orderinfo(Orderinfo2Bean), which fills and shows popAssistantOrder.
        orderAdapter.setOnItemClickListener((adapter, view, position) -> {
            OrderlistsBean.DataBean dataBean = orderAdapter.getData().get(position);
            mPresenter.orderinfo(dataBean.getType(), dataBean.getId());
        });
        mrl_assistant_order.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {
            @Override
            public void onRefresh(View view) {
                // The indicator is closed before the request is sent, so it never waits on the
                // network. A refresh always asks for page 1 of the current member.
                mrl_assistant_order.refreshComplete();
                mPresenter.orderlists(orderUid, 1);
            }

            @Override
            public void onLoadMore(View view) {
                mrl_assistant_order.loadMoreComplete();
                // Asks for the page after the last one that had rows. From pageNum 2 this asks for
                // 3; if page 3 comes back empty, pageNum stays 2, so the next pull asks for 3
                // again.
                mPresenter.orderlists(orderUid, pageNum + 1);
            }
        });

        // Members to filter the orders by; the first row goes back to the whole team.
        popAssistantList = new PopAssistantList(tvTitle, mContext);
        popAssistantList.setOnItemClickListener((parent, view, position, id) -> {
            SalesBean member = popAssistantList.getList().get(position);
            popAssistantList.dismiss();
            // A null id is treated like the "全部成员" row's "" and lists the whole team. A change of
            // filter always restarts at page 1.
            orderUid = member.getId() == null ? "" : member.getId();
            tv_assistant_order.setText(member.getReal_name());
            mPresenter.orderlists(orderUid, 1);
        });

        // Both charts start on the current month.
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        mPresenter.salesList(TYPE_SALES, month);
        mPresenter.salesList(TYPE_ORDERS, month);
        mPresenter.salesproportion();
        mPresenter.salelists(1);
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @OnClick({R.id.rb_assistant_data, R.id.tv_assistant_time1, R.id.tv_assistant_time2, R.id.tv_assistant_order,
            R.id.tv_right, R.id.ll_assistant_team, R.id.rb_assistant_order})
    public void onClick(View view) {
        switch (view.getId()) {
            // Hiding one panel and showing the other keeps their data; neither switch reloads
            // anything.
            case R.id.rb_assistant_data:
                msv_assistant.setVisibility(View.VISIBLE);
                ll_assistant_order.setVisibility(View.GONE);
                break;
            case R.id.rb_assistant_order:
                msv_assistant.setVisibility(View.GONE);
                ll_assistant_order.setVisibility(View.VISIBLE);
                // The order list is loaded the first time its tab is opened.
                if (!ordersLoaded) {
                    mPresenter.orderlists(orderUid, 1);
                }
                break;
            case R.id.tv_assistant_time1:
                chooseMonth(TYPE_SALES);
                break;
            case R.id.tv_assistant_time2:
                chooseMonth(TYPE_ORDERS);
                break;
            case R.id.tv_assistant_order:
                // The member list is asked for once; salesList(List) then opens the popup.
                if (popAssistantList.getList() == null || popAssistantList.getList().isEmpty()) {
                    mPresenter.sales();
                } else {
                    popAssistantList.showAsDropDown();
                }
                break;
            case R.id.tv_right:
                new BottomShareDialog(mContext, shareInfoBean).show();
                break;
            case R.id.ll_assistant_team:
                TeamInfoctivity.enterThis(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * The chosen month goes to salesList as "yyyy-MM".
     */
    private void chooseMonth(final String type) {
        ChooseMonthDialog dialog = new ChooseMonthDialog(mContext, "选择时间");
        dialog.setOnResultListener((year, month) -> {
            // A one-digit month is zero-padded, so month "5" becomes "05" and "12" is kept,
            // matching the "yyyy-MM" form used in initView.
            String date = year + "-" + (month.length() == 1 ? "0" + month : month);
            mPresenter.salesList(type, date);
        });
        dialog.show();
    }

    @Override
    public void salesList(SalesListBean bean, String type, String date) {
        // A missing reply or total shows as 0. The amount goes through Utils.dealWithMoneyI, while
        // the order count is shown as it comes.
        String total = bean == null || bean.getTotal() == null ? "0" : bean.getTotal();
        // Any type other than TYPE_SALES updates the order-count row.
        if (TYPE_SALES.equals(type)) {
            tv_assistant_time1.setText(date);
            tv_assistant_1.setText("销售额  ¥" + Utils.dealWithMoneyI(total));
        } else {
            tv_assistant_time2.setText(date);
            tv_assistant_2.setText("订单数  " + total);
        }
    }

    @Override
    public void salesList(List<SalesBean> list) {
        // A "全部成员" row with id "" goes first, so position 0 in the popup clears the filter. The
        // popup opens here because this reply answers the tap on tv_assistant_order.
        List<SalesBean> members = new ArrayList<>();
        SalesBean all = new SalesBean();
        all.setId("");
        all.setReal_name("全部成员");
        members.add(all);
        if (list != null) members.addAll(list);
        popAssistantList.setList(members);
        popAssistantList.showAsDropDown();
    }

    @Override
    public void salesproportion(SalesproportionBean bean) {
        // Copied into a new list so a null reply or a null member list leaves the adapter empty
        // instead of failing.
        List<SalesproportionBean.SalesListBean> list = new ArrayList<>();
        if (bean != null && bean.getSalesList() != null) {
            list.addAll(bean.getSalesList());
        }
        userAdapter.setList(list);
    }

    @Override
    public void salelists(SalelistsBean bean, int pageNum) {
        List<SalelistsBean.DataBean> list = new ArrayList<>();
        if (bean != null && bean.getData() != null) {
            list.addAll(bean.getData());
        }
        rankAdapter.setList(list);
    }

    @Override
    public void orderlists(OrderlistsBean bean, int pageNum) {
        List<OrderlistsBean.DataBean> list = new ArrayList<>();
        if (bean != null && bean.getData() != null) {
            list.addAll(bean.getData());
        }
        // Page 1 replaces the rows and resets the counter even when it is empty, which is how
        // refresh and a change of filter clear the old member's orders.
        if (pageNum == 1) {
            ordersLoaded = true;
            this.pageNum = 1;
            orderAdapter.setNewData(list);
        } else if (!list.isEmpty()) {
            // The page counter only moves on when the page had rows.
            this.pageNum = pageNum;
            orderAdapter.addData(list);
        } else {
            // An empty later page only shows this toast; the rows already shown stay.
            toastS("没有更多数据了");
        }
    }

    @Override
    public void orderinfo(Orderinfo2Bean bean) {
        // A null reply clears the rows in setInfo, and the popup still opens.
        popAssistantOrder.setInfo(bean);
        popAssistantOrder.showAsDropDown();
    }
}
