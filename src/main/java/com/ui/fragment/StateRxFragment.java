/*
 * Wraps a subclass's content layout in a RelativeLayout root and overlays that root with either a
 * shared result view (no data, error, no network) or the refresh and load-more state of a
 * SwipeToLoadLayout. Android calls onAttach, then onCreateView, which builds or reuses the root
 * and binds ButterKnife, then onViewCreated, which runs the subclass hooks initView and initData,
 * marks the view prepared, tries lazyLoad and finally calls initEvent. downData runs at most once,
 * when lazyLoad sees the view prepared and the fragment visible. Glide requests are paused in
 * onStop and resumed in onResume, and the ButterKnife binding is released in onDestroyView.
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

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.fl.activity.R;
import com.ui.BaseActivity;
import com.util.ClickUtil;
import com.util.UIUtil;

/**
 * 状态fragment
 */
public abstract class StateRxFragment extends LazyFragment {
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
     * Created by the bind call at the end of each onCreateView, including when the root view is
     * reused, and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Stays null until onViewCreated creates it, so subclasses must not use it in onCreateView.
     */
    public ClickUtil clickUtil;

    /**
     * 具体布局的layout
     * @return Layout
     */
    protected abstract int getContentView();

    /**
     * Receives the RelativeLayout root, not the inflated content, so lookups here reach both the
     * content and any result view already added.
     */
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
        // isFirst is cleared before downData runs, so a call made again during downData does not
        // start a second load; the shown code never sets it back to true, so a recreated view does
        // not load again.
        if (isPrepared && isVisible && isFirst) {
            isFirst = false;
            downData();
        }
    }

    protected void downData() {

    }

    /**
     * Set either by setSwipeToLoadLayout or by the first showLoadingView call; both
     * dismissLoadingView methods do nothing while it is null.
     */
    private SwipeToLoadLayout swipeToLoadLayout;

    private BaseActivity activity;

    public BaseActivity getInstance() {
        return activity;
    }

    public void setSwipeToLoadLayout(SwipeToLoadLayout swipeToLoadLayout) {
        this.swipeToLoadLayout = swipeToLoadLayout;
    }

    /**
     * True while the latest request is a refresh and false for load-more;
     * dismissLoadingView(RecyclerView) reads it to decide whether to scroll.
     */
    public boolean REFRESH = true;

    /**
     * Supplies the warpContent argument for the show overloads that do not take one; false gives
     * the result view MATCH_PARENT height.
     */
    public boolean IS_WARP_CONTENT = false;
    public boolean IS_LOADING_MORE = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity, or this cast throws ClassCastException; getInstance
        // returns null until this runs.
        this.activity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 解决view重复加载
        if (mRootView != null) {
            // A view can have only one parent, so the kept root is detached from its old container
            // before the framework adds it again.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = new RelativeLayout(getInstance());
            int layoutId = getContentView();
            // A layout id of 0 falls back to the parent's view, which may be null; that is why the
            // add below is guarded.
            if (layoutId == 0) {
                mContentView = super.onCreateView(inflater, container, savedInstanceState);
            } else {
            mContentView = inflater.inflate(getContentView(), container, false);
            }
            if (mContentView != null) {
            // 默认是MATCH_PARENT填充整个区域
            mRootView.addView(mContentView,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
            }
        }
        // Binding against the root resolves ids that sit inside the content layout as well.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clickUtil = new ClickUtil();
        initView(mRootView);
        initData(savedInstanceState);

        // Set only after initView and initData, so downData sees initialized views; initEvent runs
        // after that first load attempt.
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
        if (getInstance() == null) return;

        // Only the first non-null layout is stored, so later calls ignore their argument and
        // refresh the stored layout.
        if (this.swipeToLoadLayout == null) {
            this.swipeToLoadLayout = swipeToLoadLayout;
        }
        this.swipeToLoadLayout.setRefreshing(true);
    }

    public void dismissLoadingView(final RecyclerView recyclerView) {
        if (getInstance() == null || swipeToLoadLayout == null) return;

        // After a load-more (REFRESH false), the list scrolls down 80dp after 300 ms, for example
        // 160 px on a density-2 screen; the Handler posts to the looper of the calling thread.
        if (!REFRESH) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollBy(0, UIUtil.dipToPixels(getInstance(), 80));
                }
            }, 300);
        }

        // Both flags are cleared, because either a refresh or a load-more may be in progress.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    public void dismissLoadingView() {
        if (getInstance() == null || swipeToLoadLayout == null) return;

        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    /**
     * Instance constants compared in showResultView to choose the icon and padding.
     */
    public final int RESULT_NODATA = 0;
    public final int RESULT_ERROR = 1;

    public void showNoDataView(boolean isWarp, View.OnClickListener onclickListener) {
        showResultView(isWarp, IS_WARP_CONTENT, RESULT_NODATA, "暂无数据", onclickListener, false);
    }

    public void showNoDataView(boolean isWarp, boolean warpContent, View.OnClickListener onclickListener) {
        showResultView(isWarp, warpContent, RESULT_NODATA, "暂无数据", onclickListener, false);
    }

    public void showNoDataView(boolean isWarp, boolean warpContent, boolean hasHeader, View.OnClickListener onclickListener) {
        showResultView(isWarp, warpContent, RESULT_NODATA, "暂无数据", onclickListener, hasHeader);
    }

    public void showNoDataView(boolean isWarp, String result, View.OnClickListener onclickListener) {
        showResultView(isWarp, IS_WARP_CONTENT, RESULT_NODATA, result, onclickListener, false);
    }

    public final int RESULT_NO_WIFI = 2;

    public void showNoWIFI(boolean isWarp, View.OnClickListener onclickListener) {
        showResultView(isWarp, IS_WARP_CONTENT, RESULT_NO_WIFI, "无网络", onclickListener, false);
    }

    public void showNoWIFI(boolean isWarp, boolean hasHeader, View.OnClickListener onclickListener) {
        showResultView(isWarp, IS_WARP_CONTENT, RESULT_NO_WIFI, "无网络", onclickListener, hasHeader);
    }

    public void showNoWIFIHasTitle(boolean isWarp, View.OnClickListener onclickListener) {
        showResultView(isWarp, IS_WARP_CONTENT, RESULT_NO_WIFI, "无网络", onclickListener, true);
    }

    public void showErrorView(boolean isWarp, String result, View.OnClickListener onclickListener) {
        showResultView(isWarp, IS_WARP_CONTENT, RESULT_ERROR, result, onclickListener, false);
    }

    public void showErrorView(boolean isWarp, View.OnClickListener onclickListener) {
        showResultView(isWarp, IS_WARP_CONTENT, RESULT_ERROR, "数据异常", onclickListener, false);
    }

    /**
     * Caches 50dp in pixels; the value 0 means it has not been computed yet.
     */
    private int padding = 0;

    /**
     * @param isWarpContent true表示保持mContentView可见，false表示隐藏mContentView
     * @param warpContent   true表示缺省布局高度为WRAP_CONTENT
     * @param resultType    提示类型 具体看上面常量
     * @param result        提示语
     * @param onClickListener 点击提示语时的回调
     */
    public void showResultView(boolean isWarpContent, boolean warpContent, int resultType, String result, View.OnClickListener onClickListener, boolean hasHeader) {
        if (getInstance() == null) return;

        if (mResultView == null) {
            // Inflated once, with no parent, and then reused, so its text, icon, padding and click
            // listener carry over between calls unless a later call overwrites them.
            mResultView = (RelativeLayout) LayoutInflater.from(getInstance()).inflate(R.layout.common_result_view, null);
        }
        if (padding == 0) {
            padding = UIUtil.dipToPixels(getInstance(), 50);
        }
        TextView textView = mResultView.findViewById(R.id.result_txt);
        textView.setText(result);
        // Only the no-data type sets the padding, so the error and no-network types keep whatever
        // padding the shared text view last had; any other type value keeps the previous icon.
        if (resultType == RESULT_NODATA) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.nodata, 0, 0);
            textView.setPadding(padding, padding, padding, padding);
        } else if (resultType == RESULT_ERROR) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.nodata, 0, 0);
        } else if (resultType == RESULT_NO_WIFI) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.nowifi, 0, 0);
        }
        // Removing first stops repeated calls from adding a view that already has a parent
        // (removing a non-child does nothing), and adding it last draws it above the content.
        mRootView.removeView(mResultView);
        if (warpContent) {
            mRootView.addView(mResultView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mRootView.addView(mResultView, lp);
        }
        // INVISIBLE keeps the content's layout space, so the root does not change size.
        if (!isWarpContent && this.mContentView != null) {
            this.mContentView.setVisibility(View.INVISIBLE);
        }
        // A null listener leaves any listener set by an earlier call in place.
        if (onClickListener != null) {
            textView.setOnClickListener(onClickListener);
        }
    }

    public void dismissResultView(boolean isWarpContent) {
        if (getInstance() == null) return;

        if (mResultView != null) {
            mRootView.removeView(mResultView);

        }
        if (this.mContentView != null) {
            // Passing false leaves the content hidden even though the overlay is gone.
            this.mContentView.setVisibility(isWarpContent ? View.VISIBLE
                    : View.INVISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // This pause is undone by the onStart call in onResume, not in onStart.
        Glide.with(this).pauseRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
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
