/*
 * A bottom sheet for sharing to WeChat, WeChat Moments or QQ, copying a link, or saving. The mode
 * is chosen by the runtime type of the hosting activity, not by which constructor was used. Inside
 * an InviteActivity, mBitmap is shared as an image and "save" replaces "link". Elsewhere,
 * shareInfoBean supplies the logo, title, URL and text. Shares go through OnekeyShare to a single
 * platform. onShareListener receives "wechat", "qq", "link" or "save", but nothing for Moments.
 * Every click dismisses the dialog.
 */
package com.selbelor.medicine.views.dialog;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.ShareInfoBean;
import com.selbelor.medicine.ui.page4.InviteActivity;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.UIUtils;
import com.selbelor.medicine.utils.WUtils;

import java.util.HashMap;

public class BottomShareDialog extends BottomSheetDialog {

	@BindView(R.id.ll_wwx)
	LinearLayout llWwx;
	@BindView(R.id.ll_friend)
	LinearLayout llFriend;
	@BindView(R.id.ll_qq)
	LinearLayout llQq;
	@BindView(R.id.ll_link)
	LinearLayout llLink;
	@BindView(R.id.ll_save)
	LinearLayout llSave;
	@BindView(R.id.tv_cancel)
	TextView tvCancel;
	@BindView(R.id.ll_dialog)
	LinearLayout llDialog;

	/**
	 * Its runtime type decides the mode. It is also the context handed to OnekeyShare.show and the
	 * clipboard helper.
	 */
	private BaseActivity mContext;
	private Bitmap mBitmap;
	private ShareInfoBean shareInfoBean;

	private onShareListener listener;

	/**
	 * 用于分享
	 * @param context
	 */
	public BottomShareDialog(BaseActivity context,ShareInfoBean shareInfoBean) {
		super(context);
		mContext = context;
		// Needed by shareThree and by the link entry, which both read from it.
		this.shareInfoBean = shareInfoBean;
	}

	/**
	 * 用于邀请
	 * @param context
	 */
	public BottomShareDialog(BaseActivity context, Bitmap bitmap) {
		super(context);
		mContext = context;
		// Used only when mContext is an InviteActivity. shareInfoBean stays null with this
		// constructor.
		mBitmap = bitmap;
	}

	public void setOnShareListener(onShareListener listener) {
		this.listener = listener;
	}

	public interface onShareListener {
		/**
		 * type is one of "wechat", "qq", "link" or "save".
		 */
		void share(String type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share);
		ButterKnife.bind(this);
		Window window = this.getWindow();
		if (window != null) {
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WUtils.getScreenWidth();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			}
			window.setAttributes(lp);
			window.setGravity(Gravity.BOTTOM);
		}
		// In invite mode the save entry is shown and the link entry is removed from the layout.
		if (mContext instanceof InviteActivity) {
			llSave.setVisibility(View.VISIBLE);
			llLink.setVisibility(View.GONE);
		}
	}

	/**
	 * Parses the string form of Build.VERSION.SDK. A non-numeric value yields 0.
	 */
	public static int getSDKVersionNumber() {
		int sdkVersion;
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			sdkVersion = 0;
		}
		return sdkVersion;
	}


	/**
	 * Shares only the bitmap, to the single platform platformName, so mBitmap must have been passed in.
	 */
	private void shareImage(String platformName, Bitmap bitmap) {
		OnekeyShare oks = new OnekeyShare();
		oks.setImageData(bitmap);
		oks.setPlatform(platformName);
		//设置share内容的回调事件
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				LogUtil.d(platform.getName() + "分享onComplete");
				UIUtils.showToast("分享成功");
				// Completion and cancel both dismiss and show a toast. onError below only logs and
				// shows a toast.
				dismiss();
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				LogUtil.d(platform.getName() + "分享onError");
				LogUtil.e("throwable = " + throwable.getMessage() + "、i = " + i);
				UIUtils.showToast("网络连接异常");
			}

			@Override
			public void onCancel(Platform platform, int i) {
				LogUtil.d(platform.getName() + "分享onCancel");
				UIUtils.showToast("取消分享");
				dismiss();
			}
		});
		// 启动分享
		oks.show(mContext);
	}

	/**
	 * Builds a link share from shareInfoBean. Its URL serves as both the title link and the page
	 * link, and its logo URL is the image.
	 */
	private void shareThree(String platformName) {
		OnekeyShare oks = new OnekeyShare();
//        图片url确定
		oks.setImageUrl(shareInfoBean.getLogo());
//分享标题确定
		oks.setTitle(shareInfoBean.getTitle());
//        分享标题跳转确定
		oks.setTitleUrl(shareInfoBean.getUrl());
//        网址确定
		oks.setUrl(shareInfoBean.getUrl());
//分享内容确定
		oks.setText(shareInfoBean.getContent());
//        平台确定
		oks.setPlatform(platformName);
//设置share内容的回调事件
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				LogUtil.d(platform.getName() + "分享onComplete");
				UIUtils.showToast("分享成功");
				dismiss();
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				LogUtil.d(platform.getName() + "分享onError");
				LogUtil.e("throwable = " + throwable.getMessage() + "、i = " + i);
				UIUtils.showToast("网络连接异常");
			}

			@Override
			public void onCancel(Platform platform, int i) {
				LogUtil.d(platform.getName() + "分享onCancel");
				UIUtils.showToast("取消分享");
				dismiss();
			}
		});
//        启动分享
		oks.show(mContext);
	}


	@OnClick({R.id.ll_wwx, R.id.ll_friend, R.id.ll_qq, R.id.ll_link, R.id.tv_cancel, R.id.ll_save})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_wwx:
				// Image mode when hosted by InviteActivity, link-content mode otherwise. The
				// listener is notified right after the share starts, not when it completes.
				if (mContext instanceof InviteActivity) {
					shareImage(Wechat.NAME, mBitmap);
				} else {
					shareThree(Wechat.NAME);
				}

				if (listener != null) {
					listener.share("wechat");
				}
				dismiss();
				break;
			case R.id.ll_friend:
				// Moments follows the same mode choice, but does not notify the listener.
				if (mContext instanceof InviteActivity) {
					shareImage(WechatMoments.NAME, mBitmap);
				} else {
					shareThree(WechatMoments.NAME);
				}
				dismiss();
				break;
			case R.id.ll_qq:
				if (mContext instanceof InviteActivity) {
					shareImage(QQ.NAME, mBitmap);
				} else {
					shareThree(QQ.NAME);
				}

				if (listener != null) {
					listener.share("qq");
				}
				dismiss();
				break;
			case R.id.ll_link:
				// Copies the share URL to the clipboard without opening any share platform.
				WUtils.clipBoard(mContext, shareInfoBean.getUrl());
				if (listener != null) {
					listener.share("link");
				}
				dismiss();
				break;
			case R.id.tv_cancel:
				dismiss();
				break;
			case R.id.ll_save:
				if (listener != null) {
					// Only notifies the listener with "save". No image is written here.
					listener.share("save");
				}
				dismiss();
				break;
		}
	}
}
