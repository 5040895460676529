/*
 * Shows a consent dialog whose body text holds two tappable document titles, each opening a web
 * page in WebViewActivity. onCreate binds the views with ButterKnife, sizes the window and builds
 * the styled text; the agree and refuse views report to the optional ResultListener and then
 * dismiss. Back presses and outside taps are disabled, so those two views are the only way out.
 */
package com.selbelor.medicine.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelor.medicine.R;
import com.selbelor.medicine.ui.web.WebViewActivity;

public class UserAgreementDialog extends Dialog {
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    /**
     * Kept as an Activity because the span clicks launch WebViewActivity from it and read the
     * highlight color from its resources.
     */
    private Activity mContext;
    private ResultListener listener;

    public UserAgreementDialog(Activity context) {
        super(context);
        mContext = context;
    }

    public void setOnResultListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agreement);
        // With the dialog not cancelable, back and outside touches do nothing, so the user must
        // pick agree or refuse.
        setCancelable(false);
        // Binding must follow setContentView, since the bound views are looked up in the dialog's
        // content.
        ButterKnife.bind(this);

        //去除黑色边框
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (wl != null) {
                wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                wl.gravity = Gravity.CENTER;
                window.setAttributes(wl);
            }
            //兼容标准导航栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }

        initAgreement();
    }

    /**
     * 初始化协议部分
     */
    private void initAgreement() {
        int startIndex1, endIndex1, startIndex2, endIndex2;

        //设置内容
        String contentStr = "亲爱的用户，我们非常重视保护您的隐私，在使用该手机APP前，请认真阅读《服务协议》和《隐私政策》全部内容。我们需要取得您的同意，方可继续为您提供服务。";
        SpannableString spanText = new SpannableString(contentStr);

        //设置部分文字点击事件
        //服务协议
        startIndex1 = contentStr.indexOf("《服务协议》");
        // For the text above, the service title starts at index 35 and ends at 41, six characters
        // long, and the privacy title spans 42 to 48. Both titles must stay in contentStr word for
        // word, or indexOf gives -1 and setSpan throws.
        endIndex1 = startIndex1 + "《服务协议》".length();
        spanText.setSpan(new AgreementClick(false), startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //隐私政策
        startIndex2 = contentStr.indexOf("《隐私政策》");
        endIndex2 = startIndex2 + "《隐私政策》".length();
        spanText.setSpan(new AgreementClick(true), startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置其中部分文字颜色
        spanText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mainColor)), startIndex1, endIndex1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mainColor)), startIndex2, endIndex2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        tvAgreement.setText(spanText);
    }

    @OnClick({R.id.tv_agree, R.id.tv_refuse})
    public void onViewClicked(View view) {
        // Both views report to the listener, if one is set, before dismissing; with no listener
        // the dialog just closes.
        switch (view.getId()) {
            case R.id.tv_agree:
                if (listener != null) {
                    listener.agree();
                }
                dismiss();
                break;
            case R.id.tv_refuse:
                if (listener != null) {
                    listener.refuse();
                }
                dismiss();
                break;
        }
    }


    // 监听点击事件
    public class AgreementClick extends ClickableSpan {
        private boolean privacy = false;

        /**
         * True opens the privacy policy page and false the service agreement page; each passes its
         * bracketed title as the page title and reaches mContext of the outer dialog.
         */
        public AgreementClick(boolean privacy) {
            this.privacy = privacy;
        }

        @Override
        public void onClick(View view) {
            if (privacy) {
                WebViewActivity.enterThis(mContext, "《隐私政策》", "https://app.clinic-portal.example/v1/doc/doc/1");
            } else {
                WebViewActivity.enterThis(mContext, "《服务协议》", "https://app.clinic-portal.example/v1/doc/doc/2");
            }
        }

        /**
         * Replaces ClickableSpan's default drawing without calling super, so the text gets neither
         * an underline nor the link color.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    public interface ResultListener {
        void agree();//同意

        void refuse();//拒绝
    }

}
