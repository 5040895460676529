package com.selbelor.medicine.ui.page3;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.base.BaseFragment;
import com.selbelor.medicine.bean.AppointBean;
import com.selbelor.medicine.bean.SystemNotifyBean;
import com.selbelor.medicine.bean.ThirdBean;
import com.selbelor.medicine.bean.UnreadBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.ui.login.login.LoginActivity;
import com.selbelor.medicine.ui.page3.notify.NotifyActivity;
import com.selbelor.medicine.ui.page4.appoint.AppointActivity;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.ThirdAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ThirdFragment extends BaseFragment<ThirdPresenter> implements ThirdContract {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<ThirdBean> mData = new ArrayList<>();
    private ThirdAdapter adapter;

    @Override
    protected ThirdPresenter createPresenter() {
        return new ThirdPresenter(this);
    }

    @Override
    @Subscribe
    public void getEvent(String event) {
        if ("loginSuccess".equals(event)) {
            mPresenter.getUnread();
            mPresenter.getSystem();
            mPresenter.getAppoint();
        } else if ("exitToLogin".equals(event)) {
            mPresenter.getList();
        }
    }


    @Override
    public void initView(View view) {
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("客服中心");

        adapter = new ThirdAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!MyApp.loginValid()) {
                    Intent intent = new Intent(myContext, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                switch (mData.get(position).getTitle()) {
                    case "系统通知":
                        startActivity(new Intent(myContext, NotifyActivity.class));
                        mPresenter.clearDot(true);
                        break;
                    case "预约提醒":
                        startActivity(new Intent(myContext, AppointActivity.class));
                        mPresenter.clearDot(false);
                        break;
                    case "在线客服":
                        WUtils.onlineService(myContext);
                        UserInfoBean userInfoBean = new Gson().fromJson(SpUtil.getInstance().getString("userInfo"), UserInfoBean.class);

                        break;
                }
            }
        });
        recyclerView.setLayoutManager(WUtils.verManager(myContext));
        recyclerView.setAdapter(adapter);
        mPresenter.getList();
        if (MyApp.loginValid()) {
            mPresenter.getUnread();
            mPresenter.getSystem();
            mPresenter.getAppoint();
        }
    }

    @Override
    public void initEvent() {
        if (MyApp.loginValid()) {
            mPresenter.getUnread();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_third;
    }


    @Override
    public void showList(List<ThirdBean> mData) {
        this.mData = mData;
        adapter.setNewData(mData);
    }

    @Override
    public void showUnread(UnreadBean data) {
        if (mData == null) {
            return;
        }
        mData.get(0).setUnread(data.getSys_dot() == 1);
        mData.get(1).setUnread(data.getOrder_dot() == 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearDotSuccess(boolean type) {
        if (type) {
            mData.get(0).setUnread(false);
        } else {
            mData.get(1).setUnread(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNotify(SystemNotifyBean.DataBean data) {
        mData.get(0).setDesc(data.getSummary());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAppoint(AppointBean.DataBean data) {
        mData.get(1).setDesc(data.getSummary());
        adapter.notifyDataSetChanged();
    }
}
