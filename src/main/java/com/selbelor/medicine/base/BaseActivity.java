/*
 * Base class for the app's screens. onCreate sets up, in order, the presenter, swipe-back, view
 * binding, the state view, EventBus, a status-bar-aware title bar and a share button, then calls
 * initView; the floating service button is added last unless showFloat() returns false. Presenters
 * report back through the BaseContract methods, which drive the shared loading dialog, the state
 * view and any refresh layout. startActivityForResult blocks repeated launches of the same target.
 * onDestroy undoes the setup: it detaches the presenter, drops pending clicks, unregisters from
 * EventBus and leaves the activity list.
 */
package com.selbelor.medicine.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.github.nukc.stateview.StateView;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.selbelor.medicine.R;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.bean.ShareInfoBean;
import com.selbelor.medicine.ui.MainActivity;
import com.selbelor.medicine.ui.login.login.LoginActivity;
import com.selbelor.medicine.ui.login.splash.SplashActivity;
import com.selbelor.medicine.utils.AppControl;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.UIUtils;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.views.dialog.BottomShareDialog;
import com.selbelor.medicine.views.dialog.LoadingDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity 基类
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseContract {
    /**
     * Typed self reference, so lambdas and inner classes can reach the activity without qualifying
     * this.
     */
    public BaseActivity mContext = this;
    protected MyApp app;
    public String TAG = getClass().getSimpleName();
    protected StateView mStateView;
    protected LoadingDialog loadingDialog;//加载框
    public T mPresenter;
    /**
     * Last launch target and the uptime of its last attempt; only checkDoubleClick reads or writes
     * these.
     */
    private String mActivityJumpTag;
    private long mClickTime;
    //设置双击的间隔时间300毫秒  判断是单击还是双击
    protected long firstClick = 0;
    protected long lastClick = 0;
    protected final int midMillis = 300;
    private int HANDLER_FLAG = 1001;

    /**
     * Read only once, at the end of onCreate, so changing the answer later has no effect.
     */
    public Boolean showFloat() {
        return true;//默认显示 实现返回false则不会显示全局服务快捷入口
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Cast requires the application class to be MyApp.
        app = ((MyApp) getApplication());
        // The enter animation is requested before super.onCreate; the splash screen opens without
        // it.
        if (!(mContext instanceof SplashActivity)) overridePendingTransition(R.anim.right_in, 0);
        super.onCreate(savedInstanceState);
        // Adds this activity to the shared list; onDestroy removes it again.
        AppControl.getInstance().addActivity(this);
        // The presenter is created before setContentView, so createPresenter must not touch views.
        mPresenter = createPresenter();
        View decorView = getWindow().getDecorView();
        // Cached status bar height, used below to push the title bar content under the transparent
        // status bar.
        final int barHeight = SpUtil.getInstance().getInt("statusBarHeight");
        // Wraps the window in a swipe-back layout; each swipe state change hides the soft keyboard
        // so it does not stay open over a page being dismissed.
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(1);
        mBackLayout.setEdgeFlag(1);
        mBackLayout.setLayoutType(0, null);
        mBackLayout.setSlideCallback(new ParallaxBackLayout.ParallaxSlideCallback() {
            @Override
            public void onStateChanged(int state) {
                WUtils.hideKeyboard(decorView);
            }

            @Override
            public void onPositionChanged(float fraction) {
            }
        });
        // ButterKnife binding and StateView injection both need the content view, so they must
        // come after this call.
        setContentView(getLayout());
        ButterKnife.bind(this);
        // The state view overlays the no-network retry and loading layouts; the null checks here
        // and in showRetryView cover a failed injection.
        mStateView = StateView.inject(mContext);
        if (mStateView != null) {
            mStateView.setRetryResource(R.layout.inclu_no_net);
            mStateView.setLoadingResource(R.layout.dialog_loading);
        }
        // Guarded so that a subclass which has already registered does not trigger EventBus's
        // double-registration error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        LogUtil.d("获取到的状态栏高为" + barHeight);
        final RelativeLayout rlTitle = decorView.findViewById(R.id.rl_title);
        if (rlTitle != null) {
            // Runs after the first layout, when the title's height is known. It grows that height
            // by barHeight and adds the same amount as top padding, so the content keeps its size
            // below the status bar. Example: a 48 px title with a 24 px bar becomes 72 px with 24
            // px of top padding. The listener removes itself, so later layouts do not grow the
            // title again.
            rlTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LogUtil.d("设置的高度为" + (rlTitle.getHeight() + barHeight));
                    ViewGroup.LayoutParams layoutParams = rlTitle.getLayoutParams();
                    layoutParams.height = rlTitle.getHeight() + barHeight;
                    rlTitle.setLayoutParams(layoutParams);
                    rlTitle.setPadding(rlTitle.getPaddingLeft(), barHeight, rlTitle.getPaddingRight(), rlTitle.getPaddingBottom());
                    rlTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        loadingDialog = new LoadingDialog(mContext);
        // Transparent status bar with dark icons; this is why the title bar is padded above.
        WUtils.changeStatusBarColor(mContext, R.color.transparent);
        WUtils.setAndroidNativeLightStatusBar(mContext, true);
        // Default share payload. The click handler reads shareInfoBean when tapped, so a subclass
        // may replace it in initView.
        shareInfoBean = new ShareInfoBean();
        shareInfoBean.setTitle("示例医疗平台");
        shareInfoBean.setLogo("https://pp.myapp.com/ma_icon/0/icon_54106032_1618805731/96");
        shareInfoBean.setContent("APP下载分享");
        shareInfoBean.setUrl("https://a.app.qq.com/o/simple.jsp?pkgname=com.selbelor.medicine");
        // Any layout with an iv_right view gets it turned into a visible share button; rightGogn
        // hides it again.
        ImageView iv_right = findViewById(R.id.iv_right);
        if (iv_right != null) {
            iv_right.setImageResource(R.mipmap.share);
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setOnClickListener(v -> {
                BottomShareDialog dialog = new BottomShareDialog(mContext, shareInfoBean);
                dialog.show();
            });
        }
        // initView runs after all shared setup, so subclasses can rely on the state view, loading
        // dialog and share button existing.
        initView();
        if (showFloat()) initFloat();
    }

    /**
     * Hides the share button that onCreate made visible.
     */
    protected void rightGogn() {
        ImageView iv_right = findViewById(R.id.iv_right);
        if (iv_right != null) {
            iv_right.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when the same target was attempted within the last 1000 ms of uptime. The
     * target is the component class name, or the action when there is no component. Example: a
     * launch at 5000 ms passes and one at 5600 is blocked. The time is stored even when blocked,
     * so a third launch at 6300 is blocked too. Intents with neither component nor action always
     * pass and leave the stored tag unchanged.
     */
    protected boolean checkDoubleClick(Intent intent) {
        boolean flag = true;
        String tagName = "";
        if (intent.getComponent() != null) {
            tagName = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            tagName = intent.getAction();
        } else {
            return true;
        }
        if (tagName.equals(mActivityJumpTag) && mClickTime >= (SystemClock.uptimeMillis() - 1000)) {
            flag = false;
        }
        mActivityJumpTag = tagName;
        mClickTime = SystemClock.uptimeMillis();
        return flag;
    }

    /**
     * On Android, plain startActivity calls also pass through startActivityForResult, so they are
     * filtered as well.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        if (checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    /**
     * Posted on each tap of the floating button; if it is still queued after 300 ms, it counts as
     * a single click.
     */
    protected final int MSG_ONE_CLICK = 18;
    protected final Handler fHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ONE_CLICK) {
                // A single click opens online service when the login is valid, and the login
                // screen otherwise.
                if (MyApp.loginValid()) {
                    WUtils.onlineService(BaseActivity.this.mContext);
                } else {
                    Intent intent = new Intent(BaseActivity.this.mContext, LoginActivity.class);
                    startActivity(intent);
                }
                LogUtil.d("K_K", "one click");
            }
            super.handleMessage(msg);
        }
    };
    public ShareInfoBean shareInfoBean;

    /**
     * Shows a draggable button on this activity only. It is placed 64 dp from the right edge and
     * 200 dp from the bottom, and after a drag it settles horizontally against a side.
     */
    private void initFloat() {
        EasyFloat.with(mContext)
                .setLayout(R.layout.layout_custom)
                .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                .setGravity(Gravity.LEFT | Gravity.TOP, WUtils.getPhoneWidth(mContext) - WUtils.dp2px(mContext, 64), WUtils.getPhoneHeight(mContext) - WUtils.dp2px(mContext, 200))
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void createdResult(boolean isCreated, @Nullable String msg, @Nullable View view) {

                    }

                    @Override
                    public void show(@NonNull View view) {

                    }

                    @Override
                    public void hide(@NonNull View view) {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void touchEvent(@NonNull View view, @NonNull MotionEvent motionEvent) {
                        // DOWN records the raw start point; UP measures the distance from it.
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            isMove = false;
                            x = motionEvent.getRawX();
                            y = motionEvent.getRawY();
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            float nowX = motionEvent.getRawX();
                            float nowY = motionEvent.getRawY();
                            float movedX = nowX - x;
                            float movedY = nowY - y;
                            float absMoveX = movedX>0?movedX:-movedX;
                            float absMoveY = movedY>0?movedY:-movedY;
                            // 移动距离很小时视为点击
                            if (absMoveX<20&&absMoveY<20&&!isMove){
                                fHandler.sendEmptyMessageDelayed(MSG_ONE_CLICK, midMillis);
                                firstClick = lastClick;
                                lastClick = System.currentTimeMillis();
                                if (lastClick - firstClick < midMillis) {
                                    // Cancel the single click event
                                    fHandler.removeMessages(MSG_ONE_CLICK);
                                    LogUtil.d("double click");
                                }
                            }
                        }
                    }

                    @Override
                    public void drag(@NonNull View view, @NonNull MotionEvent motionEvent) {
                    }

                    @Override
                    public void dragEnd(@NonNull View view) {

                    }
                })
                .setDragEnable(true)
                .setAnimator(null)
                .setFilter()
                .show();
    }

    /**
     * Raw start point of the current touch, written on ACTION_DOWN.
     */
    private float x, y;
    private boolean isMove;

    protected abstract T createPresenter();

    public abstract int getLayout();

    public abstract void initView();

    public abstract void initEvent();

    /**
     * Reports success without calling super, so requests to move the task to the back do nothing.
     */
    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        return true;
    }

    /**
     * Requires a non-null presenter from createPresenter.
     */
    public void resetList() {
        mPresenter.resetPage();
    }

    public void shut(View view) {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.d(TAG + "执行了生命周期onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        LogUtil.d(TAG + "执行了生命周期onResume");
        // initEvent runs on every resume, not once, so whatever it loads or registers repeats each
        // time the screen returns to the front.
        initEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The loading dialog is dismissed whenever the activity pauses, so it never lingers after
        // the screen is left.
        hide();
        LogUtil.d(TAG + "执行了生命周期onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d(TAG + "执行了生命周期onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.d(TAG + "执行了生命周期onRestart");
    }

    @Override
    public void showRetryView() {
        if (mStateView != null) {
            mStateView.showRetry();
        }
    }

    @Override
    public void hideRetryLoading() {
        if (mStateView != null) {
            mStateView.showContent();
        }
    }

    /**
     * Sticky, so a "hideLoading" string posted before this activity registered is still delivered
     * when it registers. It hides the dialog only while the app is in the background.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void exit(String exit) {
        if ("hideLoading".equals(exit)) {
            if (!MyApp.isForeGround) {
                hide();
            }
        }

    }

    @Override
    protected void onDestroy() {
        LogUtil.d(TAG + "执行了生命周期onDestroy");
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Drops a pending single click so it cannot open a screen after this activity is
        // destroyed.
        fHandler.removeMessages(MSG_ONE_CLICK);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);//反注册EventBus
        AppControl.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void makeText(String text) {
        // Posted to the main handler so it can be called from background threads.
        MyApp.getMainHandler().post(() -> Toast.makeText(BaseActivity.this, text, Toast.LENGTH_LONG).show());
    }

    public String getStr(int id) {
        return getResources().getString(id);
    }

    private Toast toast;

    public void toastS(String msg) {
        UIUtils.showCenterToast(msg);
    }

    @Override
    public void loading() {
        // The dialog is shown only while the app is in the foreground; otherwise the call does
        // nothing.
        if (MyApp.isForeGround)
            loadingDialog.showLoading();
    }


    @Override
    public void finish() {
        // The exit animation is applied after super.finish; MainActivity closes without it.
        super.finish();
        if (!(mContext instanceof MainActivity)) {
            overridePendingTransition(0, R.anim.left_out);
        }
    }

    @Override
    public void showError(String msg) {
        hide();
        toastS(msg);
        // Ends both refresh and load-more as failed, if the layout has a refresh view.
        if (findViewById(R.id.refresh) != null) {
            SmartRefreshLayout refreshLayout = findViewById(R.id.refresh);
            refreshLayout.finishLoadMore(false);
            refreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void hide() {
        loadingDialog.hideLoading();
    }

    @Override
    public Activity getMActivity() {
        return mContext;
    }

    /**
     * Returns the application context, not this activity; callers that need the activity use
     * getMActivity.
     */
    @Override
    public Context getContext() {
        return MyApp.getContext();
    }
}
