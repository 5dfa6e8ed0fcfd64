/*
 * Fills every view field of DatePlayCreatedFragment from an inflated layout and can clear them
 * again. ButterKnife.inject reaches inject, which looks up each layout id through the ButterKnife
 * Finder against the source object. It stops with an IllegalStateException at the first required
 * view that is missing, and otherwise casts each view to the field's widget type. reset nulls the
 * same twenty-six fields that inject assigns. The fragment's onActivityCreated dereferences these
 * fields right away, so inject must finish without throwing before that callback runs.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class DatePlayCreatedFragment$$ViewInjector {
  /**
   * Walks the required ids in a fixed order and reuses one local for every lookup. If a lookup
   * fails part way, the fields assigned before it keep their new views and the later fields keep
   * whatever they held before. source is whatever was passed to ButterKnife.inject (the fragment
   * passes its inflated root view), and finder decides how that object is searched.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.DatePlayCreatedFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.sport_sub_title);
    // Every binding here is required: a null lookup means the layout lacks this id, and the
    // exception names the target field to make the mismatch easy to find.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296485' for field 'mSubTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is unchecked until run time. A layout element with this id but a different widget
    // class throws ClassCastException here rather than failing later in the fragment.
    target.mSubTitle = (TextView) view;
    view = finder.findById(source, R.id.venue_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296486' for field 'mVenueName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenueName = (TextView) view;
    view = finder.findById(source, R.id.venue_calender);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296487' for field 'mVenueCalender' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenueCalender = (TextView) view;
    view = finder.findById(source, R.id.user_avatar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296639' for field 'mUserAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserAvatar = (ImageView) view;
    view = finder.findById(source, R.id.participators_max_user);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296488' for field 'mMaxParticipatorsView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Bound as a RelativeLayout because the fragment only uses it as a clickable row that opens
    // the head-count picker.
    target.mMaxParticipatorsView = (RelativeLayout) view;
    view = finder.findById(source, R.id.participators_des);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296492' for field 'mParticipatorsDes' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mParticipatorsDes = (TextView) view;
    view = finder.findById(source, R.id.participators_type_group);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296493' for field 'mTypeGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The fragment attaches its payment-type listener to this RadioGroup, so the group must
    // contain the participators_type_aa and participators_type_free buttons.
    target.mTypeGroup = (RadioGroup) view;
    view = finder.findById(source, R.id.participators_pay);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296499' for field 'mParticipatorsPay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mParticipatorsPay = (TextView) view;
    view = finder.findById(source, R.id.participators_edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296500' for field 'mParticipatorsEdit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mParticipatorsEdit = (TextView) view;
    view = finder.findById(source, R.id.participators_pay_edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296498' for field 'mParticipatorsPayEdit' was not found. If this view is optional add '@Optional' annotation.");
    }
    // This row is the click target for the per-person price dialog. The fragment attaches and
    // removes its listener as the payment type changes.
    target.mParticipatorsPayEdit = (RelativeLayout) view;
    view = finder.findById(source, R.id.participators_triangle_aa);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296496' for field 'mTriangleAA' was not found. If this view is optional add '@Optional' annotation.");
    }
    // mTriangleAA and mTriangleFree form a pair of indicators; the fragment shows exactly one of
    // them at a time.
    target.mTriangleAA = (ImageView) view;
    view = finder.findById(source, R.id.participators_triangle_free);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296497' for field 'mTriangleFree' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTriangleFree = (ImageView) view;
    view = finder.findById(source, R.id.is_owner_play_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296490' for field 'mIsOwnerPlayView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIsOwnerPlayView = (RelativeLayout) view;
    view = finder.findById(source, R.id.is_owner_play);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296491' for field 'mIsOwnerPlayCheckBox' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIsOwnerPlayCheckBox = (CheckBox) view;
    view = finder.findById(source, R.id.level_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296502' for field 'mLevelLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Kept as a plain View with no cast, so any widget type under level_layout binds. The fragment
    // only toggles its visibility.
    target.mLevelLayout = view;
    view = finder.findById(source, R.id.level_group);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296503' for field 'mLevelGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLevelGroup = (RadioGroup) view;
    view = finder.findById(source, R.id.triangle_0);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296509' for field 'mLevel0' was not found. If this view is optional add '@Optional' annotation.");
    }
    // mLevel0 through mLevel4 mirror the five level radio buttons one to one. The fragment swaps
    // visibility between them as the checked level changes.
    target.mLevel0 = (ImageView) view;
    view = finder.findById(source, R.id.triangle_1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296510' for field 'mLevel1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLevel1 = (ImageView) view;
    view = finder.findById(source, R.id.triangle_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296511' for field 'mLevel2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLevel2 = (ImageView) view;
    view = finder.findById(source, R.id.triangle_3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296512' for field 'mLevel3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLevel3 = (ImageView) view;
    view = finder.findById(source, R.id.triangle_4);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296513' for field 'mLevel4' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLevel4 = (ImageView) view;
    view = finder.findById(source, R.id.level_des);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296514' for field 'mLevelDes' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLevelDes = (TextView) view;
    view = finder.findById(source, R.id.require_gender);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296515' for field 'mRequireGenderView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRequireGenderView = (RelativeLayout) view;
    view = finder.findById(source, R.id.gender_des);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296517' for field 'mGenderDes' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mGenderDes = (TextView) view;
    view = finder.findById(source, R.id.participators_comment);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296518' for field 'mParticipatorsComment' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The comment text is read and trimmed when the date is submitted.
    target.mParticipatorsComment = (EditText) view;
    view = finder.findById(source, R.id.btn_submit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296519' for field 'mBtnSubmit' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Last binding. Once inject returns, every field listed in reset is non-null.
    target.mBtnSubmit = (Button) view;
  }

  /**
   * Nulls exactly the fields inject assigned, in the same order. After this, any fragment code
   * that touches these views throws NullPointerException until inject runs again.
   */
  public static void reset(com.we.tennis.fragment.DatePlayCreatedFragment target) {
    target.mSubTitle = null;
    target.mVenueName = null;
    target.mVenueCalender = null;
    target.mUserAvatar = null;
    target.mMaxParticipatorsView = null;
    target.mParticipatorsDes = null;
    target.mTypeGroup = null;
    target.mParticipatorsPay = null;
    target.mParticipatorsEdit = null;
    target.mParticipatorsPayEdit = null;
    target.mTriangleAA = null;
    target.mTriangleFree = null;
    target.mIsOwnerPlayView = null;
    target.mIsOwnerPlayCheckBox = null;
    target.mLevelLayout = null;
    target.mLevelGroup = null;
    target.mLevel0 = null;
    target.mLevel1 = null;
    target.mLevel2 = null;
    target.mLevel3 = null;
    target.mLevel4 = null;
    target.mLevelDes = null;
    target.mRequireGenderView = null;
    target.mGenderDes = null;
    target.mParticipatorsComment = null;
    target.mBtnSubmit = null;
  }
}
