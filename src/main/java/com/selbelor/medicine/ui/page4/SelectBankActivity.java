/*
 * Lets the user pick one bank from a list the caller supplies. enterThis passes the bank list as
 * BankBean JSON along with a person flag and starts the screen for a result with
 * Params.forResultCode2. initView parses the JSON into mData and shows it, and a row tap returns
 * that item as JSON with RESULT_OK. No presenter is used and paging is turned off, since no data
 * is fetched here.
 */
package com.selbelor.medicine.ui.page4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.BankBean;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.SelectBankAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectBankActivity extends BaseActivity {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private SelectBankAdapter mAdapter;
    /**
     * Replaced in initView by the parsed list; the click handler indexes into that same list,
     * which the adapter also holds.
     */
    private List<BankBean.ListsBean> mData = new ArrayList<>();

    public static void enterThis(Activity activity, String data, boolean isPerson) {
        Intent intent = new Intent(activity, SelectBankActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("person", isPerson);
        // The result is delivered to the passed activity under request code Params.forResultCode2.
        activity.startActivityForResult(intent, Params.forResultCode2);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No requests are made from this screen, so no presenter is created.
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.title_recy;
    }

    @Override
    public void initView() {
        tvTitle.setText("选择银行");

        WUtils.setAndroidNativeLightStatusBar(mContext, false);

        // Refresh and load-more are off because the whole list comes from the caller.
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);

        mAdapter = new SelectBankAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("data", new Gson().toJson(mData.get(position)));
            // The person flag is passed back unchanged, so the caller gets back the flag it sent
            // in.
            intent.putExtra("person", getIntent().getBooleanExtra("person", false));
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);

        String data = getIntent().getStringExtra("data");
        // Parses the JSON passed under the "data" extra; the rows are its lists field.
        BankBean bean = new Gson().fromJson(data, BankBean.class);
        mData = bean.getLists();

        // The adapter was created empty, so the rows are added here before the refresh.
        mAdapter.addData(mData);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
