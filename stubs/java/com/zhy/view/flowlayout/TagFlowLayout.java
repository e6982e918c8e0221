// Stand-in for hongyang's flowlayout TagFlowLayout (not served): a FlowLayout of the adapter's tag
// views, each wrapped in a checkable frame (its child takes the frame's checked state, so
// state_checked selectors work). Tapping a tag toggles its check and calls the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    /**
     * Here the AttributeSet only reaches FlowLayout. The library's TagFlowLayout also reads its
     * max_select attribute from it to cap how many tags can be checked at once, but this stub
     * never caps selection.
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView frame = new TagView(getContext());
            ViewGroup.LayoutParams tagParams = tagView.getLayoutParams();
            if (tagParams instanceof MarginLayoutParams) {
                frame.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) tagParams));
                tagView.setLayoutParams(new FrameLayout.LayoutParams(tagParams.width, tagParams.height));
            }
            tagView.setDuplicateParentStateEnabled(true);
            frame.addView(tagView);
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This toggle only updates the frame and the adapter's selected set. The
                    // library's TagFlowLayout also calls the adapter's onSelected or unSelected
                    // and any OnSelectListener, and none of these exist here.
                    frame.toggle();
                    if (frame.isChecked()) TagFlowLayout.this.adapter.selected.add(position);
                    else TagFlowLayout.this.adapter.selected.remove(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(frame, position, TagFlowLayout.this);
                    }
                }
            });
            addView(frame);
        }
        refreshChecked();
    }

    void refreshChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setChecked(adapter.selected.contains(i));
        }
    }

    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) mergeDrawableStates(state, CHECKED_STATE);
            return state;
        }
    }
}
