// Stand-in for the e-sign SDK (com.esign.esignsdk), which no registry serves: only the members this app calls.
package com.esign.esignsdk;

/** Electronic signing. The service is not rebuilt: init takes the key and license and starts nothing. */
public class EsignSdk {

    private static final EsignSdk INSTANCE = new EsignSdk();

    private EsignSdk() {
    }

    public static EsignSdk getInstance() {
        return INSTANCE;
    }

    public void init(String key, String license) {
    }
}
