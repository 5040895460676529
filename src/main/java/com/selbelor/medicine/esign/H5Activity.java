/*
 * Hosts the e-sign page in the shared WebView screen and tells its caller whether the user got
 * past that first page. The progress listener set in initView records any change of URL and
 * mirrors the page title into the bar. finish turns the recorded flag into the result code, and
 * back also ends in finish, so every way out reports a result.
 */
package com.selbelor.medicine.esign;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.selbelor.medicine.ui.web.WebViewActivity;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.Params;

/**
 * Contract signing: shows the e-sign page of an order (its sign_url) in a WebView. Started for
 * request code 302; on leaving it returns RESULT_OK once the user has moved on from the first
 * page (the signing flow was acted on), so the caller reloads the order and its contract status.
 */
public class H5Activity extends WebViewActivity {

    private String signUrl;
    /**
     * Set when a page other than the opening sign_url has finished loading.
     */
    private boolean acted;

    public static void enterThis(Activity activity, String signUrl) {
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra("url", signUrl);
        activity.startActivityForResult(intent, Params.forResultCode3);
    }

    @Override
    public void initView() {
        tvTitle.setText("签署合同");
        signUrl = getIntent().getStringExtra("url");
        LogUtil.d("H5Activity签署地址 = " + signUrl);

        // Runs on each progress update, so the flag rises as soon as any other page loads, a
        // redirect included; nothing ever clears it again.
        webView.setOnProgressListener(() -> {
            String current = webView.getUrl();
            if (!TextUtils.isEmpty(current) && !current.equals(signUrl)) {
                acted = true;
            }
            if (!TextUtils.isEmpty(webView.getTitle())) {
                tvTitle.setText(webView.getTitle());
            }
        });
        load(signUrl, "获取签署地址失败");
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
        // Setting the result here, rather than in onBackPressed, covers every way the screen can
        // close.
        setResult(acted ? RESULT_OK : RESULT_CANCELED);
        super.finish();
    }
}
