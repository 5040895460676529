// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: only the members this app calls.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * A share/login platform by name. The service is not rebuilt: showUser asks for nothing and
 * reports onCancel on the main thread, which the caller (CashActivity) turns into a
 * "login cancelled" toast without binding anything.
 */
public class Platform {

    private static final int ACTION_USER_INFO = 1;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** No account is ever stored, so there is nothing to remove. */
    public void removeAccount(boolean removeCookie) {
    }

    /** No client app is ever started, so single sign-on has nothing to switch. */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> l.onCancel(this, ACTION_USER_INFO));
    }

    @Override
    public String toString() {
        return name;
    }
}
