/*
 * Shows a paged doctor list for a search term passed in the "tag" extra, reusing the search layout
 * with its history section hidden. The presenter fetches one page at a time and calls showList,
 * which appends to mData and the adapter and drives the load-more and empty states of
 * SmartRefreshLayout. Load-more asks for the next page with searchText. mData mirrors the
 * adapter's rows so an item click can look up the doctor id by position. resetList clears both
 * lists and fetches again using the text in the box. An editor action listener stores submitted
 * terms in search history kept in SpUtil.
 */
package com.selbelor.medicine.ui.search.result;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.ProfessionalBean;
import com.selbelor.medicine.ui.page1.common.profess.DoctorDetailActivity;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.SearchResultAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity<SearchResultPresenter> implements SearchResultContract {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Term used by load-more; it starts as the tag extra and is replaced by any non-empty term
     * submitted through the editor listener.
     */
    private String searchText;
    private SearchResultAdapter adapter;
    /**
     * Kept in step with the adapter; its size tells showList whether a page replaces or appends
     * rows, and whether an empty page means no results at all or no more data.
     */
    private List<ProfessionalBean.DataBean> mData = new ArrayList<>();

    @Override
    protected SearchResultPresenter createPresenter() {
        return new SearchResultPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        llHistory.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        rvResult.setVisibility(View.VISIBLE);
        String tag = getIntent().getStringExtra("tag");
        etSearch.setText(tag);
        // The search box shows the term but is disabled for editing.
        etSearch.setEnabled(false);
        searchText = tag;
        mPresenter.getList(searchText);

        adapter = new SearchResultAdapter();
        rvResult.setLayoutManager(WUtils.verManager(mContext));
        rvResult.setAdapter(adapter);
        // The position indexes mData, so mData must hold the same rows, in the same order, as the
        // adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> DoctorDetailActivity.enterThis(mContext, mData.get(position).getId(), ""));

        // Pull-to-refresh is off; only load-more fetches, and it requests the next page for
        // searchText.
        refresh.setEnableRefresh(false);
        refresh.setOnLoadMoreListener(refreshLayout -> mPresenter.getList(searchText));

        initEdit();
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @OnClick(R.id.iv_clear)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                etSearch.setText("");
                break;
        }
    }


    private void initEdit() {

        etSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            LogUtil.d("监听到了onEditorAction");
            // Both the Search and Go keys submit; any other action returns false so the default
            // handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || //当按了搜索之后关闭软键盘
                    actionId == EditorInfo.IME_ACTION_GO) {
                LogUtil.d("用户点击了搜索键");
                String searchText = etSearch.getText().toString().trim();
                // An empty trimmed term is not saved to history, but the fetch below still runs
                // with it.
                if (!TextUtils.isEmpty(searchText)) {
                    this.searchText = searchText;
                    String record = SpUtil.getInstance().getString("searchHistoryRecord");
                    LogUtil.d("用户点击了搜索键取出的record = " + record);
                    List<String> historyList = new ArrayList<>();
                    if (!TextUtils.isEmpty(record)) {
                        historyList = new Gson().fromJson(record, new TypeToken<List<String>>() {
                        }.getType());
                        // Removing the term before inserting it at the front keeps each term once,
                        // most recent first; for example, ["a","heart"] plus "heart" becomes
                        // ["heart","a"].
                        historyList.remove(searchText);
                        LogUtil.d("用户点击了搜索键historyList添加了searchText" + searchText + "后的record = " + historyList.toString());
                    }
                    historyList.add(0, searchText);
                    SpUtil.getInstance().putString("searchHistoryRecord", new Gson().toJson(historyList));
                }
                // Uses the local trimmed text, which can differ from the field if the new term was
                // empty.
                mPresenter.getList(searchText);
                WUtils.hideKeyboard(etSearch);
                return true;
            }
            return false;
        });
    }

    @Override
    public void resetList() {
        super.resetList();
        mData = new ArrayList<>();
        adapter.setNewData(null);
        if (refresh.getVisibility() == View.GONE) {
            refresh.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
        refresh.resetNoMoreData();
        mPresenter.getList(etSearch.getText().toString());
    }

    @Override
    public void showList(List<ProfessionalBean.DataBean> beans) {
        // An empty page shows the empty view when nothing has loaded yet; otherwise it marks the
        // list as having no more data.
        if (beans.size() == 0) {
            if (mData.size() == 0) {
                refresh.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            } else {
                refresh.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
                refresh.finishLoadMoreWithNoMoreData();
                refresh.finishRefresh(true);
            }
            return;
        }
        // Example: a first page of 10 rows goes through setNewData (mData 10), a second page of 10
        // through addData (mData 20), and a later empty page ends load-more.
        if (mData.size() == 0) {
            adapter.setNewData(beans);
        } else {
            adapter.addData(beans);
        }
        mData.addAll(beans);
        refresh.finishRefresh(true);
        refresh.finishLoadMore(true);
    }
}
