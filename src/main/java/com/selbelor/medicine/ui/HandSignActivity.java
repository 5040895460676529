/*
 * Shows a screen titled for a handwritten signature, which enterThis opens for a result with
 * Params.forResultCode; the shown code only sets the title and the status bar style.
 */
package com.selbelor.medicine.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.WUtils;

public class HandSignActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    public static void enterThis(Activity activity) {
        Intent intent = new Intent(activity, HandSignActivity.class);
        activity.startActivityForResult(intent,Params.forResultCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_hand_sign;
    }

    @Override
    public void initView() {
        tvTitle.setText("手写签字");
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
