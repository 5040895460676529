/*
 * Home page fragment that loads one home response through FirstPresenter and fills four sections
 * from it: a banner carousel, a three-column grid of hot rooms, a doctor pager with dot
 * indicators, and a lecture list. getHome is called from initView, from every onResume, from pull
 * to refresh and from the state view retry. Each show method stores the list it receives, so the
 * click listeners set up in initList can look up items by position. A Timer advances the doctor
 * pager every 10 seconds and shares currentIndex with the pager's page change listener.
 * onHiddenChanged and onDestroyView stop or restart that timer.
 */
package com.selbelor.medicine.ui.page1;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzj.gallery.library.views.BannerViewPager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selbelor.medicine.R;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.base.BaseFragment;
import com.selbelor.medicine.bean.CommonConfig;
import com.selbelor.medicine.bean.HomeBean;
import com.selbelor.medicine.bean.InfoDetailBean;
import com.selbelor.medicine.ui.BusinessExamineActivity;
import com.selbelor.medicine.ui.InfoListActivity;
import com.selbelor.medicine.ui.detail.InfoDetailActivity;
import com.selbelor.medicine.ui.login.login.LoginActivity;
import com.selbelor.medicine.ui.page1.common.profess.DoctorDetailActivity;
import com.selbelor.medicine.ui.page1.common.room.RoomActivity;
import com.selbelor.medicine.ui.page1.common.room.all.SelectRoomActivity;
import com.selbelor.medicine.ui.page4.appoint.now.AppointNowActivity;
import com.selbelor.medicine.ui.search.SearchHistoryActivity;
import com.selbelor.medicine.ui.web.WebViewActivity;
import com.selbelor.medicine.utils.Log;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.HomeDoctorAdapter;
import com.selbelor.medicine.utils.adapter.HotAdapter;
import com.selbelor.medicine.utils.adapter.InfoAdapter;
import com.selbelor.medicine.utils.adapter.MyPagerAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FirstFragment extends BaseFragment<FirstPresenter> implements FirstContract {


    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.banner)
    BannerViewPager banner;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.tv_professional)
    TextView tvProfessional;
    @BindView(R.id.rv_professional)
    RecyclerView rvProfessional;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.vp_profes)
    ViewPager vpProfes;
    @BindView(R.id.ll_indicators)
    LinearLayout llIndicators;
    private InfoAdapter infoAdapter;
    private HotAdapter hotAdapter;
    private HomeDoctorAdapter homeDoctorAdapter;
    /**
     * Lists last delivered by the presenter. Click handlers index into them by adapter position,
     * so each show method replaces the reference together with the adapter data.
     */
    private List<HomeBean.HotBean> mHotData = new ArrayList<>();
    private List<HomeBean.LecturesBean> mInfoData = new ArrayList<>();
    private List<HomeBean.DoctorsBean> mProfessionalData = new ArrayList<>();
    /**
     * Set in initView. showProfessional and setIndicator inflate with it, so neither may run
     * before initView.
     */
    private LayoutInflater inflater;
    private Timer timer;

    /**
     * Runs on the Timer's background thread. It computes the next page index there, wrapping from
     * the last page back to 0, then posts the pager move and the dot update to the UI thread.
     * Example: with 3 pages and currentIndex 2, the next index is 0.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // The pager's child count serves as the page count. This holds because
            // showProfessional sets the offscreen limit to the page count, which keeps every page
            // attached.
            int childCount = vpProfes.getChildCount();

            LogUtil.d("执行定时任务开始---" + childCount + "---current = " + currentIndex);
            // An empty pager or a single page has nothing to rotate to, and setIndicator draws no
            // dots for it.
            if(childCount<=1)return;
            if (currentIndex < childCount - 1) currentIndex++;
            else currentIndex = 0;
            myContext.runOnUiThread(() -> {
                vpProfes.setCurrentItem(currentIndex);
                // All dots are first dimmed to 0.38 alpha, then the selected dot is set to full
                // alpha. Only the alpha differs, since every dot uses the same drawable. This
                // relies on llIndicators holding one dot per pager child.
                for (int i = 0; i < childCount; i++) {
                    llIndicators.getChildAt(i).findViewById(R.id.iv_indicator1).setBackgroundResource(R.drawable.indicator_first_normal);
                    llIndicators.getChildAt(i).findViewById(R.id.iv_indicator1).setAlpha(0.38f);
                }
                llIndicators.getChildAt(currentIndex).findViewById(R.id.iv_indicator1).setBackgroundResource(R.drawable.indicator_first_normal);
                llIndicators.getChildAt(currentIndex).findViewById(R.id.iv_indicator1).setAlpha(1);
            });
            LogUtil.d("执行定时任务结束---" + childCount + "---current = " + currentIndex);

        }
    };
    /**
     * volatile because the timer thread increments this value, while the UI thread reads it and
     * the page listener overwrites it.
     */
    private volatile int currentIndex = 0;
    @BindView(R.id.ll_examine)
    LinearLayout llExamine;
    @BindView(R.id.iv_examine)
    RoundedImageView ivExamine;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @Override
    protected FirstPresenter createPresenter() {
        return new FirstPresenter(this);
    }


    /**
     * Handles EventBus string events. loginSuccess is only logged. refreshCommonConfig redraws the
     * examine banner from the cached config.
     */
    @Subscribe
    @Override
    public void getEvent(String event){
        if ("loginSuccess".equals(event))
            LogUtil.d(TAG + "收到了" + event);
        else if("refreshCommonConfig".equals(event))
            initExamine();
    }

    @Override
    public void initView(View view) {

        // The adapters are created first because the show methods fed by getHome write into them.
        initList();

        inflater = LayoutInflater.from(myContext);
        mPresenter.getHome();
        mStateView.setOnRetryClickListener(() -> mPresenter.getHome());
        refresh.setOnRefreshListener(refreshLayout -> mPresenter.getHome());
        refresh.setEnableLoadMore(false);
        // Without a cached config, this posts getCommonConfig on EventBus. The banner is then
        // drawn only when a refreshCommonConfig event reaches getEvent.
        if(SpUtil.getInstance().existKey("commonConfig")){
            initExamine();
        }else{
            EventBus.getDefault().post("getCommonConfig");
        }

    }

    private void initList() {
        hotAdapter = new HotAdapter();
        // Looks up the clicked room in mHotData by position. The try/catch logs any exception,
        // such as a position outside the list, instead of letting it propagate.
        hotAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                RoomActivity.enterThis(myContext,mHotData.get(position).getId(),mHotData.get(position).getName());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(e.getLocalizedMessage());
            }
        });
        rvHot.setLayoutManager(new GridLayoutManager(myContext, 3));
        rvHot.setAdapter(hotAdapter);


        homeDoctorAdapter = new HomeDoctorAdapter();
        homeDoctorAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                DoctorDetailActivity.enterThis(myContext,mProfessionalData.get(position).getId(),mProfessionalData.get(position).getName());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(e.getLocalizedMessage());
            }
        });
        rvProfessional.setLayoutManager(new GridLayoutManager(myContext, 2));
        rvProfessional.setAdapter(homeDoctorAdapter);


        infoAdapter = new InfoAdapter(myContext);
        // A lecture with no video opens as type 0 with only its URL. A lecture with a video opens
        // as type 1 and also carries the video URL and its cover. The detail bean is passed to
        // InfoDetailActivity as JSON.
        infoAdapter.setOnItemClickListener(position -> {

            try {
                InfoDetailBean infoDetailBean = new InfoDetailBean();
                infoDetailBean.setUrl(mInfoData.get(position).getUrl());
                if(TextUtils.isEmpty(mInfoData.get(position).getVideo())){
                    infoDetailBean.setType(0);
                }else {
                    infoDetailBean.setType(1);
                    infoDetailBean.setVideoUrl(mInfoData.get(position).getVideo());
                    infoDetailBean.setVideoImage(mInfoData.get(position).getVideo_cover());
                }
                InfoDetailActivity.start(myContext,mInfoData.get(position).getId(),mInfoData.get(position).getTitle(),new Gson().toJson(infoDetailBean));
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(e.getLocalizedMessage());
            }
        });
        rvInfo.setLayoutManager(WUtils.verManager(myContext));
        rvInfo.setAdapter(infoAdapter);
    }

    /**
     * Reloads the whole home response, not only the lecture list. onResume calls this, so every
     * return to the page fetches the data again.
     */
    public void  refreshInfo(){
        mPresenter.getHome();
    }

    /**
     * Shows the examine banner at the screen width minus 20 dp, with a 350:165 aspect ratio.
     * Example: on a 1080 px screen at 3x density, width = 1080 − 60 = 1020 and height =
     * 1020*165/350 = 480 after integer division. With no config object cached, the section keeps
     * its layout visibility.
     */
    private void initExamine() {
        CommonConfig commonConfig = (CommonConfig) SpUtil.getInstance().getObject("commonConfig");
        if(commonConfig!=null){
            llExamine.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = ivExamine.getLayoutParams();
            layoutParams.width = WUtils.getScreenWidth() - WUtils.dp2px(myContext,20);
            layoutParams.height = layoutParams.width*165/350;
            ivExamine.setLayoutParams(layoutParams);
            Glide.with(myContext).load(commonConfig.getExamine_banner()).into(ivExamine);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshInfo();

    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(myContext,false);

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void showBanner(List<HomeBean.AdsBean> banners) {
        // Image URLs are added in list order, so a banner position equals the index into banners
        // that the click listener reads.
        List<String> images = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            images.add(banners.get(i).getImg());
        }
        banner.initBanner(images, false)
                .addPageMargin(0,0)
                .addPointMargin(6)
                .addStartTimer(5)
                .addPointBottom(7)
                .addBannerListener(position -> {
                    HomeBean.AdsBean adsBean = banners.get(position);
                    LogUtil.d("点击了轮播图获取数据"+adsBean.toString());
                    // Routes the click by target_type. For lecture and doctor, the detail screen
                    // opens only when the id is non-empty, and target_url is passed as the
                    // identifier. For h5, target_url opens in a web view. Any other type does
                    // nothing.
                    switch (banners.get(position).getTarget_type()) {
                        case "lecture":
                            if (!(TextUtils.isEmpty(adsBean.getId()))) {

                                InfoDetailActivity.start(myContext, adsBean.getTarget_url(), null, null);
                            }
                            break;
                        case "h5":
                            if (!TextUtils.isEmpty(adsBean.getTarget_url())) {
                                WebViewActivity.enterThis(myContext,"",adsBean.getTarget_url());
                            }
                            break;
                        case "doctor":
                            if (!TextUtils.isEmpty(adsBean.getId())) {
                                DoctorDetailActivity.enterThis(myContext,adsBean.getTarget_url(),"");
                            }
                            break;
                    }


                })
                .finishConfig();
        // Keeps currentIndex and the dots in step with manual swipes, so the timer continues from
        // the page the user chose. Each reload replaces the listener of the one before.
        vpProfes.clearOnPageChangeListeners();
        vpProfes.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                for (int i = 0; i < vpProfes.getChildCount(); i++) {
                    llIndicators.getChildAt(i).findViewById(R.id.iv_indicator1).setBackgroundResource(R.drawable.indicator_first_normal);
                    llIndicators.getChildAt(i).findViewById(R.id.iv_indicator1).setAlpha(0.38f);
                }
                llIndicators.getChildAt(currentIndex).findViewById(R.id.iv_indicator1).setBackgroundResource(R.drawable.indicator_first_normal);
                llIndicators.getChildAt(currentIndex).findViewById(R.id.iv_indicator1).setAlpha(1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void showRoom(List<HomeBean.HotBean> hotBeans) {
        // The field and the adapter hold the same list, so click positions map directly onto it.
        mHotData = hotBeans;
        hotAdapter.setNewData(hotBeans);
        // Every show method ends the refresh, so the first section to arrive closes the
        // pull-to-refresh indicator.
        refresh.finishRefresh(true);
    }

    @Override
    public void showProfessional(List<HomeBean.DoctorsBean> doctorsBeans) {
        mProfessionalData = doctorsBeans;
        refresh.finishRefresh(true);
        // Builds one page view per doctor, inflated without a parent. Each page has an appoint
        // button, and tapping the page itself opens the doctor detail.
        List<View> data = new ArrayList<>();
        int size = doctorsBeans.size();

        for (int i = 0; i < size; i++) {
            View pageView = inflater.inflate(R.layout.item_main_profes, null);
            TextView tvAdept = pageView.findViewById(R.id.tv_adept);
            TextView tvDesc = pageView.findViewById(R.id.tv_desc);
            TextView tvName = pageView.findViewById(R.id.tv_name);
            ImageView ivHead = pageView.findViewById(R.id.iv_head);
            Glide.with(myContext).load(doctorsBeans.get(i).getAvatar()).into(ivHead);
            tvAdept.setText(doctorsBeans.get(i).getAdept());
            tvDesc.setText(doctorsBeans.get(i).getIntro());
            tvName.setText(doctorsBeans.get(i).getName());
            // Each lambda captures its own copy of the loop index, so it refers to the right
            // doctor.
            final int position = i;
            TextView tvApoint = pageView.findViewById(R.id.tv_appoint);
            tvApoint.setOnClickListener(view -> {
                Intent intent = new Intent(myContext, AppointNowActivity.class);
                // AppointNowActivity receives the doctor id under the extra key id.
                intent.putExtra("id", doctorsBeans.get(position).getId());
                startActivity(intent);
            });
            pageView.setOnClickListener(view -> DoctorDetailActivity.enterThis(myContext,doctorsBeans.get(position).getId(),""));
            data.add(pageView);
        }
        // An offscreen limit equal to the page count keeps every page attached. As a result the
        // child count the timer reads matches the doctor count.
        vpProfes.setOffscreenPageLimit(size);
        vpProfes.setAdapter(new MyPagerAdapter(data));
        // Rebuilds the dots to match the pages. With one doctor or none, setIndicator returns at
        // once.
        setIndicator(size);
        // One timer runs the rotation; later getHome results keep it (onHiddenChanged makes a new
        // pair). Timer.schedule throws IllegalStateException on a cancelled TimerTask, after
        // onDestroyView; the catch lets the pager still render.
        if (timer != null) return;
        timer = new Timer();
        LogUtil.d("定时任务开始");
        try {

            // The first advance comes after 10 seconds, then one every 10 seconds.
            timer.schedule(task, 10000,10000);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding cancels the timer so the pager stops rotating while it is off screen. Showing
        // again cancels both the old timer and the old task and builds new ones, because a Timer
        // or TimerTask cannot be scheduled again once cancelled.
        if (hidden) {
            LogUtil.d("定时任务取消");
            if (timer != null) timer.cancel();
        } else {
            LogUtil.d("定时任务重新开始");
            if (timer != null) timer.cancel();
            if (task != null) task.cancel();
            timer = new Timer();
            // Same rotation logic as the field initializer. The new task replaces the field, so
            // onDestroyView cancels the current task. If no doctors have loaded yet, each tick
            // returns early at the child count check.
            task = new TimerTask() {
                @Override
                public void run() {
                    int childCount = vpProfes.getChildCount();

                    LogUtil.d("执行定时任务开始---" + childCount + "---current = " + currentIndex);
                    if(childCount<=1)return;
                    if (currentIndex < childCount - 1) currentIndex++;
                    else currentIndex = 0;
                    myContext.runOnUiThread(() -> {
                        vpProfes.setCurrentItem(currentIndex);
                        for (int i = 0; i < childCount; i++) {
                            llIndicators.getChildAt(i).findViewById(R.id.iv_indicator1).setBackgroundResource(R.drawable.indicator_first_normal);
                            llIndicators.getChildAt(i).findViewById(R.id.iv_indicator1).setAlpha(0.38f);
                        }
                        llIndicators.getChildAt(currentIndex).findViewById(R.id.iv_indicator1).setBackgroundResource(R.drawable.indicator_first_normal);
                        llIndicators.getChildAt(currentIndex).findViewById(R.id.iv_indicator1).setAlpha(1);
                    });
                    LogUtil.d("执行定时任务结束---" + childCount + "---current = " + currentIndex);

                }
            };
            // Restarting waits a full 10 seconds before the first advance.
            timer.schedule(task, 10000,10000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling both stops the timer thread from posting updates to views that are being
        // destroyed.
        if (timer != null) timer.cancel();
        if (task != null) task.cancel();

    }

    /**
     * Draws one dot per page, with the first dot at full alpha and the rest at 0.38. The first dot
     * matches the first page of a newly set adapter.
     */
    private void setIndicator(int size) {
        if (size <= 1) return;
        llIndicators.removeAllViews();
        for (int i = 0; i < size; i++) {
            llIndicators.addView(inflater.inflate(R.layout.dot, null));
            if (i == 0) {
                llIndicators.getChildAt(i).findViewById(R.id.iv_indicator1).setBackgroundResource(R.drawable.indicator_first_normal);
                llIndicators.getChildAt(i).findViewById(R.id.iv_indicator1).setAlpha(1);
            } else {
                llIndicators.getChildAt(i).findViewById(R.id.iv_indicator1).setBackgroundResource(R.drawable.indicator_first_normal);
                llIndicators.getChildAt(i).findViewById(R.id.iv_indicator1).setAlpha(0.38f);
            }
        }
    }


    @Override
    public void showInfo(List<HomeBean.LecturesBean>lecturesBeans) {
        Log.e("showInfo");
        // mInfoData changes together with the adapter data, so lecture clicks index the list that
        // is on screen.
        mInfoData = lecturesBeans;
        infoAdapter.setData(lecturesBeans);
        infoAdapter.notifyDataSetChanged();
        refresh.finishRefresh(true);
    }


    @OnClick({R.id.tv_search, R.id.tv_hot, R.id.tv_professional, R.id.tv_info,R.id.iv_examine})
    public void onViewClicked(View view) {
        // The examine banner requires a valid login and opens the login screen otherwise. The
        // professional header opens no screen of its own: it posts translateProfes on EventBus and
        // leaves the handling to its subscribers.
        switch (view.getId()) {

            case R.id.iv_examine:
                if(!MyApp.loginValid())LoginActivity.enterThis(myContext);else BusinessExamineActivity.enterThis(myContext);
                break;
            case R.id.tv_search:
                Intent intent = new Intent(myContext, SearchHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_hot:
                Intent intentRoom = new Intent(myContext, SelectRoomActivity.class);
                startActivity(intentRoom);
                break;
            case R.id.tv_professional:
                EventBus.getDefault().post("translateProfes");
                break;
            case R.id.tv_info:
                Intent intentInfo = new Intent(myContext, InfoListActivity.class);
                startActivity(intentInfo);
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_first;
    }
}
