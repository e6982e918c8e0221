/*
 * Connects TradeManageActivity's annotated view fields to the views in its layout and sends clicks
 * on the back and right views to the activity's click method. The constructor looks up every view
 * by id inside a source view, by default the window's decor view, so it needs the content view to
 * be set already; each lookup is required. unbind clears the fields and both click listeners, and
 * it can succeed only once.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;
import com.flyco.tablayout.CommonTabLayout;

public class TradeManageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind uses it to tell whether the bindings were already cleared.
   */
  private TradeManageActivity target;

  /**
   * Holds the right view only so that unbind can remove its click listener.
   */
  private View view2131297514;

  /**
   * Holds the back view only so that unbind can remove its click listener.
   */
  private View view2131296635;

  @UiThread
  public TradeManageActivity_ViewBinding(TradeManageActivity target) {
    // Searches the whole window, which includes the layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeManageActivity_ViewBinding(final TradeManageActivity target, View source) {
    this.target = target;

    View view;
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.title = Utils.findRequiredViewAsType(source, android.support.v4.R.id.title, "field 'title'", TextView.class);
    // One lookup serves both the back field and the click hookup, so the same view instance gets
    // the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view2131296635 = view;
    // The debouncing listener drops a rapid repeat click before passing the view to click, where
    // the id chooses the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvFyMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_FyMessageNum, "field 'tvFyMessageNum'", TextView.class);
    view = Utils.findRequiredView(source, android.support.v4.R.id.right, "field 'right' and method 'click'");
    target.right = Utils.castView(view, android.support.v4.R.id.right, "field 'right'", FrameLayout.class);
    view2131297514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
    target.tradeTab = Utils.findRequiredViewAsType(source, R.id.trade_Tab, "field 'tradeTab'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_ViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeManageActivity target = this.target;
    // A second call fails here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomLine = null;
    target.title = null;
    target.back = null;
    target.tvFyMessageNum = null;
    target.right = null;
    target.topBar = null;
    target.tradeTab = null;
    target.mViewPager = null;

    // Removes the listeners, which hold the activity, so the views no longer reference it.
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131297514.setOnClickListener(null);
    view2131297514 = null;
  }
}
