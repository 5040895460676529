/*
 * Keeps the search history in SpUtil and starts searches. readHistory parses the stored JSON into
 * a list that can be changed. search moves the query to the front, writes the list back and opens
 * the result screen. showHistory refills the adapter and hides the history block when the list is
 * empty. Clearing asks for confirmation and then deletes the stored key. No presenter is used,
 * because createPresenter returns null.
 */
package com.selbelor.medicine.ui.search;

import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.ui.search.result.SearchResultActivity;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.views.dialog.SimpleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Search entry: a query field and the earlier queries. A search stores the query at the front of
 * the history (SpUtil "searchHistoryRecord", a JSON list of strings, shared with
 * SearchResultActivity) and opens SearchResultActivity with the query in "tag".
 */
public class SearchHistoryActivity extends BaseActivity implements SearchHistoryContract {
    /**
     * Renaming this key would leave queries saved under the old key unread.
     */
    private static final String HISTORY_KEY = "searchHistoryRecord";

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;

    /**
     * Holds the history strings in stored order, newest first; showHistory replaces its whole
     * list.
     */
    private BaseQuickAdapter<String, BaseViewHolder> historyAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        historyAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_history) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_history, item);
            }
        };
        // A tapped entry goes into the field with the cursor at its end and is searched again,
        // which moves it to the front of the history.
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            String text = historyAdapter.getData().get(position);
            etSearch.setText(text);
            etSearch.setSelection(text.length());
            search(text);
        });
        rvHistory.setLayoutManager(WUtils.verManager(mContext));
        rvHistory.setAdapter(historyAdapter);

        // The keyboard's search or go key searches the trimmed text and returns true to consume
        // the action; other actions return false and fall through.
        etSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
                search(etSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    /**
     * Runs on every resume, so queries added on the result screen show up on return.
     */
    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
        showHistory();
    }

    @OnClick({R.id.iv_clear, R.id.tv_search, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Only the field is cleared; the history is kept.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                search(etSearch.getText().toString().trim());
                break;
            case R.id.iv_delete: {
                SimpleDialog dialog = new SimpleDialog(mContext, "确认清空搜索历史?", true);
                dialog.setResultListener(new SimpleDialog.resultListener() {
                    @Override
                    public void onYesClick() {
                        // Removes the whole stored list, after which showHistory reads an empty
                        // list and hides llHistory.
                        SpUtil.getInstance().deleteData(HISTORY_KEY);
                        showHistory();
                    }

                    @Override
                    public void onNoClick() {

                    }
                });
                dialog.show();
            }
            break;
        }
    }

    private void search(String text) {
        // Empty input stops here before the history is touched. The field-based callers trim
        // first, so all-blank text arrives empty.
        if (TextUtils.isEmpty(text)) {
            toastS("请输入搜索内容");
            return;
        }
        LogUtil.d("搜索页面搜索 = " + text);
        // A repeated query moves to the front instead of appearing twice.
        List<String> history = readHistory();
        history.remove(text);
        // For example, [b, a, c] searched for a becomes [a, b, c], and searched for d becomes [d,
        // b, a, c].
        history.add(0, text);
        // The whole list is written back as JSON on every search.
        SpUtil.getInstance().putString(HISTORY_KEY, new Gson().toJson(history));
        WUtils.hideKeyboard(etSearch);

        Intent intent = new Intent(mContext, SearchResultActivity.class);
        intent.putExtra("tag", text);
        startActivity(intent);
    }

    private List<String> readHistory() {
        List<String> history = null;
        String record = SpUtil.getInstance().getString(HISTORY_KEY);
        if (!TextUtils.isEmpty(record)) {
            try {
                // Gson returns null for the record "null" and throws on malformed JSON; both cases
                // end as an empty list below.
                history = new Gson().fromJson(record, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                LogUtil.e("搜索历史解析失败" + e.getLocalizedMessage());
            }
        }
        // Callers always get an ArrayList, either Gson's or a new one, so they can remove and
        // insert entries.
        return history == null ? new ArrayList<>() : history;
    }

    private void showHistory() {
        List<String> history = readHistory();
        historyAdapter.setNewData(history);
        // With no history, the whole llHistory block is hidden.
        llHistory.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
