// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: only the members this app calls.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * One share to one platform. The service is not rebuilt: show() sends nothing and reports
 * onCancel to the callback on the main thread; the caller (BottomShareDialog) then toasts
 * "share cancelled" and dismisses, which is the right outcome for a share that did not happen.
 * The content setters are accepted and dropped.
 */
public class OnekeyShare {

    private static final int ACTION_SHARE = 2;

    private String platform;
    private PlatformActionListener callback;

    public void setImageData(Bitmap bitmap) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setUrl(String url) {
    }

    public void setText(String text) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final PlatformActionListener l = callback;
        if (l == null || platform == null) return;
        final String name = platform;
        new Handler(Looper.getMainLooper()).post(() -> l.onCancel(ShareSDK.getPlatform(name), ACTION_SHARE));
    }
}
