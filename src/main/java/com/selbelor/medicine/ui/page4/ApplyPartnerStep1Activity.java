/*
 * Lets the user choose personal or company and opens the form as json, adjusting the page to the
 * agent state fetched by MyPartnerPresenter. showInfo keeps the last AgentBean and sets the status
 * text and the button. onViewClicked then uses that bean to decide whether the form starts empty
 * or carries the refused application. An existing partner is sent straight on to
 * MyPartnerActivity.
 */
package com.selbelor.medicine.ui.page4;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.AgentBean;
import com.selbelor.medicine.utils.WUtils;

/**
 * 申请合作第一步: personal or company, then the form in ApplyPartnerActivity. The agent state is
 * read again on every resume (check "1" under review, "2" refused, "3" partner), so after an
 * application this page shows that it is under review.
 */
public class ApplyPartnerStep1Activity extends BaseActivity<MyPartnerPresenter> implements MyPartnerContract {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rb_person)
    RadioButton rbPerson;
    @BindView(R.id.rb_organize)
    RadioButton rbOrganize;
    @BindView(R.id.tv_next)
    TextView tvNext;

    private AgentBean mAgent;

    public static void enterThis(Activity activity) {
        activity.startActivity(new Intent(activity, ApplyPartnerStep1Activity.class));
    }

    @Override
    protected MyPartnerPresenter createPresenter() {
        return new MyPartnerPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_apply_partner_step1;
    }

    @Override
    public void initView() {
        tvTitle.setText("商务合作");
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
        // The answer arrives in showInfo, which may close this page.
        mPresenter.getAgentInfo();
    }

    @Override
    public void showInfo(AgentBean bean) {
        mAgent = bean;
        String check = bean.getCheck();
        if ("3".equals(check)) {//已合作
            MyPartnerActivity.enterThis(mContext);
            // This screen finishes, so going back from the partner page does not return here.
            finish();
            return;
        }
        if ("1".equals(check)) {//审核中
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("您的申请正在审核中，请耐心等待");
            // Disabled and dimmed to half opacity, so no second application can be started while
            // one is under review.
            tvNext.setEnabled(false);
            tvNext.setAlpha(0.5f);
        } else if ("2".equals(check)) {//未通过
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("您的申请未通过审核，请修改后重新提交");
            tvNext.setEnabled(true);
            tvNext.setAlpha(1f);
            // The refused application's type is chosen, so its data fills the form again.
            if ("2".equals(bean.getType())) {
                rbOrganize.setChecked(true);
            } else {
                rbPerson.setChecked(true);
            }
        } else {
            tvStatus.setVisibility(View.GONE);
            tvNext.setEnabled(true);
            tvNext.setAlpha(1f);
        }
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        // Company maps to "2" and personal to "1", the same codes compared with the refused
        // application's type below.
        String type = rbOrganize.isChecked() ? "2" : "1";
        AgentBean form;
        // A refused application of the same type is handed on whole, to be corrected. Otherwise
        // the form gets only the chosen type (ApplyPartnerActivity reads the type from the json).
        if (mAgent != null && "2".equals(mAgent.getCheck()) && type.equals(mAgent.getType())) {
            form = mAgent;
        } else {
            // Example: with a refused application of type "2" and personal chosen, a blank type
            // "1" form is built here.
            form = new AgentBean();
            form.setType(type);
            // Empty person and org parts are set, so the json always carries both objects instead
            // of leaving them out.
            form.setPerson_info(new AgentBean.PersonInfoBean());
            form.setOrg_info(new AgentBean.OrgInfoBean());
        }
        ApplyPartnerActivity.enterThis(mContext, true, new Gson().toJson(form));
    }
}
