/*
 * Base activity that lays a shared result view (no data, error, no network or record) over the
 * layout with id rl_root_layout and drives the refresh and load-more spinners of one
 * SwipeToLoadLayout. A subclass must run initView before any result view is shown, since
 * stateLayout is looked up there. It hands its swipe layout to showLoadingView so the dismiss
 * methods can stop that layout later. The result view is inflated once and reused by every show
 * call, and REFRESH tells dismissLoadingView(RecyclerView) whether a refresh or a load-more has
 * just finished.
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

import com.fl.activity.R;
import com.util.UIUtil;
import com.widget.SwipeToLoadLayout;

public class StateRefreshNewScreen extends BaseActivity {


    private RelativeLayout stateLayout;

    private View mResultView;


    public final int RESULT_NODATA = 0;
    public final int RESULT_ERROR = 1;
    public final int RESULT_NOWIFI = 2;
    public boolean IS_LOADING_MORE = false;
    public boolean REFRESH = true;

    private SwipeToLoadLayout swipeToLoadLayout;

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // Looked up after super.initView; every show and dismiss result method uses it, so none of
        // them may run before this.
        stateLayout = (RelativeLayout) findViewById(R.id.rl_root_layout);

    }


    public void showLoadingView(SwipeToLoadLayout swipe) {

        // Only the first layout passed in is kept; later calls with a different layout still spin
        // the first one.
        if (swipeToLoadLayout == null) {
            swipeToLoadLayout = swipe;
        }
        swipeToLoadLayout.setRefreshing(true);

    }
    public void showResultView(int state, String tips, View.OnClickListener listener) {
        // Inflated on first use and then reused, so tips, icon and click listener carry over
        // between calls.
        if (mResultView == null) {
            mResultView = LayoutInflater.from(this).inflate(R.layout.common_result_view, null);
        }
        TextView resultTxt = (TextView) mResultView.findViewById(R.id.result_txt);


        resultTxt.setText(tips);

        // A state that matches none of the three constants keeps whatever icon the reused view had
        // before.
        if (state == RESULT_NODATA) {
            resultTxt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.nodata, 0, 0);
        } else if (state == RESULT_ERROR) {
            resultTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (state == RESULT_NOWIFI) {
            resultTxt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.nowifi, 0, 0);
        }
        // Removing first lets the same view be added again; adding a view that already has a
        // parent would throw.
        stateLayout.removeView(mResultView);
        stateLayout.addView(mResultView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // A null listener leaves any earlier listener attached to the reused text.
        if (listener != null) {
            resultTxt.setOnClickListener(listener);
        }

    }

    public void showNoDataView(View.OnClickListener listener) {

        showResultView(RESULT_NODATA, "无数据", listener);
    }

    public void showNoDataView(String tips, View.OnClickListener listener) {

        showResultView(RESULT_NODATA, tips, listener);
    }

    public void showErrorView(String tips, View.OnClickListener listener) {

        showResultView(RESULT_ERROR, tips, listener);

    }

    public void showNoWifiView(String tips, View.OnClickListener listener) {
        showResultView(RESULT_NOWIFI, tips, listener);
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

    public void dismissLoadingView(RecyclerView recyclerView) {
        if (swipeToLoadLayout != null) {
            //加载更多自动滚动

            if (!REFRESH) {
                // After a load-more, waits 600 ms and then scrolls the list down by 80 dp so the
                // newly added rows come into view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.smoothScrollBy(0, UIUtil.dipToPixels(getInstance, 80));
                    }
                }, 600);

            }


            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    public void dismissResultView() {
        // Does nothing if no result view has ever been inflated.
        if (mResultView != null) {
            stateLayout.removeView(mResultView);
        }
    }

    public void showRecordResultView(String tips, View.OnClickListener listener) {
        if (mResultView == null) {
            mResultView = LayoutInflater.from(this).inflate(R.layout.common_result_view, null);
        }
        TextView resultTxt = (TextView) mResultView.findViewById(R.id.result_txt);
        resultTxt.setText(tips);
        // Uses the same reused view as showResultView but always sets the record icon, which a
        // later showResultView call with an unknown state would keep.
        resultTxt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.nocredit_record_img2, 0, 0);
        stateLayout.removeView(mResultView);
        stateLayout.addView(mResultView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (listener != null) {
            resultTxt.setOnClickListener(listener);
        }


    }
}
