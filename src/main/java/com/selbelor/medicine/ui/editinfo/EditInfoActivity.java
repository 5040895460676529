/*
 * Profile editing screen: on open it loads the user's record and the upload storage config, then
 * lets the user change nickname, gender, birthday or avatar one field at a time. Each change calls
 * editUserInfo with only that field filled and the rest as empty strings. A successful edit makes
 * the presenter re-fetch the user with result set, which marks this activity RESULT_OK for its
 * caller. An avatar change goes from picker, to path choice in onActivityResult, to upload in
 * postImage, and only the uploaded URL is sent to the server.
 */
package com.selbelor.medicine.ui.editinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.OSSImgUrlD;
import com.selbelor.medicine.bean.OssBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.utils.OSSConfigUtils;
import com.selbelor.medicine.interfaces.OnImgPutResultCallback;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.glide.GlideEngine;
import com.selbelor.medicine.views.dialog.BottomPhotoDialog;
import com.selbelor.medicine.views.dialog.ChooseTimeDialog;
import com.selbelor.medicine.views.dialog.CustomDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class EditInfoActivity extends BaseActivity<EditInfoPresenter> implements EditInfoContract {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_upload_head)
    TextView tvUploadHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Path of the image chosen in the latest picker result, overwritten on each result before
     * upload.
     */
    public String selectedImage = "";

    @Override
    protected EditInfoPresenter createPresenter() {
        return new EditInfoPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void initView() {
        tvTitle.setText("编辑个人资料");
        tvRight.setText("保存");
        // The name field starts non-focusable. Tapping it (the et_name click) makes it focusable,
        // and gaining focus makes the save button visible.
        etName.setFocusable(false);
        etName.setFocusableInTouchMode(false);
        // Both requests run on every open; false keeps this first load from setting RESULT_OK.
        mPresenter.getUserInfo(false);
        mPresenter.getConfig();

        etName.setOnFocusChangeListener((v, hasFocus) -> {
            if (etName.hasFocus()) {
                tvRight.setVisibility(View.VISIBLE);
            } else WUtils.hideKeyboard(etName);
        });

        // Reads the user JSON cached by the last successful getUserInfo. Auth status "1" locks
        // gender and birthday: both stop taking clicks and lose their side drawables. A missing or
        // malformed cache is only logged and leaves both editable.
        String strUser = SpUtil.getInstance().getString("userInfo");
        try {
            UserInfoBean userInfo = new Gson().fromJson(strUser, UserInfoBean.class);
            if ("1".equals(userInfo.getAuth_status())) {
                tvGender.setEnabled(false);
                tvGender.setCompoundDrawables(null, null, null, null);
                tvTime.setEnabled(false);
                tvTime.setCompoundDrawables(null, null, null, null);
            }
        } catch (Exception e) {
            LogUtil.e(e.getLocalizedMessage());
        }
        rightGogn();
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_head, R.id.tv_upload_head, R.id.tv_gender, R.id.tv_time, R.id.tv_phone, R.id.et_name, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
            case R.id.tv_upload_head:
                initPhotoDialog();
                break;
            case R.id.et_name:
                etName.setFocusable(true);
                etName.setFocusableInTouchMode(true);
                break;
            case R.id.tv_gender:
                // CustomDialog's two callbacks serve as the two options: the first ("男") sends
                // gender "1" and the second ("女") sends "2". This matches the mapping in
                // showUserInfo.
                CustomDialog genderDialog = new CustomDialog(mContext, "男", "女");
                genderDialog.setSelectListener(new CustomDialog.selectListener() {
                    @Override
                    public void takePictures() {
                        mPresenter.editUserInfo("", "", "1", "");
                    }

                    @Override
                    public void fromGallery() {
                        mPresenter.editUserInfo("", "", "2", "");
                    }
                });
                genderDialog.show();
                break;
            case R.id.tv_time:
                ChooseTimeDialog timeDialog = new ChooseTimeDialog(mContext, "选择预期时间");
                // Years offered start at 1910. The result is joined with dashes, so 1990, 05, 12
                // becomes "1990-05-12"; month and day padding is whatever the dialog returns.
                timeDialog.setStartYear(1910);
                timeDialog.setOnResultListener(new ChooseTimeDialog.onResultListener() {
                    @Override
                    public void result(String year, String month, String day) {
                        mPresenter.editUserInfo("", "", "", year + "-" + month + "-" + day);
                    }
                });

                timeDialog.show();
                break;
            case R.id.tv_right:
                // An empty nickname is refused with a toast before any request is sent.
                String name = etName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    toastS("请输入昵称");
                    return;
                }
                mPresenter.editUserInfo(name, "", "", "");
                break;
        }
    }

    /**
     * Called after each successful fetch. Gender "1" shows as 男, and any other value, null
     * included, shows as 女. result is true only when the fetch followed a successful edit, so the
     * caller gets RESULT_OK once any change is saved.
     */
    @Override
    public void showUserInfo(UserInfoBean bean, boolean result) {
        etName.setText(bean.getNickname());

        tvGender.setText("1".equals(bean.getGender()) ? "男" : "女");
        tvTime.setText(bean.getBirthday());
        tvPhone.setText(bean.getMobile());
        Glide.with(mContext).load(bean.getAvatar()).apply(WUtils.headOptions).into(ivHead);
        if (result) setResult(RESULT_OK);
    }

    /**
     * 底部选择弹窗
     */
    private void initPhotoDialog() {
        // Camera results return under request code 101 and gallery results under 102, which is how
        // onActivityResult tells them apart. Both pickers allow a single image with the library's
        // compression switched off.
        BottomPhotoDialog dialog = new BottomPhotoDialog(mContext);
        dialog.setSelectListener(new BottomPhotoDialog.selectListener() {
            @Override
            public void takePictures() {
                PictureSelector.create(mContext)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(R.style.picture_WeChat_style)
                        .selectionMode(PictureConfig.SINGLE)
                        .isCompress(false)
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
                        .selectionMode(PictureConfig.SINGLE)
                        .isSingleDirectReturn(true)
                        .maxSelectNum(1)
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick does nothing. get(0) takes the one image
        // that single-selection mode returns.
        if (102 == (requestCode) && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = selectList.get(0);
            // Chooses the file that reflects the edits made. Cut but not compressed gives the cut
            // path; neither cut nor compressed gives the original; anything compressed gives the
            // compressed path. For example, isCut false and isCompressed false leads to getPath().
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                // 裁剪过
                selectedImage = localMedia.getCutPath();
            } else if (!localMedia.isCompressed() && !(localMedia.isCut() && localMedia.isCompressed())) {
                // 未压缩 直接返回原图
                selectedImage = localMedia.getPath();
            } else {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                selectedImage = localMedia.getCompressPath();
            }
            String path = WUtils.getRealPathFromString(mContext, selectedImage);
            postImage(path);
            Log.e("从相册选择的图片路径List<String>", "=" + selectList.toString());
        } else if (101 == (requestCode) && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = selectList.get(0);
            Log.e("从拍照返回的图片路径", "=" + localMedia.toString());
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                // 裁剪过
                selectedImage = localMedia.getCutPath();
            } else if (!localMedia.isCompressed() && !(localMedia.isCut() && localMedia.isCompressed())) {
                // 未压缩 直接返回原图
                selectedImage = localMedia.getPath();
            } else {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                selectedImage = localMedia.getCompressPath();
            }
            String path = WUtils.getRealPathFromString(mContext, selectedImage);
            postImage(path);
        }
    }

    /**
     * Uploads the file through OSSConfigUtils; on success the returned URL is saved as the avatar
     * via editUserInfo, which then re-fetches the user. On failure, whichever client and service
     * exceptions are present are logged, the user sees only a network error toast, and the avatar
     * stays unchanged.
     */
    private void postImage(String imgpath) {
        OSSConfigUtils.Companion.asyncUpLoad(mContext, imgpath, new OnImgPutResultCallback() {
            @Override
            public void OnImgPutSuccess(PutObjectRequest request, PutObjectResult result, OSSImgUrlD imgUrl) {
                String url = imgUrl.getStrUrl();  //上传成功，得到当前上传的图片路径
                LogUtil.e("从阿里云获取的图片地址" + url);
                mPresenter.editUserInfo("", url, "", "");
            }

            @Override  //上传失败
            public void OnImgPutFailed(PutObjectRequest request, ClientException clientExcepion, ServiceException
                    serviceException, String errorMessage) {
                if (clientExcepion != null) {
                    // 本地异常
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.e("阿里云OSS服务异常ErrorCode", serviceException.getErrorCode());
                    LogUtil.e("阿里云OSS服务异常RequestId", serviceException.getRequestId());
                    LogUtil.e("阿里云OSS服务异常HostId", serviceException.getHostId());
                    LogUtil.e("阿里云OSS服务异常RawMessage", serviceException.getRawMessage());
                }
                // The toast goes through runOnUiThread, so it shows on the UI thread whichever
                // thread delivers the failure.
                runOnUiThread(() -> toastS("网络连接异常"));
            }
        });
    }

    /**
     * Caches the storage config and its expiration time. getConfig runs from initView, so both are
     * refreshed each time this screen opens.
     */
    @Override
    public void getConfigSuccess(OssBean bean) {
        SpUtil.getInstance().putObject("OSSConfigData", bean);
        SpUtil.getInstance().putString("OSSOutTime", bean.getExpirationTime());
    }
}
