/*
 * Business cooperation hub for the current user. initView asks the presenter for agent info, fills
 * the nickname from the user info JSON cached in SpUtil under "userInfo", and sets which header
 * and menu items are visible from the static FourFragment.userType. The presenter later calls
 * showInfo with the invited count, income, balance and avatar. onClick routes each tap to another
 * screen, and several summary views share the destination of a matching menu item.
 */
package com.selbelor.medicine.ui.page4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.AgentBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.ui.page4.bind.PayAccountBindActivity;
import com.selbelor.medicine.ui.page4.partner.AssistantActivity;
import com.selbelor.medicine.ui.page4.partner.TeamInfoctivity;
import com.selbelor.medicine.ui.page4.wallet.WalletActivity;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.Utils;
import com.selbelor.medicine.utils.WUtils;

public class MyPartnerActivity extends BaseActivity<MyPartnerPresenter> implements MyPartnerContract {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    @BindView(R.id.tv_my_benefit)
    TextView tvMyBenefit;
    @BindView(R.id.tv_my_customer)
    TextView tvMyCustomer;
    @BindView(R.id.ll_person)
    LinearLayout llPerson;
    @BindView(R.id.ll_total)
    LinearLayout llTotal;
    @BindView(R.id.ll_today)
    LinearLayout llToday;
    @BindView(R.id.iv_head_vip)
    ImageView iv_head_vip;
    @BindView(R.id.tv_head_vip_pinfo)
    TextView tv_head_vip_pinfo;
    @BindView(R.id.tv_head_vip_more)
    TextView tv_head_vip_more;
    @BindView(R.id.tv_my_partner_assistant)
    TextView tv_my_partner_assistant;

    /**
     * Holds the last AgentBean delivered to showInfo; it is only assigned there.
     */
    private AgentBean mData;

    @Override
    protected MyPartnerPresenter createPresenter() {
        return new MyPartnerPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_partner;
    }

    public static void enterThis(Activity activity) {
        Intent intent = new Intent(activity, MyPartnerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    public void initView() {
        tvTitle.setText("商务合作");

        mPresenter.getAgentInfo();
        // The nickname comes from the local cache, not from the agent info request, so it shows
        // before the network answers.
        UserInfoBean bean = new Gson().fromJson(SpUtil.getInstance().getString("userInfo"), UserInfoBean.class);
        tvName.setText(bean.getNickname());

        //设置不同用户身份的显示UI
        if ("2".equals(FourFragment.userType)) {
            // For user type "2": VIP badge, assistant entry and a "more" link showing the referrer
            // info followed by ">".
            iv_head_vip.setVisibility(View.VISIBLE);
            tv_my_partner_assistant.setVisibility(View.VISIBLE);
            tvWallet.setVisibility(View.VISIBLE);
            tvMyBenefit.setVisibility(View.VISIBLE);

            tv_head_vip_more.setVisibility(View.VISIBLE);
            // Cleared so that for this type the referrer text appears only in the "more" link.
            tv_head_vip_pinfo.setText("");
            if (!TextUtils.isEmpty(FourFragment.userPInfo)) {
                tv_head_vip_more.setText(FourFragment.userPInfo + ">");
            }
        } else if ("3".equals(FourFragment.userType)) {
            // For user type "3": VIP badge but no assistant, and the referrer shown as "来自 " plus
            // the info.
            iv_head_vip.setVisibility(View.VISIBLE);
            tv_my_partner_assistant.setVisibility(View.GONE);
            tvWallet.setVisibility(View.VISIBLE);
            tvMyBenefit.setVisibility(View.VISIBLE);

            tv_head_vip_more.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(FourFragment.userPInfo)) {
                tv_head_vip_pinfo.setText("来自 " + FourFragment.userPInfo);
            }
        } else {
            // Every other type, null included, gets no badge and no assistant but the same
            // referrer line as type "3".
            iv_head_vip.setVisibility(View.GONE);
            tv_my_partner_assistant.setVisibility(View.GONE);
            // Wallet and benefit entries are visible in all three branches.
            tvWallet.setVisibility(View.VISIBLE);
            tvMyBenefit.setVisibility(View.VISIBLE);

            tv_head_vip_more.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(FourFragment.userPInfo)) {
                tv_head_vip_pinfo.setText("来自 " + FourFragment.userPInfo);
            }
        }
    }

    @Override
    public void initEvent() {


    }

    @OnClick({R.id.tv_qrcode, R.id.tv_my_partner_account, R.id.tv_my_partner_assistant, R.id.tv_wallet, R.id.tv_my_benefit, R.id.tv_my_customer, R.id.ll_total, R.id.ll_today, R.id.ll_person,R.id.rl_head_vip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_qrcode:
                // The share code is read from the cache at tap time and handed to the invite
                // screen with two empty strings.
                UserInfoBean bean = new Gson().fromJson(SpUtil.getInstance().getString("userInfo"), UserInfoBean.class);
                InviteActivity.enterThis(this, bean.getShare_code(), "", "");
                break;
            case R.id.tv_my_partner_account: //我的伙伴 绑定到账账户
                // Started for a result with request code Params.forResultCode3.
                startActivityForResult(new Intent(mContext, PayAccountBindActivity.class), Params.forResultCode3);
                break;
            case R.id.tv_my_partner_assistant: //我的伙伴 小助手
                AssistantActivity.enterThis(mContext);
                break;
            case R.id.tv_wallet: //我的钱包
            // ll_today shows the balance, set in showInfo, so tapping it opens the wallet like the
            // wallet item does.
            case R.id.ll_today:
                WalletActivity.enterThis(mContext);
                break;
            case R.id.tv_my_benefit: //我的收益
            // ll_total shows the income, so it leads to the same earnings screen as the benefit
            // item.
            case R.id.ll_total:
                MyBenefit2Activity.enterThis(mContext);
                break;
            case R.id.tv_my_customer: //我邀请的客户
            // ll_person shows the invited user count, so it opens the invited customer list.
            case R.id.ll_person:
                MyInviteActivity.enterThis(mContext);
                break;
            case R.id.rl_head_vip:
                // The header opens team info only for type "2", the only type whose "more" link is
                // visible.
                if ("2".equals(FourFragment.userType)) {
                    TeamInfoctivity.enterThis(mContext);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showInfo(AgentBean bean) {
        mData = bean;

        // Concatenating with "" gives setText a String.
        tvPerson.setText(bean.getSpread_users() + "");
        // Both amounts go through Utils.dealWithMoneyI before the "¥" prefix is added.
        tvTotal.setText("¥" + Utils.dealWithMoneyI(bean.getIncome()));
        tvToday.setText("¥" + Utils.dealWithMoneyI(bean.getBalance()));
        Glide.with(mContext).load(bean.getAvatar()).apply(WUtils.headOptions).into(ivHead);

        // The level label is hidden every time info arrives, whatever the bean contains.
        tvLevel.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
