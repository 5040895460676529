package com.selbelor.medicine.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbelor.medicine.R;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.bean.UpdateBean;
import com.selbelor.medicine.utils.DownOkHttp;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.UIUtils;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.views.dialog.SimpleDialog;

import java.io.File;

/**
 * Full-screen download-progress popup; a click on rl_back dismisses it and then forwards the
 * click.
 */
public class PopUpdata implements View.OnClickListener {
    private PopupWindow popupWindow;
    private View anchor;
    private int id;
    private View.OnClickListener onClickListener;
    private ProgressBar pb_pop_updata;
    private TextView tv_pop_updata;

    public PopUpdata(View view, Context context) {
        anchor = view;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_updata, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.findViewById(R.id.rl_back).setOnClickListener(this);
        tv_pop_updata = contentView.findViewById(R.id.tv_pop_updata);
        pb_pop_updata = contentView.findViewById(R.id.pb_pop_updata);
    }

    /**
     * For example 40 sets the bar to 40 and shows "(40%)".
     */
    public void setProgress(int percent) {
        pb_pop_updata.setProgress(percent);
        tv_pop_updata.setText("下载中请等待("+percent+"%)");
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void showAsDropDown() {
        // A background drawable is set together with outside-touchable and focusable so taps
        // outside or Back can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Shown at the top of the window that anchor belongs to, not below anchor.
        popupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
        popupWindow.update();
    }
    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dismisses first; the listener is optional and may be null.
        dismiss();
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    /**
     * Offers the server's version when it is newer than the installed one (a forced update can't
     * be declined): on yes the apk downloads behind this popup and goes to the installer. Returns
     * false when there is nothing newer.
     */
    public static boolean offer(Activity activity, View anchor, UpdateBean bean) {
        String current = WUtils.getAppVersionName(activity);
        if (bean == null || TextUtils.isEmpty(bean.getUrl()) || !isNewer(bean.getVersion(), current)) {
            return false;
        }
        boolean force = bean.getIs_force() == 1;
        SimpleDialog dialog = new SimpleDialog(activity,
                TextUtils.isEmpty(bean.getContent()) ? "是否立即更新？" : bean.getContent(), !force);
        dialog.setShowTop("发现新版本V" + bean.getVersion());
        dialog.setYesStr("立即更新");
        dialog.setNoStr("以后再说");
        dialog.setCancelable(!force);
        dialog.setResultListener(new SimpleDialog.resultListener() {
            @Override
            public void onYesClick() {
                download(activity, anchor, bean.getUrl());
            }

            @Override
            public void onNoClick() {
            }
        });
        dialog.show();
        return true;
    }

    /**
     * DownOkHttp reports on its own thread, so the popup is updated on the main thread; a failed
     * download is toasted by DownOkHttp and the popup can be closed with a tap.
     */
    private static void download(Activity activity, View anchor, String url) {
        PopUpdata popUpdata = new PopUpdata(anchor, activity);
        popUpdata.setProgress(0);
        popUpdata.showAsDropDown();
        DownOkHttp.getInstance().setPath(MyApp.rootDirectory);
        DownOkHttp.getInstance().down(url, new DownOkHttp.OnDownCallback() {
            @Override
            public void onResponse(String path) {
                activity.runOnUiThread(() -> {
                    if (activity.isFinishing()) return;
                    popUpdata.dismiss();
                    install(activity, path);
                });
            }

            @Override
            public void onLoading(int rate) {
                activity.runOnUiThread(() -> {
                    if (!activity.isFinishing()) popUpdata.setProgress(rate);
                });
            }
        });
    }

    /**
     * Opens the system installer on the downloaded file. MyApp relaxes the VM policy, so a
     * file:// uri may leave the app.
     */
    private static void install(Activity activity, String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(e.getLocalizedMessage());
            UIUtils.showToast("安装失败，请稍后重试");
        }
    }

    /**
     * Compares dotted versions number by number ("1.10" is higher than "1.9"; a missing part
     * counts as 0). An unreadable installed version is never treated as outdated.
     */
    static boolean isNewer(String latest, String current) {
        if (TextUtils.isEmpty(latest) || TextUtils.isEmpty(current)) return false;
        String[] latestParts = latest.trim().split("\\.");
        String[] currentParts = current.trim().split("\\.");
        for (int i = 0; i < Math.max(latestParts.length, currentParts.length); i++) {
            int latestNumber = i < latestParts.length ? leadingNumber(latestParts[i]) : 0;
            int currentNumber = i < currentParts.length ? leadingNumber(currentParts[i]) : 0;
            if (latestNumber != currentNumber) return latestNumber > currentNumber;
        }
        return false;
    }

    /**
     * The digits a version part starts with ("3-beta" gives 3); 0 when there are none.
     */
    private static int leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end))) end++;
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }
}
