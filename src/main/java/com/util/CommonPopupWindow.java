/*
 * A PopupWindow whose settings Builder collects and create() applies. When no View was given,
 * create() inflates the layout, then hands the content to an optional ViewInterface callback. The
 * overridden showAtLocation and showAsDropDown dim the host Activity's window to backGroundLevel
 * after showing, and dismiss() sets it back to 1.0, so the level only matters between a show and a
 * dismiss.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹窗：用Builder设置内容、宽高、动画与背景变暗
 */
public class CommonPopupWindow extends PopupWindow {

    /** 弹窗内容创建后回调，用来取出子控件 */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private final Context context;
    /**
     * Window alpha used while shown. Only Builder.create() sets it, and 1.0 leaves the page
     * undimmed.
     */
    private float backGroundLevel = 1.0f;

    private CommonPopupWindow(Context context) {
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(backGroundLevel);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        setWindowAlpha(backGroundLevel);
    }

    private void setWindowAlpha(float alpha) {
        // Only an Activity context has a window to dim, so a popup built from another Context
        // never dims. Levels above 1.0 are ignored, and 0.5 draws the page at half opacity.
        if (context instanceof Activity && alpha <= 1.0f) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean outsideTouchable = true;
        /**
         * -1 means no style was chosen, so create() keeps PopupWindow's default animation.
         */
        private int animationStyle = -1;
        private float backGroundLevel = 1.0f;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            // The two setView overloads clear each other, so the last call wins. After
            // setView(View), the callback receives layoutResId 0.
            this.view = null;
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            this.layoutResId = 0;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /** 弹出时页面背景的透明度，1为不变暗 */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow popup = new CommonPopupWindow(context);
            // Inflating with a null parent drops the layout root's layout_ params, so the popup's
            // size comes only from setWidthAndHeight, which defaults to wrap_content.
            View content = view != null ? view : LayoutInflater.from(context).inflate(layoutResId, null);
            popup.setContentView(content);
            popup.setWidth(width);
            popup.setHeight(height);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(outsideTouchable);
            // Focusability follows the same flag, so turning outside touch off also makes the
            // popup non-focusable.
            popup.setFocusable(outsideTouchable);
            if (animationStyle != -1) {
                popup.setAnimationStyle(animationStyle);
            }
            popup.backGroundLevel = backGroundLevel;
            if (listener != null) {
                // Runs inside create(), before any show call, with the same view that became the
                // content.
                listener.getChildView(content, layoutResId);
            }
            return popup;
        }
    }
}
