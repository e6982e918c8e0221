/*
 * Serves as both the multi-type RecyclerView adapter and the paint, visibility and margin provider
 * for a horizontal divider decoration. Divider colour and a 5 dp thickness are set only by the
 * Context constructor; the other constructors leave both at 0. Each divider's thickness depends on
 * the item at its position.
 */
package com.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.fl.activity.R;
import com.ui.binder.AdsViewBinder;
import com.ui.binder.FmHotGoodsBinder;
import com.ui.binder.FmZeroTitleBinder;
import com.ui.binder.HomeHotGoodsTitleBinder;
import com.util.UIUtil;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import me.drakeet.multitype.TypePool;

public class MultiTypeHomeAdapter extends me.drakeet.multitype.MultiTypeAdapter implements FlexibleDividerDecoration.PaintProvider,FlexibleDividerDecoration.VisibilityProvider , HorizontalDividerItemDecoration.MarginProvider{
    private int lineColor;
    /**
     * Divider thickness in pixels, 5 dp converted through the Context; it is applied as a stroke
     * width rather than as a side margin.
     */
    private int margin;
    private Context context;
    public MultiTypeHomeAdapter() {
        super();
    }

    public MultiTypeHomeAdapter(@NonNull List<?> items, int initialCapacity) {
        super(items, initialCapacity);
    }

    public MultiTypeHomeAdapter(Context context,@NonNull List<?> items) {
        super(items);
        this.context = context;
        lineColor = ContextCompat.getColor(context, R.color.content_bg);
        margin  =UIUtil.dipToPixels(context,5);
    }

    public MultiTypeHomeAdapter(@NonNull List<?> items, @NonNull TypePool pool) {
        super(items, pool);
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint mPaint = null;
        // A negative position returns a default Paint without reading the list; any other position
        // must index an existing item.
        if(position<0){
            return new Paint();
        }else{
            Object item = getItems().get(position);
            mPaint = new Paint();
            mPaint.setColor(lineColor);
            // Only an FmZeroTitleBinder item gets a zero-width divider. HomeHotGoodsTitleBinder,
            // AdsViewBinder and FmHotGoodsBinder items get the same margin width as the final
            // branch, as do null and every other type.
            if(item != null && item instanceof FmZeroTitleBinder){
                mPaint.setStrokeWidth(0);
            }else if(item != null && item instanceof HomeHotGoodsTitleBinder){
                mPaint.setStrokeWidth(margin);
            }else if(item != null && item instanceof AdsViewBinder){
                mPaint.setStrokeWidth(margin);
            }
            else if(item != null && item instanceof FmHotGoodsBinder){
                mPaint.setStrokeWidth(margin);
            }
            else {
                mPaint.setStrokeWidth(margin);
            }
            return  mPaint;
        }

    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Visibility is never used to hide a divider; only the stroke width from dividerPaint
        // varies.
        return false;
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Both margins are 0, so dividers are not inset from either side.
        return 0;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return  0;
    }
}
