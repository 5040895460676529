/*
 * Shows the splash screen for two seconds, then opens MainActivity and finishes itself. While it
 * waits, onCreate saves the status bar height in SpUtil and asks SplashPresenter to fetch
 * advertising pictures in the background. A Handler message delayed by 2000 ms triggers jump, and
 * onDestroy removes that message so an activity that is already gone does not start the next
 * screen.
 */
package com.selbelor.medicine.ui.login.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.ui.MainActivity;
import com.selbelor.medicine.utils.AppControl;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract{

    private Activity mContext = this;
    private Handler mHandler;
    /**
     * The what code of the delayed message. onDestroy removes pending messages by this same value.
     */
    private int HANDLER_FLAG = 1001;
    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppControl.getInstance().addActivity(this);
        setContentView(R.layout.activity_splash);
        WUtils.setAndroidNativeLightStatusBar(this,false);
        WUtils.changeStatusBarColor(this, R.color.transparent);
        int statusBarHeight = WUtils.getStatusBarHeight(mContext);
        LogUtil.d("获取到的状态栏高为" + statusBarHeight);

        // Stored under the key statusBarHeight so it can be read back from SpUtil later.
        SpUtil.getInstance().putInt("statusBarHeight",statusBarHeight);
        mPresenter.getAdPics();
        // The handler is bound to the looper of the thread that creates it, here the main thread,
        // so jump runs on the UI thread. Any message it receives triggers jump, whatever its what
        // value.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                jump();
            }
        };
        // The ad request is not awaited, so the jump happens after 2000 ms whether or not the
        // request has finished.
        mHandler.sendEmptyMessageDelayed(HANDLER_FLAG,2000);
    }
    private  void jump(){
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        // finish takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending message stops jump from starting MainActivity after destruction,
        // for example when the user leaves within the two seconds.
        mHandler.removeMessages(HANDLER_FLAG);
        mHandler = null;
        AppControl.getInstance().removeActivity(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }
}
