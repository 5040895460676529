// Stand-in for JPush (cn.jpush), which no registry serves: only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Push registration. The push service is not rebuilt: init registers with nothing, so no push
 * ever arrives; it only logs, and only when debug mode is on.
 */
public class JPushInterface {

    private static boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) Log.d("JPushInterface", "push not available in this build: init does nothing");
    }

    /** Would register alias for this device under request number sequence; here it only logs. */
    public static void setAlias(Context context, int sequence, String alias) {
        if (debugMode) Log.d("JPushInterface", "push not available in this build: setAlias(" + sequence + ") does nothing");
    }

    /** Would remove this device's alias under request number sequence; here it only logs. */
    public static void deleteAlias(Context context, int sequence) {
        if (debugMode) Log.d("JPushInterface", "push not available in this build: deleteAlias(" + sequence + ") does nothing");
    }
}
