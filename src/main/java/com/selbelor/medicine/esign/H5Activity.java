package com.selbelor.medicine.esign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.ui.web.MyWebView;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.WUtils;

/**
 * Contract signing: shows the e-sign page of an order (its sign_url) in a WebView. Started for
 * request code 302; on leaving it returns RESULT_OK once the user has moved on from the first
 * page (the signing flow was acted on), so the caller reloads the order and its contract status.
 */
public class H5Activity extends BaseActivity {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pb_web)
    ProgressBar pbWeb;
    @BindView(R.id.webView)
    MyWebView webView;

    private String signUrl;
    /**
     * Set when a page other than the opening sign_url has finished loading.
     */
    private boolean acted;

    public static void enterThis(Activity activity, String signUrl) {
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra("url", signUrl);
        activity.startActivityForResult(intent, 302);
    }

    @Override
    public Boolean showFloat() {
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("签署合同");
        signUrl = getIntent().getStringExtra("url");
        LogUtil.d("H5Activity签署地址 = " + signUrl);

        webView.setOnWebProgressCallBack(progress -> {
            pbWeb.setProgress(progress);
            pbWeb.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        });
        webView.setOnProgressListener(() -> {
            String current = webView.getUrl();
            if (!TextUtils.isEmpty(current) && !current.equals(signUrl)) {
                acted = true;
            }
            if (!TextUtils.isEmpty(webView.getTitle())) {
                tvTitle.setText(webView.getTitle());
            }
        });

        if (TextUtils.isEmpty(signUrl)) {
            pbWeb.setVisibility(View.GONE);
            toastS("获取签署地址失败");
            return;
        }
        webView.loadUrl(signUrl);
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    /**
     * Back leaves the signing page directly (going back through the flow would reopen pages that
     * were already submitted).
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        LogUtil.d("H5Activity关闭, 签署页已操作 = " + acted);
        setResult(acted ? RESULT_OK : RESULT_CANCELED);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.setOnWebProgressCallBack(null);
            webView.setOnProgressListener(null);
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroy();
    }
}
