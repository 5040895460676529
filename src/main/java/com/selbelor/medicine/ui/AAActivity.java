/*
 * Business cooperation screen built on BaseActivity and AAPresenter. enterThis opens it, and
 * onCreate binds the views. getLayout supplies the layout and initView sets the title text. Each
 * resume sets the status bar style again through WUtils.
 */
package com.selbelor.medicine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.utils.WUtils;

// descrip:商务合作

public class AAActivity extends BaseActivity<AAPresenter> implements AAPresenter.AAContract {


    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * This runs on every resume, so the status bar style is applied again after the user returns
     * from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    /**
     * descrip:跳转至此
     *
     * @param activity
     */
    public static void enterThis(Activity activity) {
        // Starts the screen with a plain intent, with no extras and no request code, so no result
        // comes back.
        activity.startActivity(new Intent(activity, AAActivity.class));
    }


    @Override
    protected AAPresenter createPresenter() {
        return new AAPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_aaa;
    }

    @Override
    public void initView() {
        tvTitle.setText("商务合作");
    }

    @Override
    public void initEvent() {

    }


    /**
     * ButterKnife fills tvTitle here. initView reads that field, so it must not run before this
     * binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                break;

            default:
                break;
        }
    }


}
