/*
 * Shows a bottom sheet with two caller-labelled action rows and a cancel row, and forwards the
 * choice to a selectListener. The constructor stores the two labels, and onCreate applies them to
 * tv_take and tv_gallery after inflating and binding the layout and styling the window. Each
 * action click calls the matching listener method, if a listener is set, before dismissing. Cancel
 * only dismisses.
 */
package com.selbelor.medicine.views.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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

public class CustomDialog extends BottomSheetDialog {

    @BindView(R.id.tv_take)
    TextView tvTake;
    @BindView(R.id.tv_gallery)
    TextView tvGallery;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    selectListener listener;
    /**
     * These are set only by the constructor, and onCreate shows them as the texts of tv_take and
     * tv_gallery.
     */
    private String top;
    private String bottom;

    public CustomDialog(Context context, String top, String bottom) {
        super(context);
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_photo);
        ButterKnife.bind(this);

        Window window = getWindow();

        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //清除透明状态栏
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
            }

            // Stretches the window to full width, sizes it to its content and pins it to the
            // bottom. Together with the transparent background above, this lets the layout's own
            // views define the look.
            if (lp != null) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }
        }

        tvTake.setText(top);
        tvGallery.setText(bottom);
    }

    public void setSelectListener(selectListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_take, R.id.tv_gallery, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Every branch dismisses, so the sheet closes after any of the three taps. If no listener
        // is set, the action is simply dropped.
        switch (view.getId()) {
            case R.id.tv_take:
                // 拍照
                if (listener != null) {
                    listener.takePictures();
                }
                dismiss();
                break;
            case R.id.tv_gallery:
                // 从相册中选择
                if (listener != null) {
                    listener.fromGallery();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                // 取消
                dismiss();
                break;
        }
    }

    //选择回调
    public interface selectListener {
        /**
         * takePictures answers the first row and fromGallery the second, whatever texts the caller
         * put on those rows.
         */
        void takePictures();

        void fromGallery();
    }
}
