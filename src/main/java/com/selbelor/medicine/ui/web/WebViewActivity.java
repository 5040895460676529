/*
 * enterThis starts the screen with "title" and "url" extras. initView shows the title, installs a
 * listener that fills an empty title from the loaded page, and calls load. load ties pbWeb to the
 * WebView's progress before it opens the url. The back key steps back through the WebView's
 * history, and onDestroy detaches and destroys the WebView. The views and load are protected, so
 * subclasses can reuse the layout and the loading.
 */
package com.selbelor.medicine.ui.web;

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
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.WUtils;

/**
 * Plain web page under a title bar: agreements, privacy policy, about us and h5 banners. Unlike
 * WebViewActivity2 it has no share or navigation buttons.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.rl_title)
    protected RelativeLayout rlTitle;
    @BindView(R.id.iv_back)
    protected ImageView ivBack;
    @BindView(R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.pb_web)
    protected ProgressBar pbWeb;
    @BindView(R.id.webView)
    protected MyWebView webView;

    /**
     * An empty title makes the page's own &lt;title&gt; show once it has loaded.
     */
    public static void enterThis(Activity context, String title, String url) {
        // The caller must be an Activity, so the start needs no NEW_TASK flag.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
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
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        LogUtil.d("WebViewActivity收到的title = " + title + "---url = " + url);
        // A null or empty title shows as blank until the page supplies one.
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);

        // Without a title from the caller, the loaded page names the screen.
        webView.setOnProgressListener(() -> {
            // title is the intent's value, so a title given by the caller is never replaced, and
            // the page's title is used only when it is non-empty.
            if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(webView.getTitle())) {
                tvTitle.setText(webView.getTitle());
            }
        });
        // The network-error text is what the user sees when the url is missing.
        load(url, "网络连接异常");
    }

    /**
     * Shows the loading progress and opens the url; without one, says noUrl instead.
     */
    protected void load(String url, String noUrl) {
        // Progress of 100 hides the bar and any lower value shows it; for example, 40 shows the
        // bar at 40.
        webView.setOnWebProgressCallBack(progress -> {
            pbWeb.setProgress(progress);
            pbWeb.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        });
        if (TextUtils.isEmpty(url)) {
            // Without a url no progress will arrive to hide the bar, so it is hidden here.
            pbWeb.setVisibility(View.GONE);
            toastS(noUrl);
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    /**
     * The back key walks back through pages opened from links before leaving the screen; the
     * title bar's back button leaves at once.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Stops loading and drops both callbacks first, so no late event reaches the views of
            // this destroyed screen.
            webView.stopLoading();
            webView.setOnWebProgressCallBack(null);
            webView.setOnProgressListener(null);
            // The WebView is removed from its parent before destroy.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroy();
    }
}
