/*
 * Finds the RecyclerView and the empty-state layout by id under a given view, or under the
 * activity's decor view, and assigns them to LogisticsFyActivity's two annotated fields. unbind
 * sets both fields back to null and can run only once.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class LogisticsFyActivity_ViewBinding implements Unbinder {
    private LogisticsFyActivity target;

    @UiThread
    public LogisticsFyActivity_ViewBinding(LogisticsFyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogisticsFyActivity_ViewBinding(LogisticsFyActivity target, View source) {
        this.target = target;

        // Throws when the id is absent or the view has another type, naming the field in the
        // message.
        target.rvTrace = Utils.findRequiredViewAsType(source, R.id.rvTrace, "field 'rvTrace'", RecyclerView.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogisticsFyActivity target = this.target;
        // A second unbind call fails here, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTrace = null;
        target.ll_empty = null;
    }
}
