/*
 * Runs lazyLoad once per created view, at the first moment the view exists and the fragment is
 * visible to the user. Either event may come first, so onCreateView and setUserVisibleHint both
 * call isCanLoadData, which checks both. onDestroyView clears the flags so a rebuilt view loads
 * again.
 */
package com.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载fragment：布局创建好且对用户可见时调用一次lazyLoad
 */
public abstract class LazyLoadFragment extends Fragment {

    private View view;
    private boolean isInit;
    private boolean isLoad;

    /** 布局id */
    protected abstract int setContentView();

    /** 第一次可见时加载数据 */
    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(setContentView(), container, false);
        isInit = true;
        isCanLoadData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    private void isCanLoadData() {
        // isLoad stops a second load when the hint changes again on the same view.
        if (!isInit || isLoad) {
            return;
        }
        // Outside a ViewPager the hint keeps its default of true, so loading starts as soon as the
        // view is made.
        if (getUserVisibleHint()) {
            isLoad = true;
            lazyLoad();
        }
    }

    protected View findViewById(int id) {
        // Valid only after onCreateView; before that the stored view is null.
        return view.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
    }
}
