/*
 * Lets the user manage saved patients: PersonManagePresenter loads the list, one row at a time can
 * be marked, and the action buttons work on the marked row. The selection lives in each bean's
 * selected flag, not in the activity, so it is lost whenever showList replaces the data. Edit
 * hands the marked bean as JSON to the add-patient screen. Delete asks for confirmation, then
 * calls the presenter with the bean's id and position; deleteSuccess removes that position locally
 * without a reload.
 */
package com.selbelor.medicine.ui.page4.patient.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.PatientBean;
import com.selbelor.medicine.ui.page4.patient.add.AddPatientActivity;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.PatientAdapter;
import com.selbelor.medicine.views.dialog.SimpleDialog;

import java.util.List;

/**
 * Describe:就诊人管理. A tap selects one patient (its check icon); edit and delete act on the
 * selected one, add opens the empty add-patient screen. The list reloads when the add or edit
 * screen returns RESULT_OK.
 */
public class PersonManageActivity extends BaseActivity<PersonManagePresenter> implements PersonManagerContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    /**
     * Its data list is the only store of the rows and of the selected flag; selectedPosition and
     * the delete callback both index into it.
     */
    private PatientAdapter adapter;

    @Override
    protected PersonManagePresenter createPresenter() {
        return new PersonManagePresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_person_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("就诊人管理");
        adapter = new PatientAdapter();
        recyclerView.setLayoutManager(WUtils.verManager(mContext));
        recyclerView.setAdapter(adapter);
        // Single choice: the tapped row becomes the only selected one.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            List<PatientBean.ListsBean> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                // Writing every row, not just the tapped one, clears the old mark; for example,
                // tapping row 2 of 4 leaves the flags false, false, true, false.
                data.get(i).setSelected(i == position);
            }
            // A full refresh is needed because both the old selected row and the new one change.
            adapter.notifyDataSetChanged();
        });

        // The list is not paged, so only pull-to-refresh is offered.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(refreshLayout -> mPresenter.getList());
        // Retry makes the same request as the first load and as pull-to-refresh.
        mStateView.setOnRetryClickListener(() -> mPresenter.getList());

        mPresenter.getList();
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, true);
    }

    /**
     * The selected patient's position, or -1 when none is selected.
     */
    private int selectedPosition() {
        // With several flagged rows the lowest position would win; the click handler keeps at most
        // one flag set.
        List<PatientBean.ListsBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()) return i;
        }
        return -1;
    }

    @OnClick({R.id.tv_delete, R.id.tv_edit, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // null opens the empty add form; a saved patient comes back through
                // onActivityResult and reloads the list.
                AddPatientActivity.enterThis(mContext, null);
                break;
            case R.id.tv_edit: {
                int pos = selectedPosition();
                if (pos < 0) {
                    toastS("请选择就诊人");
                    return;
                }
                // The marked bean is handed over as JSON; a save there returns RESULT_OK and
                // triggers a reload.
                AddPatientActivity.enterThis(mContext, new Gson().toJson(adapter.getData().get(pos)));
                break;
            }
            case R.id.tv_delete: {
                int pos = selectedPosition();
                if (pos < 0) {
                    toastS("请选择就诊人");
                    return;
                }
                // bean and pos are captured now for the dialog callback, which sends the id to the
                // server and the position for the local removal.
                PatientBean.ListsBean bean = adapter.getData().get(pos);
                SimpleDialog dialog = new SimpleDialog(mContext, "确认删除就诊人" + bean.getName() + "？", true);
                dialog.setResultListener(new SimpleDialog.resultListener() {
                    @Override
                    public void onYesClick() {
                        mPresenter.delete(bean.getId(), pos);
                    }

                    @Override
                    public void onNoClick() {

                    }
                });
                dialog.show();
                break;
            }
        }
    }

    @Override
    public void showList(List<PatientBean.ListsBean> list) {
        refresh.finishRefresh(true);
        adapter.setNewData(list);
        // The reloaded rows come without a selection, so nothing stays selected after a reload.
        boolean empty = list == null || list.isEmpty();
        llNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
        refresh.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void deleteSuccess(int pos) {
        toastS("删除成功");
        // The bounds check skips the local removal when the list shrank in the meantime, for
        // example pos 3 after a reload down to 2 rows.
        if (pos >= 0 && pos < adapter.getData().size()) {
            adapter.getData().remove(pos);
            // notifyItemRemoved updates only that row; the removed row was the selected one, so
            // after a delete nothing is selected.
            adapter.notifyItemRemoved(pos);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 300 is the add/edit screen (AddPatientActivity.enterThis); OK means a patient was saved.
        if (Params.forResultCode == requestCode && RESULT_OK == resultCode) {
            mPresenter.getList();
        }
    }
}
