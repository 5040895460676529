/*
 * Shows a web page in a WebView with a title bar, a load progress bar, a map-navigation popup and,
 * when an id is passed, a share action. Callers start it through one of the enterThis overloads,
 * which put tag, url and optionally title, avatar and id into the intent. initView reads those
 * extras back to set the title, load the page and decide whether the share icon is shown. Load
 * progress from the WebView drives the progress bar, and for image URLs it also runs a script that
 * fits images to the page width. The popup entries open external map apps by URI scheme, and the
 * share click needs a valid login before it builds share data from the same extras.
 */
package com.selbelor.medicine.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelor.medicine.R;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.ui.login.login.LoginActivity;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.views.dialog.BottomShareDialog;

/**
 * 详情页面
 */
public class WebViewActivity2 extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.webView)
    MyWebView webView;

    @BindView(R.id.pb_web)
    ProgressBar pbWeb;

    PopMap popMap;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Starts with request code 303 so the caller can pick up the result in onActivityResult. This
     * form passes no "id", so initView hides the share icon.
     */
    public static void enterThis(Activity context, String tag, String url) {
        Intent intent = new Intent(context, WebViewActivity2.class);
        intent.putExtra("tag", tag);
        intent.putExtra("url", url);
        context.startActivityForResult(intent, Params.forResultCode4);
    }

    /**
     * Also passes title, avatar and id, which onViewClicked reads back when building share data; a
     * non-empty id makes initView show the share icon.
     */
    public static void enterThis(Activity context, String tag, String url, String title, String avatar, String id) {
        Intent intent = new Intent(context, WebViewActivity2.class);
        intent.putExtra("tag", tag);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("avatar", avatar);
        intent.putExtra("id", id);
        context.startActivityForResult(intent, Params.forResultCode4);
    }

    @Override
    public Boolean showFloat() {
        return false;
    }

    @Override
    public void initView() {
        // Without an intent nothing below runs, so the popup, progress callback and page load are
        // all skipped.
        if (getIntent() == null) return;
        // Only a non-empty "id" extra shows the share icon; a null or empty id goes to rightGogn()
        // instead.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id")))
            ivRight.setVisibility(View.VISIBLE);
        else rightGogn();

        // The popup is built against the WebView and is only shown from the iv_web click in
        // onViewClicked.
        popMap = new PopMap(webView, this);
        popMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri;
                switch (v.getId()) {
                    // Each entry opens a map app through its own URI scheme; if no installed app
                    // handles the scheme, startActivity throws, and the catch shows a toast naming
                    // the app to install.
                    case R.id.tv_pop_map1:
                        uri = Uri.parse("amapuri://route/plan/?dlat=39.900000&dlon=116.300000&dname=示例医疗中心&dev=0&t=0");
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(WebViewActivity2.this, "高德导航失败，请安装高德APP。", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case R.id.tv_pop_map2:
                        uri = Uri.parse("baidumap://map/direction?destination=latlng:39.906000,116.306000|name:示例医疗中心&mode=driving");
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(WebViewActivity2.this, "百度导航失败，请安装百度地图APP。", Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }
        });

        // 设置web加载进度
        webView.setOnWebProgressCallBack(new OnWebProgressCallBack() {
            @Override
            public void onProgressChangeListener(int progress) {
                // The bar hides only at exactly 100 and reappears for any lower value, so a later
                // reload shows it again.
                pbWeb.setProgress(progress);
                if (progress == 100) {
                    pbWeb.setVisibility(View.GONE);
                } else {
                    pbWeb.setVisibility(View.VISIBLE);
                }
            }
        });

        String url = getIntent().getStringExtra("url");
        String tag = getIntent().getStringExtra("tag");
        LogUtil.d("webview页面收到的tag = " + tag + "---url = " + url);

        // 加载链接
        if (url != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            toastS("网络连接异常");
        }
        //更改标题
        if (tag != null && !TextUtils.isEmpty(tag)) {
            tvTitle.setText(tag);
        }

        // The lambda uses the url read above. The suffix test is case-sensitive, so "photo.JPG"
        // does not match and gets no resize.
        webView.setOnProgressListener(() -> {
            //针对图片右侧空白 进行的调整 ，
            if (url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png")) {
                imgReset();
            }
        });
    }

    /**
     * 刷新图片大小   通过js代码
     */
    private void imgReset() {
        // The injected script sets max-width 100% and height auto on every img element, so a wide
        // image shrinks to the page width and keeps its aspect ratio.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind call has run.
        ButterKnife.bind(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used by this page.
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_webview2;
    }

    @OnClick({R.id.iv_web, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_web:
                popMap.showAsDropDown();
                break;
            case R.id.iv_right:
                // When the login check fails, the login page opens and no share dialog is shown.
                if (!MyApp.loginValid()) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                shareInfoBean.setTitle(getIntent().getStringExtra("title"));
                shareInfoBean.setContent("发现一位名医介绍给你，赶快来看一看~");
                shareInfoBean.setLogo(getIntent().getStringExtra("avatar"));
                // The share link is the fixed prefix plus the id extra; with id "42" it ends in
                // "/doctor/42".
                shareInfoBean.setUrl("https://app.example/share/doctor/" + getIntent().getStringExtra("id"));
                shareInfoBean.setDoctorId(getIntent().getStringExtra("id"));
                new BottomShareDialog(mContext, shareInfoBean).show();
                break;
        }
    }
}
