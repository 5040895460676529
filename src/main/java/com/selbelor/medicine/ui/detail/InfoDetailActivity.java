/*
 * Shows a detail page that pairs an optional video player with a web view, filled either from JSON
 * passed in the launch intent or from a record fetched from the server by id. initView chooses the
 * path. A non-empty id goes to InfoDetailPresenter, whose result comes back through showDetail;
 * otherwise the data extra is parsed in place. Both paths update the inherited shareInfoBean and
 * switch its URL to the video when there is one. They hide the title bar while a video shows, then
 * load the page URL into the web view.
 */
package com.selbelor.medicine.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.HealthyDetailBean;
import com.selbelor.medicine.bean.InfoDetailBean;
import com.selbelor.medicine.ui.web.MyWebView;
import com.selbelor.medicine.utils.Log;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;

public class InfoDetailActivity extends BaseActivity<InfoDetailPresenter> implements InfoDetalContract {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.webView)
    MyWebView webView;
    @BindView(R.id.vedio)
    JzvdStd video;
    /**
     * Video URL set by whichever fill path found a video; it stays null when neither did.
     */
    private String videoPath;

    /**
     * Callers pass either an id for a server lookup or a JSON string in strData. initView checks
     * id first, so strData is ignored whenever id is non-empty.
     */
    public static void start(Activity mActivity, String id, String pageTitle, String strData) {
        Intent intent = new Intent(mActivity, InfoDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", pageTitle);
        intent.putExtra("data", strData);
        mActivity.startActivityForResult(intent, Params.forResultCode);
    }

    @Override
    protected InfoDetailPresenter createPresenter() {
        return new InfoDetailPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_info_detail;
    }

    @Override
    public void initView() {
        String str = getIntent().getStringExtra("data");
        LogUtil.d("消息详情页接收的数据" + str);

        // Default share text, later replaced by the title extra or by the fetched record's title.
        shareInfoBean.setContent("专家讲座分享");
        int bar = SpUtil.getInstance().getInt("statusBarHeight");
        // Once the back icon is laid out, its height and top padding both grow by the status bar
        // height, so it sits below the bar while its drawn area keeps its size. For example, a
        // 48px icon with a 24px bar becomes 72px tall with 24px more top padding.
        if (ivBack != null) {
            //监听获取控件高度
            ivBack.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //移除监听器，必须写，否则会在layout变化的时候不停的重复调用自身
                    ivBack.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    LogUtil.d("设置的高度为" + (ivBack.getHeight() + bar));
                    ViewGroup.LayoutParams lp = ivBack.getLayoutParams();
                    lp.height = ivBack.getHeight() + bar;
                    ivBack.setLayoutParams(lp);
                    ivBack.setPadding(
                            ivBack.getPaddingLeft(),
                            ivBack.getPaddingTop() + bar,
                            ivBack.getPaddingRight(),
                            ivBack.getPaddingBottom()
                    );
                }
            });
        }
        // A non-empty id wins: the page is fetched and filled in showDetail, and the title and
        // data extras go unused.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            mPresenter.getDetail(getIntent().getStringExtra("id"));
        } else {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("title")))
                shareInfoBean.setContent(getIntent().getStringExtra("title"));

            try {
                // A null or malformed data extra throws here or on the next line. The catch only
                // logs it, so no video or page loads.
                InfoDetailBean detailBean = new Gson().fromJson(str, InfoDetailBean.class);
                shareInfoBean.setUrl(detailBean.getUrl());
                // Type 1 is a video: the player shows and starts, the title bar hides, and sharing
                // points at the video URL instead of the page. Type 0 shows only the page; any
                // other type leaves visibility as the layout set it.
                if (1 == detailBean.getType()) {
                    videoPath = detailBean.getVideoUrl();
                    Log.e("videoPath = " + videoPath);
                    shareInfoBean.setUrl(detailBean.getVideoUrl());
                    video.setVisibility(View.VISIBLE);
                    video.backButton.setVisibility(View.GONE);
                    video.backButton.setImageResource(R.mipmap.back);
                    video.setUp(videoPath, "", JzvdStd.SCREEN_NORMAL);
                    rlTitle.setVisibility(View.GONE);
                    video.startVideoAfterPreloading();
                } else if (0 == detailBean.getType()) {
                    video.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);
                }

                // Runs for every type, so a video page still loads its URL below the player.
                webView.loadUrl(detailBean.getUrl());

            } catch (Exception e) {
                LogUtil.e(e.getLocalizedMessage());
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the back press; the activity then
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();//暂停时释放视频
    }

    @Override
    public void initEvent() {
        Jzvd.goOnPlayOnResume();
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Same rule as onBackPressed, but through this player instance: finish only when the
        // player did not take the back press.
        if (video.backPress()) return;
        finish();
    }

    /**
     * Fills the page from a fetched record. A non-empty video field selects the video layout, as
     * type 1 does in initView, and a cover, when given, is drawn into the player's poster. Any
     * exception is logged and leaves the page as it was.
     */
    @Override
    public void showDetail(HealthyDetailBean bean) {
        try {
            shareInfoBean.setContent(bean.getTitle());
            shareInfoBean.setUrl(bean.getUrl());
            if (!TextUtils.isEmpty(bean.getVideo())) {
                videoPath = bean.getVideo();
                Log.e("videoPath = " + videoPath);
                shareInfoBean.setUrl(bean.getVideo());
                video.setVisibility(View.VISIBLE);
                video.backButton.setVisibility(View.GONE);
                video.backButton.setImageResource(R.mipmap.back);
                video.setUp(videoPath, "", JzvdStd.SCREEN_NORMAL);
                rlTitle.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.getVideo_cover())) {
                    Glide.with(mContext).load(bean.getVideo_cover()).into(video.posterImageView);
                }
                video.startVideoAfterPreloading();
            } else {
                video.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
            }

            webView.loadUrl(bean.getUrl());

        } catch (Exception e) {
            LogUtil.e(e.getLocalizedMessage());
        }
    }
}
