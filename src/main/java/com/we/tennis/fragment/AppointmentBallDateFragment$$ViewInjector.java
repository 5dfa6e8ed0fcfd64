/*
 * Binds the eight annotated view fields of AppointmentBallDateFragment to views in an inflated
 * layout, and clears them again. ButterKnife.inject(this, view) in the fragment's onCreateView
 * reaches inject here. inject looks up each resource id through the finder, stops with an
 * exception on a missing one, and casts each view to its field's widget type. reset nulls the same
 * fields so the fragment no longer holds those views.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class AppointmentBallDateFragment$$ViewInjector {
  /**
   * Each lookup follows one pattern: find by id in source, throw IllegalStateException if the view
   * is absent, then cast and assign. If a lookup throws partway through, the fields assigned
   * before it stay set and the rest stay null. A view of the wrong class fails at the cast with
   * ClassCastException rather than with the message below. When the method returns normally, all
   * eight fields are set, which the fragment's onActivityCreated code relies on without null
   * checks.
   */
  public static void inject(final ButterKnife.Finder finder, final AppointmentBallDateFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.btn_next_step);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493243' for field 'mBtnNextStep' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnNextStep = (Button)view;
    view = finder.findById(source, R.id.et_appointment_ball_intro);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493237' for field 'mEtAppointmentIntro' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEtAppointmentIntro = (EditText)view;
    view = finder.findById(source, R.id.layout_activity_start_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493238' for field 'mLayoutStartTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutStartTime = (RelativeLayout)view;
    view = finder.findById(source, R.id.tv_start_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493239' for field 'mTvStartTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvStartTime = (TextView)view;
    view = finder.findById(source, R.id.tv_end_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493127' for field 'mTvEndTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvEndTime = (TextView)view;
    view = finder.findById(source, R.id.layout_activity_end_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493240' for field 'mLayoutEndTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutEndTime = (RelativeLayout)view;
    view = finder.findById(source, R.id.layout_activity_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493113' for field 'mLayoutAddress' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutAddress = (RelativeLayout)view;
    view = finder.findById(source, R.id.tv_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493242' for field 'mTvAddress' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvAddress = (TextView)view;
  }

  /**
   * Nulls exactly the fields inject sets, so a new binding has to be added to both methods. After
   * reset, the fragment's listener and text calls would hit NullPointerException until inject runs
   * again.
   */
  public static void reset(AppointmentBallDateFragment target) {
    target.mBtnNextStep = null;
    target.mEtAppointmentIntro = null;
    target.mLayoutStartTime = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mLayoutEndTime = null;
    target.mLayoutAddress = null;
    target.mTvAddress = null;
  }
}
