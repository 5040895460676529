/*
 * Shows one doctor's profile screen: the id and title arrive as intent extras, the presenter
 * fetches the detail and calls back showDetail, which fills the header and keeps the bean for
 * sharing. Three tabbed fragments built from the same id hold the introduction, health articles
 * and topics. The share, appointment and customer-service buttons each require a valid login
 * first, and appointment also requires a verified identity in the cached user info. Returning from
 * an activity started for a result reloads the health and topic tabs.
 */
package com.selbelor.medicine.ui.page1.common.profess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.DoctorDetailBean;
import com.selbelor.medicine.bean.ShareInfoBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.ui.login.login.LoginActivity;
import com.selbelor.medicine.ui.page1.common.profess.healthy.HealthyFragment;
import com.selbelor.medicine.ui.page1.common.profess.info.DoctorDetailFragment;
import com.selbelor.medicine.ui.page1.common.profess.special.SpecialFragment;
import com.selbelor.medicine.ui.page4.appoint.now.AppointNowActivity;
import com.selbelor.medicine.ui.page4.certi.CertificationActivity;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.views.dialog.BottomShareDialog;
import com.selbelor.medicine.views.dialog.SimpleDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class DoctorDetailActivity extends BaseActivity<ProfessDetailPresenter> implements ProfessDetailContract {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_goodat)
    TextView tvGoodat;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    /**
     * Indexed by tab position; onActivityResult relies on index 1 being the health list and index
     * 2 the topics list.
     */
    private Fragment fragments[];
    /**
     * Stays null until showDetail runs, so tapping share before the detail request succeeds does
     * nothing.
     */
    private DoctorDetailBean mData;
    /**
     * Set in initView, falling back to an empty string when the extra is missing or empty; reused
     * for the fragments, the share link and the appointment intent.
     */
    private String id;

    /**
     * Puts the doctor id under "id" and the page title under "tag", the two keys initView reads
     * back.
     */
    public static void enterThis(Context context,String id,String title){
        //跳转到专家详情页
        Intent intent = new Intent(context, DoctorDetailActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("tag",title);
        context.startActivity(intent);
    }

    @Override
    protected ProfessDetailPresenter createPresenter() {
        return new ProfessDetailPresenter(this);
    }

    @Override
    public void initView() {

        ivRight.setImageResource(R.mipmap.share);

        // This title is shown at once and is later replaced by the doctor's name in showDetail.
        String title = TextUtils.isEmpty(getIntent().getStringExtra("tag")) ? "" : getIntent().getStringExtra("tag");
        id = TextUtils.isEmpty(getIntent().getStringExtra("id")) ? "" : getIntent().getStringExtra("id");

        tvTitle.setText(title);

        // The detail request starts before the pager is built; its result arrives later through
        // showDetail.
        mPresenter.getDetail(id);

        String tabs[] = new String[]{"简介", "健康","专题"};
        fragments = new Fragment[]{ DoctorDetailFragment.newInstance(id), HealthyFragment.newInstance(id),SpecialFragment
                .newInstance(id)};
        // With a limit of three, all three tab fragments stay loaded while the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(tabs.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Hands out the instances created above, not new ones, so the array and the pager
                // refer to the same fragments.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }

        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_profess;
    }


    @OnClick({R.id.iv_right, R.id.ll_appoint,R.id.ll_custom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // Sharing needs a login and the loaded detail; the title joins hospital,
                // department and name plus the word for doctor, and the link appends the doctor id
                // to a fixed share path.
                if (!MyApp.loginValid()) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                if (mData == null)
                    return;
                String logo = mData.getAvatar();
                String title = mData.getHospital() + mData.getDepartment() + mData.getName() + "医生";
                String content = "发现一位名医介绍给你，赶快来看一看~";
                String url = "https://app.share-host.example/share/doctor/"+id;

                //分享专家
                ShareInfoBean bean = new ShareInfoBean();
                bean.setTitle(title);
                bean.setContent(content);
                bean.setLogo(logo);
                bean.setUrl(url);
                bean.setDoctorId(id);


                BottomShareDialog dialog = new BottomShareDialog(mContext,bean);
                dialog.show();
                break;
            case R.id.ll_custom:
                //在线客服
                if (!MyApp.loginValid()) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // The customer-service screen is opened only for a logged-in user.
                WUtils.onlineService(this);
                break;
            case R.id.ll_appoint:
                //立即预约
                if (!MyApp.loginValid()) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // User info is parsed from the JSON cached under "userInfo"; any auth_status other
                // than "1" counts as unverified, and a dialog then offers certification instead of
                // the appointment screen.
                UserInfoBean infoBean = new Gson().fromJson(SpUtil.getInstance().getString("userInfo"),UserInfoBean
                        .class);
                if (!"1".equals(infoBean.getAuth_status())) {
                    //未认证，不能预约，提示去认证
                    SimpleDialog authDialog = new SimpleDialog(mContext,"您还未进行过身份认证，是否现在去认证？",true);
                    authDialog.setResultListener(new SimpleDialog.resultListener() {
                        @Override
                        public void onYesClick() {
                            Intent intent = new Intent(mContext, CertificationActivity.class);
                            // Started for a result so that coming back triggers onActivityResult
                            // and the tab lists refresh.
                            startActivityForResult(intent,Params.forResultCode);
                        }

                        @Override
                        public void onNoClick() {

                        }
                    });
                    authDialog.show();
                    return;
                }
                // The appointment screen receives only the doctor id.
                Intent intent = new Intent(mContext, AppointNowActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                break;
        }
    }



    @Override
    public void showDetail(DoctorDetailBean data) {
        mData = data;
        tvTitle.setText(data.getName());
        tvName.setText(data.getName());
        tvRoom.setText(data.getTitle()+"/"+data.getDepartment());
        tvGoodat.setText(data.getAdept());
        Glide.with(mContext)
                .load(data.getAvatar())
                .apply(WUtils.headOptions)
                .into(ivHead);


        Map<String,Object> map = new HashMap<>();
        map.put("professor_id",data.getId());
        map.put("name",data.getName());
        MobclickAgent.onEventObject(mContext,"Professors",map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored, so any result reloads both lists. Android delivers
        // this call before onResume, so the health tab's resetList here runs first and its own
        // onResume reset, coming within 1000 ms, is dropped by its throttle.
        super.onActivityResult(requestCode, resultCode, data);
        //返回后刷新健康和专题列表
        if (fragments[1] instanceof HealthyFragment)
            ((HealthyFragment)fragments[1]).resetList();
        if (fragments[2] instanceof SpecialFragment)
            ((SpecialFragment)fragments[2]).resetList();
    }
}
