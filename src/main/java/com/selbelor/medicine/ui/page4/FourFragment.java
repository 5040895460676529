/*
 * Profile tab. loadData fills the header from user info or a logged-out placeholder and asks
 * FourPresenter for the menu list, which comes back through showList into both mData and the
 * MineAdapter. Menu taps and header clicks first require a valid login, then open a screen chosen
 * by the item's display name; some go through a certification check or a presenter round trip
 * answered by showAgentInfo or showAboutUs. getEvent refreshes the header on login, logout and
 * user-update events, and showUserInfo publishes the user's type and pInfo through static fields.
 */
package com.selbelor.medicine.ui.page4;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.base.BaseFragment;
import com.selbelor.medicine.bean.AgentBean;
import com.selbelor.medicine.bean.CommonConfig;
import com.selbelor.medicine.bean.FourListBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.jpush.AliasHelper;
import com.selbelor.medicine.ui.MySignActivity;
import com.selbelor.medicine.ui.editinfo.EditInfoActivity;
import com.selbelor.medicine.ui.login.login.LoginActivity;
import com.selbelor.medicine.ui.page4.appoint.my.MyAppointActivity;
import com.selbelor.medicine.ui.page4.certi.CertificationActivity;
import com.selbelor.medicine.ui.page4.examine.MyExamineActivity;
import com.selbelor.medicine.ui.page4.invoice.InvoiceActivity;
import com.selbelor.medicine.ui.page4.patient.manage.PersonManageActivity;
import com.selbelor.medicine.ui.page4.setting.SettingActivity;
import com.selbelor.medicine.ui.page4.setting.feedback.FeedbackActivity;
import com.selbelor.medicine.ui.web.WebViewActivity;
import com.selbelor.medicine.ui.web.WebViewActivity2;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.MineAdapter;
import com.selbelor.medicine.views.dialog.SimpleDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:我的页面
 */
public class FourFragment extends BaseFragment<FourPresenter> implements FourContract {

    /**
     * Set from each non-null user info in showUserInfo; the logged-out branch leaves them as they
     * were.
     */
    public static String userType = "";
    public static String userPInfo="";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_certi)
    TextView tvCerti;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MineAdapter adapter;
    /**
     * Must stay the same list the adapter shows, since the click handler looks up items by adapter
     * position; showList replaces both together.
     */
    private List<FourListBean> mData = new ArrayList<>();


    @Override
    public int getLayout() {
        return R.layout.fragment_four;
    }

    @Override
    protected FourPresenter createPresenter() {
        return new FourPresenter(this);
    }

    @Override
    public void getEvent(String text) {
        // Both logout events clear the header and reload the menu. Otherwise loginSuccess calls
        // getUserInfo(true), getUser calls getUserInfo(false), and refreshUser redraws from the
        // JSON cached under "userInfo" without a request. Unknown texts do nothing.
        if (!"exitSuccess".equals(text) && !"exitToLogin".equals(text)) {
            if ("loginSuccess".equals(text)) {//刷新用户信息
                mPresenter.getUserInfo(true);
            } else if ("refreshUser".equals(text)) {
                showUserInfo(new Gson().fromJson(SpUtil.getInstance().getString("userInfo"), UserInfoBean.class));
            } else if ("getUser".equals(text))
                mPresenter.getUserInfo(false);
        } else {//退出
            showUserInfo(null);
            mPresenter.getList(null);
        }

    }

    @Override
    public void initView(View view) {
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("我的");
        adapter = new MineAdapter();
        recyclerView.setLayoutManager(WUtils.verManager(myContext));
        recyclerView.setAdapter(adapter);
        ivRight.setImageResource(R.drawable.img_setting);

        adapter.setOnItemClickListener((adapter, itemView, position) -> {
            // Every menu item needs a valid login; without one the tap only opens the login
            // screen.
            if (!MyApp.loginValid()) {
                startActivity(new Intent(myContext, LoginActivity.class));
                return;
            }
            String name = mData.get(position).getName();
            // Parsed from the cached JSON on each tap; null until a user-info request has filled
            // that cache, and the QR code entry waits for it.
            UserInfoBean userInfoBean = new Gson().fromJson(SpUtil.getInstance().getString("userInfo"), UserInfoBean.class);
            // Dispatch is on the item's display name, so the names in the list must equal these
            // literals exactly; an unmatched name does nothing.
            switch (name) {
                case "我的体检":
                    MyExamineActivity.enterThis(myContext);
                    break;
                case "我的预约":
                    startActivity(new Intent(myContext, MyAppointActivity.class));
                    break;
                case "就诊人管理":
                    startActivity(new Intent(myContext, PersonManageActivity.class));
                    break;
                case "身份认证":
                    Intent intent = new Intent(myContext, CertificationActivity.class);
                    // Started for a result with Params.forResultCode, the same code that the
                    // contract item's dialog uses.
                    startActivityForResult(intent, Params.forResultCode);
                    break;
                case "发票管理":
                    InvoiceActivity.enterThis(myContext);
                    break;
                case "意见反馈":
                    startActivity(new Intent(myContext, FeedbackActivity.class));
                    break;
                case "设置":
                    startActivity(new Intent(myContext, SettingActivity.class));
                    break;
                case "我的专属二维码":
                    if (userInfoBean != null)
                        InviteActivity.enterThis(myContext, userInfoBean.getShare_code(), "", "");
                    break;
                case "我的合同":
                    // Without certification, a confirm dialog offers the certification screen,
                    // started for a result; with certification, the contract screen opens.
                    if (!WUtils.isCertificated()) {
                        SimpleDialog dialog = new SimpleDialog(myContext, "您还未进行过身份认证，是否现在去认证？", true);
                        dialog.setResultListener(new SimpleDialog.resultListener() {
                            @Override
                            public void onYesClick() {
                                Intent intent = new Intent(myContext, CertificationActivity.class);
                                startActivityForResult(intent, Params.forResultCode);
                            }

                            @Override
                            public void onNoClick() {

                            }
                        });
                        dialog.show();
                    } else {
                        MySignActivity.enterThis(myContext);
                    }
                    break;
                case "关于我们":
                    // A cached config opens WebViewActivity2 directly. Without the cache,
                    // getCommonData answers through showAboutUs, which opens WebViewActivity
                    // instead.
                    if (SpUtil.getInstance().existKey("commonConfig")) {
                        CommonConfig commonConfig = (CommonConfig) SpUtil.getInstance().getObject("commonConfig");
                        WebViewActivity2.enterThis(myContext, "关于我们", commonConfig.getAbout_us_url());
                    } else
                        mPresenter.getCommonData();
                    break;
                case "商务合作":
                    // Business cooperation also needs certification, but here the dialog opens the
                    // certification screen without a result code; once certified, getAgentInfo is
                    // answered by showAgentInfo.
                    if (!WUtils.isCertificated()) {
                        SimpleDialog dialog = new SimpleDialog(myContext, "您还未进行过身份认证，是否现在去认证？", true);
                        dialog.setResultListener(new SimpleDialog.resultListener() {
                            @Override
                            public void onYesClick() {
                                CertificationActivity.enterThis(myContext);
                            }

                            @Override
                            public void onNoClick() {

                            }
                        });
                        dialog.show();
                    } else
                        mPresenter.getAgentInfo();

                    break;
            }

        });

    }

    @Override
    public void initEvent() {
        // Only a logged-in user triggers the request, and it passes false as the flag, unlike
        // loadData, which passes true.
        if (MyApp.loginValid())
            mPresenter.getUserInfo(false);
    }

    @Override
    protected void loadData() {
        // When logged out, the header shows the placeholder at once; the menu is requested in both
        // cases, with a null argument.
        if (MyApp.loginValid()) {
            mPresenter.getUserInfo(true);
        } else {
            showUserInfo(null);
        }
        mPresenter.getList(null);
    }

    @Override
    public void showList(List<FourListBean> data) {
        mData = data;
        adapter.setNewData(data);
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        // Null means logged out: the name reads "not logged in", the phone and certification label
        // are emptied and the label hidden, and the avatar becomes a plain grey fill.
        if (userInfoBean == null) {
            tvName.setText("未登录");
            tvPhone.setText("");
            tvCerti.setVisibility(View.GONE);
            tvCerti.setText("");
            Glide.with(myContext).load(R.color.greyED).apply(WUtils.headOptions).into(ivHead);
        } else {
            LogUtil.d("收到用户数据" + userInfoBean.toString());
            userType = userInfoBean.getType();
            userPInfo =userInfoBean.getpInfo();
            tvName.setText(userInfoBean.getNickname());
            tvPhone.setText(userInfoBean.getMobile());
            tvCerti.setVisibility(View.VISIBLE);
            // auth_status "1" shows as certified; any other value, null included, shows as
            // uncertified, since equals is called on the literal.
            tvCerti.setText("1".equals(userInfoBean.getAuth_status()) ? "已认证" : "未认证");

            // The user's id is handed to AliasHelper as the push alias each time user info is
            // shown.
            AliasHelper.getInstance().setAlias(userInfoBean.getId());

            Glide.with(myContext).load(userInfoBean.getAvatar()).apply(WUtils.headOptions).into(ivHead);
        }

    }

    @Override
    public void showAgentInfo(AgentBean agentBean) {
        // A check value of "3" means the user already cooperates and gets the partner screen; any
        // other value starts the application at step one.
        if ("3".equals(agentBean.getCheck())) {//已合作
            MyPartnerActivity.enterThis(myContext);
        } else
            ApplyPartnerStep1Activity.enterThis(myContext);
    }

    @Override
    public void showAboutUs(CommonConfig commonConfig) {
        // Opens WebViewActivity with the about-us URL from the config the presenter fetched.
        WebViewActivity.enterThis(myContext, "关于我们", commonConfig.getAbout_us_url());
    }

    @OnClick({R.id.iv_right, R.id.rl_head})
    public void onViewClicked(View view) {
        // Both the settings icon and the header need a valid login; the header opens the profile
        // editor for a result under Params.forResultCode2.
        if (!MyApp.loginValid()) {
            startActivity(new Intent(myContext, LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.iv_right:
                startActivity(new Intent(myContext, SettingActivity.class));
                break;
            case R.id.rl_head:
                if (!MyApp.loginValid()) {
                    startActivity(new Intent(myContext, LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(myContext, EditInfoActivity.class);
                startActivityForResult(intent, Params.forResultCode2);
                break;
        }
    }
}
