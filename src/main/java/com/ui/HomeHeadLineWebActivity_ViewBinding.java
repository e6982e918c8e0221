/*
 * Connects HomeHeadLineWebActivity's WebView and root layout fields: each constructor looks them
 * up by id, in the window's decor view by default or in a given root, and assigns them to the
 * target. unbind clears both fields and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class HomeHeadLineWebActivity_ViewBinding implements Unbinder {
  private HomeHeadLineWebActivity target;

  @UiThread
  public HomeHeadLineWebActivity_ViewBinding(HomeHeadLineWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeHeadLineWebActivity_ViewBinding(HomeHeadLineWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.ll_activity_web_view_rootView, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHeadLineWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.rootView = null;
  }
}
