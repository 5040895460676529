/*
 * Runs the feedback form: the user types a description, can attach images taken with the camera or
 * picked from the gallery, and then submits. On entry, the presenter fetches the OSS upload
 * configuration. If there are no images, the text goes straight to the presenter. If there are
 * images, they are first uploaded through OSSConfigUtils, and the returned URLs are sent along
 * with the text. The presenter reports back through submitSuccess, which opens the user's feedback
 * list and closes this form.
 */
package com.selbelor.medicine.ui.page4.setting.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.OSSImgUrlD;
import com.selbelor.medicine.interfaces.OnImgListPutResultCallback;
import com.selbelor.medicine.ui.page4.setting.feedback.my.MyFeedbackActivity;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.OSSConfigUtils;
import com.selbelor.medicine.utils.PictureAdapter;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.glide.GlideEngine;
import com.selbelor.medicine.views.dialog.BottomPhotoDialog;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields are bound by ButterKnife in onCreate. The adapter is created in initView and
 * holds the attached image paths that the submit click reads back with getData.
 */
public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackContract {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private PictureAdapter adapter;

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("意见反馈");
        tvRight.setText("反馈列表");

        adapter = new PictureAdapter(mContext);
        // At most six images can be attached, and the grid below shows four per row.
        adapter.setMaxLength(6);
        adapter.setOnPictureClickListener(new PictureAdapter.pictureClickListener() {
            @Override
            public void add(int lengthNow) {
                // The count the adapter reports here is passed through addPicture to
                // initPhotoDialog, where it becomes the gallery's maximum selection.
                addPicture(lengthNow);
            }

            @Override
            public void delete(int position) {

            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(adapter);

        // On success, the presenter stores the fetched config in SpUtil under OSSConfigData and
        // its expiration time under OSSOutTime.
        mPresenter.getConfig();   //进来先获取oss配置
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

    @Override
    public int getLayout() {
        return R.layout.activity_feedback;
    }


    @OnClick({R.id.tv_right, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right: //反馈列表
                startActivity(new Intent(mContext, MyFeedbackActivity.class));
                break;
            case R.id.tv_submit:  //确定提交
                String content = etContent.getText().toString();   //内容
                // Only null or zero-length text is rejected here, so a description made only of
                // spaces still passes TextUtils.isEmpty.
                if (TextUtils.isEmpty(content)) {
                    toastS("请输入描述信息");
                    return;
                }
                List<String> data = adapter.getData();  //图片List
                // With no images, the text-only request is sent without calling loading().
                // Otherwise the images are uploaded first, and the presenter only submits once
                // their URLs come back.
                if (data.size() == 0) {
                    mPresenter.submit(content);
                } else {
                    uploadImg(content, data);
                }

                break;
        }
    }

    /**
     * Shows the loading view and hands every path to OSSConfigUtils. On success, the URLs are
     * passed to the presenter, whose subscriber's hideLoading calls hide(). On failure, hide() is
     * called here instead.
     */
    private void uploadImg(String content, List<String> imagePaths) {
        loading();   //开动画
        OSSConfigUtils.Companion.AddImgs(mContext, imagePaths, new OnImgListPutResultCallback() {
            @Override
            public void OnImgPutSuccess(List<PutObjectRequest> putList, List<PutObjectResult> resultList, List<OSSImgUrlD> durl) {
                // Only the URL strings from durl are kept, in durl's order. putList and resultList
                // are not read.
                List<String> urlList = new ArrayList<>();
                for (int i = 0; i < durl.size(); i++) {
                    String strUrl = durl.get(i).getStrUrl();
                    urlList.add(strUrl);
                }
                LogUtil.e("从阿里云获取的图片地址" + urlList.toString());
                mPresenter.submit(content, urlList);
            }

            @Override
            public void OnImgPutFailed(List<PutObjectRequest> putList, ClientException clientE, ServiceException serviceE, String errorMsg) {
                // Either exception may be null, so each one is logged only when present.
                if (clientE != null) {
                    // 本地异常，如网络异常等。
                    clientE.printStackTrace();
                }
                if (serviceE != null) {
                    // 服务异常。
                    LogUtil.e("阿里云OSS服务异常ErrorCode", serviceE.getErrorCode());
                    LogUtil.e("阿里云OSS服务异常RequestId", serviceE.getRequestId());
                    LogUtil.e("阿里云OSS服务异常HostId", serviceE.getHostId());
                    LogUtil.e("阿里云OSS服务异常RawMessage", serviceE.getRawMessage());
                }
                // hide and the toast are wrapped in runOnUiThread, so they reach the views even if
                // this callback arrives off the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hide();
                        toastS("网络连接异常");
                    }
                });
            }
        });
    }

    private void addPicture(int lengthNow) {
        // Storage read, storage write and camera are requested together. The photo dialog opens
        // only when all three are granted; otherwise a toast reports the refusal. PermissionX
        // shows the explain dialog for denied permissions and the settings dialog for permanently
        // denied ones.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionX.init(mContext)
                .permissions(permissions)
                .onExplainRequestReason((scope, deniedList) -> {
                    scope.showRequestReasonDialog(deniedList, "需要获取拍照和相册读写权限才能选择图片", "好的", "取消");
                })
                .onForwardToSettings((scope, deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList, "您需要去设置中开启相机和相册读写权限才可正常上传图片", "好的", "取消");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        LogUtil.d("申请权限已获取");
                        initPhotoDialog(lengthNow);
                    } else {
                        LogUtil.d("申请权限已拒绝");
                        toastS("您拒绝了权限，无法读取您的图片");
                    }
                });
    }



    /**
     * 调用底部拍照dialog
     */
    private void initPhotoDialog(int remindLenght) {
        BottomPhotoDialog dialog = new BottomPhotoDialog(mContext);
        dialog.setSelectListener(new BottomPhotoDialog.selectListener() {
            @Override
            public void takePictures() {           //拍照
                // Takes a single photo and returns it under request code 101, which
                // onActivityResult matches.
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
            public void fromGallery() {              //相册
                // Allows between one and remindLenght images, returned under request code 102. The
                // mask greys out further items once that limit is reached.
                PictureSelector.create(mContext)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_WeChat_style)
                        .isCompress(false)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isSingleDirectReturn(true)
                        .maxSelectNum(remindLenght)
                        .minSelectNum(1)
                        .isMaxSelectEnabledMask(true)
                        .imageSpanCount(4)
                        .cutOutQuality(90)
                        .forResult(102);
            }
        });
        dialog.show();
    }

    /**
     *  反馈提交成功返回
     */
    @Override
    public void submitSuccess() {
        toastS("提交成功");
        // RESULT_OK tells any caller that started this screen for a result that the feedback was
        // sent. The list screen is then opened and this form finished, so Back does not return to
        // the submitted form.
        setResult(RESULT_OK);
        startActivity(new Intent(mContext, MyFeedbackActivity.class));
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These request codes must match the forResult values in initPhotoDialog. A gallery result
        // passes the whole selection to the adapter and refreshes the grid.
        if ((102 == requestCode) && (Activity.RESULT_OK == resultCode)){  //相册
            if (adapter != null && data != null) {
                List<LocalMedia> originalSelectList = PictureSelector.obtainMultipleResult(data);
                adapter.setData(originalSelectList);
                adapter.notifyDataSetChanged();
                Log.e("从相册选择的图片路径List<String>", "=" + originalSelectList.toString());
            }
        }else if (101 == requestCode && (Activity.RESULT_OK == resultCode)){  //拍照
            if (adapter != null&&data != null) {
                List<LocalMedia> originalSelectList = PictureSelector.obtainMultipleResult(data);
                // A camera result holds one item, so only its first entry is handed to the
                // single-item setData overload.
                adapter.setData(originalSelectList.get(0));
            }
        }
    }
}
