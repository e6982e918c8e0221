/*
 * Supplies a toolbar action view with an icon and a badge text, inflated at 50 by 50 dp in
 * onCreateActionView. The setters write straight into the views found there, so they work only
 * after onCreateActionView has run; before that the view fields are null. A click anywhere on the
 * view is passed to the registered listener together with the integer stored by
 * setOnClickListener.
 */
package com.widget.provider;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fl.activity.R;
import com.util.UIUtil;

public class BadgeActionProvider extends ActionProvider{

    private Context context;
    private ImageView mIvIcon;
    private TextView mTvBadge;

    private OnClickListener onClickListener;
    /**
     * Handed back unchanged on click, so one listener can tell several providers apart.
     */
    private int clickWhat;

    public BadgeActionProvider(Context context) {
        super(context);
        this.context = context;
    }

    private View.OnClickListener onViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks before a listener is registered are ignored.
            if(onClickListener!=null) {
                onClickListener.onClick(clickWhat);
            }
        }
    };

    @Override
    public View onCreateActionView() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(UIUtil.dipToPixels(context, 50),UIUtil.dipToPixels(context, 50));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_badge_view, null, false);
        view.setLayoutParams(params);
        mIvIcon = (ImageView) view.findViewById(R.id.img_shopping);
        mTvBadge = (TextView) view.findViewById(R.id.tv_shopping_cart_num);
        view.setOnClickListener(onViewClickListener);
        return view;
    }

    public void setIcon(@DrawableRes int resourceId) {
        mIvIcon.setImageResource(resourceId);
    }
    public void setBadge(int num) {
        // Only zero hides the badge; negative counts are still shown, e.g. "-1".
        if(num==0){
            mTvBadge.setVisibility(View.GONE);
        } else {
            mTvBadge.setVisibility(View.VISIBLE);
            mTvBadge.setText(Integer.toString(num));
        }
    }
    public void setTextInt(@StringRes int resourceId) {
        // Unlike setText, this forces the badge visible.
        mTvBadge.setVisibility(View.VISIBLE);
        mTvBadge.setText(resourceId);
    }
    public void setText(CharSequence text) {
        // Visibility is left as is, so a badge hidden by setBadge(0) stays hidden.
        mTvBadge.setText(text);
    }

    public void setOnClickListener( int what, OnClickListener onClickListener){
        this.clickWhat = what;
        this.onClickListener = onClickListener;
    }
    public interface OnClickListener {
        void onClick(int what);
    }
}
