// Stand-in for the JX customer-service IM SDK (com.jxccp.im), which no registry serves: only the members this app calls.
package com.jxccp.im.chat.manager;

import android.content.Context;
import android.util.Log;

/**
 * Online customer-service chat. The service is not rebuilt: init connects to nothing; it only
 * logs, and only when debug mode is on.
 */
public class JXImManager {

    private static final JXImManager INSTANCE = new JXImManager();

    private boolean debugMode;

    private JXImManager() {
    }

    public static JXImManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        if (debugMode) Log.d("JXImManager", "online service not available in this build: init does nothing");
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
