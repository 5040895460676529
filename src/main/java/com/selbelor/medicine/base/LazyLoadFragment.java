/*
 * The three visibility hooks all funnel into one check. The flag is cleared before the callback
 * runs, so the callback fires at most once per fragment instance.
 */
package com.selbelor.medicine.base;

import androidx.fragment.app.Fragment;

/**
 * Calls onFragmentFirstVisible once, the first time the fragment is resumed while visible (shown
 * in a pager or not hidden by a transaction).
 */
public abstract class LazyLoadFragment extends Fragment {
    private boolean firstVisible = true;

    @Override
    public void onResume() {
        super.onResume();
        checkFirstVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstVisible();
    }

    private void checkFirstVisible() {
        // All three conditions are needed because the pager may set the visible hint before the
        // fragment is resumed, and onHiddenChanged can arrive while it is paused.
        if (firstVisible && isResumed() && !isHidden() && getUserVisibleHint()) {
            firstVisible = false;
            onFragmentFirstVisible();
        }
    }

    protected abstract void onFragmentFirstVisible();
}
