/*
 * Binds ShopShareActivity's web view and attaches click handling to five share entries, which all
 * call the same viewClick with the tapped view. The five entries are looked up only for their
 * clicks and are never stored on the activity. Their handles live here so unbind can remove the
 * listeners. The web view is the only activity field that is set and cleared.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

/**
 * Binds the web view; the taps on the five share entries go to viewClick.
 */
public class ShopShareActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which turns any later call into an IllegalStateException.
   */
  private ShopShareActivity target;
  private View tvShareWeChatCicleView;
  private View tvShareWeChatView;
  private View tvShareLinkView;
  private View tvShareQqView;
  private View tvQqLeveView;

  @UiThread
  public ShopShareActivity_ViewBinding(ShopShareActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopShareActivity_ViewBinding(final ShopShareActivity target, View source) {
    this.target = target;

    View view;
    target.web_content = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'web_content'", WebView.class);
    // The description names only the method because no field receives this view; a missing id
    // still throws.
    view = Utils.findRequiredView(source, R.id.tv_share_we_chat_cicle, "method 'viewClick'");
    tvShareWeChatCicleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // viewClick gets the tapped view, so it has to branch on the view's id to know which share
        // entry was chosen.
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_we_chat, "method 'viewClick'");
    tvShareWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_link, "method 'viewClick'");
    tvShareLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qq, "method 'viewClick'");
    tvShareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq_leve, "method 'viewClick'");
    tvQqLeveView = view;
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
    ShopShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the web view is cleared on the activity; the share entries were never assigned to it.
    target.web_content = null;

    // Each listener is removed before its handle is dropped, because after that this binding has
    // no way to reach the view.
    tvShareWeChatCicleView.setOnClickListener(null);
    tvShareWeChatCicleView = null;
    tvShareWeChatView.setOnClickListener(null);
    tvShareWeChatView = null;
    tvShareLinkView.setOnClickListener(null);
    tvShareLinkView = null;
    tvShareQqView.setOnClickListener(null);
    tvShareQqView = null;
    tvQqLeveView.setOnClickListener(null);
    tvQqLeveView = null;
  }
}
