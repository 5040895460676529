// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: only the members this app calls.
package cn.sharesdk.framework;

/**
 * The account a platform authorized. Nothing is ever authorized here (the service is not
 * rebuilt), so every value is null.
 */
public class PlatformDb {

    PlatformDb() {
    }

    public String getUserName() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserGender() {
        return null;
    }
}
