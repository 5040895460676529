/*
 * Saves the application context, a main-looper Handler and a files folder into static fields
 * during onCreate. The static getters return null until onCreate has run.
 */
package com.selbelor.medicine.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Application base: keeps the application context, a main-thread handler and the download folder
 * for static use.
 */
public class BaseApp extends Application {
    private static Context context;
    private static Handler mainHandler;
    /**
     * Folder for downloaded files (invoices).
     */
    public static String rootDirectory;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        // The external files directory can be null when shared storage is unavailable, and then
        // the internal files directory is used.
        rootDirectory = getExternalFilesDir(null) == null ? getFilesDir().getAbsolutePath()
                : getExternalFilesDir(null).getAbsolutePath();
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }
}
