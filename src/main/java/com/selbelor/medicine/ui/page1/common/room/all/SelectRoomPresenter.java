/*
 * Loads the department tree in one request, hands its lists to the view and hides loading when the
 * request finishes. On a network failure it shows the retry view instead.
 */
package com.selbelor.medicine.ui.page1.common.room.all;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.RoomBean;

public class SelectRoomPresenter extends BasePresenter<SelectRoomContract> {
    SelectRoomPresenter(SelectRoomContract view) {
        super(view);
    }
    void getList() {
        // No page number is sent, so each call requests the full tree.
        addSubscription(mApiService.getRoomList(), new MySubscriber<RoomBean>(){
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showRetryView();
            }


            @Override
            protected void onSuccess(RoomBean data) {
                mView.showList(data.getLists());
            }
        });
    }
}
