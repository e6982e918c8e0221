package com.widget.DIYView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Header or footer of a RefreshView: it builds its view and follows the drag. Heights are read
 * from the header's own view: how far it may be dragged, where it rests while loading and how far
 * it must be pulled to start loading.
 */
public abstract class BaseHeader {

    public abstract View getView(LayoutInflater inflater, ViewGroup viewGroup);

    public int getDragMaxHeight(View rootView) {
        return 3 * rootView.getMeasuredHeight();
    }

    public int getDragSpringHeight(View rootView) {
        return rootView.getMeasuredHeight();
    }

    public int getDragLimitHeight(View rootView) {
        return rootView.getMeasuredHeight();
    }

    /** A drag starts. */
    public abstract void onPreDrag(View rootView);

    /** The header shows dy pixels. */
    public abstract void onDropAnim(View rootView, int dy);

    /** The drag crosses the limit height: upORdown is true when it goes past it. */
    public abstract void onLimitDes(View rootView, boolean upORdown);

    /** Loading starts. */
    public abstract void onStartAnim();

    /** Loading is over. */
    public abstract void onFinishAnim();
}
