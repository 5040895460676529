// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: only the members this app calls.
package cn.sharesdk.wechat.moments;

/** Names the WechatMoments platform for ShareSDK.getPlatform and OnekeyShare.setPlatform. */
public class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
