package com.selbelor.medicine.ui.web;

/**
 * 自定义回调接口
 */
public interface OnWebProgressCallBack {

    /**
     * 获取当前WebView加载的进度
     */
    void onProgressChangeListener(int progress);
}
