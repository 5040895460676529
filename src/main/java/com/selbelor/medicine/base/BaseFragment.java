/*
 * Base class for fragments, parallel to BaseActivity. It keeps one inflated root across
 * onCreateView calls until onDestroy, so binding, state view injection and EventBus registration
 * happen only for a fresh root. Loading and hiding use the host BaseActivity's dialog, while
 * refresh layouts in the fragment's own root are finished here. Data loads lazily: loadData runs
 * from onFragmentFirstVisible, and initEvent runs each time a hidden fragment is shown again.
 */
package com.selbelor.medicine.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.nukc.stateview.StateView;
import com.selbelor.medicine.R;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.UIUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment<T extends BasePresenter> extends LazyLoadFragment implements BaseContract {
    public BaseActivity myContext;
    public String TAG = getClass().getSimpleName();
    private View rootView;
    private Unbinder unbinder;
    protected T mPresenter;
    protected StateView mStateView;
    private Toast toast;

    public View getStateViewRoot() {
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.d(TAG + "执行了生命周期onCreate");
        super.onCreate(savedInstanceState);
        // The presenter is created before any view exists.
        mPresenter = createPresenter();
    }

    @Override
    public void onAttach(Context context) {
        LogUtil.d(TAG + "执行了生命周期onAttach");
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws; loading, hide and getMActivity
        // depend on it.
        myContext = (BaseActivity) context;
    }

    @Override
    public void showRetryView() {
        mStateView.showRetry();
    }

    @Override
    public void hideRetryLoading() {
        mStateView.showContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d(TAG + "执行了生命周期onCreateView");
        // True on first creation, or after onDestroy has cleared rootView.
        boolean fresh = rootView == null;
        if (fresh) {
            rootView = inflater.inflate(getLayout(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            mStateView = StateView.inject(getStateViewRoot());
            if (mStateView != null) {
                mStateView.setRetryResource(R.layout.inclu_no_net_fragment);
                mStateView.setLoadingResource(R.layout.dialog_loading);
            }
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            // A reused root may still be attached to its previous container; it must be detached
            // before it is returned, or adding it again throws.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        final int barHeight = SpUtil.getInstance().getInt("statusBarHeight");
        // The state view's params must be MarginLayoutParams. It is moved below the status bar
        // here and below the title after layout, once: a reused root has both already.
        final ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) mStateView.getLayoutParams();
        if (fresh) marginLp.topMargin += barHeight;
        final RelativeLayout rlTitle = rootView.findViewById(R.id.rl_title);
        if (fresh && rlTitle != null) {
            rlTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LogUtil.d("设置的高度为" + (rlTitle.getHeight() + barHeight));
                    ViewGroup.LayoutParams layoutParams = rlTitle.getLayoutParams();
                    layoutParams.height = rlTitle.getHeight() + barHeight;
                    rlTitle.setLayoutParams(layoutParams);
                    rlTitle.setPadding(rlTitle.getPaddingLeft(), barHeight, rlTitle.getPaddingRight(), rlTitle.getPaddingBottom());
                    // rlTitle's height here is still the height before growth, so with a 24 px bar
                    // and a 48 px title the state view ends 72 px below its original margin,
                    // matching the grown title.
                    marginLp.topMargin += rlTitle.getHeight();
                    rlTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        // Called on every onCreateView, including for a reused root, so initView must tolerate
        // running more than once.
        initView(rootView);
        return rootView;
    }

    protected abstract T createPresenter();

    public abstract int getLayout();

    public abstract void initView(View rootView);

    public abstract void initEvent();

    /**
     * Requires a non-null presenter.
     */
    public void resetList() {
        mPresenter.resetPage();
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG + "执行了生命周期onDestroy");
        if (unbinder != null) unbinder.unbind();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Cleared so that a later onCreateView inflates and binds a fresh root.
        rootView = null;
        super.onDestroy();
    }

    @Subscribe
    public void getEvent(String event) {
    }

    protected abstract void loadData();

    public String getStr(int id) {
        return getResources().getString(id);
    }

    public void toastS(String msg) {
        // Skips empty messages and the "暂无数据" placeholder.
        if (!TextUtils.isEmpty(msg) && !msg.equals("暂无数据"))
            UIUtils.showCenterToast(msg);
    }

    @Override
    public void onResume() {
        LogUtil.d(TAG + "执行了生命周期onResume");
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.d(TAG + "执行了生命周期onHiddenChanged");
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible through show/hide; onResume does not call
        // initEvent here.
        if (!hidden) {
            initEvent();
        }
    }

    @Override
    public void loading() {
        // Uses the host's dialog, so it appears only while the app is in the foreground.
        myContext.loading();
    }

    @Override
    public void showError(String msg) {
        // Hides the host's dialog, then marks both refresh and load-more as failed.
        hide();
        toastS(msg);
        if (rootView.findViewById(R.id.refresh) != null) {
            SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh);
            refreshLayout.finishLoadMore(false);
            refreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void hide() {
        // Hides the shared dialog and ends refresh and load-more as successful, if the root has a
        // refresh view.
        myContext.hide();
        if (rootView.findViewById(R.id.refresh) != null) {
            SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh);
            refreshLayout.finishLoadMore(true);
            refreshLayout.finishRefresh(true);
        }
    }

    @Override
    public Activity getMActivity() {
        return myContext;
    }

    @Override
    public Context getContext() {
        // Application context, not the host activity.
        return MyApp.getContext();
    }

    @Override
    protected void onFragmentFirstVisible() {
        LogUtil.d(TAG + "执行了生命周期onFragmentFirstVisible");
        // The only place loadData is triggered, when the superclass reports first visibility.
        loadData();
    }
}
