// Stand-in for PhotoView (not served). The app uses it only as an ImageView (cast, Glide target,
// focus/enabled flags), so it is a plain ImageView here, without zoom gestures.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
