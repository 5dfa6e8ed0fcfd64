/*
 * Binds the nine required views of DepositFragment's layout: the custom-amount EditText, three
 * plain row views, four CheckBoxes and the balance TextView. inject looks each id up through the
 * ButterKnife Finder and casts it where the field has a narrower type. It throws
 * IllegalStateException naming the field at the first id not found, so fields handled before it
 * stay bound; reset nulls every one of them.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class DepositFragment$$ViewInjector {
  /**
   * Lookups run in a fixed order; a missing id stops the method there, before any later field is
   * set.
   */
  public static void inject(ButterKnife.Finder finder, final DepositFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.deposit_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131493357 + "' for field 'mDepositCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDepositCount = (EditText) view;
    view = finder.findById(source, R.id.view100);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131493350 + "' for field 'mView100' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The three row fields take the view as plain View with no cast, so the layout may use any
    // view type for them.
    target.mView100 = view;
    view = finder.findById(source, R.id.view500);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131493352 + "' for field 'mView500' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mView500 = view;
    view = finder.findById(source, R.id.view1000);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131493354 + "' for field 'mView1000' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mView1000 = view;
    view = finder.findById(source, R.id.deposit_100);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131493351 + "' for field 'mDeposit100' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The four option fields must be CheckBox instances in the layout, otherwise this cast throws
    // ClassCastException.
    target.mDeposit100 = (CheckBox) view;
    view = finder.findById(source, R.id.deposit_500);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131493353 + "' for field 'mDeposit500' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDeposit500 = (CheckBox) view;
    view = finder.findById(source, R.id.deposit_1000);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131493355 + "' for field 'mDeposit1000' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDeposit1000 = (CheckBox) view;
    view = finder.findById(source, R.id.depositCustom);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131493358 + "' for field 'mDepositCustom' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDepositCustom = (CheckBox) view;
    view = finder.findById(source, R.id.user_balance);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131493348 + "' for field 'mUserBalance' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Last binding; the balance text itself is set later by DepositFragment.onActivityCreated.
    target.mUserBalance = (TextView) view;
  }

  /**
   * Clears all nine references so the fragment does not keep the destroyed view tree reachable.
   */
  public static void reset(DepositFragment target) {
    target.mDepositCount = null;
    target.mView100 = null;
    target.mView500 = null;
    target.mView1000 = null;
    target.mDeposit100 = null;
    target.mDeposit500 = null;
    target.mDeposit1000 = null;
    target.mDepositCustom = null;
    target.mUserBalance = null;
  }
}
