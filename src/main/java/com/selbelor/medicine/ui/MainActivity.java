/*
 * Builds the four tab fragments once and switches between them by hiding and showing, so each
 * keeps its state; start-up requests run through MainPresenter. The radio group drives showTab,
 * and current holds the shown index. It starts at -1, so the first switch has nothing to hide.
 * String events from EventBus arrive on the main thread and either trigger presenter calls, switch
 * to the expert tab or send the user back to login.
 */
package com.selbelor.medicine.ui;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selbelor.medicine.R;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.UpdateBean;
import com.selbelor.medicine.ui.page1.FirstFragment;
import com.selbelor.medicine.ui.page2.SecondFragment;
import com.selbelor.medicine.ui.page3.ThirdFragment;
import com.selbelor.medicine.ui.page4.FourFragment;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.views.dialog.UserAgreementDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main shell: home, experts, service centre and mine as four tabs. On start it asks for
 * consent once, refreshes a stored login, checks for a new version and loads the common config.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract {
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    /**
     * Indexes line up with tabs: fragments[i] is shown when the button tabs[i] is checked.
     */
    private final Fragment[] fragments = new Fragment[4];
    private final int[] tabs = {R.id.rb_home, R.id.rb_expert, R.id.rb_service, R.id.rb_mine};
    private int current = -1;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        rightGogn();
        fragments[0] = new FirstFragment();
        fragments[1] = new SecondFragment();
        fragments[2] = new ThirdFragment();
        fragments[3] = new FourFragment();
        // Checking a button fires this listener, which maps the button id to its index; an id not
        // in tabs changes nothing.
        rgMain.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < tabs.length; i++) {
                if (tabs[i] == checkedId) {
                    showTab(i);
                }
            }
        });
        // Called after the listener is set, so this check runs showTab(0) and the home tab appears
        // at start.
        rgMain.check(R.id.rb_home);
        MyApp.getToken();
        // A refresh is asked for only when a token key is stored; a launch without a login skips
        // it.
        if (SpUtil.getInstance().existKey("token")) {
            mPresenter.refreshToken();
        }
        mPresenter.getUpdate();
        mPresenter.getCommonData();
        // The agreement dialog appears until agree stores the key; refuse stores nothing, so the
        // dialog shows again the next time this screen is created.
        if (!SpUtil.getInstance().existKey("userDialog")) {
            UserAgreementDialog dialog = new UserAgreementDialog(this);
            dialog.setOnResultListener(new UserAgreementDialog.ResultListener() {
                @Override
                public void agree() {
                    SpUtil.getInstance().putString("userDialog", "1");
                    app.agree();
                }

                @Override
                public void refuse() {
                }
            });
            dialog.show();
        }
    }

    /**
     * Adds a tab's fragment the first time and hides the one shown before.
     */
    private void showTab(int index) {
        // Re-checking the tab that is already shown does nothing, so no empty transaction is made.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_content, fragments[index]);
        }
        // The commit runs at once, so isAdded is already true for the next switch; allowing state
        // loss lets a switch made after the state was saved still go through.
        transaction.commitNowAllowingStateLoss();
        current = index;
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(String event) {
        if ("getCommonConfig".equals(event)) {
            mPresenter.getCommonData();
        } else if ("translateProfes".equals(event)) {
            // Checking the expert button goes through the listener above, so the tab switch
            // happens in showTab.
            rgMain.check(R.id.rb_expert);
        } else if ("loginSuccess".equals(event)) {
            mPresenter.getPersonInfo();
        } else if ("exitToLogin".equals(event)) {
            WUtils.exitToLogin(mContext);
        }
    }

    @Override
    public void showUpdate(UpdateBean bean) {
        PopUpdata.offer(mContext, rgMain, bean);
    }
}
