/*
 * A base activity that lays a loading view and a result view, each full size, over the content
 * inside the RelativeLayout with id stateLayout, which initView looks up and which must exist
 * before any show or dismiss call. Both views are inflated on first use and reused, and each show
 * call removes and re-adds its view so it sits on top. The loading and result views are
 * independent: showing one does not remove the other, so callers dismiss each separately. In
 * showResultView the type code does not change the display; only the text and listener do.
 */
package com.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fl.activity.R;

public class StateScreen extends BaseActivity{
    /**
     * Passed to showResultView by the helpers below; showResultView does not read the value, so
     * the helpers differ only in their default text.
     */
    public final int RESULT_NODATA = 0;
    public final int RESULT_ERROR = 1;
    public final int RESULT_NOWIFI = 2;

    private View mLoadingView;
    private View mResultView;
    private RelativeLayout stateLayout;

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        stateLayout = (RelativeLayout) findViewById(R.id.stateLayout);
    }

    public void showLoadingView() {
        showLoadingView(getString(R.string.loading));
    }

    /**
     * The text is replaced on every call, so a reused view shows the latest message.
     */
    public void showLoadingView(String msg) {
        if (mLoadingView == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            mLoadingView = inflater.inflate(R.layout.common_loading_view, null);
        }
        TextView textView = (TextView) mLoadingView.findViewById(R.id.loading_txt);
        textView.setText(msg);

        // Removing first prevents addView from throwing for a view that already has a parent and
        // puts the loading view last, above anything shown earlier.
        stateLayout.removeView(mLoadingView);
        stateLayout.addView(mLoadingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    /**
     * 获得占领布局
     * @param resType 分别为 RESULT_ERROR RESULT_NOWIFI RESULT_NODATA
     */
    public void showResultView(int resType, String desc, View.OnClickListener listener) {
        if (mResultView == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            mResultView = inflater.inflate(R.layout.common_result_view, null);
        }
        TextView textView = (TextView) mResultView.findViewById(R.id.result_txt);
        textView.setText(desc);

        // Re-adding after the loading view places the result view above it while both are shown.
        stateLayout.removeView(mResultView);
        stateLayout.addView(mResultView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // A null listener leaves any listener from an earlier call attached to the reused text.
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

    /**
     * Only detaches the view; it stays cached for the next showLoadingView.
     */
    public void dismissLoadingView() {
        if (mLoadingView != null) {
            stateLayout.removeView(mLoadingView);
        }
    }

    public void dismissResultView() {
        if (mResultView != null) {
            stateLayout.removeView(mResultView);
        }
    }
}
