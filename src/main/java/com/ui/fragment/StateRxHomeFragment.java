/*
 * Builds a RelativeLayout root around a subclass's content layout and overlays it with a reusable
 * result view for no data, errors or no network, while refresh state is shown through a
 * com.widget.SwipeToLoadLayout. onCreateView creates the root once and reuses it on later calls,
 * and onViewCreated runs initView, initData, a single guarded lazyLoad that may call downData, and
 * then initEvent. The show overloads all feed showResultView, which keeps one inflated result view
 * on top of the content; dismissResultView removes it. Glide loading follows onStop and onResume,
 * and the ButterKnife binding ends in onDestroyView.
 */
package com.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.fl.activity.R;
import com.ui.BaseActivity;
import com.util.ClickUtil;
import com.util.UIUtil;
import com.widget.SwipeToLoadLayout;

/**
 * 状态fragment
 */
public abstract class StateRxHomeFragment extends LazyFragment {
    /**
     * A return value of 0 makes onCreateView use the parent's view instead of inflating a layout.
     */
    protected abstract int getContentView();

    /**
     * 根布局
     */
    private RelativeLayout mRootView;
    /**
     * 缺省布局
     */
    private RelativeLayout mResultView;
    /**
     * 具体布局
     */
    private View mContentView;
    /**
     * 加载中布局
     */
    private View mLoadingView;

    /**
     * Created by bind at the end of each onCreateView call and released in onDestroyView.
     */
    private Unbinder unbinder;
    public ClickUtil clickUtil;

    protected void initView(View view) {

    }

    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * 标志是否view已初始化完毕
     */
    private boolean isPrepared;

    /**
     * 标志是否第一次加载
     */
    private boolean isFirst = true;

    @Override
    protected void lazyLoad() {
        // Loads only once the view exists and the fragment is visible; isFirst is cleared first,
        // so later visibility changes do not call downData again.
        if (isPrepared && isVisible && isFirst) {
            isFirst = false;
            downData();
        }
    }

    protected void downData() {

    }

    /**
     * Stored by the first showLoadingView call that gets a non-null argument; the dismiss methods
     * return early while it is null.
     */
    private SwipeToLoadLayout swipeToLoadLayout;

    private BaseActivity activity;

    public BaseActivity getInstance() {
        return activity;
    }

    /**
     * Refresh or load-more mode; in load-more mode dismissLoadingView(RecyclerView) scrolls the
     * list after the spinner stops.
     */
    public boolean REFRESH = true;

    /**
     * Default result-view height for overloads without a warpContent argument; false means
     * MATCH_PARENT.
     */
    public boolean IS_WARP_CONTENT = false;
    public boolean IS_LOADING_MORE = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any activity that is not a BaseActivity fails this cast.
        this.activity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 解决view重复加载
        if (mRootView != null) {
            // When the root is reused, it is detached from its previous container so it can be
            // returned and attached again without a second parent.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = new RelativeLayout(getInstance());
            int layoutId = getContentView();
            if (layoutId == 0) {
                mContentView = super.onCreateView(inflater, container, savedInstanceState);
            } else {
                mContentView = inflater.inflate(layoutId, container, false);
            }
            // 默认是MATCH_PARENT填充整个区域
            mRootView.addView(mContentView,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
        }
        // Binds fields against the root on every call, so bound views refer to the content that is
        // kept.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clickUtil = new ClickUtil();
        initView(mRootView);
        initData(savedInstanceState);

        // Marked prepared only after the subclass hooks have run, so the first downData sees the
        // views they set up.
        isPrepared = true;
        lazyLoad();

        initEvent();
    }

    /**
     * 注册订阅事件
     */
    public void initEvent() {

    }

    public void showLoadingView(SwipeToLoadLayout swipeToLoadLayout) {
        // A null argument is ignored even when a layout is already stored, so no refresh is
        // started.
        if (getInstance() == null || swipeToLoadLayout == null) return;

        if (this.swipeToLoadLayout == null) {
            this.swipeToLoadLayout = swipeToLoadLayout;
        }
        this.swipeToLoadLayout.setRefreshing(true);
    }

    public void dismissLoadingView(final RecyclerView recyclerView) {
        if (getInstance() == null || swipeToLoadLayout == null) return;

        if (!REFRESH) {
            // 300 ms after a load-more finishes, the list moves down by 80dp, for example 240 px
            // at density 3.
            new Handler().postDelayed(() -> recyclerView.scrollBy(0, UIUtil.dipToPixels(getInstance(), 80)), 300);
        }

        // Both the refresh and the load-more indicator are stopped, whichever one started.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    public void dismissLoadingView() {
        if (getInstance() == null || swipeToLoadLayout == null) return;

        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    public final int RESULT_NODATA = 0;
    public final int RESULT_ERROR = 1;

    /**
     * Shows the no-data message text with the default height from IS_WARP_CONTENT.
     */
    public void showNoDataView(boolean isWarp, View.OnClickListener onclickListener) {
        showResultView(isWarp, IS_WARP_CONTENT, RESULT_NODATA, "无数据", onclickListener);
    }

    public void showNoDataView(boolean isWarp, String result, View.OnClickListener onclickListener) {
        showResultView(isWarp, IS_WARP_CONTENT, RESULT_NODATA, result, onclickListener);
    }

    public final int RESULT_NO_WIFI = 2;

    public void showNoWIFI(boolean isWarp, View.OnClickListener onclickListener) {
        showResultView(isWarp, IS_WARP_CONTENT, RESULT_NO_WIFI, "无网络", onclickListener);
    }

    public void showNoWIFI(boolean isWarp, boolean warpContent, View.OnClickListener onclickListener) {
        // Unlike the other overloads, this one lets the caller choose the result view's height.
        showResultView(isWarp, warpContent, RESULT_NO_WIFI, "无网络", onclickListener);
    }



    /**
     * 50dp in pixels, computed on the first showResultView call; 0 means it has not been computed.
     */
    private int padding = 0;

    /**
     * @param isWarpContent true表示保持mContentView可见，false表示隐藏mContentView
     * @param warpContent   true表示缺省布局高度为WRAP_CONTENT
     * @param resultType    提示类型 具体看上面常量
     * @param result        提示语
     * @param onClickListener 点击提示语时的回调
     */
    public void showResultView(boolean isWarpContent, boolean warpContent, int resultType, String result, View.OnClickListener onClickListener) {
        if (getInstance() == null) return;

        if (mResultView == null) {
            // Inflated a single time and reused, so text, icon, padding and listener persist from
            // earlier calls unless overwritten.
            mResultView = (RelativeLayout) LayoutInflater.from(getInstance()).inflate(R.layout.common_result_view, null);
        }
        if (padding == 0) {
            padding = UIUtil.dipToPixels(getInstance(), 50);
        }
        TextView textView = mResultView.findViewById(R.id.result_txt);
        textView.setText(result);
        // Only the no-data type applies padding, and error reuses the no-data icon; an unknown
        // type keeps the previous icon.
        if (resultType == RESULT_NODATA) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.nodata, 0, 0);
            textView.setPadding(padding, padding, padding, padding);
        } else if (resultType == RESULT_ERROR) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.nodata, 0, 0);
        } else if (resultType == RESULT_NO_WIFI) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.nowifi, 0, 0);
        }
        // Removing before adding allows repeated calls; the re-added view sits above the content.
        mRootView.removeView(mResultView);
        if (warpContent) {
            mRootView.addView(mResultView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mRootView.addView(mResultView, lp);
        }
        // false hides the content with INVISIBLE, which keeps its space in the layout.
        if (!isWarpContent) {
            mContentView.setVisibility(View.INVISIBLE);
        }
        if (onClickListener != null) {
            textView.setOnClickListener(onClickListener);
        }
    }

    public void dismissResultView(boolean isWarpContent) {
        if (getInstance() == null) return;

        if (mResultView != null) {
            mRootView.removeView(mResultView);

        }
        // The overlay is removed in every case, but false still leaves the content hidden.
        mContentView.setVisibility(isWarpContent ? View.VISIBLE
                : View.INVISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        Glide.with(this).pauseRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the Glide requests paused in onStop.
        Glide.with(this).onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void onRefresh() {

    }
}
