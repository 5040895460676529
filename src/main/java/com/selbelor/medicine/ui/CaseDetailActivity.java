/*
 * Shows a patient case, its text and a grid of images, and lets the user edit and resubmit it when
 * the status allows. The caller passes the case as JSON along with a status, an id and a tag.
 * initView parses the case, picks editable or read-only mode and also starts the OSS config
 * request. New pictures come from the camera or gallery after a permission check and the photo
 * dialog, return in onActivityResult and join the adapter flagged true. On submit, flagged
 * pictures are first uploaded through OSSConfigUtils, then all addresses are joined and sent by
 * submit, which finishes with RESULT_OK on success.
 */
package com.selbelor.medicine.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selbelor.medicine.R;
import com.selbelor.medicine.api.ApiRetrofit;
import com.selbelor.medicine.api.ApiService;
import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.OSSImgUrlD;
import com.selbelor.medicine.bean.OrderDetailBean;
import com.selbelor.medicine.bean.OssBean;
import com.selbelor.medicine.bean.TagImageBean;
import com.selbelor.medicine.interfaces.OnImgListPutResultCallback;
import com.selbelor.medicine.utils.Log;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.OSSConfigUtils;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.CaseDetailAdapter;
import com.selbelor.medicine.utils.glide.GlideEngine;
import com.selbelor.medicine.views.dialog.BottomPhotoDialog;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 展示信息编辑病历信息
 **/

public class CaseDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Taken from the ApiRetrofit singleton when the activity is created; every request here goes
     * through it.
     */
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    /**
     * Created lazily by addSubscription and holds every request started here, so onDestroy can
     * cancel them together.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Record id from the launching intent, passed unchanged to whichever upload endpoint submit
     * picks.
     */
    private String id;
    private CaseDetailAdapter mAdapter;

    /**
     * Puts the tag, case JSON, status and id under the extra keys that initView and submit read
     * back. It starts for a result with Params.forResultCode5, so the caller learns of a
     * successful update through RESULT_OK.
     */
    public static void enterThis(Activity activity, String type, String info, String status, String id) {
        Intent intent = new Intent(activity, CaseDetailActivity.class);
        intent.putExtra("tag", type);
        intent.putExtra("data", info);
        intent.putExtra("status", status);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, Params.forResultCode5);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_case_detail;
    }

    @Override
    public void initView() {
        tvTitle.setText("病例信息");
        String patientCaseJson = getIntent().getStringExtra("data");
        id = getIntent().getStringExtra("id");
        // Starts the OSS configuration request at once; its result is cached in SpUtil rather than
        // used in this method.
        getConfig();
        // Concatenating with an empty string turns a missing extra into the text "null". That text
        // falls into the default branch below, so an absent status opens the case read-only.
        String status = "" + getIntent().getStringExtra("status");
        mAdapter = new CaseDetailAdapter(mContext);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(mAdapter);
        // The adapter asks for pictures through add, passing the count that becomes the gallery's
        // selection limit; delete has no body here.
        mAdapter.setOnPictureClickListener(new CaseDetailAdapter.pictureClickListener() {
            @Override
            public void add(int remindLength) {
                addPicture(remindLength);
            }

            @Override
            public void delete(int position) {
            }
        });
        // Parsing and filling share one try. A malformed or missing case JSON, or a case without
        // an images list, ends in the catch with a toast before any image is added.
        try {
            OrderDetailBean.PatientCaseBean caseBean = new Gson().fromJson(patientCaseJson, OrderDetailBean.PatientCaseBean.class);
            LogUtil.d("病例详情接收数据" + caseBean.toString());
            // Statuses "0", "1" and "2" allow editing, with up to six images and delete buttons.
            // Any other status disables the text, hides submit and sets the limit to the existing
            // image count; for example, a case with 4 images gets a limit of 4.
            switch (status) {
                case "0":
                case "1":
                case "2":
                    etInfo.setEnabled(true);
                    tvSubmit.setVisibility(View.VISIBLE);
                    mAdapter.setMaxLength(6);
                    mAdapter.setShowDelete(true);
                    break;
                default:
                    etInfo.setEnabled(false);
                    tvSubmit.setVisibility(View.GONE);
                    mAdapter.setMaxLength(caseBean.getImages().size());
                    mAdapter.setShowDelete(false);

                    break;
            }
            etInfo.setText(caseBean.getContent());
            // Images already on the case enter the adapter with the flag false, unlike local picks
            // in onActivityResult, which use true.
            for (int i = 0; i < caseBean.getImages().size(); i++) {
                TagImageBean tagImageBean = new TagImageBean(false,caseBean.getImages().get(i));
                mAdapter.setData(tagImageBean);
            }

        } catch (Exception e) {
            toastS("网络连接异常");
            LogUtil.e(e.getLocalizedMessage());
        }

    }

    /**
     * Requests storage read, camera and storage write together, and opens the photo dialog only
     * when all three are granted; otherwise the user just gets a toast. The explain and settings
     * callbacks let PermissionX show its own dialogs for the denied entries.
     */
    private void addPicture(int remindLength) {
        //权限申请
        List permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.CAMERA);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionX.init(mContext)
                .permissions(permissionList)
                .onExplainRequestReason((scope, deniedList) -> {
                    scope.showRequestReasonDialog(deniedList, "需要获取拍照和相册读写权限才能选择图片", "好的", "取消");
                })
                .onForwardToSettings((scope, deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList, "您需要去设置中开启相机和相册读写权限才可正常上传图片", "好的", "取消");
                })
                .request(((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        LogUtil.d("申请权限已获取");
                        initPhotoDialog(remindLength);
                    } else {
                        LogUtil.d("申请权限已拒绝");
                        toastS("您拒绝了权限，无法读取您的图片");
                    }

                }));
    }

    /**
     * Request codes 101 for the camera and 102 for the gallery must match the checks in
     * onActivityResult. The gallery allows between 1 and remindLength pictures, while the camera
     * is set to single selection.
     */
    private void initPhotoDialog(int remindLength) {
        BottomPhotoDialog photoDialog = new BottomPhotoDialog(mContext);
        photoDialog.setSelectListener(new BottomPhotoDialog.selectListener() {
            @Override
            public void takePictures() {
                PictureSelector.create(CaseDetailActivity.this.mContext)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(R.style.picture_WeChat_style)//选择样式
                        .selectionMode(1)//单选
                        .isCompress(false)
                        .isSingleDirectReturn(true)//单选的时候是否直接返回
                        .imageSpanCount(4)// 每行显示个数
                        .forResult(101);
            }

            @Override
            public void fromGallery() {
                PictureSelector.create(CaseDetailActivity.this.mContext)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .imageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_WeChat_style)//选择样式
                        .isCompress(false)
                        .selectionMode(2)//多选
                        .isSingleDirectReturn(true)//单选的时候是否直接返回
                        .maxSelectNum(remindLength)//可选择 最多
                        .minSelectNum(1)// 最小选择数量
                        .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                        .imageSpanCount(4)// 每行显示个数
                        .cutOutQuality(90)// 裁剪输出质量
                        .forResult(102);
            }
        });
        photoDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: each picked item becomes a TagImageBean flagged true, and the whole list
        // is added in one call after the loop.
        if (102 == requestCode && resultCode == RESULT_OK) {
            //多选返回 ，代表从相册选择
            List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
            List<TagImageBean> selectList = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                LocalMedia media = mList.get(i);
                // A null item, or one without a path, returns from the whole method, so nothing
                // from that batch reaches the adapter, including items read before it.
                if (null == media || TextUtils.isEmpty(media.getPath())) {
                    return;
                }
                //展示的是压缩路径
                String path;
                // Path choice: cut but not compressed uses the cut path; any compressed item uses
                // the compressed path, so cut plus compressed also gives the compressed path;
                // otherwise the original path is used.
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = media.getCompressPath();
                } else {
                    // 原图
                    path = media.getPath();
                }
                Log.e("从相册选择的图片路径  = " + path);
                selectList.add(new TagImageBean(true, path));
            }
            mAdapter.setData(selectList);

        } else if (101 == requestCode && resultCode == RESULT_OK) {
            //代表从拍照返回
            List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
            // Camera result: only the first item is read, matching the single-selection camera
            // request. It is added alone, using the same path rules as the gallery branch.
            LocalMedia media = mList.get(0);
            if (null == media || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            //展示的是压缩路径
            String path = "";
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            Log.e("从拍照返回的图片路径 = " + path);

            mAdapter.setData(new TagImageBean(true, path));
        }
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // Non-empty text and at least one image are both required before anything is uploaded or
        // sent.
        String content = etInfo.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toastS("请输入病例信息");
            return;
        }
        List<String> mData = new ArrayList();
        List<TagImageBean> mAdapterData = mAdapter.getData();
        if (mAdapterData.size() == 0) {
            toastS("请上传图片");
            return;
        }
        /*找出需要上传的新图片，mData中保存需要上传的图片，并从mAdapterData中移除*/
        for (int i = mAdapterData.size(); i > 0; i--) {
            LogUtil.d("病例信息图片在进行第"+i+"次循环");
            if (mAdapterData.get(i-1).isShouldUpload()) {
                mData.add(0, mAdapterData.get(i-1).getPath());
                mAdapterData.remove(i-1);
                LogUtil.d("病例信息图片在进行第"+i+"次循环数据改变,mData="+mData.toString()+"---mAdapterData="+mAdapterData.toString());
            }
        }
        // With no new pictures, only the remaining addresses are submitted, each passed through
        // WUtils.getRealPathFromString.
        if (mData.size() == 0) {
            //线上地址无需上传
            List<String> list = new ArrayList<>();
            for (int i = 0; i < mAdapterData.size(); i++) {
                //处理文件地址并上传保存
                list.add(WUtils.getRealPathFromString(mContext, mAdapterData.get(i).getPath()));
            }
            loading();
                submit(id, content, list);
        }else {
            //需要上传阿里服务器
            LogUtil.d("阿里云上传图片前mData="+mData.toString());
            loading();
            // Uploads the new local files. The loading view shown just before is hidden either by
            // the failure callback or by the request that submit starts.
            OSSConfigUtils.Companion.AddImgs(mContext, mData, new OnImgListPutResultCallback() {
                @Override
                public void OnImgPutSuccess(List<PutObjectRequest> putRequests, List<PutObjectResult> putResults, List<OSSImgUrlD> imgUrls) {
                    //图片上传阿里服务器成功
                    List<String> list = new ArrayList<>();
                    // The submitted order is the kept images first, then the uploaded addresses in
                    // the order imgUrls lists them. For example, kept [A, C] and uploaded [B, D]
                    // give A, C, B, D.
                    for (int i = 0; i < mAdapterData.size(); i++) {
                        //处理文件地址并上传保存
                        list.add(WUtils.getRealPathFromString(mContext, mAdapterData.get(i).getPath()));
                    }
                    Log.e("从未改变的旧数据获取的图片地址"+list.toString());
                    for (int i = 0; i < imgUrls.size(); i++) {
                        list.add(imgUrls.get(i).getStrUrl());
                    }
                    Log.e("从阿里云获取的图片地址"+list.toString());
                    submit(id, content, list);
                }

                @Override
                public void OnImgPutFailed(List<PutObjectRequest> putRequests, ClientException clientException, ServiceException serviceException, String errorMessage) {
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        LogUtil.e("阿里云OSS服务异常ErrorCode", serviceException.getErrorCode());
                        LogUtil.e("阿里云OSS服务异常RequestId", serviceException.getRequestId());
                        LogUtil.e("阿里云OSS服务异常HostId", serviceException.getHostId());
                        LogUtil.e("阿里云OSS服务异常RawMessage", serviceException.getRawMessage());
                    }
                    //图片上传异常
                    runOnUiThread(() -> {
                        hide();
                        toastS("网络连接异常");
                    });
                }
            });
        }

    }

    //获取并保存Oss配置信息
    void getConfig() {
        // Caches the whole OssBean under "OSSConfigData" and its expiration time under
        // "OSSOutTime" in SpUtil; a failure only shows an error message.
        addSubscription(mApiService.getOssConfig(), new MySubscriber<OssBean>() {
            @Override
            public void hideLoading() {
                hide();
            }

            @Override
            public void onNetFail() {
                showError("网络连接异常");
            }

            @Override
            protected void onSuccess(OssBean bean) {
                SpUtil.getInstance().putObject("OSSConfigData", bean);
                SpUtil.getInstance().putString("OSSOutTime", bean.getExpirationTime());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes every pending request, so their callbacks are not delivered after the
        // activity is destroyed.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Creates the composite on first use and clears any retry view. It then subscribes on the io
     * scheduler with results observed on the main thread, and shows the loading view, which each
     * subscriber's hideLoading clears with hide.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        hideRetryLoading();
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
        loading();
    }

    /**
     * Joins the addresses with commas and then drops the trailing comma, so ["a", "b"] becomes
     * "a,b". The tag extra picks the endpoint: "我的预约" uses uploadRecord, and any other value, null
     * included, uses uploadExamineRecord.
     */
    void submit(String id, String content, List<String> picture) {
        String tag = getIntent().getStringExtra("tag");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < picture.size(); i++) {
            builder.append(picture.get(i));
            builder.append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        if ("我的预约".equals(tag)) {

            addSubscription(mApiService.uploadRecord(id, content, builder.toString()), new MySubscriber() {
                @Override
                public void hideLoading() {
                    hide();
                }

                @Override
                public void onNetFail() {
                    showError("网络连接异常");
                }

                @Override
                protected void onSuccess(Object o) {
                    toastS("病历更新成功");
                    // RESULT_OK tells the caller that started this screen with forResultCode5 that
                    // the case was updated, and finish returns to it.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            addSubscription(mApiService.uploadExamineRecord(id, content, builder.toString()), new MySubscriber() {
                @Override
                public void hideLoading() {
                    hide();
                }

                @Override
                public void onNetFail() {
                    showError("网络连接异常");
                }

                @Override
                protected void onSuccess(Object o) {
                    toastS("病历更新成功");
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
