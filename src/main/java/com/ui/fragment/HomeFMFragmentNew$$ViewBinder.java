/*
 * Wires eight view fields of HomeFMFragmentNew to views found in a given source, and clears them
 * again. bind looks up each id with findRequiredView, then castView casts the result to the
 * field's declared type. unbind sets the same eight fields back to null so the fragment stops
 * holding those views. Both methods cover the same set of fields, so adding or removing a bound
 * field means editing both methods.
 */
package com.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fl.activity.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFMFragmentNew$$ViewBinder<T extends HomeFMFragmentNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name passed with each id is the description ButterKnife puts in its
        // error when a required view is absent or has the wrong type.
        view = finder.findRequiredView(source, R.id.img_left, "field 'imgLeft'");
        target.imgLeft = finder.castView(view, R.id.img_left, "field 'imgLeft'");
        view = finder.findRequiredView(source, R.id.iv_store_logo, "field 'ivStoreLogo'");
        target.ivStoreLogo = finder.castView(view, R.id.iv_store_logo, "field 'ivStoreLogo'");
        view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
        target.tvStoreName = finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
        view = finder.findRequiredView(source, R.id.ll_my_store, "field 'llMyStore'");
        target.llMyStore = finder.castView(view, R.id.ll_my_store, "field 'llMyStore'");
        // recyclerView is bound under the swipe_target id rather than an id matching its own name,
        // so renaming that layout id breaks this lookup.
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        view = finder.findRequiredView(source, R.id.relative_layout_common, "field 'relativeLayoutCommon'");
        target.relativeLayoutCommon = finder.castView(view, R.id.relative_layout_common, "field 'relativeLayoutCommon'");
        view = finder.findRequiredView(source, R.id.ll_fragment_home_fm_new_rootview, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.ll_fragment_home_fm_new_rootview, "field 'rootView'");
    }

    @Override
    public void unbind(T target) {
        // Once this runs, every bound field is null, so any fragment code that touches these views
        // has to run before unbind.
        target.imgLeft = null;
        target.ivStoreLogo = null;
        target.tvStoreName = null;
        target.llMyStore = null;
        target.recyclerView = null;
        target.swipeToLoadLayout = null;
        target.relativeLayoutCommon = null;
        target.rootView = null;
    }
}
