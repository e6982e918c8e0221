/*
 * Binds GoodsInfoWebFragment's detailWebView field to the detail_webView view, failing if it is
 * missing or not an ItemWebView; unbind clears the field and throws if called twice.
 */
package com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;
import com.widget.ItemWebView;

public class GoodsInfoWebFragment_ViewBinding implements Unbinder {
  private GoodsInfoWebFragment target;

  @UiThread
  public GoodsInfoWebFragment_ViewBinding(GoodsInfoWebFragment target, View source) {
    this.target = target;

    target.detailWebView = Utils.findRequiredViewAsType(source, R.id.detail_webView, "field 'detailWebView'", ItemWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsInfoWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailWebView = null;
  }
}
