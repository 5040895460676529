/*
 * Callback that hands back a result path together with the position it refers to.
 */
package com.selbelor.medicine.callback;

public interface OnResultCallBack {
    void onResult(String path, int position);
}
