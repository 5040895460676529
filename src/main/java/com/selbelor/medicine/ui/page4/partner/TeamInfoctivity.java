/*
 * Shows the partner team's profile. initView asks TeamInfoPresenter for the data, and showTeamInfo
 * stores it in mData and fills the text rows. The licence, agreement and ID-card rows then open
 * their images through ImagePreview. Until mData has arrived, a tap on an image row only asks for
 * the team info again and opens nothing.
 */
package com.selbelor.medicine.ui.page4.partner;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.TeamInfoBean;
import com.selbelor.medicine.utils.WUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队信息 (partner type "2"): the team's details, and its licence, agreement and ID card images
 * shown full screen.
 */
public class TeamInfoctivity extends BaseActivity<TeamInfoPresenter> implements TeamInfoPresenter.TeamInfoContract {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_team_info_name)
    TextView tv_team_info_name;
    @BindView(R.id.tv_team_info_phone)
    TextView tv_team_info_phone;
    @BindView(R.id.tv_team_info_title)
    TextView tv_team_info_title;
    @BindView(R.id.tv_team_info_man)
    TextView tv_team_info_man;
    @BindView(R.id.tv_team_info_mode)
    TextView tv_team_info_mode;
    @BindView(R.id.tv_team_info_time)
    TextView tv_team_info_time;
    @BindView(R.id.tv_team_info_cooperation)
    TextView tv_team_info_cooperation;

    /**
     * Null until showTeamInfo runs; the image rows read their urls from it.
     */
    private TeamInfoBean mData;

    public static void enterThis(Context context) {
        context.startActivity(new Intent(context, TeamInfoctivity.class));
    }

    @Override
    protected TeamInfoPresenter createPresenter() {
        return new TeamInfoPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_team_info;
    }

    @Override
    public void initView() {
        tvTitle.setText("团队信息");
        mPresenter.getTeamInfo();
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @OnClick({R.id.ll_team_info_license, R.id.ll_team_info_agreement, R.id.ll_team_info_idcard})
    public void onClick(View view) {
        // A tap before the data has loaded sends a new request; the user has to tap again once the
        // rows are filled.
        if (mData == null) {
            mPresenter.getTeamInfo();
            return;
        }
        switch (view.getId()) {
            case R.id.ll_team_info_license:
                showImages(mData.getLicense());
                break;
            case R.id.ll_team_info_agreement:
                showImages(mData.getAgreement());
                break;
            case R.id.ll_team_info_idcard:
                showImages(mData.getIdcard());
                break;
            default:
                break;
        }
    }

    /**
     * The image field may hold several comma-separated urls (e.g. both sides of an ID card).
     */
    private void showImages(String urls) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(urls)) {
            // Blank entries are dropped and spaces are trimmed, so "a.jpg, ,b.jpg " yields "a.jpg"
            // and "b.jpg".
            for (String url : urls.split(",")) {
                if (!TextUtils.isEmpty(url.trim())) list.add(url.trim());
            }
        }
        // With no usable url, a toast is shown and the preview never starts.
        if (list.isEmpty()) {
            toastS("暂无图片");
            return;
        }
        // Opens at the first image, with the close and download buttons hidden.
        ImagePreview.getInstance()
                .setContext(mContext)
                .setImageList(list)
                .setIndex(0)
                .setShowCloseButton(false)
                .setShowDownButton(false)
                .start();
    }

    @Override
    public void showTeamInfo(TeamInfoBean bean) {
        // Stored before the rows are filled, so the image rows work as soon as the text appears.
        mData = bean;
        tv_team_info_name.setText(bean.getName());
        tv_team_info_phone.setText(bean.getPhone());
        tv_team_info_title.setText(bean.getTitle());
        tv_team_info_man.setText(bean.getMan());
        tv_team_info_mode.setText(bean.getMode());
        tv_team_info_time.setText(bean.getTime());
        tv_team_info_cooperation.setText(bean.getCooperation());
    }
}
