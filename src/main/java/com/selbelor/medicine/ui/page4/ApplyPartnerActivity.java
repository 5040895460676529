/*
 * Collects a partner application as either a person or an organization, with one of two scroll
 * views shown according to the radio buttons. Tapping a photo view stores a slot number in
 * photoSlot, asks for camera and storage permissions, and then opens the camera with request code
 * 101 or the gallery with 102. onActivityResult stores the chosen path in picMap under that slot
 * and shows it in the matching view. On tv_next the form is checked and the required photos are
 * uploaded through OSSConfigUtils. The returned object keys are matched back to slots in
 * postPicMap and passed to the presenter's apply with type 1 (person) or 2 (organization). Bank
 * names come from SelectBankActivity, started by showBankList, and are written back under
 * Params.forResultCode2.
 */
package com.selbelor.medicine.ui.page4;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.AgentBean;
import com.selbelor.medicine.bean.BankBean;
import com.selbelor.medicine.bean.OSSImgUrlD;
import com.selbelor.medicine.interfaces.OnImgListPutResultCallback;
import com.selbelor.medicine.ui.page4.partner.ApplyPartnerContract;
import com.selbelor.medicine.ui.page4.partner.ApplyPartnerPresenter;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.OSSConfigUtils;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.glide.GlideEngine;
import com.selbelor.medicine.views.dialog.BottomPhotoDialog;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds its presenter in createPresenter and implements the contract callbacks showBankList and
 * showError.
 */
public class ApplyPartnerActivity extends BaseActivity<ApplyPartnerPresenter> implements ApplyPartnerContract {


    /**
     * All views below are null until ButterKnife.bind runs in onCreate after super.onCreate.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rb_person)
    RadioButton rbPerson;
    @BindView(R.id.rb_organize)
    RadioButton rbOrganize;
    @BindView(R.id.iv_font)
    RoundedImageView ivFont;
    @BindView(R.id.iv_id_back)
    RoundedImageView ivBack;
    @BindView(R.id.iv_license)
    RoundedImageView ivLicense;
    @BindView(R.id.iv_certification)
    RoundedImageView ivCertification;
    @BindView(R.id.iv_com_certification)
    RoundedImageView ivComCertification;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.scroll_person)
    NestedScrollView scrollPerson;
    @BindView(R.id.tv_company_bank)
    TextView tvCompanyBank;
    @BindView(R.id.scroll_organize)
    NestedScrollView scrollOrganize;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.et_bank_num)
    EditText etBankNum;
    @BindView(R.id.ll_com_info)
    LinearLayout llComInfo;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_credit)
    EditText etCredit;
    @BindView(R.id.et_company_account)
    EditText etCompanyAccount;
    @BindView(R.id.ll_id_card)
    LinearLayout llIdCard;
    @BindView(R.id.ll_person_info)
    LinearLayout llPersonInfo;
    @BindView(R.id.ll_com_license)
    LinearLayout llComLicense;
    /**
     * Slot of the photo view last tapped: 0 ivFont, 1 ivBack, 2 ivCertification, 3 ivLicense, 4
     * ivComCertification. onClick sets it before the picker opens, and onActivityResult reads it,
     * so a result always lands in the slot tapped last.
     */
    private int photoSlot = 0;

    /**
     * Maps a slot number from photoSlot to the local file path last chosen for it. Picking again for
     * a slot overwrites the old path.
     */
    private Map<Integer, String> picMap;
    /**
     * Same slot numbers as picMap, mapped to the OSS object key of the uploaded file; only slots 0
     * and 1 (person) or 3 (organization) are written, and entries stay between submit attempts.
     */
    private Map<Integer, String> postPicMap;

    /**
     * Starts this screen with an edit flag and an AgentBean JSON that initView reads back; when
     * edit is false the JSON is ignored and an empty person form is shown.
     */
    public static void enterThis(Context mContext, Boolean edit, String json) {
        Intent intent = new Intent(mContext, ApplyPartnerActivity.class);
        intent.putExtra("edit", edit);
        intent.putExtra("json", json);
        mContext.startActivity(intent);
    }

    @Override
    protected ApplyPartnerPresenter createPresenter() {
        return new ApplyPartnerPresenter(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("商务合作");
        // Asks the presenter for the OSS configuration every time the view is initialized.
        mPresenter.getOssConfig();

        Intent intent = getIntent();
        // In edit mode the JSON is parsed into AgentBean; type "2" restores the organization form
        // and any other type restores the person form. Any exception while parsing or filling is
        // caught and only printed.
        if (intent.getBooleanExtra("edit", false)) {
            String json = intent.getStringExtra("json");
            if (!TextUtils.isEmpty(json)) {
                try {
                    AgentBean agentBean = new Gson().fromJson(json, AgentBean.class);
                    if (agentBean != null) {
                        if(agentBean.getType().equals("2")){
                            rbOrganize.setChecked(true);
                            scrollPerson.setVisibility(View.GONE);
                            scrollOrganize.setVisibility(View.VISIBLE);
                            AgentBean.OrgInfoBean orgInfo = agentBean.getOrg_info();
                            etCompany.setText(orgInfo.getName());
                            etCredit.setText(orgInfo.getCredit_code());
                            etCompanyAccount.setText(orgInfo.getBank_card());
                            tvCompanyBank.setText(orgInfo.getBank_name());
                        }else{
                            rbPerson.setChecked(true);
                            scrollPerson.setVisibility(View.VISIBLE);
                            scrollOrganize.setVisibility(View.GONE);
                            AgentBean.PersonInfoBean personInfo = agentBean.getPerson_info();
                            etName.setText(personInfo.getName());
                            etIdcard.setText(personInfo.getId_card());
                            etBankNum.setText(personInfo.getBank_card());
                            tvBank.setText(personInfo.getBank_name());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else {
            // A new application starts on the person form.
            rbPerson.setChecked(true);
            scrollPerson.setVisibility(View.VISIBLE);
            scrollOrganize.setVisibility(View.GONE);
        }


        // The license view is sized from the screen width with integer math. For example, a 1080
        // px screen gives width 1080*168/375 = 483 and height 483*199/168 = 572.
        ViewGroup.LayoutParams layoutParams = ivLicense.getLayoutParams();//设置营业执照图片尺寸
        layoutParams.width = WUtils.getScreenWidth() * 168 / 375;
        layoutParams.height = layoutParams.width * 199 / 168;
        LogUtil.d("营业执照宽度width = " + layoutParams.width + "营业执照高度height = " + layoutParams.height);

        ivLicense.setLayoutParams(layoutParams);
        // The maps are created at the end of initView; onActivityResult and the tv_next handler
        // both read them.
        picMap = new HashMap<>();
        postPicMap = new HashMap<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the status bar setting each time the screen returns to the foreground, for
        // example after the picker or bank list closes.
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow super.onCreate so the layout exists when ButterKnife looks up the
        // view ids.
        ButterKnife.bind(this);
    }

    /**
     * Requests read storage, camera and write storage together; the photo dialog opens only when
     * all three are granted, otherwise a toast is shown and nothing is picked. PermissionX handles
     * the rationale and settings dialogs before the final callback.
     */
    private void addPicture() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionX.init(mContext).permissions(permissions).onExplainRequestReason((scope, deniedList) -> {
            scope.showRequestReasonDialog(deniedList, "需要获取拍照和相册读写权限才能选择图片", "好的", "取消");
        }).onForwardToSettings((scope, deniedList) -> {
            scope.showForwardToSettingsDialog(deniedList, "您需要去设置中开启相机和相册读写权限才可正常上传图片", "好的", "取消");
        }).request((allGranted, grantedList, deniedList) -> {
            if (allGranted) {//获取权限
                LogUtil.d("申请权限已获取");
                initPhotoDialog();
            } else {
                LogUtil.d("申请权限已拒绝");
                toastS("您拒绝了权限，无法读取您的图片");
            }
        });
    }

    /**
     * Offers camera or gallery. Both use single selection with no compression and return right
     * after one pick; the request codes 101 and 102 select the branch in onActivityResult.
     */
    private void initPhotoDialog() {
        BottomPhotoDialog dialog = new BottomPhotoDialog(mContext);
        dialog.setSelectListener(new BottomPhotoDialog.selectListener() {
            @Override
            public void takePictures() {
                PictureSelector.create(mContext)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(R.style.picture_WeChat_style)
                        .isCompress(false)
                        .selectionMode(1)
                        .isSingleDirectReturn(true)
                        .imageSpanCount(4)
                        .forResult(101);
            }

            @Override
            public void fromGallery() {
                PictureSelector.create(mContext)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_WeChat_style)
                        .isCompress(false)
                        .selectionMode(1)//单选
                        .isSingleDirectReturn(true)
                        .minSelectNum(1)
                        .isMaxSelectEnabledMask(true)
                        .imageSpanCount(4)
                        .cutOutQuality(90)
                        .forResult(102);
            }
        });
        dialog.show();
    }


    @Override
    public void showError(String msg) {
        super.showError(msg);
        hide();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (102 == requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                // An empty selection list leaves picMap and the views unchanged.
                if (mSelectList.size() < 1) {//异常情况
                    LogUtil.e("从相册返回的图片路径<1,返回");
                    return;
                }
                LocalMedia media = mSelectList.get(0);
                // Picks which file to keep: cut and not compressed gives the cut path, any
                // compressed media gives the compress path, and everything else gives the original
                // path. For example, cut=true and compressed=true reaches the second branch and
                // uses the compress path.
                String path;
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }
                // The normalized path stored here is the value the upload callbacks compare
                // against getUploadFilePath when they match keys back to slots.
                path = WUtils.getRealFilePath(path);
                // A new pick for the same slot replaces the earlier path.
                picMap.put(photoSlot, path);
                // Shows the picked image in the view that belongs to the current slot.
                switch (photoSlot) {
                    case 0:
                        Glide.with(mContext).load(path).apply(WUtils.normalOptions).into(ivFont);
                        break;
                    case 1:
                        Glide.with(mContext).load(path).apply(WUtils.normalOptions).into(ivBack);
                        break;
                    case 2:
                        Glide.with(mContext).load(path).apply(WUtils.normalOptions).into(ivCertification);
                        break;
                    case 3:
                        Glide.with(mContext).load(path).apply(WUtils.normalOptions).into(ivLicense);
                        break;
                    case 4:
                        Glide.with(mContext).load(path).apply(WUtils.normalOptions).into(ivComCertification);
                        break;
                }
            }
        } else if (101 == requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                if (mSelectList.size() < 1) {//异常情况
                    LogUtil.e("从拍照返回的图片路径<1,返回");
                    return;
                }
                LocalMedia media = mSelectList.get(0);
                String path;
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }
                path = WUtils.getRealFilePath(path);
                picMap.put(photoSlot, path);

                switch (photoSlot) {
                    case 0:
                        Glide.with(mContext).load(path).apply(WUtils.normalOptions).into(ivFont);
                        break;
                    case 1:
                        Glide.with(mContext).load(path).apply(WUtils.normalOptions).into(ivBack);

                        break;
                    case 2:
                        Glide.with(mContext).load(path).apply(WUtils.normalOptions).into(ivCertification);

                        break;
                    case 3:
                        Glide.with(mContext).load(path).apply(WUtils.normalOptions).into(ivLicense);
                        break;
                    case 4:
                        Glide.with(mContext).load(path).apply(WUtils.normalOptions).into(ivComCertification);

                        break;
                }
            }
        } else if (Params.forResultCode == requestCode && resultCode == RESULT_OK) {
            finish();
        } else if (Params.forResultCode2 == requestCode && resultCode == RESULT_OK) {
            String json = data.getStringExtra("data");
            boolean isPerson = data.getBooleanExtra("person", false);
            selectBankBean = new Gson().fromJson(json, BankBean.ListsBean.class);
            if (isPerson) {
                tvBank.setText(selectBankBean.getName());
            } else {
                tvCompanyBank.setText(selectBankBean.getName());
            }
        }
    }

    /**
     * Last bank returned from SelectBankActivity; only its name is shown on screen.
     */
    private BankBean.ListsBean selectBankBean;

    /**
     * Photo taps set photoSlot and start the permission flow. The radio buttons swap the forms,
     * the bank fields request the bank list, and tv_next checks the form and submits.
     */
    @OnClick({R.id.iv_font, R.id.iv_id_back, R.id.iv_license, R.id.iv_certification, R.id.tv_next, R.id.iv_com_certification,
            R.id.rb_person, R.id.rb_organize, R.id.tv_bank, R.id.tv_company_bank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_font:
                photoSlot = 0;
                addPicture();
                break;
            case R.id.iv_id_back:
                photoSlot = 1;
                addPicture();
                break;
            case R.id.iv_certification:
                photoSlot = 2;
                addPicture();
                break;
            case R.id.iv_license:
                photoSlot = 3;
                addPicture();
                break;
            case R.id.iv_com_certification:
                photoSlot = 4;
                addPicture();
                break;
            // Switching forms only changes visibility, so text typed in either form and all photos
            // in picMap are kept.
            case R.id.rb_person:
                scrollPerson.setVisibility(View.VISIBLE);
                scrollOrganize.setVisibility(View.GONE);
                break;
            case R.id.rb_organize:
                scrollOrganize.setVisibility(View.VISIBLE);
                scrollPerson.setVisibility(View.GONE);
                break;
            case R.id.tv_bank:
                // true marks the personal bank field; showBankList passes its person flag on to
                // SelectBankActivity.
                mPresenter.getBankList(true);
                break;
            case R.id.tv_company_bank:
                mPresenter.getBankList(false);
                break;
            case R.id.tv_next:
                // Organization checks run in order, and the first empty field stops with a toast.
                // The bank name is read from the text view, which is filled only by a bank
                // selection or by edit-mode restore.
                if (rbOrganize.isChecked()) {//组织
                    String name = etCompany.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        toastS("请输入公司");
                        return;
                    }
                    String credit = etCredit.getText().toString();
                    if (TextUtils.isEmpty(credit)) {
                        toastS("请输入社会统一信用代码");
                        return;
                    }
                    String bankNum = etCompanyAccount.getText().toString();
                    if (TextUtils.isEmpty(bankNum)) {
                        toastS("请输入银行卡号");
                        return;
                    }
                    String bankName = tvCompanyBank.getText().toString();
                    if (TextUtils.isEmpty(bankName)) {
                        toastS("请选择银行");
                        return;
                    }

                    //营业执照
                    if (!picMap.containsKey(3)) {
                        toastS("请选择营业执照照片");
                        scrollOrganize.smoothScrollTo(0, llComInfo.getHeight());
                        return;
                    }
                    String licensePath = picMap.get(3);
                    LogUtil.d("上传的公司营业执照" + licensePath);
                    // The upload list holds the license path converted with getRealPathFromString.
                    List<String> imgList = new ArrayList<>();
                    imgList.add(WUtils.getRealPathFromString(mContext, picMap.get(3)));
                    // Shows the loading indicator before the upload; the failure callback below
                    // hides it.
                    loading();
                    OSSConfigUtils.Companion.AddImgs(mContext, imgList, new OnImgListPutResultCallback() {
                        @Override
                        public void OnImgPutSuccess(List<PutObjectRequest> putObjectRequestList, List<PutObjectResult> putObjectResultList, List<OSSImgUrlD> ossImglist) {
                            // Matches each upload request back to slot 3 by comparing its file
                            // path with the stored picMap path and keeps that request's object
                            // key. If nothing matches, postPicMap keeps whatever it held before.
                            for (int i = 0; i < putObjectRequestList.size(); i++) {
                                LogUtil.d("遍历第" + (i + 1) + "遍uploadFilePath=" + putObjectRequestList.get(i).getUploadFilePath() + "\n,ossImglist" + ossImglist.get(i).toString()
                                        + "\npicMap.get0=" + picMap.get(0)
                                );
                                if (picMap.get(3).equals(putObjectRequestList.get(i).getUploadFilePath())) {
                                    postPicMap.put(3, putObjectRequestList.get(i).getObjectKey());
                                    LogUtil.d("从阿里云获取的图片地址上传的组织营业执照地址" + putObjectRequestList.get(i).getObjectKey());
                                }
                            }
                            LogUtil.d("从阿里云获取的图片地址" + ossImglist.toString());
                            // Submits type 2 with the company name, bank number and bank name; the
                            // person-only arguments are empty strings, followed by the credit code
                            // and the license object key.
                            mPresenter.apply(2, name, bankNum, bankName,"","","","",credit,postPicMap.get(3));
                        }

                        @Override
                        public void OnImgPutFailed(List<PutObjectRequest> putObjectrequestList, ClientException clientException, ServiceException serviceException, String errorMsg) {
                            // Client and service errors are only logged. hide and the toast are
                            // posted with runOnUiThread so they run on the main thread whichever
                            // thread delivers this callback.
                            if (clientException != null) {
                                // 本地异常，如网络异常等。
                                clientException.printStackTrace();
                            }
                            if (serviceException != null) {
                                // 服务异常。
                                LogUtil.e("阿里云OSS服务异常ErrorCode", serviceException.getErrorCode());
                                LogUtil.e("阿里云OSS服务异常RequestId", serviceException.getRequestId());
                                LogUtil.e("阿里云OSS服务异常HostId", serviceException.getHostId());
                                LogUtil.e("阿里云OSS服务异常RawMessage", serviceException.getRawMessage());
                            }
                            runOnUiThread(() -> {
                                LogUtil.d("阿里云上传图片异常" + errorMsg);
                                hide();
                                toastS("网络连接异常");
                            });
                        }
                    });
                } else {//个人
                    String name = etName.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        toastS("请输入姓名");
                        return;
                    }
                    String card = etIdcard.getText().toString();
                    if (TextUtils.isEmpty(card)) {
                        toastS("请输入身份证号");
                        return;
                    }
                    String bankNum = etBankNum.getText().toString();
                    if (TextUtils.isEmpty(bankNum)) {
                        toastS("请输入银行卡号");
                        return;
                    }
                    String bankName = tvBank.getText().toString();
                    if (TextUtils.isEmpty(bankName)) {
                        toastS("请选择银行");
                        return;
                    }
                    if (!picMap.containsKey(0)) {
                        toastS("请选择身份证照片(正面)");
                        scrollPerson.scrollTo(0, llPersonInfo.getHeight());
                        return;
                    }
                    if (!picMap.containsKey(1)) {
                        toastS("请选择身份证照片(反面)");
                        scrollPerson.scrollTo(0, llPersonInfo.getHeight());
                        return;
                    }
                    String fontPath = picMap.get(0);
                    String backPath = picMap.get(1);
                    LogUtil.d("上传的个人身份证正面" + fontPath);
                    LogUtil.d("上传的个人身份证反面" + backPath);

                    // Both ID photos go up in one batch, slot 0 first and then slot 1.
                    List<String> imgList = new ArrayList<>();
                    imgList.add(WUtils.getRealPathFromString(mContext, picMap.get(0)));
                    imgList.add(WUtils.getRealPathFromString(mContext, picMap.get(1)));

                    // 成功回调和失败回调处理不能在异步环境中进行UI更新
                    loading();
                    OSSConfigUtils.Companion.AddImgs(mContext, imgList, new OnImgListPutResultCallback() {
                        @Override
                        public void OnImgPutSuccess(List<PutObjectRequest> putObjectRequestList, List<PutObjectResult> putObjectResultList, List<OSSImgUrlD> ossImglist) {
                            // Each request is checked against both slots, so the order of the
                            // returned list does not affect which key goes to which slot.
                            for (int i = 0; i < putObjectRequestList.size(); i++) {
                                LogUtil.d("遍历第" + (i + 1) + "遍uploadFilePath=" + putObjectRequestList.get(i).getUploadFilePath() + "\n,ossImglist" + ossImglist.get(i).toString()
                                        + "\npicMap.get0=" + picMap.get(0)
                                );
                                if (picMap.get(0).equals(putObjectRequestList.get(i).getUploadFilePath())) {
                                    postPicMap.put(0, putObjectRequestList.get(i).getObjectKey());
                                    LogUtil.d("从阿里云获取的图片地址上传的个人身份证正面地址" + putObjectRequestList.get(i).getObjectKey());
                                }
                                if (picMap.get(1).equals(putObjectRequestList.get(i).getUploadFilePath())) {
                                    postPicMap.put(1, putObjectRequestList.get(i).getObjectKey());
                                    LogUtil.d("从阿里云获取的图片地址上传的个人身份证反面地址" + putObjectRequestList.get(i).getObjectKey());
                                }
                            }
                            LogUtil.d("从阿里云获取的图片地址" + ossImglist.toString());
                            // Submits type 1 with the name, bank number, bank name, ID number and
                            // the keys for slots 0 and 1; the organization-only arguments are
                            // empty strings.
                            mPresenter.apply(1, name, bankNum, bankName,"",
                                    card,postPicMap.get(0),postPicMap.get(1),"","");
                        }

                        @Override
                        public void OnImgPutFailed(List<PutObjectRequest> putObjectrequestList, ClientException clientException, ServiceException serviceException, String errorMsg) {
                            if (clientException != null) {
                                // 本地异常，如网络异常等。
                                clientException.printStackTrace();
                            }
                            if (serviceException != null) {
                                // 服务异常。
                                LogUtil.e("阿里云OSS服务异常ErrorCode", serviceException.getErrorCode());
                                LogUtil.e("阿里云OSS服务异常RequestId", serviceException.getRequestId());
                                LogUtil.e("阿里云OSS服务异常HostId", serviceException.getHostId());
                                LogUtil.e("阿里云OSS服务异常RawMessage", serviceException.getRawMessage());
                            }

                            // Same main-thread handling as the organization upload failure.
                            runOnUiThread(() -> {
                                LogUtil.d("阿里云上传图片异常" + errorMsg);
                                hide();
                                toastS("网络连接异常");
                            });
                        }
                    });
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void initEvent() {
    }


    /**
     * Hides loading, then passes the bank list as JSON together with the person flag. The choice
     * comes back in onActivityResult under Params.forResultCode2 with the extras "data" and
     * "person".
     */
    @Override
    public void showBankList(BankBean bankBean, boolean person) {
        hide();
        SelectBankActivity.enterThis(mContext, new Gson().toJson(bankBean), person);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_apply_partner;
    }

}
