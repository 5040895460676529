/*
 * 自定义Application, which prepares app-wide state when the process starts. onCreate opens a private
 * SharedPreferences file named after the package, registers for EventBus and activity lifecycle
 * events, and pre-initialises analytics. It then calls agree(), which defers token loading and the
 * third-party SDKs until the "userDialog" key exists. The static helpers setShared, getShared,
 * getToken and loginValid share the static preferences and token fields. The preference helpers
 * fail if they are called before onCreate has assigned those fields.
 */
package com.selbelor.medicine.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.esign.esignsdk.EsignSdk;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.google.gson.Gson;
import com.jxccp.im.chat.manager.JXImManager;
import com.selbelor.medicine.R;
import com.selbelor.medicine.api.ApiRetrofit;
import com.selbelor.medicine.api.ApiService;
import com.selbelor.medicine.base.BaseApp;
import com.selbelor.medicine.bean.RegisterBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.subscriptions.CompositeSubscription;

/**
 * 自定义Application, 本项目的一些参数在此设置
 */
public class MyApp extends BaseApp {
    /**
     * Both fields are created lazily inside the first delayed task of agree() and stay null until
     * that task runs.
     */
    private CompositeSubscription compositeSubscription;
    private ApiService apiService;
    public static final String eSignKey = "ESIGN_KEY_PLACEHOLDER";
    public static final String eSignLicense = "ESIGN_LICENSE_PLACEHOLDER";
    public static final String umKey = "UMENG_APP_KEY_PLACEHOLDER";
    private Handler handler;
    public static final int perPage = 10;
    private String imAppKey = "IM_APP_KEY_PLACEHOLDER";
    private final String jxKey = "JX_APP_KEY_PLACEHOLDER";
    public static boolean isDebug = true;
    /**
     * Updated only by the lifecycle callbacks below, so it reflects whether any activity is
     * currently started.
     */
    public static boolean isForeGround = false;

    // 全局默认的下拉刷新头和上拉加载尾
    static {
        // Runs once at class load, before any SmartRefreshLayout is built, so every refresh layout
        // gets this header and footer unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.mainColor, R.color.white);
            return new ClassicsHeader(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context)
                .setDrawableSize(20.0F));
    }

    /**
     * Receives String events from the default EventBus. Only "refreshUser" reconnects, and it
     * works only because onCreate registers this instance.
     */
    @Subscribe
    public void getMessage(String tag) {
        if ("refreshUser".equals(tag)) {
            connectRongCloud();
        }
    }

    /**
     * Assigned in onCreate. setShared and getShared throw NullPointerException if they run
     * earlier.
     */
    private static SharedPreferences.Editor edit;
    private static SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e("MyApp---onCreate");
        sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE); //以包名为文件名的SharedPreferences, 以下用edit实现存入.
        edit = sharedPreferences.edit();
        // Created on the main thread during onCreate, so the delayed tasks in agree() run on the
        // main thread.
        handler = new Handler();
        EventBus.getDefault().register(this);
        registerActivityLifecycleCallbacks(ParallaxHelper.getInstance());
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        //预初始化
        UMConfigure.preInit(this, umKey, "QQ");
        UMConfigure.setLogEnabled(isDebug);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // Replaces the VM policy with an empty builder's policy, so no VM violations are detected
        // from then on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        agree();
    }

    /**
     * Does nothing until the "userDialog" key exists. Each call posts both delayed tasks again.
     * The null check keeps the first CompositeSubscription and ApiService instead of replacing
     * them.
     */
    public void agree() {
        if (!SpUtil.getInstance().existKey("userDialog")) {
            return;
        }
        /**
         * 刚打开App的某些操作延时执行
         **/
        handler.postDelayed(() -> {
            if (compositeSubscription == null) {
                compositeSubscription = new CompositeSubscription();
                apiService = ApiRetrofit.getInstance().getApiService();
            }
            // Must run before the loginValid check below, which reads the token that this call
            // fills in.
            MyApp.getToken();
            //极光推送
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);

            //极速客服初始化sdk
            JXImManager.getInstance().init(this, jxKey);
            //设置debug模式
            JXImManager.getInstance().setDebugMode(isDebug);

            // 调用 init 初始化协议
            EsignSdk.getInstance().init(eSignKey, eSignLicense);
            registerExtensionPlugin();
            //登录状态下连接融云
            if (MyApp.loginValid()) {
                this.connectRongCloud();
            }
        }, 2000);
        // Runs one second after the first task, so the SDK setup above normally finishes before
        // the crash reporter starts.
        handler.postDelayed(() -> {
            LogUtil.d("延时获取系统参数等");
            getSystemParaBean();
            Context context = getContext();
            String packageName = context.getPackageName();
            String processName = getProcessName(android.os.Process.myPid());
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            // Crash uploads happen only from the main process, whose name equals the package name;
            // a null name also counts as main.
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            strategy.setAppChannel("医疗安卓");
            strategy.setAppVersion(WUtils.getAppVersionName(this));
            strategy.setAppPackageName("com.selbelor.medicine");
            CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID_PLACEHOLDER", false, strategy);
            CrashReport.setIsDevelopmentDevice(this, true);

        }, 3000);//延时初始化三方

    }

    /***
     * 融云连接
     */
    private void connectRongCloud() {
        // The stored user info is parsed only when present. A malformed string makes Gson throw
        // from here.
        String userInfoStr = SpUtil.getInstance().getString("userInfo");
        if (TextUtils.isEmpty(userInfoStr)) {
            LogUtil.e("连接融云无用户信息");
            return;
        }
        UserInfoBean userInfoBean = new Gson().fromJson(userInfoStr, UserInfoBean.class);
    }

    /**
     * 获取当前进程名
     */
    private static String getProcessName(int pid) {
        // /proc/<pid>/cmdline separates arguments with NUL bytes. trim() strips trailing NULs,
        // since they are below space, so "com.selbelor.medicine\0" becomes
        // "com.selbelor.medicine". The method returns null if the read fails or the file is empty.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * 从缓存读取登录token
     */
    public static String token = "";

    /**
     * Sets token to the stored access token only when it is non-empty and not the text "null".
     * Every other case resets it to "". If getToken() on the bean is null, the resulting exception
     * is caught and also yields "".
     */
    public static void getToken() {
        try {
            if (SpUtil.getInstance().existKey("token")) {
                String registerBeanStr = SpUtil.getInstance().getString("token");
                RegisterBean registerBean = new Gson().fromJson(registerBeanStr, RegisterBean.class);
                if (registerBean != null && !TextUtils.isEmpty(registerBean.getToken().getAccess_token()) && !"null".equals(registerBean.getToken().getAccess_token())) {
                    if (registerBean.getToken() != null)
                        token = registerBean.getToken().getAccess_token();
                } else {
                    token = "";
                }
            } else {
                token = "";
            }
        } catch (Exception ex) {
            LogUtil.e(ex.getLocalizedMessage());
            token = "";
            ex.getLocalizedMessage();
        }
    }

    /**
     * Only meaningful after getToken has run; before that token is "" and this returns false.
     */
    public static boolean loginValid() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * Counts started minus stopped activities. When switching from A to B, B starts (count 2)
     * before A stops (count 1), so the app stays in the foreground.
     */
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        //处于已启动状态的activity数量
        private int activityCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activityCount == 0) {
                LogUtil.e("App进入前台");
                isForeGround = true;
            }
            activityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            if (activityCount == 0) {
                isForeGround = false;
                LogUtil.e("App进入后台");
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static void setShared(String key, String value) {
        // commit() writes to disk synchronously and blocks the calling thread until the write
        // ends.
        edit.putString(key, value).commit();
    }

    public static String getShared(String key) {
        // A missing key yields "", which callers treat the same as an empty value.
        return getShared(key, "");
    }

    public static String getShared(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void getSystemParaBean() {
    }


    private void initQCR() {

    }

    /**
     * 注册扩展插件
     */
    private void registerExtensionPlugin() {
    }

}
