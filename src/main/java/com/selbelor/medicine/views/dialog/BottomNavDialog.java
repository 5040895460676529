/*
 * A bottom sheet for picking a navigation app to route to a stored destination. The constructor
 * keeps start and destination coordinates as strings. onCreate reveals entries only for map
 * packages that AmapUtil.isAvilibleList reports. A click launches the chosen app through AmapUtil,
 * parsing the strings with Double.parseDouble. When either start coordinate is empty, a
 * destination-only call is used. For the three third-party app entries, parse or launch failures
 * show a toast, and the dialog is dismissed either way.
 */
package com.selbelor.medicine.views.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selbelor.medicine.R;
import com.selbelor.medicine.utils.AmapUtil;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.UIUtils;
import com.selbelor.medicine.utils.WUtils;

import java.util.List;

public class BottomNavDialog extends BottomSheetDialog {

	@BindView(R.id.tv_native)
	TextView tvNative;
	@BindView(R.id.v_native)
	View vNative;
	@BindView(R.id.tv_baidu)
	TextView tvBaidu;
	@BindView(R.id.v_baidu)
	View vBaidu;
	@BindView(R.id.tv_gaode)
	TextView tvGaode;
	@BindView(R.id.v_gaode)
	View vGaode;
	@BindView(R.id.tv_tencent)
	TextView tvTencent;
	@BindView(R.id.tv_cancel)
	TextView tvCancel;
	/**
	 * Passed to every AmapUtil call to look up installed packages and start the navigation apps.
	 */
	private Context mContext;
	String lng;         //起始位置经度
	String lat;         //起始位置纬度
	String destlng;     //目标经度
	String destlat;     //目标纬度

	/**
	 * Each pair is longitude first, then latitude. Nothing is parsed here, so bad values surface
	 * only when an entry is clicked.
	 */
	public BottomNavDialog(Context context, String lngs, String lats, String destlngs, String destlats) {
		super(context);
		mContext = context;
		lng = lngs;
		lat = lats;
		destlng = destlngs;
		destlat = destlats;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_bottom_nav);
		ButterKnife.bind(this);

		Window window = this.getWindow();
		if (window != null) {
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			window.getDecorView().setPadding(0, 0, 0, 0);
			window.setBackgroundDrawable(new ColorDrawable(0));
			if (Build.VERSION.SDK_INT >= 21) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			}
			WindowManager.LayoutParams attt = window.getAttributes();
			// Stretches the sheet to the full screen width.
			attt.width = WUtils.getScreenWidth();
			window.setAttributes(attt);
			window.setGravity(Gravity.BOTTOM);
		}

		// 只显示已安装的地图应用
		List<String> packages = AmapUtil.isAvilibleList(mContext);
		// The loop only ever makes entries visible. An app not in the returned list keeps whatever
		// visibility the layout gives it. Tencent has no divider view to show.
		for (int i = 0; i < packages.size(); i++) {
			String name = packages.get(i);
			if (name.equals("com.baidu.BaiduMap")) {    //百度
				tvBaidu.setVisibility(View.VISIBLE);
				vBaidu.setVisibility(View.VISIBLE);
			} else if (name.equals("com.autonavi.minimap")) {    //高德
				tvGaode.setVisibility(View.VISIBLE);
				vGaode.setVisibility(View.VISIBLE);
			} else if (name.equals("com.tencent.map")) {    //腾讯
				tvTencent.setVisibility(View.VISIBLE);
			}
		}
	}

	@OnClick({R.id.tv_baidu, R.id.tv_cancel, R.id.tv_gaode, R.id.tv_native, R.id.tv_tencent})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_cancel:
				dismiss();
				break;
			case R.id.tv_native:
				// The destination is joined as "lat,lng", so destlat "31.2" and destlng "121.5"
				// become "31.2,121.5".
				AmapUtil.invokeNavi(mContext, "drive", "", "", "",
						"", destlat + "," + destlng, "0", "示例应用");
				break;
			case R.id.tv_baidu:    //跳转百度地图导航
				try {
					LogUtil.d("跳转百度地图导航lat = " + lat + "、lng = " + lng +
							"、destLat = " + destlat + "、destLng = " + destlng);
					// If either start coordinate is null or empty, only the destination is passed.
					// For example, lat "" with a full destination gives the four-argument call.
					if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
						AmapUtil.goToBaiduNaviActivity(mContext, Double.parseDouble(destlat),
								Double.parseDouble(destlng), "driving");
					} else {
						AmapUtil.goToBaiduNaviActivity(mContext, Double.parseDouble(lat),
								Double.parseDouble(lng), Double.parseDouble(destlat),
								Double.parseDouble(destlng), "driving");
					}
				} catch (Exception e) {
					e.printStackTrace();
					UIUtils.showToast("跳转导航页面失败");
				}
				dismiss();
				break;
			case R.id.tv_gaode:    //跳转高德地图导航
				try {
					LogUtil.d("跳转高德地图导航destLat = " + destlat + "、destLng = " + destlng);
					// Only the destination is passed; the start coordinates are never sent to this
					// app.
					AmapUtil.goToGaodeNaviActivity(mContext, "示例应用", "", destlat, destlng, "1",
							"0");
				} catch (Exception e) {
					e.printStackTrace();
					UIUtils.showToast("跳转导航页面失败");
				}
				dismiss();
				break;
			case R.id.tv_tencent:
				try {
					LogUtil.d("跳转腾讯地图导航lat = " + lat + "、lng = " + lng +
							"、destLat = " + destlat + "、destLng = " + destlng);
					// Same choice as for the Baidu entry: with either start coordinate null or
					// empty, only the destination is sent.
					if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
						AmapUtil.goToTenCentNaviActivity(mContext, "drive", "",
								Double.parseDouble(destlat), Double.parseDouble(destlng));
					} else {
						AmapUtil.goToTenCentNaviActivity(mContext, "drive", "",
								Double.parseDouble(lat), Double.parseDouble(lng), "",
								Double.parseDouble(destlat), Double.parseDouble(destlng));
					}
				} catch (Exception e) {
					e.printStackTrace();
					UIUtils.showToast("跳转导航页面失败");
				}
				dismiss();
				break;
		}
	}
}
