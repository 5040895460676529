/*
 * Static resume screen titled "履历". It shows the string passed in the "data" extra and uses no
 * presenter.
 */
package com.selbelor.medicine.ui.page1.common.profess.info;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.utils.WUtils;

/**
 * 履历
 */
public class InTroDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_text)
    TextView tvText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound after super.onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter, because this screen only displays the text passed in the intent.
        return null;
    }

    @Override
    public void initView() {
        tvTitle.setText("履历");
        Intent intent = getIntent();
        // If the "data" extra is missing, getStringExtra returns null, and TextView.setText then
        // shows empty text.
        String data = intent.getStringExtra("data");
        tvText.setText(data);
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_intro_detail;
    }
}
