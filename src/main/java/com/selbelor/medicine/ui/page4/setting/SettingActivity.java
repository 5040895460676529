/*
 * Builds the settings page for a logged-in user and routes each row to its action. The phone row
 * is filled first from the cached user JSON and then from SettingPresenter.getUserInfo; its
 * showUserInfo callback uses the same showPhone as the cache path. The version, about and privacy
 * rows ask the presenter for data and open a dialog or a web page from its callback. Logout clears
 * the stored login and closes the screen. The password and phone screens are started for result,
 * and only a changed phone reloads the user.
 */
package com.selbelor.medicine.ui.page4.setting;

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

import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.CommonConfig;
import com.selbelor.medicine.bean.UpdateBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.ui.PopUpdata;
import com.selbelor.medicine.ui.page4.setting.editphone.EditPhoneActivity;
import com.selbelor.medicine.ui.page4.setting.loginpass.edit.EditLoginPassActivity;
import com.selbelor.medicine.ui.web.WebViewActivity;
import com.selbelor.medicine.ui.web.WebViewActivity2;
import com.selbelor.medicine.utils.AgreementAddress;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.views.dialog.SimpleDialog;

import org.greenrobot.eventbus.EventBus;


/**
 * Describe:设置. Account (login password, phone number), version check, about us, privacy policy
 * and log out. Only reached while logged in.
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_pass)
    LinearLayout llPass;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_privacy)
    LinearLayout llPrivacy;
    @BindView(R.id.tv_exit)
    TextView tvExit;

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("设置");
        String versionName = WUtils.getAppVersionName(mContext);
        // A missing version name shows nothing rather than a lone V; for example, 1.2.0 shows as
        // V1.2.0.
        tvVersion.setText(TextUtils.isEmpty(versionName) ? "" : "V" + versionName);
        // The cached user fills the phone at once; the request then brings the current one.
        String userInfo = SpUtil.getInstance().getString("userInfo");
        if (!TextUtils.isEmpty(userInfo)) {
            // A malformed cache is only logged, which leaves the phone blank until the request
            // answers.
            try {
                showPhone(new Gson().fromJson(userInfo, UserInfoBean.class));
            } catch (Exception e) {
                LogUtil.e(e.getLocalizedMessage());
            }
        }
        mPresenter.getUserInfo();
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, true);
    }

    @OnClick({R.id.ll_pass, R.id.ll_phone, R.id.ll_version, R.id.ll_about, R.id.ll_privacy, R.id.tv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_pass:
                startActivityForResult(new Intent(mContext, EditLoginPassActivity.class), Params.forResultCode2);
                break;
            case R.id.ll_phone:
                // Started for result so a changed number reloads the user; EditPhoneActivity
                // answers OK only after BindPhoneActivity does.
                startActivityForResult(new Intent(mContext, EditPhoneActivity.class), Params.forResultCode3);
                break;
            case R.id.ll_version:
                mPresenter.getUpdate();
                break;
            case R.id.ll_about:
                // Both rows make the same presenter call and differ only in the boolean, false
                // here and true for privacy.
                mPresenter.getCommonData(false);
                break;
            case R.id.ll_privacy:
                mPresenter.getCommonData(true);
                break;
            case R.id.tv_exit:
                // Logout runs only from the yes button; no leaves everything as it is.
                SimpleDialog dialog = new SimpleDialog(mContext, "确定退出登录？", true);
                dialog.setResultListener(new SimpleDialog.resultListener() {
                    @Override
                    public void onYesClick() {
                        logout();
                    }

                    @Override
                    public void onNoClick() {

                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Clears the stored login the way WUtils.exitToLogin does, then posts "exitSuccess" so the
     * mine tab (FourFragment) redraws as logged out, and goes back to it.
     */
    private void logout() {
        // The stored user and the in-memory token are cleared before the event is posted, so
        // whatever handles "exitSuccess" already sees the logged-out state.
        SpUtil.getInstance().resetUserInfo();
        MyApp.token = "";
        EventBus.getDefault().post("exitSuccess");
        toastS("已退出登录");
        finish();
    }

    /**
     * Shared by the cache path in initView and the server callback; a null bean or an empty mobile
     * clears the field rather than leaving an old number.
     */
    private void showPhone(UserInfoBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getMobile())) {
            tvPhone.setText("");
            return;
        }
        String mobile = bean.getMobile();
        // 13812345678 shows as 138****5678; other lengths show as they are.
        tvPhone.setText(mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
    }

    @Override
    public void showUserInfo(UserInfoBean bean) {
        showPhone(bean);
    }

    /**
     * Offers the update only when the server's version is higher than the installed one. A forced
     * update (is_force 1) has no cancel button and cannot be dismissed.
     */
    @Override
    public void showUpdate(UpdateBean bean) {
        // PopUpdata.offer decides whether to show the dialog and shows it itself; a false return
        // means nothing was offered, so the user is told the app is current.
        if (!PopUpdata.offer(mContext, tvTitle, bean)) {
            toastS("已是最新版本");
        }
    }

    @Override
    public void showAboutUs(CommonConfig bean) {
        // The about page address comes from the server config, so it can change without an app
        // update.
        WebViewActivity2.enterThis(mContext, "关于我们", bean.getAbout_us_url());
    }

    /**
     * The config has no privacy address, so the fixed document address is opened.
     */
    @Override
    public void showPrivacy(CommonConfig bean) {
        // The bean argument is not read here.
        WebViewActivity.enterThis(mContext, "隐私政策", AgreementAddress.privacyPolicy);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 302: the phone number changed, so the user is reloaded (this also refreshes the cache
        // and the mine tab). 301 (password changed) needs nothing here.
        if (Params.forResultCode3 == requestCode && RESULT_OK == resultCode) {
            mPresenter.getUserInfo();
        }
    }
}
