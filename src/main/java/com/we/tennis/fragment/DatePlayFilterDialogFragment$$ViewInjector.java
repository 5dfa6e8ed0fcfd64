/*
 * Binds the four views of the date-and-time filter dialog onto the fragment's public fields and
 * clears them again; inject must run on an inflated layout before the fragment touches the pickers
 * or buttons, and reset drops every reference.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

import net.simonvt.numberpicker.NumberPicker;

public class DatePlayFilterDialogFragment$$ViewInjector {
  /**
   * Looks up each id in source and casts the view to the field's type; the first missing view
   * throws, so fields bound before it stay set.
   */
  public static void inject(ButterKnife.Finder finder, final DatePlayFilterDialogFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.date_picker);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296520' for field 'mDatePicker' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDatePicker = (NumberPicker) view;
    view = finder.findById(source, R.id.time_picker);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296521' for field 'mTimePicker' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTimePicker = (NumberPicker) view;
    view = finder.findById(source, R.id.btn_confirm);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296437' for field 'mConfirmBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mConfirmBtn = (TextView) view;
    view = finder.findById(source, R.id.btn_cancel);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296438' for field 'mCancelBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCancelBtn = (TextView) view;
  }

  /**
   * Nulls all four fields so the fragment no longer holds the views.
   */
  public static void reset(DatePlayFilterDialogFragment target) {
    target.mDatePicker = null;
    target.mTimePicker = null;
    target.mConfirmBtn = null;
    target.mCancelBtn = null;
  }
}
