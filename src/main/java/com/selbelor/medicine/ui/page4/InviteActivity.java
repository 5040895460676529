/*
 * Shows an invite page with the user's avatar, the invite code from the intent, and a web page
 * whose URL is the configured invite base URL followed by the code. If the config is already
 * cached, the page loads at once; if not, the presenter fetches it and showInvite loads the page.
 * The bottom action bar stays hidden until the web view reports progress and then appears 500 ms
 * later. The actions copy the code, save a snapshot of the web view to the gallery once storage
 * permissions are granted, or open a share dialog built from a snapshot.
 */
package com.selbelor.medicine.ui.page4;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.CommonConfig;
import com.selbelor.medicine.ui.page4.partner.InviteContract;
import com.selbelor.medicine.ui.page4.partner.InvitePresenter;
import com.selbelor.medicine.ui.web.MyWebView;
import com.selbelor.medicine.utils.Log;
import com.selbelor.medicine.utils.SnapShot;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.views.dialog.BottomShareDialog;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends BaseActivity<InvitePresenter> implements InviteContract {


    @BindView(R.id.webView)
    MyWebView webView;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Invite code taken from the "data" extra, shown as text and appended to the base URL.
     */
    private String code;
    /**
     * Config the page was loaded from; it stays null until a config is available, and saving the
     * poster is refused while it is null.
     */
    private CommonConfig mData;

    @Override
    protected InvitePresenter createPresenter() {
        return new InvitePresenter(this);
    }

    /**
     * Puts the code under "data" and the avatar under "head"; initView reads these same keys.
     */
    public static void enterThis(Context context, String code, String name, String head) {
        Intent intent = new Intent(context, InviteActivity.class);
        intent.putExtra("data", code);
        intent.putExtra("name", name);
        intent.putExtra("head", head);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }


    @Override
    public void initView() {
        String name = getIntent().getStringExtra("name");
        String head = getIntent().getStringExtra("head");
        Glide.with(mContext).load(head).apply(WUtils.headOptions).into(ivHead);

        code = getIntent().getStringExtra("data");
        tvCode.setText(code);
        // The loading indicator stays up until the web view's progress listener hides it.
        loading();
        llBottom.setVisibility(View.GONE);
        // The 500 ms delay gives the page time to draw before the bar that copies, saves and
        // shares it is shown.
        webView.setOnProgressListener(() -> {
            webView.postDelayed(() -> {
                hide();
                llBottom.setVisibility(View.VISIBLE);
            },500);
        });
        // The code is appended to the base URL with no separator, so the base URL must already end
        // where the code belongs.
        if (SpUtil.getInstance().existKey("commonConfig")){
            CommonConfig commonConfig = (CommonConfig) SpUtil.getInstance().getObject("commonConfig");
            this.mData = commonConfig;
            Log.e("url = "+commonConfig.getInvite_base_url()+code);
            webView.loadUrl(commonConfig.getInvite_base_url()+code);
        }else {
            // The request runs asynchronously; the page is loaded later in showInvite.
            mPresenter.getCommonData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    private void showCode(CommonConfig data) {
    }


    @OnClick({R.id.tv_copy, R.id.tv_save, R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                //复制邀请码
                WUtils.clipBoard(mContext,tvCode.getText().toString());
                break;
            case R.id.tv_save:
                //保存图片
                if (mData==null) return;
                    List<String> list = new ArrayList<>();
                    list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // Both read and write storage permission are requested, and the image is saved
                    // only when every requested permission is granted.
                    PermissionX.init(this)
                            .permissions(list)
                            .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "需要获取您的设备号以确保账号不能多设备登录", "好的", "取消"))
                            .onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList, "需要获取读写权限才可以保存海报", "好的", "取消"))
                            .request((allGranted, grantedList, deniedList) -> {
                                if (allGranted) {
                                    // Passing null makes saveImage take a fresh snapshot of the
                                    // web view.
                                    saveImage(null);
                                }
                            });

                break;
            case R.id.tv_share:
                // The snapshot is taken once at scale 1 and used both as the dialog's preview and
                // for the "save" choice, so the saved image matches what was shared.
                Bitmap snapshot = new SnapShot(webView, 1f).apply();
                BottomShareDialog shareDialog = new BottomShareDialog(mContext, snapshot);
                shareDialog.setOnShareListener(type -> {
                    if ("save".equals(type)) {
                        saveImage(snapshot);
                    }
                });
                shareDialog.show();
                break;


        }
    }


    /**
     * A null bitmap is replaced by a new snapshot; if that is also null, nothing is saved and no
     * loading indicator is shown.
     */
    private void saveImage(Bitmap bitmap) {
        if (bitmap == null) {
            bitmap = new SnapShot(webView, 1f).apply();
        }
        if (bitmap != null) {
            loading();
            WUtils.saveImageToGallery(mContext, bitmap);
        }
    }


    @Override
    public int getLayout() {
        return R.layout.activity_invite;
    }

    @Override
    public void initEvent() {

    }

    /**
     * Presenter callback used when the config was not cached. Storing it enables saving, and the
     * URL is built the same way as in initView.
     */
    @Override
    public void showInvite(CommonConfig data) {
        this.mData = data;
        Log.e("url = "+data.getInvite_base_url()+code);
        webView.loadUrl(data.getInvite_base_url()+code);
    }


}
