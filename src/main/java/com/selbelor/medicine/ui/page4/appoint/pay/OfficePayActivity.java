/*
 * Lets the user record an offline bank transfer for an order: it shows the payee's bank details,
 * collects the payer's name, the amount and one proof image, and uploads the image to Alibaba
 * Cloud OSS before submitting. initView sets up the one-slot picture grid, asks the presenter to
 * cache OSS config and fills in the account text from SpUtil. Adding a picture first checks
 * permissions, then opens a bottom dialog whose camera or gallery result comes back through
 * onActivityResult into the adapter. Submitting validates the fields, uploads the image, then
 * calls pay or examinePay depending on the "tag" extra. The presenter reports back through
 * submitSuccess or submitExamineSuccess, which switch to the success panel and set RESULT_OK.
 */
package com.selbelor.medicine.ui.page4.appoint.pay;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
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
import com.selbelor.medicine.bean.CommonConfig;
import com.selbelor.medicine.bean.OSSImgUrlD;
import com.selbelor.medicine.interfaces.OnImgListPutResultCallback;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.OSSConfigUtils;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.PictureAdapter;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.glide.GlideEngine;
import com.selbelor.medicine.views.dialog.BottomPhotoDialog;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//线下汇款
public class OfficePayActivity extends BaseActivity<OfficePayPresenter> implements OfficePayContract {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.rv_pics)
    RecyclerView rvPics;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.ll_success)
    LinearLayout llSuccess;
    @BindView(R.id.scroll_parent)
    NestedScrollView scrollParent;
    /**
     * Order id from the "orderId" extra, passed unchanged as the first argument to both presenter
     * submit calls.
     */
    private String id;

    /**
     * Holds the chosen image paths; getData() is the list that gets uploaded and must be non-empty
     * to submit.
     */
    PictureAdapter mAdapter;

    /**
     * Started for result with Params.forResultCode, which is the code PayActivity checks so it can
     * close itself after a successful submission; fromExamine is stored under "tag" and read again
     * only at submit time.
     */
    public static void enterThis(Activity mContext, String id, boolean fromExamine) {
        Intent intent = new Intent(mContext, OfficePayActivity.class);
        intent.putExtra("orderId", id);
        intent.putExtra("tag", fromExamine);
        mContext.startActivityForResult(intent, Params.forResultCode);
    }


    /**
     * EventBus subscriber that reacts only to the string "refreshCommonConfig" by redrawing the
     * account text.
     */
    @Subscribe
    public void getEvent(String eventStr) {
        if ("refreshCommonConfig".equals(eventStr)) {
            initCommonConfig();
        }
    }

    /**
     * Does nothing when the "commonConfig" key is absent. When the key is present but the stored
     * object is null, it removes the key and posts "getCommonConfig" so the config can be fetched
     * again; a later "refreshCommonConfig" event brings control back here.
     */
    private void initCommonConfig() {
        if (SpUtil.getInstance().existKey("commonConfig")) {
            CommonConfig config = (CommonConfig) SpUtil.getInstance().getObject("commonConfig");
            if (config != null) {
                StringBuilder sb = new StringBuilder();
                // Builds four lines: account name, bank, card number and a fixed remittance
                // remark.
                sb.append("收款户名：").append(config.getAccount_name()).append("\n")
                        .append("开户银行：").append(config.getBank_name()).append("\n")
                        .append("汇款账号：").append(config.getBank_card_no()).append("\n")
                        .append("汇款备注：").append("医疗信息咨询");
                tvAccount.setText(sb);
            } else {
                //本地记录的为null,删掉并启用请求
                SpUtil.getInstance().deleteData("commonConfig");
                EventBus.getDefault().post("getCommonConfig");
            }
        }
    }

    @Override
    protected OfficePayPresenter createPresenter() {
        return new OfficePayPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_office_pay;
    }

    @Override
    public void initView() {
        tvTitle.setText("订单详情");
        llNormal.setVisibility(View.VISIBLE);
        llSuccess.setVisibility(View.GONE);
        tvSubmit.setVisibility(View.VISIBLE);
        id = getIntent().getStringExtra("orderId");

        mAdapter = new PictureAdapter(mContext);

        // Only add is handled; the pos reported by the adapter is passed on as the gallery's
        // maximum selection count.
        mAdapter.setOnPictureClickListener(new PictureAdapter.pictureClickListener() {
            @Override
            public void delete(int pos) {

            }

            @Override
            public void add(int pos) {
                addPicture(pos);
            }
        });

        // Limits the proof to a single image, so at most one URL is normally uploaded.
        mAdapter.setMaxLength(1);

        rvPics.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvPics.setAdapter(mAdapter);
        // Starts fetching OSS config when the screen opens; the presenter stores it in SpUtil
        // under "OSSConfigData" and retries up to three attempts in total.
        mPresenter.getOssConfig();
        // Only scrolls if the field already has focus, so the tap that gives it focus is handled
        // by the system and a later tap moves the name row to the top, 10dp below the top block.
        etName.setOnClickListener(v -> {
            if (etName.hasFocus()) {
                scrollParent.scrollTo(0, llTop.getHeight() + WUtils.dp2px(mContext, 10));
            }
        });
        // On focus, the price row is scrolled under the top block, with the name row's height
        // added so the name row scrolls out of view too.
        etPrice.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                scrollParent.scrollTo(0, llTop.getHeight() + WUtils.dp2px(mContext, 10) + llName.getHeight());
            }
        });

        // Run last so the account TextView is ready to receive the text.
        initCommonConfig();
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Hides the form and the submit button so the same order cannot be sent twice; RESULT_OK lets
     * PayActivity close itself as well.
     */
    @Override
    public void submitSuccess() {
        llNormal.setVisibility(View.GONE);
        llSuccess.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.GONE);
        setResult(RESULT_OK);
    }

    /**
     * Same screen change as submitSuccess, reached through the examine endpoint.
     */
    @Override
    public void submitExamineSuccess() {
        llNormal.setVisibility(View.GONE);
        llSuccess.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.GONE);
        setResult(RESULT_OK);
    }


    /**
     * Checks run in order: name, then amount, then image. The first failure shows a toast and
     * returns before loading(), so no upload starts.
     */
    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        String price;
        String name;
        name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            toastS("请输入汇款方名称");
            return;
        }
        price = etPrice.getText().toString();
        if (TextUtils.isEmpty(price)) {
            toastS("请输入汇款金额");
            return;
        }
        List<String> pics = mAdapter.getData();
        if (pics.size() == 0) {
            toastS("请选择汇款凭证");
            return;
        }
        // The spinner is hidden later by the presenter's hideLoading or by the upload-failure
        // branch below.
        loading();

        // Upload callback. On success the image URLs are joined and sent to the server. On failure
        // only the loading is cleared and an error toast is shown.
        OSSConfigUtils.Companion.AddImgs(mContext, pics, new OnImgListPutResultCallback() {
            @Override
            public void OnImgPutSuccess(List<PutObjectRequest> put, List<PutObjectResult> result, List<OSSImgUrlD> urlList) {
                //从阿里云获取到的图片地址
                List<String> strUrlList = new ArrayList<>();
                for (int i = 0; i < urlList.size(); i++) {
                    strUrlList.add(urlList.get(i).getStrUrl());
                }
                LogUtil.e("从阿里云获取的图片地址" + strUrlList.toString());

                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < strUrlList.size(); i++) {
                    stringBuilder.append(strUrlList.get(i)).append(",");
                }
                // Drops the trailing comma, e.g. URLs a and b become "a,b," and then "a,b".
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);

                // Re-read from the launching Intent on each submit; it is true only when
                // PayActivity's order type was "examine".
                boolean fromExamine = getIntent().getBooleanExtra("tag", false);
                if (fromExamine) {
                    mPresenter.examinePay(id, name, price, stringBuilder.toString());
                } else {
                    mPresenter.pay(id, name, price, stringBuilder.toString());
                }
            }

            @Override
            public void OnImgPutFailed(List<PutObjectRequest> put, ClientException clientException, ServiceException serviceException, String errorMsg) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.e("阿里云OSS服务异常ErrorCode", serviceException.getErrorCode());
                    LogUtil.e("阿里云OSS服务异常RequestId", serviceException.getRequestId());
                    LogUtil.e("阿里云OSS服务异常HostId", serviceException.getHostId());
                    LogUtil.e("阿里云OSS服务异常RawMessage", serviceException.getRawMessage());
                }

                // Hiding the loading and showing the toast touch views, so they are posted to the
                // UI thread.
                runOnUiThread(() -> {
                    hide();
                    toastS("网络连接异常");
                });
            }
        });

    }

    /**
     * Asks for read, camera and write permissions at once. Denied permissions get an explanation
     * dialog, or a prompt to go to settings, and the picker opens only when all three are granted.
     */
    private void addPicture(int pos) {

        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.CAMERA);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionX.init(mContext).permissions(permissionList).
                onExplainRequestReason((scope, deniedList) -> {
                    scope.showRequestReasonDialog(deniedList, "需要获取拍照和相册读写权限才能选择图片",
                            "好的", "取消");
                }).onForwardToSettings((scope, deniedList) -> {
            scope.showForwardToSettingsDialog(deniedList, "您需要去设置中开启相机和相册读写权限才可正常上传图片", "好的", "取消");
        }).request((allGranted, grantedList, deniedList) -> {
            if (allGranted) {
                LogUtil.d("申请权限已获取");
                initPhotoDialog(pos);
            } else {
                LogUtil.d("申请权限已拒绝");
                toastS("您拒绝了权限，无法读取您的图片");
            }
        });
    }

    /**
     * 图片选择对话框
     */
    private void initPhotoDialog(int remindLength) {
        // The camera path takes one image with request code 101. The gallery path allows 1 to
        // remindLength images with request code 102. Both return through onActivityResult.
        BottomPhotoDialog photoDialog = new BottomPhotoDialog(mContext);
        photoDialog.setSelectListener(new BottomPhotoDialog.selectListener() {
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
                        .selectionMode(PictureConfig.MULTIPLE)//多选
                        .isSingleDirectReturn(true)
                        .maxSelectNum(remindLength)
                        .minSelectNum(1)
                        .isMaxSelectEnabledMask(true)
                        .imageSpanCount(4)//默认四列
                        .cutOutQuality(90)
                        .forResult(102);
            }
        });
        photoDialog.show();
    }


    /**
     * 从相册得到的图片路径
     * 拍照返回的图片路径
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either result replaces the adapter's data with the new selection; cancelled results and
        // other request codes leave the current picture as it is.
        super.onActivityResult(requestCode, resultCode, data);
        //拍照是101，相册是102
        if (102 == requestCode && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            mAdapter.setData(selectList);
            Log.e("从相册选择的图片路径List<String>", "=" + selectList.toString());
        } else if (101 == requestCode && resultCode == RESULT_OK) {

            List<LocalMedia> shotList = PictureSelector.obtainMultipleResult(data);
            Log.e("从拍照返回的图片路径", "=" + shotList.get(0).toString());

            mAdapter.setData(shotList);
        }
    }
}
