package com.selbelor.medicine.ui.page3;

import com.selbelor.medicine.R;
import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.AppointBean;
import com.selbelor.medicine.bean.SystemNotifyBean;
import com.selbelor.medicine.bean.ThirdBean;
import com.selbelor.medicine.bean.UnreadBean;

import java.util.ArrayList;
import java.util.List;

public class ThirdPresenter extends BasePresenter<ThirdContract> {


    public ThirdPresenter(ThirdContract view) {
        super(view);
    }

    void getList() {
        List<ThirdBean> mData = new ArrayList<>();
        mData.add(new ThirdBean(R.mipmap.notify, "系统通知", "...", false));
        mData.add(new ThirdBean(R.mipmap.appoint, "预约提醒", "...", false));
        mData.add(new ThirdBean(R.mipmap.custom, "在线客服", "您好，我是小丽，请问有什么可以帮到你的呢？", false));
        mView.showList(mData);
    }

    void getUnread() {
        addSubscription(mApiService.messageMain(),
                new MySubscriber<UnreadBean>() {
                    @Override
                    public void hideLoading() {
                        mView.hide();
                    }

                    @Override
                    public void onNetFail() {
                        mView.showError("网络连接异常");
                    }


                    @Override
                    protected void onSuccess(UnreadBean bean) {
                        mView.showUnread(bean);
                    }
                }, false);
    }

    void clearDot(boolean type) {//true  系统通知
        String rela_type;
        if (type) {
            rela_type = "sys";
        } else {
            rela_type = "order";
        }
        addSubscription(mApiService.clearDot(rela_type),
                new MySubscriber<Object>() {
                    @Override
                    public void hideLoading() {
                        mView.hide();
                    }

                    @Override
                    public void onNetFail() {
                        mView.showError("网络连接异常");
                    }


                    @Override
                    protected void onSuccess(Object bean) {
                        mView.clearDotSuccess(type);
                    }
                });
    }

    void getSystem() {
        addSubscription(mApiService.systemNotify(1),
                new MySubscriber<SystemNotifyBean>() {
                    @Override
                    public void hideLoading() {
                        mView.hide();
                    }

                    @Override
                    public void onNetFail() {
                        mView.showError("网络连接异常");
                    }


                    @Override
                    protected void onSuccess(SystemNotifyBean bean) {
                        if (bean.getData().size() > 0) {
                            mView.showNotify(bean.getData().get(0));
                        }
                    }
                });
    }

    void getAppoint() {
        addSubscription(mApiService.appointNotify(1),
                new MySubscriber<AppointBean>() {
                    @Override
                    public void hideLoading() {
                        mView.hide();
                    }

                    @Override
                    public void onNetFail() {
                        mView.showError("网络连接异常");
                    }


                    @Override
                    protected void onSuccess(AppointBean bean) {
                        if (bean.getData().size() > 0) {
                            mView.showAppoint(bean.getData().get(0));
                        }
                    }
                });
    }
}
