/*
 * Callbacks a presenter uses to drive any screen's loading, error, retry state and context.
 */
package com.selbelor.medicine.base;

import android.app.Activity;
import android.content.Context;

public interface BaseContract {
    void loading();

    void showError(String msg);

    void hide();

    Context getContext();

    Activity getMActivity();

    void showRetryView();

    void hideRetryLoading();
}
