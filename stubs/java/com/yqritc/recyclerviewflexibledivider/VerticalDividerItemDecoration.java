// Stand-in for recyclerview-flexibledivider's VerticalDividerItemDecoration: dividers to the right
// of the items of a horizontal list.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {
    private VerticalDividerItemDecoration(Builder builder) {
        super(builder.color, builder.size, null, null);
    }

    @Override
    protected void setOffset(Rect outRect, int size) {
        outRect.set(0, 0, size, 0);
    }

    @Override
    protected void getBounds(Rect outBounds, int position, RecyclerView parent, View child, int size) {
        int left = child.getRight() + ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin
                + (int) child.getTranslationX();
        outBounds.set(left, child.getTop(), left + size, child.getBottom());
    }

    public static class Builder {
        private int color = 0xFFDDDDDD;
        private int size = 2;

        /**
         * The context is ignored, so the default divider is a 2 px light gray bar, not the theme's
         * list divider the library uses.
         */
        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
