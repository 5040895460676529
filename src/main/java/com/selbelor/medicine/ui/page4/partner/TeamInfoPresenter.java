/*
 * Loads team information and passes the result to the nested TeamInfoContract view through
 * showTeamInfo. As with the other presenters, the request goes through addSubscription, and hide
 * and showError cover loading and network failure.
 */
package com.selbelor.medicine.ui.page4.partner;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.TeamInfoBean;

public class TeamInfoPresenter extends BasePresenter<TeamInfoPresenter.TeamInfoContract> {

    public interface TeamInfoContract extends BaseContract {

        void showTeamInfo(TeamInfoBean bean);
    }

    public TeamInfoPresenter(TeamInfoPresenter.TeamInfoContract view) {
        super(view);
    }

    /**
     * Package-private, so only code in this package can trigger the load.
     */
    void getTeamInfo() {
        addSubscription(mApiService.getTeamInfo(), new MySubscriber<TeamInfoBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(TeamInfoBean bean) {
                mView.showTeamInfo(bean);
            }
        });
    }

}
