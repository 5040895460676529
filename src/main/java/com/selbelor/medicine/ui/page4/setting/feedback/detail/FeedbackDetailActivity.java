/*
 * Shows one feedback entry that arrives as JSON in the "data" intent extra. Gson parses it into a
 * FeedbackBean.DataBean, which fills the question and reply texts and a three-column image grid.
 * The delete action asks for confirmation, then only shows a toast, sets RESULT_OK and finishes;
 * it makes no presenter call.
 */
package com.selbelor.medicine.ui.page4.setting.feedback.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.FeedbackBean;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.ImageAdapter;
import com.selbelor.medicine.views.dialog.SimpleDialog;

public class FeedbackDetailActivity extends BaseActivity<FeedbackDetailPresenter> implements FeedbackDetailContract {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_question_time)
    TextView tvQuestionTime;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_my)
    TextView tvMy;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.ll_reply)
    LinearLayout llReply;

    @Override
    protected FeedbackDetailPresenter createPresenter() {
        return new FeedbackDetailPresenter(FeedbackDetailActivity.this);
    }


    @Override
    public void initView() {
        tvTitle.setText("反馈详情");
        tvMy.setText("@我的反馈：");

        String json;
        // A missing extra (null) and an empty string both become "", so the one isEmpty test below
        // covers both cases.
        if (TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
            json = "";
        } else {
            json = getIntent().getStringExtra("data");
        }

        // The grid layout manager is set before parsing, so it is already in place whenever an
        // adapter is attached below.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

        if (TextUtils.isEmpty(json)) {
            toastS("网络连接异常");
        } else {
            Gson gson = new Gson();
            FeedbackBean.DataBean bean = gson.fromJson(json, FeedbackBean.DataBean.class);
            tvQuestionTime.setText(bean.getCreate_time());
            tvApplyTime.setText(bean.getReply_time());
            tvDesc.setText(bean.getContent());
            tvApply.setText(bean.getReply_content());

            // An adapter is attached only when there is at least one image; with an empty list the
            // RecyclerView keeps no adapter and shows nothing.
            if (bean.getImages().size() > 0) {
                ImageAdapter mAdapter = new ImageAdapter(mContext, bean.getImages());
                recyclerView.setAdapter(mAdapter);
            }

            // The reply section stays visible only when is_reply is exactly the string "1". A
            // null, "0" or any other value hides it, and "1".equals(...) cannot throw on null.
            if (!"1".equals(bean.getIs_reply())) {
                llReply.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_feedback_detail;
    }


    @OnClick(R.id.tv_delete)
    public void onViewClicked() {
        SimpleDialog dialog = new SimpleDialog(mContext, "确认删除？", true);
        // Only the yes branch acts, reporting RESULT_OK before closing the screen; the no branch
        // leaves the screen unchanged.
        dialog.setResultListener(new SimpleDialog.resultListener() {
            @Override
            public void onYesClick() {
                toastS("删除成功");
                mContext.setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onNoClick() {

            }
        });
        dialog.show();
    }

}
