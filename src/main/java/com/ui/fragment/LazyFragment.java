/*
 * Base for fragments that react each time they are shown, whether a ViewPager changes the
 * user-visible hint or a transaction shows or hides them. Both paths set isVisible and, when
 * shown, call onVisible, which runs lazyLoad. lazyLoad therefore runs on every showing, not once,
 * so subclasses must tolerate repeats.
 */
package com.ui.fragment;

import android.view.View;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * 懒加载fragment：可见时调用lazyLoad
 */
public abstract class LazyFragment extends RxFragment {

    /** 当前是否对用户可见 */
    protected boolean isVisible;

    /** 在主页tab中的标记（FragmentTabAdapter按它add） */
    public String TAG;

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it instead of using the argument, so isVisible
        // matches what the fragment reports.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected abstract void lazyLoad();

    /** 已创建的布局，还没有时抛IllegalStateException */
    public final View requireView() {
        // getView is null before onCreateView returns and after the view is destroyed.
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }
}
