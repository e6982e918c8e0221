/*
 * Serves as both the multi-type RecyclerView adapter and the paint, visibility and margin provider
 * for a horizontal divider decoration, so each divider's thickness follows the type of item at its
 * position. Colour and thickness are set only by the Context constructor; the other constructors
 * leave both at 0.
 */
package com.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.fl.activity.R;
import com.model.dto.FxHomeListResultDTO;
import com.ui.binder.FmZeroTitleBinder;
import com.ui.binder.FxListTitleBinder;
import com.util.UIUtil;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import me.drakeet.multitype.TypePool;

public class MultiTypeFxHomeAdapter extends me.drakeet.multitype.MultiTypeAdapter implements FlexibleDividerDecoration.PaintProvider,FlexibleDividerDecoration.VisibilityProvider , HorizontalDividerItemDecoration.MarginProvider{
    private int lineColor;
    /**
     * Divider thickness in pixels, 10 dp converted through the Context; it is applied as a stroke
     * width, not as a side margin.
     */
    private int margin;
    private Context context;
    public MultiTypeFxHomeAdapter() {
        super();
    }

    public MultiTypeFxHomeAdapter(@NonNull List<?> items, int initialCapacity) {
        super(items, initialCapacity);
    }

    public MultiTypeFxHomeAdapter(Context context,@NonNull List<?> items) {
        super(items);
        this.context = context;
        lineColor = ContextCompat.getColor(context, R.color.content_bg);
        margin  =UIUtil.dipToPixels(context,10);
    }

    public MultiTypeFxHomeAdapter(@NonNull List<?> items, @NonNull TypePool pool) {
        super(items, pool);
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {

        // A negative position gets a default Paint without any item lookup; any other position
        // must be a valid index into getItems().
        if(position<0){
            return new Paint();
        }else{
            Paint mPaint = new Paint();
            Object item = getItems().get(position);
            mPaint.setColor(lineColor);
            // The stroke width chosen here is the divider's thickness. A FxHomeListResultDTO gets
            // margin only when isEnd() is true and 0 otherwise. FxListTitleBinder and
            // FmZeroTitleBinder items get 0. Every other item, including null, gets margin.
            if (item != null && item instanceof FxHomeListResultDTO) {
                FxHomeListResultDTO bean = ((FxHomeListResultDTO) item);
               mPaint.setStrokeWidth(bean.isEnd()?margin:0);
            } else if(item != null && item instanceof FxListTitleBinder){
                mPaint.setStrokeWidth(0);
            }
            else if(item != null && item instanceof FmZeroTitleBinder){
                mPaint.setStrokeWidth(0);
            } else {
                mPaint.setStrokeWidth(margin);
            }
            return  mPaint;
        }

    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // No divider is ever hidden, so stroke width is the only thing that varies between items.
        return false;
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Left and right margins are both 0, so no divider is inset on either side.
        return 0;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return  0;
    }
}
