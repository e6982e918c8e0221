/*
 * Builds a centred row of a small spinner and a status text for a pull-up footer, and switches the
 * text as the drag goes on: a hint while dragging, a release prompt past the limit, a loading text
 * beside the spinner while loading, then back to the hint.
 */
package com.widget.DIYView;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Plain pull-up footer: a text that says what releasing will do, and a spinner while
 * loading more.
 */
public class DefaultFooter extends BaseHeader {

    private final Context context;
    /**
     * Created in getView, so the callbacks below need getView to have run first.
     */
    private TextView text;
    private ProgressBar progress;

    public DefaultFooter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        // 16 dp in pixels: at density 2.0 this is 32, and the text gets half of it as a gap after
        // the spinner.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(View.GONE);
        text = new TextView(context);
        text.setPadding(padding / 2, 0, 0, 0);
        text.setText("上拉加载更多");
        root.addView(progress);
        root.addView(text);
        return root;
    }

    @Override
    public void onPreDrag(View rootView) {
        text.setText("上拉加载更多");
    }

    /**
     * Left empty: the text changes only at limit crossings, not with each pixel.
     */
    @Override
    public void onDropAnim(View rootView, int dy) {
    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        text.setText(upORdown ? "松开加载更多" : "上拉加载更多");
    }

    @Override
    public void onStartAnim() {
        progress.setVisibility(View.VISIBLE);
        text.setText("正在加载");
    }

    @Override
    public void onFinishAnim() {
        progress.setVisibility(View.GONE);
        text.setText("上拉加载更多");
    }
}
