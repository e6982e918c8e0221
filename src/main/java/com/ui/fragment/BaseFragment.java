/*
 * Base for fragments that build their layout once from a resource id and need no lazy loading.
 * onCreateView inflates getContentView into the container without attaching it. onViewCreated then
 * calls initView and initData in that order, so initData can rely on the views initView set up.
 * lazyLoad is left empty, so showing the fragment again does nothing unless a subclass overrides
 * it.
 */
package com.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.BaseActivity;
import com.util.ClickUtil;

/**
 * fragment基类：布局由getContentView给出，创建后依次调用initView、initData（不需要懒加载）
 */
public abstract class BaseFragment extends LazyFragment {

    private BaseActivity activity;
    public ClickUtil clickUtil = new ClickUtil();

    /** 布局id */
    protected abstract int getContentView();

    protected void initView(View view) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    /** 所在的页面 */
    public BaseActivity getInstance() {
        return activity;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast needs a BaseActivity host; any other activity throws ClassCastException here.
        this.activity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(savedInstanceState);
    }
}
