/*
 * Full-screen dialog that pages through picture paths with a ViewPager. onCreate builds the pager
 * and an inline adapter whose pages are ImageViews loaded through GlideUtil with a placeholder. A
 * tap on any page dismisses the dialog. The starting page is applied only after the adapter is
 * set, since the pager needs a page count to move to an index.
 */
package com.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fl.activity.R;
import com.util.GlideUtil;

import java.util.List;

/**
 * Full-screen picture viewer: pages through the given pictures starting at index; a tap on a
 * picture closes it.
 */
public class PicShowDialog extends Dialog {

    /**
     * Kept as given; a null list yields an empty pager instead of failing.
     */
    private final List<String> pictures;
    private final int index;

    public PicShowDialog(Context context, List<String> pictures, int index) {
        // The black full-screen theme has no title bar and hides the status bar.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.pictures = pictures;
        this.index = index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(getContext());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list counts as zero pages.
                return pictures == null ? 0 : pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The ImageView returned by instantiateItem is also the page key, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The placeholder is shown until the picture loads; FIT_CENTER keeps the whole
                // picture visible with black bars.
                GlideUtil.loadImgAll(getContext(), imageView, R.mipmap.bg_logo_small,
                        GlideUtil.getNetImg(pictures.get(position)), true);
                imageView.setOnClickListener(v -> dismiss());
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key object is the page view itself, so it can be removed from the container
                // directly.
                container.removeView((View) object);
            }
        });
        setContentView(pager);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            // Forcing match-parent on the window after setContentView makes the dialog cover the
            // whole screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // Index 0 is already the first page. An out-of-range index, e.g. 5 with 3 pictures, is
        // ignored and the viewer opens at the first picture.
        if (index > 0 && index < pager.getAdapter().getCount()) {
            pager.setCurrentItem(index);
        }
    }
}
