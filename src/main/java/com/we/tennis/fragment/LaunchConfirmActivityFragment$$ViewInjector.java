/*
 * Binds the ten views of the launch-confirmation screen onto LaunchConfirmActivityFragment's
 * public fields and releases them again. inject resolves each id against the given source and
 * casts the result to the field's declared type. The layout must therefore hold views of those
 * kinds or their subclasses: one EditText, five TextViews, one CheckBox and three RelativeLayouts.
 * reset is the counterpart that nulls every field, so callers must not use the fields after it.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class LaunchConfirmActivityFragment$$ViewInjector {
  /**
   * Lookups run in field order and stop at the first missing id with an IllegalStateException
   * naming the field, so fields bound earlier in the same call stay set.
   */
  public static void inject(ButterKnife.Finder finder, final LaunchConfirmActivityFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.launch_introduces_launch_activity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296451' for field 'mIntroducesLaunch' was not found. If this view is optional add '@Optional' annotation.");
    }
    // A view of another type at this id fails the cast with a ClassCastException instead of the
    // missing-view message; the same holds for each cast below.
    target.mIntroducesLaunch = (EditText) view;
    view = finder.findById(source, R.id.launch_time_launch_activity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296452' for field 'mTimeLaunch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTimeLaunch = (TextView) view;
    view = finder.findById(source, R.id.launch_address_launch_activity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296453' for field 'mAddressLaunch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAddressLaunch = (TextView) view;
    view = finder.findById(source, R.id.launch_max_join_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296456' for field 'mMaxJoinCountLaunch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMaxJoinCountLaunch = (TextView) view;
    view = finder.findById(source, R.id.launch_choose_mySelf_join);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296458' for field 'mChooseJoinLaunch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mChooseJoinLaunch = (CheckBox) view;
    view = finder.findById(source, R.id.launch_pay_type_launch_activity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296461' for field 'mPayTypeLaunch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPayTypeLaunch = (TextView) view;
    // The three RelativeLayout fields are the rows the fragment attaches click handlers to, as
    // opposed to the TextViews it updates with the chosen values.
    view = finder.findById(source, R.id.join_count_launch_activity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296454' for field 'mJoinLaunchLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mJoinLaunchLayout = (RelativeLayout) view;
    view = finder.findById(source, R.id.pay_type_launch_activity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296459' for field 'mPayTypeLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPayTypeLayout = (RelativeLayout) view;
    view = finder.findById(source, R.id.launch_price_launch_activity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296464' for field 'mPayMoney' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPayMoney = (TextView) view;
    view = finder.findById(source, R.id.price_launch_activity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296462' for field 'mPayMoneyLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPayMoneyLayout = (RelativeLayout) view;
  }

  /**
   * Clears all ten fields, including the checkbox and the three clickable rows; listeners attached
   * to those views are not removed here.
   */
  public static void reset(LaunchConfirmActivityFragment target) {
    target.mIntroducesLaunch = null;
    target.mTimeLaunch = null;
    target.mAddressLaunch = null;
    target.mMaxJoinCountLaunch = null;
    target.mChooseJoinLaunch = null;
    target.mPayTypeLaunch = null;
    target.mJoinLaunchLayout = null;
    target.mPayTypeLayout = null;
    target.mPayMoney = null;
    target.mPayMoneyLayout = null;
  }
}
