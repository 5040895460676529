// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: only the members this app calls.
package cn.sharesdk.wechat.friends;

/** Names the Wechat platform for ShareSDK.getPlatform and OnekeyShare.setPlatform. */
public class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
