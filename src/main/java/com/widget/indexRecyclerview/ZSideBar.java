/*
 * Draws the index letters in equal-height cells down the bar and maps a finger's y position to one
 * of those cells. The field touched is shared by onTouchEvent and onDraw: touch handling sets it,
 * and drawing highlights that cell. Each time the finger enters a new cell, the bar looks up the
 * attached list and shows the hint. Lifting the finger clears the highlight. Without
 * setupWithRecycler the bar only highlights, and without setTextView no hint is shown.
 */
package com.widget.indexRecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index bar beside a list grouped by index letter: touching a letter scrolls the list to
 * the first item of that letter (the list's adapter must be an IndexAdapter) and shows the letter
 * in the hint text view while the finger is down.
 */
public class ZSideBar extends View {

    /**
     * This order sets both the drawing order and the touch-to-letter mapping; "#" comes last, as
     * it does in PinyinComparator.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;
    private View hintView;
    /**
     * Index of the highlighted cell, or -1 when no finger is down.
     */
    private int touched = -1;

    public ZSideBar(Context context) {
        this(context, null);
    }

    public ZSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setupWithRecycler(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * The bubble shown while a letter is touched; when it is a TextView it shows the letter.
     */
    public void setTextView(View hintView) {
        this.hintView = hintView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a height of 540 gives 27 cells of 20 px each.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touched ? Color.parseColor("#FF9900") : Color.parseColor("#666666"));
            // Subtracting half of (descent + ascent) moves the baseline so that the glyph is
            // centred vertically in its cell.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: with a height of 540, y = 105 gives 105 / 540 * 27 = 5.25, which truncates to
        // 5, the letter "F". The clamp keeps drags above or below the bar on "A" or "#".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Moves within the same cell do nothing, so the list is scrolled only once per
                // letter.
                if (index != touched) {
                    touched = index;
                    scrollTo(LETTERS[index]);
                    if (hintView != null) {
                        if (hintView instanceof TextView) {
                            ((TextView) hintView).setText(LETTERS[index]);
                        }
                        hintView.setVisibility(VISIBLE);
                    }
                    invalidate();
                }
                // Returning true on ACTION_DOWN is what makes the later MOVE and UP events arrive
                // here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = -1;
                if (hintView != null) {
                    hintView.setVisibility(INVISIBLE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Walks the adapter from the top and stops at the first item whose index equals the letter
     * exactly, case included. If no item matches, the list does not move.
     */
    private void scrollTo(String letter) {
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof IndexAdapter)) {
            return;
        }
        IndexAdapter indexAdapter = (IndexAdapter) recyclerView.getAdapter();
        int count = recyclerView.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            Indexable item = indexAdapter.getItem(i);
            if (item != null && letter.equals(item.getIndex())) {
                // An offset of 0 puts the item at the top of the list; scrollToPosition only
                // brings the item into view.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                } else {
                    recyclerView.scrollToPosition(i);
                }
                return;
            }
        }
    }
}
