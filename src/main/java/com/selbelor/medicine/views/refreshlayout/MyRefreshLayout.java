/*
 * Adapts SmartRefreshLayout's refresh and load-more callbacks to one MyRefreshLayoutListener,
 * passing this layout instead of the library's RefreshLayout interface. The listener can then call
 * refreshComplete or loadMoreComplete on the layout it received. The listener is kept in a field
 * that the installed adapter reads at each callback.
 */
package com.selbelor.medicine.views.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 下拉刷新、上拉加载容器
 *
 * Wraps one scrolling child (a RecyclerView in the layouts): pulling down at the top refreshes,
 * pulling up at the bottom (or reaching it) loads more. The header and footer are the app-wide
 * defaults set in MyApp. Both callbacks go to one MyRefreshLayoutListener with this layout as the
 * view; the indicators keep spinning until refreshComplete / loadMoreComplete is called.
 */
public class MyRefreshLayout extends SmartRefreshLayout {

    private MyRefreshLayoutListener myRefreshLayoutListener;

    public MyRefreshLayout(Context context) {
        super(context);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Setting a listener turns load-more on; null turns both callbacks off (the gestures still
     * show the header and footer).
     */
    public void setMyRefreshLayoutListener(MyRefreshLayoutListener listener) {
        this.myRefreshLayoutListener = listener;
        // Passing null to the library removes any adapter installed by an earlier call, so no
        // callback reaches a previous listener.
        if (listener == null) {
            setOnRefreshLoadMoreListener(null);
            return;
        }
        // The adapter reads the field at callback time instead of capturing the parameter, so it
        // always forwards to the listener set most recently.
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (myRefreshLayoutListener != null) {
                    myRefreshLayoutListener.onRefresh(MyRefreshLayout.this);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (myRefreshLayoutListener != null) {
                    myRefreshLayoutListener.onLoadMore(MyRefreshLayout.this);
                }
            }
        });
    }

    /**
     * Ends the pull-down refresh; does nothing when no refresh is running.
     */
    public void refreshComplete() {
        finishRefresh();
    }

    /**
     * Ends the load-more; does nothing when none is running.
     */
    public void loadMoreComplete() {
        finishLoadMore();
    }
}
