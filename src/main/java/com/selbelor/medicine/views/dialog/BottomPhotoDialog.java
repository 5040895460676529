/*
 * A bottom sheet offering "take photo", "choose from gallery" and cancel. The first two call the
 * matching selectListener method, if one is set, and then dismiss. Cancel only dismisses. The
 * window is stretched to screen width and pinned to the bottom with a transparent background.
 */
package com.selbelor.medicine.views.dialog;

import android.content.Context;
import android.graphics.Color;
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
import com.selbelor.medicine.utils.WUtils;

public class BottomPhotoDialog extends BottomSheetDialog {

	@BindView(R.id.tv_take)
	TextView tvTake;
	@BindView(R.id.tv_gallery)
	TextView tvGallery;
	@BindView(R.id.tv_cancel)
	TextView tvCancel;

	private Context mContext;

	/**
	 * May stay null, in which case a choice only closes the dialog.
	 */
	private selectListener listener;

	public BottomPhotoDialog(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Must be called after onCreate has run, for example after show(), because tvTake is bound
	 * there. Null or empty text keeps the current label.
	 */
	public void setTakeText(String takeText) {
		if (!TextUtils.isEmpty(takeText)) {
			tvTake.setText(takeText);
		}
	}

	/**
	 * Same precondition as setTakeText, since tvGallery is also bound in onCreate. Null or empty
	 * text keeps the current label.
	 */
	public void setGalleryText(String galleryText) {
		if (!TextUtils.isEmpty(galleryText)) {
			tvGallery.setText(galleryText);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_bottom_photo);
		ButterKnife.bind(this);
		Window window = this.getWindow();
		if (window != null) {
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			window.getDecorView().setPadding(0, 0, 0, 0);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			}
			WindowManager.LayoutParams lp = window.getAttributes();
			// Stretches the sheet to the full screen width.
			lp.width = WUtils.getScreenWidth();
			window.setAttributes(lp);
			window.setGravity(Gravity.BOTTOM);
		}
	}

	public void setSelectListener(selectListener listener) {
		this.listener = listener;
	}

	public interface selectListener {
		void fromGallery();

		void takePictures();
	}

	@OnClick({R.id.tv_take, R.id.tv_gallery, R.id.tv_cancel})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_take:
				// The callback runs before dismiss, while the dialog is still showing.
				if (listener != null) {
					listener.takePictures();
				}
				dismiss();
				break;
			case R.id.tv_gallery:
				if (listener != null) {
					listener.fromGallery();
				}
				dismiss();
				break;
			case R.id.tv_cancel:
				dismiss();
				break;
		}
	}
}
