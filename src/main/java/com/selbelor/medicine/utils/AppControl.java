/*
 * Keeps a static list of activities so the app can finish one class, all of them, or all but the
 * main screen in a single call. Activities are expected to register with addActivity and
 * unregister with removeActivity. The finish methods only call finish() on list entries and never
 * remove them, so entries leave the list only through removeActivity. The list is static and
 * shared by every instance, including ones made with the public constructor.
 */
package com.selbelor.medicine.utils;

import android.app.Activity;
import android.content.Intent;

import com.selbelor.medicine.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *   Activity管理类
 *   退出程序一键清除
 */
public class AppControl {

    //单例模式
    private static AppControl instance;
    // List集合，将页面存入集合管理，当退出程序时，全部销毁
    private static List<Activity> activityList = new ArrayList<Activity>();

    public AppControl() {
    }

    // 单例模式
    public static AppControl getInstance() {
        // The instance is created lazily on the first call and reused after that.
        if (instance == null) {
            instance = new AppControl();
        }
        return instance;
    }

    // 添加页面进栈
    public void addActivity(Activity activity) {
        LogUtil.e("AppControl---addActivity"+activity.getClass().getSimpleName());
        // Duplicates are kept, so adding the same activity twice stores two entries, and
        // List.remove drops only the first of them.
        activityList.add(activity);

        LogUtil.e("AppControl---allActivity = "+activityList.toString());
    }

    //从集合中移除单个页面
    public void removeActivity(Activity activity) {
        LogUtil.e("AppControl---removeActivity"+activity.getClass().getSimpleName());
        activityList.remove(activity);
    }

    // 根据类找到页面并销毁
    public void finishActivity(Class<?> cls) {
        LogUtil.e("AppControl---finishActivity"+cls.getSimpleName());
        for (int i = 0; i < activityList.size(); i++) {
            // Class matching is exact, so subclasses of cls do not match, and only the first
            // matching entry is finished.
            if (activityList.get(i).getClass() == cls) {
                activityList.get(i).finish();
                break;
            }
        }
    }
    // 销毁所有的页面
    public void finishAllActivity() {
        LogUtil.e("AppControl---finishAllActivity,size = "+activityList.size());
        // Walks from the newest entry to the oldest.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            LogUtil.e("AppControl---finishAllActivity"+activityList.get(i).getClass().getSimpleName());
            activityList.get(i).finish();
        }
    }

    //根据类名  跳转页面并且销毁其他页面
    public void skipAndFinishAll(Activity activity, Class<?> cls){
        LogUtil.e("AppControl---Intent前skipAndFinishAll,size = "+activityList.size());
        Intent intent = new Intent(activity,cls);
        // The target is started before the loop finishes the listed activities; entries already
        // destroyed are skipped.
        activity.startActivity(intent);

        LogUtil.e("AppControl---Intent后skipAndFinishAll,size = "+activityList.size());
        for (int i = activityList.size() - 1; i >= 0; i--) {
            LogUtil.e("AppControl---skipAndFinishAll---"+activityList.get(i).getClass().getSimpleName());
            if (!(activityList.get(i).isDestroyed())) {
                activityList.get(i).finish();
            }
        }
    }

    // 销毁除主页面外的所有页面
    public void finishAllButMain(){
        LogUtil.e("AppControl---finishAllButMain,size = "+activityList.size());
        for (int i = activityList.size() - 1; i >= 0; i--) {
            // Every MainActivity entry is kept, whatever its position in the list.
            if (activityList.get(i).getClass() != MainActivity.class){
                // This condition is false only when an entry is both destroyed and finishing; in
                // every other case finish() is called.
                if (!activityList.get(i).isDestroyed() || !activityList.get(i).isFinishing())
                    activityList.get(i).finish();
            }
        }
        LogUtil.e("AppControl---finishAllButMain后的size = "+activityList.size()+activityList.toString());
    }
}
