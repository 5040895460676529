/*
 * init runs from every constructor and installs the settings, a WebViewClient and a
 * WebChromeClient. Two signals feed reportFinished: onPageFinished and progress reaching 100. The
 * finishReported flag lets only the first signal through, and onPageStarted and loadUrl clear the
 * flag for the next page. Both shouldOverrideUrlLoading variants go through handleUrl. Both
 * listeners are optional and may be cleared with null.
 */
package com.selbelor.medicine.ui.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selbelor.medicine.utils.LogUtil;

/**
 * 自定义WebView
 *
 * A WebView set up for the app's H5 pages: JavaScript and DOM storage on, pages fitted to the
 * view width, http(s) links opened in place and other schemes (tel:, map apps...) handed to the
 * system. Loading progress goes to the OnWebProgressCallBack; the OnProgressListener is told once
 * per page when it has finished loading.
 */
public class MyWebView extends WebView {

    /**
     * Receives every progress value, not only the final one; null means progress is not reported.
     */
    private OnWebProgressCallBack onWebProgressCallBack;
    private OnProgressListener onProgressListener;
    /**
     * Whether onProgressListener has already been told about the current page.
     */
    private boolean finishReported;

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays a page out at its declared width and zooms out
        // to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Zoom is off, so pages stay at the fitted scale.
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        // Pages served over https may still embed http images.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Newer API path; the request's Uri goes through the same check as in the string
                // variant.
                return handleUrl(request.getUrl());
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Older API path; the string is parsed to a Uri so that both variants share
                // handleUrl.
                return handleUrl(Uri.parse(url));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Re-arms the one-time finish report for the page now starting, including link
                // navigations that did not go through loadUrl.
                finishReported = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                reportFinished();
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (onWebProgressCallBack != null) {
                    onWebProgressCallBack.onProgressChangeListener(newProgress);
                }
                // Progress can reach 100 before onPageFinished arrives, so the finish report fires
                // on whichever comes first.
                if (newProgress >= 100) {
                    reportFinished();
                }
            }
        });
    }

    /**
     * http and https stay in this view; any other scheme is offered to the apps that handle it.
     * Returns true when the WebView must not load the url itself.
     */
    private boolean handleUrl(Uri uri) {
        // Returning false lets the WebView load the url itself.
        if (uri == null) return false;
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the start work even when getContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app takes the scheme, the failure is only logged and true is still returned,
            // so the WebView does not load the url either.
            LogUtil.e("MyWebView---没有应用可以打开 " + uri);
        }
        return true;
    }

    @Override
    public void loadUrl(String url) {
        // A javascript: url runs in the current page and starts no new load.
        if (url != null && !url.startsWith("javascript:")) {
            // Each real load re-arms the finish report; for example, loading a second url lets the
            // listener fire again.
            finishReported = false;
        }
        super.loadUrl(url);
    }

    private void reportFinished() {
        // Calls after the first for the same page return here, so the listener is told once per
        // page.
        if (finishReported) return;
        finishReported = true;
        if (onProgressListener != null) {
            onProgressListener.onProgressFinish();
        }
    }

    /**
     * 设置加载进度回调 (0-100)
     */
    public void setOnWebProgressCallBack(OnWebProgressCallBack onWebProgressCallBack) {
        this.onWebProgressCallBack = onWebProgressCallBack;
    }

    /**
     * 设置页面加载完成回调
     */
    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    /**
     * Told once per page, when its loading has reached 100%.
     */
    public interface OnProgressListener {
        void onProgressFinish();
    }
}
