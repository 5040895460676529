// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: only the members this app calls.
package cn.sharesdk.tencent.qq;

/** Names the QQ platform for ShareSDK.getPlatform and OnekeyShare.setPlatform. */
public class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
