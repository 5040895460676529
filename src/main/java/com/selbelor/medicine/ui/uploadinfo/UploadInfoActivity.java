/*
 * Screen for submitting a description with images. The user types text and picks up to six images
 * from the camera or gallery; submitting uploads the files to Alibaba Cloud OSS and hands the
 * returned URLs, the text, id and tag to UploadInfoPresenter. Adding a picture runs a permission
 * request, then a bottom dialog, then a PictureSelector screen whose result comes back in
 * onActivityResult and fills the adapter. initView also asks the presenter for the OSS
 * configuration, which the presenter stores in SpUtil. On a successful submit the presenter calls
 * submitSuccess(), which returns RESULT_OK to the activity that called enterThis.
 */
package com.selbelor.medicine.ui.uploadinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.OSSImgUrlD;
import com.selbelor.medicine.interfaces.OnImgListPutResultCallback;
import com.selbelor.medicine.utils.Log;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.OSSConfigUtils;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.PictureAdapter;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.glide.GlideEngine;
import com.selbelor.medicine.views.dialog.BottomPhotoDialog;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;

public class UploadInfoActivity extends BaseActivity<UploadInfoPresenter> implements UploadInfoContract {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Holds the chosen images for the grid, capped at six; its getData() is the file list uploaded
     * on submit.
     */
    private PictureAdapter adapter;
    /**
     * Both come from the launching intent and are passed unchanged to the presenter, where tag
     * picks the upload endpoint. Either is null if its extra was absent.
     */
    private String id, tag;

    /**
     * Opened for a result with request code 300. submitSuccess() later returns RESULT_OK.
     */
    public static void enterThis(Activity mContext, String id, String tag) {
        Intent intent = new Intent(mContext, UploadInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("tag", tag);
        mContext.startActivityForResult(intent, Params.forResultCode);
    }

    @Override
    protected UploadInfoPresenter createPresenter() {
        return new UploadInfoPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_upload_info;
    }

    @Override
    public void initView() {
        tag = getIntent().getStringExtra("tag");
        tvTitle.setText("上传病历资料");
        id = getIntent().getStringExtra("id");
        adapter = new PictureAdapter(mContext);
        adapter.setAddResource(R.mipmap.pic_add);
        // The count the adapter hands to add() becomes the gallery's maxSelectNum, so a gallery
        // pick cannot exceed it.
        adapter.setMaxLength(6);
        adapter.setOnPictureClickListener(new PictureAdapter.pictureClickListener() {
            @Override
            public void add(int remindLength) {
                addPicture(remindLength);
            }

            @Override
            public void delete(int length) {
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(adapter);
        // Fetched on open so the configuration is saved before any upload; if the fetch fails, the
        // screen only shows the network error.
        mPresenter.getConfig();
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);

    }

    /**
     * Camera and storage permissions are requested together. A partial grant counts as refused and
     * only shows a toast, and PermissionX shows the explanation or go-to-settings dialogs for the
     * denied ones.
     */
    private void addPicture(int remindLength) {
        List<String> permission = new ArrayList<>();
        permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permission.add(Manifest.permission.CAMERA);
        permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionX.init(mContext).permissions(permission)
                .onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList, "需要获取拍照和相册读写权限才能选择图片", "好的", "取消"))
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "您需要去设置中开启相机和相册读写权限才可正常上传图片", "好的", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        LogUtil.d("申请权限已获取");
                        initPhotoDialog(remindLength);
                    } else {
                        LogUtil.d("申请权限已拒绝");
                        toastS("您拒绝了权限，无法读取您的图片");
                    }
                });
    }

    private void initPhotoDialog(int remindLength) {
        final BottomPhotoDialog photoDialog = new BottomPhotoDialog(mContext);
        photoDialog.setSelectListener(new BottomPhotoDialog.selectListener() {
            @Override
            public void takePictures() {
                // Camera capture returns one uncompressed image through request code 101.
                PictureSelector.create(mContext)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(R.style.picture_WeChat_style)
                        .selectionMode(1)
                        .isCompress(false)
                        .isSingleDirectReturn(true)
                        .imageSpanCount(4)
                        .forResult(101);
            }

            @Override
            public void fromGallery() {
                // Gallery returns through request code 102, with between 1 and remindLength
                // uncompressed images.
                PictureSelector.create(mContext)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_WeChat_style)
                        .isCompress(false)
                        .selectionMode(2)
                        .isSingleDirectReturn(true)
                        .maxSelectNum(remindLength)
                        .minSelectNum(1)
                        .isMaxSelectEnabledMask(true)
                        .imageSpanCount(4)
                        .cutOutQuality(90)
                        .forResult(102);
            }
        });
        photoDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes hand the picked list to the adapter; cancelled or other results are ignored.
        if (102 == requestCode && resultCode == RESULT_OK) {
            List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
            adapter.setData(mediaList);
            Log.e("从相册选择的图片路径List<String>  = " + mediaList.toString());
        } else if (101 == requestCode && resultCode == RESULT_OK) {//从拍照页面返回的
            List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
            // Expects the camera result to hold at least one item.
            Log.e("从拍照返回的图片路径 = " + mediaList.get(0).getPath());
            adapter.setData(mediaList);
        }
    }

    @Override
    public void submitSuccess() {
        toastS("提交成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toastS("请输入描述信息");
            return;
        }
        List<String> fileList = adapter.getData();//图片
        if (fileList.size() == 0) {
            toastS("请至少选择一张图片");
            return;
        }
        loading();
        // The upload runs asynchronously. Loading stays visible until the presenter's subscriber
        // hides it after submit, or the failure branch below hides it.
        OSSConfigUtils.Companion.AddImgs(mContext, fileList, new OnImgListPutResultCallback() {
            @Override
            public void OnImgPutSuccess(List<PutObjectRequest> putRequests, List<PutObjectResult> result, List<OSSImgUrlD> imgUrls) {
                // The URLs keep imgUrls order and become the comma-joined list the presenter
                // sends.
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < imgUrls.size(); i++) {
                    urls.add(imgUrls.get(i).getStrUrl());
                }
                LogUtil.e("从阿里云获取的图片地址" + urls.toString());
                mPresenter.submit(id, content, urls, tag);
            }

            @Override
            public void OnImgPutFailed(List<PutObjectRequest> putRequests, ClientException clientExcepion, ServiceException serviceException, String msg) {
                // Either exception may be null, so each is checked before logging.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    LogUtil.e("阿里云OSS服务异常ErrorCode", serviceException.getErrorCode());
                    LogUtil.e("阿里云OSS服务异常RequestId", serviceException.getRequestId());
                    LogUtil.e("阿里云OSS服务异常HostId", serviceException.getHostId());
                    LogUtil.e("阿里云OSS服务异常RawMessage", serviceException.getRawMessage());
                }
                // hide() and the toast touch views, so they are posted to the UI thread.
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
}
