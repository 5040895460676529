/*
 * Shows one doctor's profile. initView reads the "id" argument and asks the presenter for the
 * record. The presenter answers through showDetail, which fills the header, price, intro and
 * expertise texts, the avatar and the horizontal honour-image strip, and keeps the bean in mData.
 * One click handler serves four views. Share, customer service and appointment first require a
 * valid login, otherwise LoginActivity opens. Appointment also requires a stored certification
 * status of "1", otherwise a dialog offers certification. Share and the resume page do nothing
 * until mData has arrived.
 */
package com.selbelor.medicine.ui.page1.common.profess.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.base.BaseFragment;
import com.selbelor.medicine.bean.DoctorDetailBean;
import com.selbelor.medicine.bean.ShareInfoBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.ui.login.login.LoginActivity;
import com.selbelor.medicine.ui.page4.appoint.now.AppointNowActivity;
import com.selbelor.medicine.ui.page4.certi.CertificationActivity;
import com.selbelor.medicine.ui.web.WebViewActivity2;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.ReputationAdapter;
import com.selbelor.medicine.views.dialog.BottomShareDialog;
import com.selbelor.medicine.views.dialog.SimpleDialog;

/**
 * 医生详情
 */
public class DoctorDetailFragment extends BaseFragment<DoctorDetailPresenter> implements DoctorDetailContract {
    @BindView(R.id.tv_info_detail)
    TextView tvInfoDetail;
    @BindView(R.id.tv_virus)
    TextView tvVirus;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.rv_reputation)
    RecyclerView rvReputation;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.ll_custom)
    LinearLayout llCustom;
    @BindView(R.id.ll_appoint)
    LinearLayout llAppoint;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Doctor id from the arguments. It is sent to the presenter, put in the share data and passed
     * to the appointment and resume screens.
     */
    private String id;
    /**
     * 荣誉
     */
    private ReputationAdapter adapter;
    /**
     * Null until showDetail runs. The share and resume branches check it, and the honour-image
     * preview reads its image list.
     */
    private DoctorDetailBean mData;


    @Override
    protected DoctorDetailPresenter createPresenter() {
        return new DoctorDetailPresenter(this);
    }

    /**
     * The id is stored under the key "id", and initView reads it back from there.
     */
    public static DoctorDetailFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        DoctorDetailFragment fragment = new DoctorDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView(View rootView) {
        // With no arguments, no detail request is made and the views stay empty.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            // A null or empty id becomes the empty string, so getDetail never receives null.
            id = TextUtils.isEmpty(id) ? "" : getArguments().getString("id");
            mPresenter.getDetail(id);
        }
        rvReputation.setLayoutManager(new LinearLayoutManager(myContext, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ReputationAdapter();
        // Tapping an honour image opens a full-screen preview of the whole honour list, starting
        // at the tapped position, with the close and download buttons hidden. The list comes from
        // mData, which showDetail sets before it fills this adapter.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ImagePreview
                    .getInstance()
                    .setContext(myContext)
                    .setImageList(mData.getHonour_imgs())
                    .setIndex(position)
                    .setShowCloseButton(false)
                    .setShowDownButton(false)
                    .start();
        });
        rvReputation.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(myContext, false);
    }

    @OnClick({R.id.ll_custom, R.id.ll_appoint, R.id.tv_info_detail, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // Without a valid login, the login screen opens and the share sheet is not shown.
                if (!MyApp.loginValid()) {
                    startActivity(new Intent(myContext, LoginActivity.class));
                    return;
                }
                // Taps that come before the details have loaded are ignored.
                if (mData == null) return;
                // The title joins hospital, department and name, then adds the doctor suffix. For
                // example, hospital "A", department "B" and name "C" give "ABC医生".
                String dTitle = mData.getHospital() + mData.getDepartment() + mData.getName() + "医生";
                ShareInfoBean shareInfoBean = new ShareInfoBean();
                shareInfoBean.setTitle(dTitle);
                shareInfoBean.setContent("发现一位名医介绍给你，赶快来看一看~");
                shareInfoBean.setLogo(mData.getAvatar());
                // The share link is built by appending the doctor id to a fixed prefix. The id is
                // also set separately below.
                shareInfoBean.setUrl("https://app.example/share/doctor/" + id);
                shareInfoBean.setDoctorId(id);
                new BottomShareDialog(myContext, shareInfoBean).show();
                break;
            case R.id.ll_custom:
                if (!MyApp.loginValid()) {
                    startActivity(new Intent(myContext, LoginActivity.class));
                    return;
                }
                WUtils.onlineService(myContext);
                break;
            case R.id.ll_appoint:
                if (!MyApp.loginValid()) {
                    startActivity(new Intent(myContext, LoginActivity.class));
                    return;
                }
                // User info is parsed from the JSON stored under "userInfo" on each tap, so the
                // latest saved certification status is used.
                UserInfoBean userInfoBean = new Gson().fromJson(SpUtil.getInstance().getString("userInfo"), UserInfoBean.class);
                // Any status other than exactly "1", including null, counts as uncertified and
                // leads to the certification dialog.
                if (!"1".equals(userInfoBean.getAuth_status())) {
                    //去认证
                    SimpleDialog dialog = new SimpleDialog(myContext, "您还未进行过身份认证，是否现在去认证？", true);
                    dialog.setResultListener(new SimpleDialog.resultListener() {
                        @Override
                        public void onYesClick() {
                            Intent intent = new Intent(myContext, CertificationActivity.class);
                            // Certification opens for a result with Params.forResultCode.
                            // onActivityResult below only passes that result to the base class.
                            startActivityForResult(intent, Params.forResultCode);
                        }

                        @Override
                        public void onNoClick() {

                        }
                    });
                    dialog.show();
                    return;
                }
                // A certified user goes straight to the appointment screen, with the doctor id
                // under "id".
                Intent intent = new Intent(myContext, AppointNowActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.tv_info_detail:
                if (mData == null) return;
                String title = mData.getHospital() + mData.getDepartment() + mData.getName() + "医生";
                // Opens the intro URL in a web page titled "履历". The share title, avatar and id
                // are passed along with it.
                WebViewActivity2.enterThis(myContext, "履历", mData.getIntro_url(),
                        title, mData.getAvatar(), id);
                break;
        }
    }

    /**
     * 展示详情的数据
     */
    @Override
    public void showDetail(DoctorDetailBean data) {
        // mData is set first, so the share, resume and image-preview handlers can use it as soon
        // as the views are filled.
        mData = data;
        tvName.setText(data.getName());
        // Joins title and department with a slash. For example, title "X" and department "Y" give
        // "X/Y".
        tvRoom.setText(data.getTitle() + "/" + data.getDepartment());
        tvHospital.setText(data.getHospital());
        // The price is shown after a yuan sign. For example, "200" shows as "¥200".
        tvPrice.setText("¥" + data.getPrice());
        tvIntro.setText(data.getIntro());
        tvVirus.setText(data.getAdept());
        Glide.with(myContext).load(data.getAvatar()).apply(WUtils.headOptions).into(ivHead);
        // Replaces the honour strip with this doctor's image list, which the preview listener also
        // reads.
        adapter.setNewData(data.getHonour_imgs());
    }


    @Override
    public int getLayout() {
        return R.layout.activity_doctor_detail;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
