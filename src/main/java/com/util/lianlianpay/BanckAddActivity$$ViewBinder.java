/*
 * Wires the add-card screen's views into the activity. bind looks up each required view by id and
 * casts it into the matching field. It also gives the confirm button a debounced click listener
 * that calls viewClick. unbind nulls the same six fields, so the activity stops holding them.
 */
package com.util.lianlianpay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fl.activity.R;

public class BanckAddActivity$$ViewBinder<T extends BanckAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtxt_card_usename, "field 'edtxtCardUsename'");
    target.edtxtCardUsename = finder.castView(view, R.id.edtxt_card_usename, "field 'edtxtCardUsename'");
    view = finder.findRequiredView(source, R.id.txt_banck_name, "field 'txtBanckName'");
    target.txtBanckName = finder.castView(view, R.id.txt_banck_name, "field 'txtBanckName'");
    view = finder.findRequiredView(source, R.id.edtxt_ID_number, "field 'edtxtIDNumber'");
    target.edtxtIDNumber = finder.castView(view, R.id.edtxt_ID_number, "field 'edtxtIDNumber'");
    view = finder.findRequiredView(source, R.id.edtxt_card_number, "field 'edtxtCardNumber'");
    target.edtxtCardNumber = finder.castView(view, R.id.edtxt_card_number, "field 'edtxtCardNumber'");
    // This lookup's description names both the field and the method, because the button view is
    // stored and also given a listener.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'viewClick'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap on confirm
    // leads to a single viewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edtxt_user_phone, "field 'edtxtUserPhone'");
    target.edtxtUserPhone = finder.castView(view, R.id.edtxt_user_phone, "field 'edtxtUserPhone'");
  }

  /**
   * Clears exactly the fields that bind set; onDestroy reaches it through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.edtxtCardUsename = null;
    target.txtBanckName = null;
    target.edtxtIDNumber = null;
    target.edtxtCardNumber = null;
    target.btnSure = null;
    target.edtxtUserPhone = null;
  }
}
