/*
 * A base activity for list screens that lays full-size state views (no data, error, no network, a
 * special end state and a record state) over the content inside the RelativeLayout with id
 * stateLayout, and stops the pull-to-refresh and load-more indicators of a SwipeToLoadLayout.
 * initView must run before any show or dismiss call on the result view, because stateLayout is
 * only looked up there. The result view is inflated once and reused by every show call, so text,
 * drawable and click listener from one call carry over to the next unless overwritten. The
 * SwipeToLoadLayout is kept from the first setLoadingView or showLoadingView call.
 */
package com.ui;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fl.activity.R;
import com.util.UIUtil;

public class StateRefreshScreen extends BaseActivity{
    /**
     * Codes passed to showResultView to choose the drawable above the message; being final with
     * constant values, they can serve as switch case labels.
     */
    public final int RESULT_NODATA = 0;
    public final int RESULT_ERROR = 1;
    public final int RESULT_NOWIFI = 2;
    public final int RESULT_SPECIAL_NO_DATA = 3;

    /**
     * Read by dismissLoadingView(RecyclerView): when false, the list is scrolled after the
     * indicators stop; nothing in this class writes it.
     */
    public boolean REFRESH = true; //刷新
    public boolean IS_LOADING_MORE = false; //加载更多

    private View mResultView;
    private RelativeLayout stateLayout;
    private SwipeToLoadLayout swipeToLoadLayout;



    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // If the content view has no stateLayout, this is null and later show or dismiss calls on
        // the result view fail with a NullPointerException.
        stateLayout = (RelativeLayout) findViewById(R.id.stateLayout);
    }

    public void setLoadingView(SwipeToLoadLayout refreshView){
        // Only the first non-null layout is kept; a later call with a different layout is ignored.
        if(swipeToLoadLayout == null){
            swipeToLoadLayout = refreshView;
        }
    }

    public void showLoadingView(SwipeToLoadLayout refreshView){
        if(swipeToLoadLayout == null){
            swipeToLoadLayout = refreshView;
        }
        // When no layout was stored yet and refreshView is null, this throws a
        // NullPointerException.
        swipeToLoadLayout.setRefreshing(true);
    }

    /**
     * 获得占领布局
     * @param resType 分别为 RESULT_ERROR RESULT_NOWIFI RESULT_NODATA RESULT_SPECIAL_NO_DATA
     */
    public void showResultView(int resType, String desc, View.OnClickListener listener) {
        // Inflated lazily with no parent, so it carries no layout params of its own; they are
        // supplied at addView below.
        if (mResultView == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            mResultView = inflater.inflate(R.layout.common_result_view, null);
        }
        TextView textView = (TextView) mResultView.findViewById(R.id.result_txt);
        textView.setText(desc);

        // RESULT_ERROR clears all drawables; an unknown code leaves whatever drawable the reused
        // view had from the previous call.
        switch (resType) {
            case RESULT_NODATA:
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.nodata, 0, 0);
                break;

            case RESULT_ERROR:
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;

            case RESULT_NOWIFI:
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.nowifi, 0, 0);
                break;

            case RESULT_SPECIAL_NO_DATA:
                textView.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.special_end ,0, 0);
                break;

            default:
                break;
        }

        // Removing first avoids the IllegalStateException that addView throws for a view that
        // already has a parent, and re-adding it last draws it above the other children; removing
        // a view that is not there does nothing.
        stateLayout.removeView(mResultView);
        stateLayout.addView(mResultView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // A null listener does not clear an older one, so a listener set by an earlier call stays
        // on the reused text.
        if (listener != null) {
            textView.setOnClickListener(listener);
        }

    }

    public void showNoDataView(View.OnClickListener listener) {
        showResultView(RESULT_NODATA, "无数据", listener);
    }

    public void showNoDataView(String desc, View.OnClickListener listener) {
        showResultView(RESULT_NODATA, desc, listener);
    }

    public void showNoDataSpecialView(String desc,View.OnClickListener listener) {
        showResultView(RESULT_SPECIAL_NO_DATA,desc,listener);
    }
    public void showErrorView(String desc, View.OnClickListener listener) {
        showResultView(RESULT_ERROR, desc, listener);
    }

    public void showNoWifiView(String desc, View.OnClickListener listener) {
        showResultView(RESULT_NOWIFI, desc, listener);
    }

    public void showNoWifiView(View.OnClickListener listener) {
        showResultView(RESULT_NOWIFI, "无网络", listener);
    }

    public void showErrorView(View.OnClickListener listener) {
        showResultView(RESULT_ERROR, "数据异常", listener);
    }

    public void dismissLoadingView() {
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * Same as dismissLoadingView(), with an extra scroll of the list while REFRESH is false.
     */
    public void dismissLoadingView(final RecyclerView recyclerView){
        if (swipeToLoadLayout != null) {
            // After 600 ms the list scrolls down by 80 dp converted to pixels; the scroll is
            // posted before the indicators are turned off below.
            if(!REFRESH){
                new Handler().postDelayed(() -> recyclerView.smoothScrollBy(0, UIUtil.dipToPixels(getInstance, 80)), 600);
            }
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    public void dismissResultView() {
        // Does nothing if the result view was never inflated; removing a view that is already
        // detached is also a no-op.
        if (mResultView != null) {
            stateLayout.removeView(mResultView);
        }
    }


    /**
     * Works like showResultView with a fixed record image, and shares the same reused view, so a
     * later showResultView with an unknown code keeps this image.
     */
    public void showRecordResultView(String desc,View.OnClickListener listener){
        if(mResultView == null){
            LayoutInflater inflater = LayoutInflater.from(this);
            mResultView = inflater.inflate(R.layout.common_result_view,null);
        }
        TextView textView = (TextView) mResultView.findViewById(R.id.result_txt);
        textView.setText(desc);
        textView.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.nocredit_record_img2,0,0);
        stateLayout.removeView(mResultView);
        stateLayout.addView(mResultView,new ViewGroup.LayoutParams(
                 ViewGroup.LayoutParams.MATCH_PARENT,
                 ViewGroup.LayoutParams.MATCH_PARENT
        ));
        if (listener != null) {
            textView.setOnClickListener(listener);
        }
    }


}
