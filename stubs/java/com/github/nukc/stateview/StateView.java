// Stand-in for StateView (com.github.nukc.stateview), which no registry serves: only the members this app calls.
package com.github.nukc.stateview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-size layer added to a page that shows either the retry layout or the loading layout,
 * and is gone while the content shows. Over a FrameLayout-like parent it covers the content; in
 * a LinearLayout parent the children below its top margin are hidden while a state shows.
 * Tapping the retry layout shows the loading layout and calls the retry listener.
 * Its layout params are MarginLayoutParams, so callers may shift it with margins.
 */
public class StateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private int loadingResource;
    private int retryResource;
    private View loadingView;
    private View retryView;
    private OnRetryClickListener onRetryClickListener;
    private final List<View> hiddenSiblings = new ArrayList<>();

    private StateView(Context context) {
        super(context);
        setVisibility(GONE);
        setClickable(true);
    }

    /** Adds a StateView over the activity's content (android.R.id.content). */
    public static StateView inject(Activity activity) {
        return addTo((ViewGroup) activity.findViewById(android.R.id.content));
    }

    /** Adds a StateView into view if it is a ViewGroup, otherwise into its parent. */
    public static StateView inject(View view) {
        return addTo(view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent());
    }

    private static StateView addTo(ViewGroup parent) {
        StateView stateView = new StateView(parent.getContext());
        parent.addView(stateView, new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void setLoadingResource(int loadingResource) {
        this.loadingResource = loadingResource;
        if (loadingView != null) removeView(loadingView);
        loadingView = null;
    }

    public void setRetryResource(int retryResource) {
        this.retryResource = retryResource;
        if (retryView != null) removeView(retryView);
        retryView = null;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        onRetryClickListener = listener;
    }

    public void showRetry() {
        if (retryView == null) {
            retryView = LayoutInflater.from(getContext()).inflate(retryResource, this, false);
            retryView.setOnClickListener(v -> {
                showLoading();
                if (onRetryClickListener != null) onRetryClickListener.onRetryClick();
            });
            addView(retryView);
        }
        showOnly(retryView);
    }

    /**
     * This is private here, unlike the library's StateView, where showLoading is public. So the
     * loading layout only shows after a tap on the retry layout.
     */
    private void showLoading() {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(getContext()).inflate(loadingResource, this, false);
            addView(loadingView);
        }
        showOnly(loadingView);
    }

    public void showContent() {
        setVisibility(GONE);
        for (View sibling : hiddenSiblings) sibling.setVisibility(VISIBLE);
        hiddenSiblings.clear();
    }

    private void showOnly(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == state ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
        if (getParent() instanceof LinearLayout && hiddenSiblings.isEmpty()) coverInLinearLayout();
    }

    /**
     * A LinearLayout stacks this view after its other children, so: siblings laid out wholly
     * above this view's top margin (a title bar) stay, the others are hidden, and this view is
     * shifted up by the kept siblings' height so that it starts at its top margin and reaches
     * the bottom.
     */
    private void coverInLinearLayout() {
        ViewGroup parent = (ViewGroup) getParent();
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        int keptBottom = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View sibling = parent.getChildAt(i);
            if (sibling == this || sibling.getVisibility() != VISIBLE) continue;
            if (sibling.getHeight() > 0 && sibling.getBottom() <= lp.topMargin) {
                keptBottom = Math.max(keptBottom, sibling.getBottom());
            } else {
                sibling.setVisibility(GONE);
                hiddenSiblings.add(sibling);
            }
        }
        setTranslationY(-keptBottom);
        lp.bottomMargin = -keptBottom;
        setLayoutParams(lp);
    }
}
