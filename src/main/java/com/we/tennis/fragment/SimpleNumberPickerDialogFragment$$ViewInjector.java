/*
 * Binds the cancel button, confirm button and number picker of a SimpleNumberPickerDialogFragment
 * layout to its public fields, and clears them again. inject finds each id through the ButterKnife
 * finder, throws IllegalStateException naming the field if a view is missing, and casts the view
 * to the field type. reset nulls the three fields.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class SimpleNumberPickerDialogFragment$$ViewInjector {
  /**
   * A missing view stops binding partway, leaving the earlier fields set. A view of the wrong
   * class throws ClassCastException at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.SimpleNumberPickerDialogFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.btn_cancel);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296438" + "' for field 'mBtnCancel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnCancel = (android.widget.TextView) view;
    view = finder.findById(source, R.id.btn_confirm);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296437" + "' for field 'mBtnConfirm' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnConfirm = (android.widget.TextView) view;
    view = finder.findById(source, R.id.number_picker);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296635" + "' for field 'mNumberPicker' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mNumberPicker = (net.simonvt.numberpicker.NumberPicker) view;
  }

  public static void reset(com.we.tennis.fragment.SimpleNumberPickerDialogFragment target) {
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.mNumberPicker = null;
  }
}
