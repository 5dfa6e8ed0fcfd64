/*
 * Binds the seven view fields of AppointmentBallTypeFragment to views looked up by id in a source,
 * and clears them again. inject fetches each id through the finder, checks it, casts it to the
 * field's widget type and assigns it. reset sets every field to null so the fragment stops holding
 * views. The fragment calls inject from onCreateView right after inflating its layout.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

import it.sephiroth.android.library.widget.HListView;

public class AppointmentBallTypeFragment$$ViewInjector {
  /**
   * Each lookup goes through the finder, so the same method works whatever kind of object source
   * is. The order of lookups has no effect, but the first missing view stops the method, leaving
   * the later fields unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.AppointmentBallTypeFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.btn_next_step);
    // A missing view throws IllegalStateException naming the field rather than leaving it null, so
    // a layout without one of these ids fails during binding instead of at a later click.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493243' for field 'mBtnNextStep' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout gives this id a different widget type.
    target.mBtnNextStep = (Button) view;
    view = finder.findById(source, R.id.listView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493037' for field 'mSportTypeListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSportTypeListView = (HListView) view;
    view = finder.findById(source, R.id.tv_aa_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493245' for field 'mTvAaName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvAaName = (TextView) view;
    view = finder.findById(source, R.id.et_aa_money);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493246' for field 'mEtAaMoney' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEtAaMoney = (EditText) view;
    view = finder.findById(source, R.id.tv_free);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493247' for field 'mTvFree' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvFree = (TextView) view;
    view = finder.findById(source, R.id.scrollView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492978' for field 'mScrollView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mScrollView = (ScrollView) view;
    view = finder.findById(source, R.id.tv_member_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493244' for field 'mTvMemberCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvMemberCount = (TextView) view;
  }

  /**
   * Nulls the same seven fields that inject assigns. Calling a fragment method that reads them
   * afterwards would throw NullPointerException until inject runs again.
   */
  public static void reset(com.we.tennis.fragment.AppointmentBallTypeFragment target) {
    target.mBtnNextStep = null;
    target.mSportTypeListView = null;
    target.mTvAaName = null;
    target.mEtAaMoney = null;
    target.mTvFree = null;
    target.mScrollView = null;
    target.mTvMemberCount = null;
  }
}
