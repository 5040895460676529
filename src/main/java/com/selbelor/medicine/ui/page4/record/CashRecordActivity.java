/*
 * Shows a paged list of cash records that can load more pages but cannot be pulled to refresh.
 * initView sets up the title and list, then asks the presenter for the first page, and each
 * load-more gesture asks for the next one. showRecord appends every non-empty page to both the
 * adapter and mData. An empty page ends paging, and if nothing was ever loaded the list is
 * replaced by the no-data view. Tapping a row opens the detail screen for that record's id.
 */
package com.selbelor.medicine.ui.page4.record;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.CashRecordBean;
import com.selbelor.medicine.ui.page4.CashDetailActivity;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.CashRecordAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CashRecordActivity extends BaseActivity<CashRecordPresenter> implements CashRecordContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Mirror of the adapter's rows; item clicks index into it, so it must be appended in step with
     * the adapter.
     */
    private final List<CashRecordBean.DataBean> mData = new ArrayList<>();
    private CashRecordAdapter adapter;

    @Override
    public void initView() {
        ivBack.setImageResource(R.mipmap.back);
        tvTitle.setText("提现记录");
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        adapter = new CashRecordAdapter(mContext);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // position comes from the adapter, and mData holds the same items in the same order.
            CashDetailActivity.enterThis(mContext, mData.get(position).getId());
        });
        recyclerView.setLayoutManager(WUtils.verManager(mContext));
        recyclerView.setAdapter(adapter);


        // Only load-more is enabled, which matches the presenter's page counter that only ever
        // moves forward.
        refresh.setEnableRefresh(false);
        refresh.setOnLoadMoreListener(refreshLayout -> mPresenter.getRecord());
        mPresenter.getRecord();
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    protected CashRecordPresenter createPresenter() {
        return new CashRecordPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.title_recy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void showRecord(CashRecordBean bean) {
        // An empty page means there is no more data; for example, an empty first page shows the
        // no-data layout, while an empty third page only stops further load-more.
        if (bean.getData().size() == 0) {
            refresh.finishLoadMoreWithNoMoreData();
            if (mData.size() == 0) {
                refresh.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
            return;
        }

        // The first non-empty page replaces the adapter's content and later pages are appended;
        // mData.size() must be checked before the addAll below.
        if (mData.size() == 0) adapter.setNewData(bean.getData());
        else adapter.addData(bean.getData());

        mData.addAll(bean.getData());
        // Marks this load-more as successful so the footer can request the next page.
        refresh.finishLoadMore(true);
    }

    @Override
    public void showError(String s) {
        super.showError(s);
        // Both indicators are ended with failure because the error may come from either kind of
        // load.
        refresh.finishRefresh(false);
        refresh.finishLoadMore(false);
    }
}
