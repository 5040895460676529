// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: only the members this app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

/** How a share or an authorization ended; this stand-in only ever reports onCancel. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
