package com.widget.SlideView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of SlideView rows (messages); its owner refreshes and loads more through
 * IXListViewListener.
 */
public class ListViewCompat extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public ListViewCompat(Context context) {
        super(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
