/*
 * Binds BanckArryActivity's reclBancklist field to the view with id recl_bancklist, and clears the
 * field again on unbind.
 */
package com.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.fl.activity.R;

public class BanckArryActivity$$ViewBinder<T extends BanckArryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field in its message, if the layout lacks the
        // view.
        view = finder.findRequiredView(source, R.id.recl_bancklist, "field 'reclBancklist'");
        target.reclBancklist = finder.castView(view, R.id.recl_bancklist, "field 'reclBancklist'");
    }

    @Override
    public void unbind(T target) {
        target.reclBancklist = null;
    }
}
