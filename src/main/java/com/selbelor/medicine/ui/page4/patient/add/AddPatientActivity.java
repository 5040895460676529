/*
 * Form for adding or editing a patient. initView reads the optional JSON extra with Gson, sets the
 * title, prefills the fields and keeps the patient's id. The submit button validates the fields in
 * a fixed order, then passes them with that id to AddPatientPresenter.addPatient. submitSuccess,
 * called back by the presenter, sets RESULT_OK and closes the screen.
 */
package com.selbelor.medicine.ui.page4.patient.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.PatientBean;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.WUtils;

/**
 * Describe:添加/编辑就诊人. Without the "data" extra a new patient is added; with the JSON of a
 * PatientBean.ListsBean that patient is edited (its id is sent back with the form). Success closes
 * the screen with RESULT_OK.
 */
public class AddPatientActivity extends BaseActivity<AddPatientPresenter> implements AddPatientContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rg_gender)
    RadioGroup rgGender;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_spare_name)
    EditText etSpareName;
    @BindView(R.id.et_spare_phone)
    EditText etSparePhone;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * "" while adding; the edited patient's id otherwise.
     */
    private String id = "";

    /**
     * Opens the screen with request code 300. patientJson null or empty adds a patient; the JSON
     * of a PatientBean.ListsBean edits it.
     */
    public static void enterThis(Activity activity, String patientJson) {
        Intent intent = new Intent(activity, AddPatientActivity.class);
        intent.putExtra("data", patientJson);
        activity.startActivityForResult(intent, Params.forResultCode);
    }

    @Override
    protected AddPatientPresenter createPresenter() {
        return new AddPatientPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_add_patient;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        String json = getIntent().getStringExtra("data");
        // A missing or empty extra means add mode: the fields stay blank and "man" is preselected.
        if (TextUtils.isEmpty(json)) {
            tvTitle.setText("添加就诊人");
            rbMan.setChecked(true);
            return;
        }
        tvTitle.setText("编辑就诊人");
        PatientBean.ListsBean bean = new Gson().fromJson(json, PatientBean.ListsBean.class);
        // A null or empty id becomes "", the same value add mode sends.
        id = TextUtils.isEmpty(bean.getId()) ? "" : bean.getId();
        etName.setText(bean.getName());
        // Only gender "2" selects woman; "1", null or anything else selects man.
        if ("2".equals(bean.getGender())) rbWoman.setChecked(true);
        else rbMan.setChecked(true);
        etAge.setText(bean.getAge());
        etIdcard.setText(bean.getId_number());
        etPhone.setText(bean.getMobile());
        etAddress.setText(bean.getAddress());
        etSpareName.setText(bean.getSpare_name());
        etSparePhone.setText(bean.getSpare_mobile());
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, true);
    }

    /**
     * Checks run top to bottom and stop at the first failure with its own message. Address and the
     * spare contact are optional; a spare phone, when given, must look like a phone number too.
     */
    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toastS("请输入就诊人姓名");
            return;
        }
        String age = etAge.getText().toString().trim();
        if (TextUtils.isEmpty(age)) {
            toastS("请输入年龄");
            return;
        }
        // Uppercased before validation, so a lowercase x as the check character is accepted and is
        // sent as X.
        String idNumber = etIdcard.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(idNumber)) {
            toastS("请输入身份证号");
            return;
        }
        boolean legal;
        // Any exception from IDCardValidate is logged and counts as an invalid number, so
        // malformed input shows the same toast as a wrong one.
        try {
            legal = WUtils.IDCardValidate(idNumber);
        } catch (Exception e) {
            LogUtil.e(e.getLocalizedMessage());
            legal = false;
        }
        if (!legal) {
            toastS("请输入正确的身份证号");
            return;
        }
        String mobile = etPhone.getText().toString().trim();
        // An empty phone fails here as well, so the main phone is required.
        if (!isPhone(mobile)) {
            toastS("请输入正确的手机号");
            return;
        }
        String spareMobile = etSparePhone.getText().toString().trim();
        // The spare phone may be left empty; the spare name is never checked.
        if (!TextUtils.isEmpty(spareMobile) && !isPhone(spareMobile)) {
            toastS("请输入正确的联系人手机号");
            return;
        }
        // The woman button maps to "2" and anything else to "1", the same mapping initView reads
        // back when editing.
        String gender = rgGender.getCheckedRadioButtonId() == R.id.rb_woman ? "2" : "1";
        // Arguments go in the presenter's order: name, ID number, age, address, phone, id, gender,
        // spare name, spare phone; swapping two strings would still compile.
        mPresenter.addPatient(name, idNumber, age, etAddress.getText().toString().trim(), mobile, id, gender,
                etSpareName.getText().toString().trim(), spareMobile);
    }

    /**
     * 11 digits starting with 1.
     */
    private boolean isPhone(String phone) {
        // matches needs the whole string, so "1" plus ten digits passes, while "12345" or a
        // 12-digit number fails.
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    @Override
    public void submitSuccess() {
        toastS("保存成功");
        // The result is set before finish so that the opener receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
