/*
 * Binds the thirteen views of a ClubSettingFragment's layout to its fields by resource id, and can
 * null them again. inject finds each view through the Finder, casts it to the field's declared
 * type, and throws IllegalStateException naming the field as soon as one id has no match. reset
 * assigns null to the same thirteen fields. The fragment's listeners, toggle states and visibility
 * changes all act on the views bound here, so it must run before they are used.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

// Generated code from Butter Knife. Do not modify!
public class ClubSettingFragment$$ViewInjector {
  /**
   * Each lookup reuses the single view variable, so only the check right after a findById decides
   * whether that field is bound. Fields assigned before a failing id keep their views, and those
   * after it stay null.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.ClubSettingFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.btn_join_permission);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493279" + "' for field 'mBtnJoinPermission' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The three toggles are cast to ToggleButton, because the fragment reads and sets their
    // checked state.
    target.mBtnJoinPermission = (android.widget.ToggleButton) view;
    view = finder.findById(source, R.id.btn_look_permission);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493281" + "' for field 'mBtnLookPermission' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnLookPermission = (android.widget.ToggleButton) view;
    view = finder.findById(source, R.id.btn_push_info_permission);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493284" + "' for field 'mBtnPushInfoPermission' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnPushInfoPermission = (android.widget.ToggleButton) view;
    view = finder.findById(source, R.id.layout_invite_people);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493276" + "' for field 'mTvInvitePeople' was not found. If this view is optional add '@Optional' annotation.");
    }
    // mTvInvitePeople holds the RelativeLayout found at layout_invite_people; the fragment uses it
    // as a click target, not as text.
    target.mTvInvitePeople = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.tv_exit_circle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493286" + "' for field 'mTvExitCircle' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Cast to TextView to match the field's type; a view of another class at this id would fail
    // the cast with ClassCastException.
    target.mTvExitCircle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.layout_join_permission);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493278" + "' for field 'mLayoutJoinPermission' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutJoinPermission = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.exist_circle_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493285" + "' for field 'mExistCircleLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mExistCircleLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.layout_look_permission);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493280" + "' for field 'mLayoutLookPermission' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutLookPermission = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.layout_push_info_permission);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493283" + "' for field 'mLayoutPushPermission' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutPushPermission = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.line);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493021" + "' for field 'line' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The three line views are kept as plain View, since the fragment only changes their
    // visibility.
    target.line = view;
    view = finder.findById(source, R.id.line1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493074" + "' for field 'line1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.line1 = view;
    view = finder.findById(source, R.id.line2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493282" + "' for field 'line2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.line2 = view;
    view = finder.findById(source, R.id.club_layout_bg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493287" + "' for field 'clubLayoutBg' was not found. If this view is optional add '@Optional' annotation.");
    }
    // clubLayoutBg is a plain View that the fragment hands to ClubSharedUtils when its view is
    // created.
    target.clubLayoutBg = view;
  }

  /**
   * Must stay in step with inject: any field bound there but not nulled here keeps its view after
   * reset.
   */
  public static void reset(com.we.tennis.fragment.ClubSettingFragment target) {
    target.mBtnJoinPermission = null;
    target.mBtnLookPermission = null;
    target.mBtnPushInfoPermission = null;
    target.mTvInvitePeople = null;
    target.mTvExitCircle = null;
    target.mLayoutJoinPermission = null;
    target.mExistCircleLayout = null;
    target.mLayoutLookPermission = null;
    target.mLayoutPushPermission = null;
    target.line = null;
    target.line1 = null;
    target.line2 = null;
    target.clubLayoutBg = null;
  }
}
