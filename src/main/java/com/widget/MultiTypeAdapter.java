/*
 * A multi-type RecyclerView adapter that also serves as paint, visibility and margin provider for
 * a flexible horizontal divider decoration. When the decoration is built with this adapter, every
 * row gets a full-width 5dp band in the content background colour.
 */
package com.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.fl.activity.R;
import com.util.UIUtil;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * Multi-type adapter of the shop (FM) home list that also supplies its row dividers: a 5dp band
 * in the page background colour under every row, full width.
 */
public class MultiTypeAdapter extends me.drakeet.multitype.MultiTypeAdapter implements
        FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider,
        HorizontalDividerItemDecoration.MarginProvider {

    private final int lineColor;
    private final int lineWidth;

    public MultiTypeAdapter(Context context, @NonNull List<?> items) {
        super(items);
        // Colour and width are resolved once from resources here, so every divider shares them for
        // the adapter's whole life.
        lineColor = ContextCompat.getColor(context, R.color.content_bg);
        lineWidth = UIUtil.dipToPixels(context, 5);
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // Returns a fresh Paint on each call, carrying the stored colour, with the stored pixel
        // width as stroke width.
        Paint paint = new Paint();
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        return paint;
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // No position hides its divider.
        return false;
    }

    /**
     * Zero margins on both sides make each divider span the full width of the list.
     */
    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return 0;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }
}
