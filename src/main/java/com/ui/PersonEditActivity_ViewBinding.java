/*
 * Wires the profile-edit screen's layout views into PersonEditActivity's fields and sends taps on
 * four of them to its onclick, then undoes all of it in unbind. The constructor looks each view up
 * by id in the source tree and stores it on the activity. It also keeps a private handle on every
 * clickable view, so unbind can remove those listeners after the activity's fields have been
 * cleared. unbind may run only once per binding.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

/**
 * Binds the profile form's views; the save, sex, birthday and constellation taps go to onclick.
 */
public class PersonEditActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already undone.
   */
  private PersonEditActivity target;
  /**
   * Kept apart from the activity's field so unbind can still reach the view to remove its listener
   * after that field is nulled.
   */
  private View tvSaveView;
  private View etSexView;
  private View etBirthView;
  private View etConstellationView;

  @UiThread
  public PersonEditActivity_ViewBinding(PersonEditActivity target) {
    // With no explicit root, the whole window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonEditActivity_ViewBinding(final PersonEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout, and
    // castView throws when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onclick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled. etSex, etBirth and etConstellation get the same kind of listener calling the same
    // onclick, so onclick must tell the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.llSltBirthday = Utils.findRequiredViewAsType(source, R.id.ll_slt_birthday, "field 'llSltBirthday'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_sex, "field 'etSex' and method 'onclick'");
    target.etSex = Utils.castView(view, R.id.et_sex, "field 'etSex'", EditText.class);
    etSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_birth, "field 'etBirth' and method 'onclick'");
    target.etBirth = Utils.castView(view, R.id.et_birth, "field 'etBirth'", EditText.class);
    etBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_constellation, "field 'etConstellation' and method 'onclick'");
    target.etConstellation = Utils.castView(view, R.id.et_constellation, "field 'etConstellation'", EditText.class);
    etConstellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.llFlag1 = Utils.findRequiredViewAsType(source, R.id.ll_flag1, "field 'llFlag1'", LinearLayout.class);
    target.llFlag0 = Utils.findRequiredViewAsType(source, R.id.ll_flag0, "field 'llFlag0'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonEditActivity target = this.target;
    // A second call fails here instead of reaching the already-nulled handles below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.llSltBirthday = null;
    target.etPhone = null;
    target.etEmail = null;
    target.etSex = null;
    target.etBirth = null;
    target.etConstellation = null;
    target.llFlag1 = null;
    target.llFlag0 = null;

    // Removing each listener stops the views from holding this target through the anonymous
    // listeners.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    etSexView.setOnClickListener(null);
    etSexView = null;
    etBirthView.setOnClickListener(null);
    etBirthView = null;
    etConstellationView.setOnClickListener(null);
    etConstellationView = null;
  }
}
