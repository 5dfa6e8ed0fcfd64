/*
 * Binds the voucher code input and the exchange button into the fragment and clears them; inject
 * throws IllegalStateException when either id is missing, stopping at the first absent view, and
 * reset nulls both fields.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class VoucherAddFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.VoucherAddFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.voucher_add_input);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493221' for field 'addInput' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.addInput = (EditText) view;
    view = finder.findById(source, R.id.voucher_add_change);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493222' for field 'addChange' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.addChange = (Button) view;
  }

  /**
   * Leaves the fragment with no view references, so both fields must be rebound by inject before
   * use.
   */
  public static void reset(com.we.tennis.fragment.VoucherAddFragment target) {
    target.addInput = null;
    target.addChange = null;
  }
}
