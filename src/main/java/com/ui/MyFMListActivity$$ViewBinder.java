/*
 * Binds the activity's rcy_data field to the R.id.rcy_data view on bind and sets it back to null
 * on unbind, so the activity no longer holds the view.
 */
package com.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.fl.activity.R;

public class MyFMListActivity$$ViewBinder<T extends MyFMListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView fails with the given description if the layout has no
        // view with this id.
        view = finder.findRequiredView(source, R.id.rcy_data, "field 'rcy_data'");
        target.rcy_data = finder.castView(view, R.id.rcy_data, "field 'rcy_data'");
    }

    @Override
    public void unbind(T target) {
        target.rcy_data = null;
    }
}
