/*
 * Looks up the search fragment's result container, no-result view and recommend text by id in the
 * root view and stores them in its fields. unbind sets them back to null and forgets the fragment.
 * A missing or wrongly typed view makes the lookup throw at once with a message naming the field.
 */
package com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

/**
 * Binds the result list container, the no-result view and the recommend line in the fragment's root
 * view.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.ll_rshopp = Utils.findRequiredViewAsType(source, R.id.ll_rshopp, "field 'll_rshopp'", LinearLayout.class);
    target.rl_no_result = Utils.findRequiredViewAsType(source, R.id.rl_no_result, "field 'rl_no_result'", RelativeLayout.class);
    target.txt_recommend = Utils.findRequiredViewAsType(source, R.id.txt_recommend, "field 'txt_recommend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_rshopp = null;
    target.rl_no_result = null;
    target.txt_recommend = null;
  }
}
