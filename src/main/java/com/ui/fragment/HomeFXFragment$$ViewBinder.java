/*
 * Butter Knife binder for HomeFXFragment: it looks up the list and the refresh layout in the
 * inflated view by id and assigns them to the fragment's fields, then clears both on unbind.
 */
package com.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fl.activity.R;

public class HomeFXFragment$$ViewBinder<T extends com.ui.fragment.HomeFXFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup makes a missing id an error that names the field, instead of leaving
        // the field null.
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    }

    /**
     * Nulling both fields lets the fragment drop its references to the views once they are gone.
     */
    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.swipeToLoadLayout = null;
    }
}
