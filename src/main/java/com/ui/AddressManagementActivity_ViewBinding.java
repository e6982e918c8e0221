/*
 * Connects AddressManagementActivity's annotated fields to views in a layout and routes taps on
 * ll_add to viewClick. The constructor fills the fields by id from the source view, and unbind
 * clears them and removes the click listener.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class AddressManagementActivity_ViewBinding implements Unbinder {
    private AddressManagementActivity target;

    /**
     * Holds the ll_add view so unbind can remove its click listener after the target's field is
     * cleared.
     */
    private View view2131297103;

    @UiThread
    public AddressManagementActivity_ViewBinding(AddressManagementActivity target) {
        // Without an explicit source view, lookups run against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressManagementActivity_ViewBinding(final AddressManagementActivity target, View source) {
        this.target = target;

        View view;
        target.rcy_addresslist = Utils.findRequiredViewAsType(source, R.id.rcy_addresslist, "field 'rcy_addresslist'", RecyclerView.class);
        target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", LinearLayout.class);
        // ll_add is looked up once and used both for the field and for the click listener;
        // DebouncingOnClickListener drops rapid repeat taps before they reach viewClick.
        view = Utils.findRequiredView(source, R.id.ll_add, "field 'll_add' and method 'viewClick'");
        target.ll_add = Utils.castView(view, R.id.ll_add, "field 'll_add'", LinearLayout.class);
        view2131297103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressManagementActivity target = this.target;
        // A second call to unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcy_addresslist = null;
        target.errorView = null;
        target.ll_add = null;

        view2131297103.setOnClickListener(null);
        view2131297103 = null;
    }
}
