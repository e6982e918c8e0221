/*
 * Binds the web_content WebView from the given view into SoftWenWebviewFragment, and unbind clears
 * it again.
 */
package com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class SoftWenWebviewFragment_ViewBinding implements Unbinder {
    private SoftWenWebviewFragment target;

    @UiThread
    public SoftWenWebviewFragment_ViewBinding(SoftWenWebviewFragment target, View source) {
        this.target = target;

        // A missing or wrongly typed view throws with a message naming the field.
        target.web_content = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'web_content'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoftWenWebviewFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.web_content = null;
    }
}
