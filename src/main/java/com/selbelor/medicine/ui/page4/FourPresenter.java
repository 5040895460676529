/*
 * Builds the fixed menu for the personal-center page and fetches user, agent and common-config
 * data, passing each result to the view. getUserInfo caches the user as JSON under "userInfo",
 * shows it, and then rebuilds the menu so the identity entry carries the fresh auth status.
 * getCommonData caches the config object under "commonConfig", which InviteActivity reads to skip
 * its own request. All three requests hide the loading indicator when done and show a network
 * error message on failure.
 */
package com.selbelor.medicine.ui.page4;

import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.AgentBean;
import com.selbelor.medicine.bean.CommonConfig;
import com.selbelor.medicine.bean.FourListBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class FourPresenter extends BasePresenter<FourContract> {


    public FourPresenter(FourContract view) {
        super(view);
    }

    /**
     * Builds nine menu entries in display order. Only the first entry's status comes from the
     * user; the other eight are fixed at "1".
     */
    void getList(UserInfoBean mUserInfo) {

        List<FourListBean> mData = new ArrayList<>();
        // A null user means no user info has arrived yet, so a placeholder with status "1" is used
        // and every entry gets the same status.
        if (mUserInfo==null){
            mUserInfo = new UserInfoBean();
            mUserInfo.setAuth_status("1");
        }

        mData.add(new FourListBean(mUserInfo.getAuth_status(),"身份认证", R.mipmap.certi));
        mData.add(new FourListBean("1","我的预约", R.mipmap.my_appoint));

        mData.add(new FourListBean("1","我的体检", R.drawable.img_examine));
        mData.add(new FourListBean("1","我的合同", R.drawable.img_my_contract));
        mData.add(new FourListBean("1","发票管理", R.drawable.img_my_contract));

        mData.add(new FourListBean("1","就诊人管理", R.mipmap.person_manage));
        mData.add(new FourListBean("1","关于我们", R.mipmap.about_us));
        mData.add(new FourListBean("1","意见反馈", R.mipmap.feedback));
        mData.add(new FourListBean("1","商务合作", R.drawable.my_partner));
        mView.showList(mData);

    }

    void getUserInfo(boolean isLoading) {
        LogUtil.d("个人中心页面获取用户信息");
        // isLoading is passed along with the subscription, so callers choose whether this fetch
        // shows a loading indicator.
        addSubscription(mApiService.getUserInfo(), new MySubscriber<UserInfoBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(UserInfoBean data) {
                // The user is saved before the view is updated, so anything reading "userInfo"
                // afterwards sees this response.
                SpUtil.getInstance().putString("userInfo",new Gson().toJson(data));
                mView.showUserInfo(data);
                // Rebuilding the menu here lets the identity entry reflect the auth status that
                // was just fetched.
                getList(data);

            }
        },isLoading);
    }

    void getAgentInfo() {

        addSubscription(mApiService.getAgentInfo(), new MySubscriber<AgentBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(AgentBean data) {
                mView.showAgentInfo(data);

            }
        });

    }
    void getCommonData() {
        addSubscription(mApiService.getCommonConfig(), new MySubscriber<CommonConfig>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(CommonConfig data) {
                // Cached as an object so later screens can load it without a new request.
                SpUtil.getInstance().putObject("commonConfig",data);
                mView.showAboutUs(data);
            }
        });
    }
}
